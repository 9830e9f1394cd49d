/*
 * Sizes an ImageView to a fixed width and to the loaded bitmap's aspect ratio when Universal Image
 * Loader finishes a load, then shows the bitmap on it; the start, failure and cancel callbacks do
 * nothing. ImageLoadUtils.imageFitload creates one per request with the view to fill.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class FitImageLoadListener implements ImageLoadingListener{

	final Context context;
	final ImageView imageView;
	
	FitImageLoadListener(Context context,ImageView img){
		this.context=context;
		this.imageView=img;
	}
	
	@Override
	public final void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public final void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {

	}

	
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
		int imgWidth=loadedImage.getWidth();
		int imgHeight=loadedImage.getHeight();
		
		// Target width is four fifths of DensityUtils.dip2px(context, 304), truncated by integer
		// division, e.g. 608 becomes 486.
		int imgFitWidth=DensityUtils.dip2px(context, 304.0F)*4/5;
		
		double scale=1.0*imgHeight/imgWidth*1.0;
		
		// Height follows the source ratio: an 800x600 bitmap gives scale 0.75, and 0.75*486 =
		// 364.5 truncates to 364.
		int imgFitHeight=(int) (scale*imgFitWidth);
		// FIT_XY stretches the bitmap to exactly the bounds set below, which already match its
		// ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(imgFitWidth, imgFitHeight);
		params.gravity=Gravity.CENTER_HORIZONTAL;
		imageView.setLayoutParams(params);
		imageView.setImageBitmap(loadedImage);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {

	}

}
