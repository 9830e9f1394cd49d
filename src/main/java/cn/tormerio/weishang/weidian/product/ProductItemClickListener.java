/*
 * Callback for a tap on a product item, given the tapped view and an id.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

/**
 * 商品item点击事件
 */
public interface  ProductItemClickListener{
	public void itemclik(View v,int id);
}
