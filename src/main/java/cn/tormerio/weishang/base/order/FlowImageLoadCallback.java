/*
 * Handles image-loading callbacks for one order-flow row's thumbnail. A decoded bitmap is shown in
 * the holder's thumbnail view, a null result clears and hides that view, and the cancelled, failed
 * and started events do nothing.
 */
package cn.tormerio.weishang.base.order;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class FlowImageLoadCallback  implements ImageLoadingListener{

	final OrderManageFlowAdapter adapter;
	final OrderFlowHolder holder;
	
	FlowImageLoadCallback(OrderManageFlowAdapter adapter, OrderFlowHolder holder) {this.adapter = adapter;this.holder = holder;}
	
	@Override
	public final void onLoadingCancelled(String imageUri, View view) {}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The view argument is not used; the target is always the holder's thumbnail. When there
		// is no bitmap, the view is cleared and set to GONE, so it takes no space in the row.
		if (loadedImage != null) {
			holder.thumbnailView.setImageBitmap(loadedImage);
		} else {
			holder.thumbnailView.setImageBitmap(null);
			holder.thumbnailView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {}

}
