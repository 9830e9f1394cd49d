/*
 * Handles a pick in the share grid: positions 0 to 7 each map to one media type, and the
 * activity's shareContent is sent through socialShare with a new ShareResultListener and the flag
 * true. Only position 1 edits the content first, filling in a default title and the
 * content_default string when the given ones are empty. The grid dialog is dismissed after every
 * pick.
 */
package cn.tormerio.weishang.home_page;

import android.text.TextUtils;

import cn.tormerio.base.utilities.ItemSelectCallback;
import cn.tormerio.weishang.R;

import com.baidu.frontia.api.FrontiaAuthorization;

final class ShareMenuAltListener implements ItemSelectCallback {

	final String title;
	final String content;
	final Home_PageFragmentActivity activity;

	ShareMenuAltListener(Home_PageFragmentActivity act, String t, String c) {
		activity = act;
		title = t;
		content = c;
	}

	@Override
	public void Back(int position) {
		// A position outside 0 to 7 shares nothing but still closes the dialog.
		switch (position) {
		// 微信
		case 0:
			activity.socialShare.share(
					activity.shareContent,
					FrontiaAuthorization.MediaType.WEIXIN_FRIEND.toString(),
					new ShareResultListener(activity),
					true);
			break;
		// 朋友圈
		case 1:
			// shareContent belongs to the activity, so the title and content set here stay for
			// later shares from any position. Example: an empty title with content "Hi" gives the
			// default title with content "Hi".
			if (TextUtils.isEmpty(title)) {
				activity.shareContent.setTitle("这家店铺还不错哦！");
			} else {
				activity.shareContent.setTitle(title);
			}
			if (TextUtils.isEmpty(content)) {
				activity.shareContent.setContent(activity.getResources()
						.getString(R.string.content_default));
			} else {
				activity.shareContent.setContent(content);
			}
			activity.socialShare.share(
					activity.shareContent,
					FrontiaAuthorization.MediaType.WEIXIN_TIMELINE.toString(),
					new ShareResultListener(activity),
					true);
			break;
		// QQ
		case 2:
			activity.socialShare.share(
					activity.shareContent,
					FrontiaAuthorization.MediaType.QQFRIEND.toString(),
					new ShareResultListener(activity),
					true);
			break;
		// QQ空间
		case 3:
			activity.socialShare.share(
					activity.shareContent,
					FrontiaAuthorization.MediaType.QZONE.toString(),
					new ShareResultListener(activity),
					true);
			break;
		// 新浪微博
		case 4:
			activity.socialShare.share(
					activity.shareContent,
					FrontiaAuthorization.MediaType.SINAWEIBO.toString(),
					new ShareResultListener(activity),
					true);
			break;
		// 短信
		case 5:
			activity.socialShare.share(activity.shareContent,
					FrontiaAuthorization.MediaType.SMS.toString(),
					new ShareResultListener(activity), true);
			break;
		case 6:
			activity.socialShare.share(
					activity.shareContent,
					FrontiaAuthorization.MediaType.QQWEIBO.toString(),
					new ShareResultListener(activity),
					true);
			break;
		// 复制链接
		case 7:
			activity.socialShare.share(activity.shareContent,
					FrontiaAuthorization.MediaType.COPYLINK.toString(),
					new ShareResultListener(activity), true);
			break;
		}
		activity.gridDialog.dismiss();
	}
}
