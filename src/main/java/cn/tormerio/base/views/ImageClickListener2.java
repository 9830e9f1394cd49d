package cn.tormerio.base.views;

import android.view.View;

/**
 * 左右图标的点击回调接口
 * 
 */
public interface ImageClickListener2 {
    /**
     * 左或右图标被点击
     * 
     * @param imageView
     *            显示图像的组件
     * @param left
     *            true:左图标的onClick；false:右图标的onClick
     */
    void leftOrRigthImageClick(View imageView, boolean left);

}
