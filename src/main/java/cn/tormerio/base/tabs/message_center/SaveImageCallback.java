/*
 * Takes the result of an image download for one message. Status 1 saves the bitmap to the system
 * gallery, stores the returned URI as the attachment's local link and sets message status 1. Any
 * other status sets message status 3 and may show the response text. Both paths send an empty
 * what-1 message to the supplied handler; a null response changes nothing.
 */
package cn.tormerio.base.tabs.message_center;

import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Toast;

import cn.tormerio.apn.client.NetworkEvent;
import cn.tormerio.apn.client.NetworkEventListener;

import java.util.Calendar;
import cn.tormerio.base.R;

final class SaveImageCallback extends NetworkEventListener {
    final Handler handler;
    final long messageId;
    final MessageAdapter adapter;

    SaveImageCallback(MessageAdapter messageAdapter, long id, Handler handler) {
        this.adapter = messageAdapter;
        this.messageId = id;
        this.handler = handler;
    }

    @Override
    public final void performAction(NetworkEvent response) {
        if (response != null) {
            if (response.getStatus() == 1) {
                // insertImage returns the new gallery image's content URI as a string. Title and
                // description are both the current time in milliseconds, as text.
                try {
                    // 将图片存入系统相册
                    String url = MediaStore.Images.Media
                            .insertImage(adapter.context.getContentResolver(),
                                    (Bitmap) response.getObject(), ""
                                            + Calendar.getInstance()
                                                    .getTimeInMillis(), ""
                                            + Calendar.getInstance()
                                                    .getTimeInMillis());
                    // Status 1 and the handler message are set only after the link is stored, so a
                    // throw here skips both.
                    adapter.messageProvider.setAttachmentLocalLink(messageId,
                            url);
                    adapter.messageProvider.setMessageStatus(messageId, 1);
                    handler.sendEmptyMessage(1);
                } catch (Exception e) { // 保存到系统相册失败
                    // On any exception in the save path, the remaining steps are skipped and only
                    // a centered long toast is shown.
                    e.printStackTrace();
                    Toast toast = Toast.makeText(
                            adapter.context,
                            adapter.context
                                    .getResources()
                                    .getString(R.string.message_center_unableSaveFile),
                            Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            } else { // 获取图片失败
                adapter.messageProvider.setMessageStatus(messageId, 3);
                // The toast appears only when the response carries text; the handler is notified
                // either way.
                if (response.getMessage() != null) {
                    Toast toast = Toast.makeText(adapter.context,
                            response.getMessage(), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                handler.sendEmptyMessage(1);
            }
        }
    }
}
