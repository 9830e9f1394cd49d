/*
 * Gallery whose fling drops the horizontal speed, so content moves only while dragged and does not
 * coast on after release.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 *<p>文件名称:AppsGallery.java</p>
 *<p>文件描述:禁止横向惯性滑动的Gallery</p>
 */
public class AppsGallery extends Gallery {

    public AppsGallery(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AppsGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        /* 横向速度置0，去掉惯性滑动 */
        return super.onFling(e1, e2, 0, velocityY);
    }

    /**
     * Passes straight through, so drag scrolling behaves as in Gallery.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
