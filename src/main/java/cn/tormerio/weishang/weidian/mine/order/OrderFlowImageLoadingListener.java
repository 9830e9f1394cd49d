/*
 * Image loader callback for one order-flow row. It writes the result into the row holder's image
 * view and not into the view passed in, and only the completion event does anything.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class OrderFlowImageLoadingListener implements ImageLoadingListener {
    final Mine_OrderManageFlowAdapter adapter;
    final OrderFlowViewHolder holder;
    
    OrderFlowImageLoadingListener(Mine_OrderManageFlowAdapter adapter, OrderFlowViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // If a load completes without a bitmap, the image is cleared and the view is set to GONE
        // so it takes no space. Failures and cancellations leave the view as it was.
        if (loadedImage != null) {
            holder.imageView.setImageBitmap(loadedImage);
        } else {
            holder.imageView.setImageBitmap(null);
            holder.imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
