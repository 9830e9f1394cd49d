/*
 * Holds one row's child views so a recycled row can reuse them; getView creates it and stores it
 * as the row's tag.
 */
package cn.tormerio.weishang.weidian.mine.collect;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	final Mine_MyCollectAdapter adapter;
	TextView factoryNameView;// 商家名
	TextView productNameView;// 商品
	TextView priceView;// 价格
	TextView originalPriceView;// 原价
	ImageView imageView;// 图片
	ImageView deleteView;// 删除按钮
	ViewHolder (Mine_MyCollectAdapter adapter) {
		this.adapter = adapter;
	}
}
