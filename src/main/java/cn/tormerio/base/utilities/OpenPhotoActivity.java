/*
 * Shows one image full screen. It takes the image URI from the launching intent and resolves it to
 * a file path, then passes the zoomable view to ScaleBitmapTask to load. The back button gets a
 * CloseActivityClickListener, and single taps on the image go to ZoomSingleTapListener.
 */
package cn.tormerio.base.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tormerio.base.views.LoadingCancelListener;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import cn.tormerio.base.R;

public class OpenPhotoActivity extends Activity implements
        LoadingCancelListener {

    Context context;
    Uri uri;
    String filePath;
    private ImageViewTouch imageView;
    Bitmap bitmap;
    private Resources resources;
    LinearLayout bottomBar;
    private LinearLayout headerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or Android throws; here it also
        // comes before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.open_photo_activity);
        context = this;
        resources = context.getResources();
        headerLayout = (LinearLayout) this.findViewById(R.id.mbase_show_title_relativelayout);
        bottomBar = (LinearLayout) this.findViewById(R.id.navbar);
        // Drawable alpha runs from 0 to 255, so 60 leaves the bottom bar background about 24%
        // opaque.
        bottomBar.getBackground().setAlpha(60);
        ((ImageView) this.findViewById(R.id.back_but))
                .setOnClickListener(new CloseActivityClickListener(this));
        imageView = (ImageViewTouch) this.findViewById(R.id.openfile_view);
        uri = this.getIntent().getData();
        filePath = AppHelper.getPathFromMediaContent(context, uri);
        imageView.setSingleTapListener(new ZoomSingleTapListener(this));
        this.initViewShow();
    }

    public void initViewShow() {
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
        new ScaleBitmapTask(this, imageView).execute();
    }

    /**
     * Required by LoadingCancelListener; cancelling the loading dialog does nothing here.
     */
    @Override
    public void onCancelLoadingDialog() {
    }
}
