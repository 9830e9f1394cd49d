/*
 * Opens a message attachment in OpenPhotoActivity, passing the stored image path as the intent's
 * data URI.
 */
package cn.tormerio.base.tabs.message_center;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.tormerio.base.utilities.OpenPhotoActivity;
import cn.tormerio.base.R;

final class OpenPhotoClickListener implements View.OnClickListener {
    final String url;
    final MessageAdapter adapter;

    OpenPhotoClickListener(MessageAdapter messageAdapter, String imagePath) {
        this.adapter = messageAdapter;
        this.url = imagePath;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent openPhotoIntent = new Intent(adapter.context,
                    OpenPhotoActivity.class);
            // OpenPhotoActivity reads this URI back with getIntent().getData() and resolves it to
            // a file path.
            openPhotoIntent.setData(Uri.parse(url));
            adapter.context.startActivity(openPhotoIntent);
        } catch (Exception e) {
            // Any failure while building the intent or starting the activity is printed. The user
            // then sees a long toast, centered vertically, saying the file can't be opened.
            e.printStackTrace();
            Toast toast = Toast.makeText(adapter.context, adapter.context
                    .getResources()
                    .getString(R.string.message_center_unableOpenFile),
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }
}
