/*
 * Adapter for a Gallery of product images. Each row is a plain ImageView, sized as a square three
 * fifths of the screen width, and reused through a ProductGalleryHolder stored as the view's tag.
 * The image URL is passed through AppHelper.dealImageURL with sizes derived from that width; if
 * that call throws, the raw URL is used instead.
 */
package cn.tormerio.weishang.weidian.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.vo.ws.WProductIMageListBean;

import java.util.List;
import cn.tormerio.weishang.R;

@SuppressLint("ValidFragment")
public class ProductGalleryListAdapter extends ListAdapterBase<WProductIMageListBean> {

	/**
	 * 构造方法，完成相关初始化
	 */
	public ProductGalleryListAdapter(List<WProductIMageListBean> items, Context appsNormalFragment) {
		super(items, appsNormalFragment);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		ProductGalleryHolder holder;

		// A new ImageView is only built when there is no view to recycle; otherwise the cached
		// holder supplies it.
		if (convertView == null) {
			holder = new ProductGalleryHolder(this);
			imageView = (ImageView) (convertView = new ImageView(context));
			holder.imageView = imageView;
			convertView.setTag(holder);
		} else {
			holder = (ProductGalleryHolder) convertView.getTag();
			imageView = holder.imageView;
		}

		int width = context.getResources().getDisplayMetrics().widthPixels;
		// For a screen 1080 px wide, each cell is 648 by 648 px.
		imageView.setLayoutParams(new Gallery.LayoutParams(width * 3 / 5, width * 3 / 5));

		// TextUtils.isEmpty covers both null and empty, so no load is started for either.
		if (!TextUtils.isEmpty(items.get(position).getImageUrl())) {
			String url = "";
			try {
				// With width 1080 the size arguments are 648 + 20 = 668 and 648 * 212 / 120 = 1144
				// after integer division.
				url = AppHelper.dealImageURL(items.get(position).getImageUrl(), (width * 3 / 5) + 20, (width * 3 / 5) * 212 / 120);
			} catch (Exception e) {
				e.printStackTrace();
				url = items.get(position).getImageUrl();
			}
			ImageLoadUtils.imageloadDefultImg(context, holder.imageView, url, R.drawable.detail_defaul);
		}
		return convertView;
	}

	public void setData(List<WProductIMageListBean> list) {
		// Replaces the list reference and redraws the gallery.
		this.items = list;
		notifyDataSetChanged();
	}
}
