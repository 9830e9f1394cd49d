/*
 * Item callback for the share grid dialog. The selected index picks a Frontia share target, and
 * each target shares the activity's shareContent with a fresh ShareResultListener. Index 1 first
 * rewrites the title and content from the shop name and description. Index 5 opens a QR code page
 * instead of sharing. Whatever the index, the grid dialog is dismissed at the end.
 */
package cn.tormerio.weishang.home_page;

import android.text.TextUtils;

import cn.tormerio.base.utilities.ItemSelectCallback;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.extension.QRcode_fragment;

import com.baidu.frontia.api.FrontiaAuthorization;

/**
 * Share dialog callback
 */
final class ShareDialogCallback implements ItemSelectCallback {
	
	final Home_PageFragmentActivity activity;
	
	final String shopName;
	
	final String shopDescription;
	
	ShareDialogCallback(Home_PageFragmentActivity activity, String shopName, String shopDescription) {
		this.activity = activity;
		this.shopName = shopName;
		this.shopDescription = shopDescription;
	}
	
	@Override
	public void Back(int index) {
		// Indexes 0 to 7 map to dialog items; any other value shares nothing but still dismisses
		// the dialog.
		switch (index) {
		case 0:
			activity.socialShare.share(activity.shareContent,
					FrontiaAuthorization.MediaType.WEIXIN_FRIEND
					.toString(), new ShareResultListener(activity, (byte) 0),
					false);

			break;
		case 1: // 微信朋友圈
			// When the name contains "￥", the title puts the description and name on separate
			// lines and the content stays unchanged; for example, name "￥9.9" and description
			// "Tea" give "Tea\n￥9.9".
			if (!TextUtils.isEmpty(shopName)
					&& shopName.contains("￥")) {
				if (TextUtils.isEmpty(shopName)) {
					activity.shareContent.setTitle(shopDescription + "\n" + "这家店铺还不错哦！");
				} else {
					activity.shareContent.setTitle(shopDescription + "\n" + shopName);
				}
			} else {
				// Otherwise the title is joined with a comma, using a fixed phrase when the name
				// is empty, and the content falls back to a string resource when the description
				// is empty.
				if (TextUtils.isEmpty(shopName)) {
					activity.shareContent.setTitle(shopDescription + ","
							+ "这家店铺还不错哦！");
				} else {
					activity.shareContent.setTitle(shopDescription + "," + shopName);
				}
				if (TextUtils.isEmpty(shopDescription)) {
					activity.shareContent.setContent(activity.getResources()
							.getString(R.string.distribution_description));
				} else {
					activity.shareContent.setContent(shopDescription);
				}
			}
			activity.socialShare.share(activity.shareContent,FrontiaAuthorization.MediaType.WEIXIN_TIMELINE.toString(), new ShareResultListener(activity, (byte) 0), false);
			break;
		case 2: // QQ好友
			activity.socialShare.share(activity.shareContent,
					FrontiaAuthorization.MediaType.QQFRIEND
							.toString(), new ShareResultListener(activity, (byte) 0),false);
			break;
		case 3: // QQ空间
			activity.socialShare.share(activity.shareContent,
					FrontiaAuthorization.MediaType.QZONE
							.toString(), new ShareResultListener(activity, (byte) 0),false);
			break;
		case 4: // 新浪微博
			activity.socialShare.share(activity.shareContent,
					FrontiaAuthorization.MediaType.SINAWEIBO
							.toString(), new ShareResultListener(activity, (byte) 0),false);
			break;
		case 5: // 二维码
			QRcode_fragment qrcodeFragment = new QRcode_fragment();
			activity.rootFragment.pushNext(qrcodeFragment, true);
			break;
		case 6: // 手机短信
			// SMS and copy link pass true as the last argument; every other target passes false.
			activity.socialShare.share(activity.shareContent,
					FrontiaAuthorization.MediaType.SMS
							.toString(), new ShareResultListener(activity, (byte) 0),true);
			break;
		case 7: // 拷贝链接
			activity.socialShare.share(activity.shareContent,
					FrontiaAuthorization.MediaType.COPYLINK
							.toString(), new ShareResultListener(activity, (byte) 0),true);
			break;
		}
		
		activity.gridDialog.dismiss();
	}
}
