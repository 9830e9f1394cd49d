/*
 * Adapts a list item click to ItemSelectCallback by passing the clicked position. The view and row
 * id are ignored, and a null callback makes clicks do nothing.
 */
package cn.tormerio.base.utilities;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickCallbackListener implements AdapterView.OnItemClickListener {
    final ItemSelectCallback callback;

    ItemClickCallbackListener(ItemSelectCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        if (callback != null) {
            callback.Back(position);
        }
    }
}
