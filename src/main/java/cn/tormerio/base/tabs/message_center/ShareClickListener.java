/*
 * Builds a share intent for the message in the detail fragment and opens the system chooser. The
 * shared text joins the message title, its body with HTML removed and cut to fit, a template line
 * with the app name, and download links from the fragment's QR-code info.
 */
package cn.tormerio.base.tabs.message_center;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.QRCodeinfor;
import cn.tormerio.base.R;

final class ShareClickListener implements View.OnClickListener {
    final MessageDetailLayoutBaseFragment fragment;

    ShareClickListener(MessageDetailLayoutBaseFragment messageDetailLayoutBaseFragment) {
        this.fragment = messageDetailLayoutBaseFragment;
    }

    @Override
    public final void onClick(View arg0) {
        try {

            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("image/*");
            String weiboStr = "";
            // Only entries with platform store code "007" or "005" add text. Each non-blank link
            // that isn't the word "null" is appended as project name, a version label and the
            // link, followed by a comma.
            if (null != fragment.qrCode
                    && fragment.qrCode.getQRCodeinforList().size() > 0) { // 拼接平台二维码链接
                for (QRCodeinfor qr : fragment.qrCode.getQRCodeinforList()) {
                    if (qr.getPlatformStoreCode().equals("007")
                            || qr.getPlatformStoreCode().equals("005")) {
                        // "007" uses the R.string.android_version label and "005" uses
                        // R.string.Ios_version. The trimmed copy is only for the blank check; the
                        // link appended is the original value.
                        if (qr.getPlatformStoreCode().equals("007")) {
                            String weiboTemp = qr.getQRCodeLinks();
                            if (!TextUtils.isEmpty(weiboTemp))
                                weiboTemp = weiboTemp.trim();

                            if (!TextUtils.isEmpty(weiboTemp)
                                    && !weiboTemp.equals("null"))
                                weiboStr += fragment.qrCode.getProjectName()
                                        + fragment.resources
                                                .getString(R.string.android_version)
                                        + qr.getQRCodeLinks() + ",";
                        } else if (qr.getPlatformStoreCode().equals("005")) {
                            String weiboTemp = qr.getQRCodeLinks();
                            if (!TextUtils.isEmpty(weiboTemp))
                                weiboTemp = weiboTemp.trim();
                            if (!TextUtils.isEmpty(weiboTemp)
                                    && !weiboTemp.equals("null"))
                                weiboStr += fragment.qrCode.getProjectName()
                                        + fragment.resources
                                                .getString(R.string.Ios_version)
                                        + qr.getQRCodeLinks() + ",";
                        }
                    }
                }
            }

            String body = fragment.message.getBody();
            String title = fragment.message.getTitle();

            // For an empty or null body the steps below are skipped, so EXTRA_TEXT gets that body
            // alone, without title or links.
            if (!TextUtils.isEmpty(body)) {
                String content = ResourceUtils.filterHtmlEncoding(ResourceUtils
                        .filterHtmlTag(body));
                String defaultStr = fragment.context.getResources().getString(
                        R.string.share_extra);
                // The regex "(XXX)" matches the literal text XXX; the parentheses only form a
                // group. Each XXX in the share_extra template becomes the app name in double
                // quotes.
                defaultStr = defaultStr
                        .replaceAll(
                                "(XXX)",
                                "\""
                                        + AppsProjectInfo.getInstance(
                                                fragment.getActivity())
                                                .getAppName() + "\"");
                body = defaultStr + "\n" + weiboStr;

                // Template and links are counted first, and the content gets the rest of 140,
                // using ResourceUtils.getWordCount. Example: a tail counting 40 leaves 100, and
                // content counting 150 is cut by splitString to 100.
                int number = 140 - ResourceUtils.getWordCount(body);
                int count = ResourceUtils.getWordCount(content);
                if (count > number) {
                    // 如果分享的内容过多，则分割字符串。
                    content = ResourceUtils.splitString(content, number);
                }
                // The final text is title, a space, the content, a comma, then the template line
                // and links.
                body = title + " " + content + ","
                        + body;
            }

            intent.putExtra(Intent.EXTRA_TEXT, body);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.context.startActivity(Intent.createChooser(intent,
                    fragment.resources.getString(R.string.APPS123APN_messageShare)));

        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }
}
