package cn.tormerio.base.views;

import android.view.View;

/**
 *<p>文件名称:ItemClickWithViewListener.java</p>
 *<p>文件描述:图片点击事件回调</p>
 */
public interface ItemClickWithViewListener {
    /**
     * 点击了某项
     * @param arg0
     * @param position
     */
    public void itemclik(View arg0, int position);

}
