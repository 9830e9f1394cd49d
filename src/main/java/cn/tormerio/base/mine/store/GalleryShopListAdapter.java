/*
 * Adapter for a Gallery of fixed home-page templates with single choice. Each item shows a
 * template preview scaled to the screen width, a check button that reflects choicePosition, and an
 * icon. Click listeners built on each bind carry this adapter and the row position. choicePosition
 * starts at 0, so the first template is checked until putPosition changes it.
 */
package cn.tormerio.base.mine.store;

import cn.tormerio.base.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.vo.TemplateInfo;

import java.util.List;

/**
 * 主页固定模板选择适配器
 */
@SuppressLint("ValidFragment")
public class GalleryShopListAdapter extends ListAdapterBase<TemplateInfo> {
	// context
	Context adapterContext;
	// 当前选中的条目位置
	int choicePosition = 0;

	// 模板列表
	List<TemplateInfo> templates;
	// 设置选中条目的接口对象
	public PositionCallback listener;

	/**
	 * 构造函数
	 * 
	 * @param templates
	 * @param context
	 */
	public GalleryShopListAdapter(List<TemplateInfo> templates, Context context) {
		super(templates, context);
		// getCount and getView read this field, and setData replaces it.
		this.templates = templates;
		adapterContext = context;
	}

	/**
	 * 获取选中的条目位置
	 */
	public int getChoicePosition() {
		return choicePosition;
	}

	/**
	 * 获取条目数
	 */
	@Override
	public int getCount() {
		return templates == null ? 0 : templates.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GalleryViewHolder2 holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(adapterContext).inflate(
					R.layout.gallery_shop_list_adapter, null);
			holder = new GalleryViewHolder2(this);

			holder.actionButton = (Button) convertView
					.findViewById(R.id.apps_page_action);
			holder.thumbImage = (ImageView) convertView
					.findViewById(R.id.apps_page_thumbnail);
			holder.iconImage = (ImageView) convertView
					.findViewById(R.id.apps_page_icon);
			convertView.setTag(holder);
		} else {
			// The listeners set below are recreated on every bind, so a recycled row always
			// reports its current position.
			holder = (GalleryViewHolder2) convertView.getTag();
		}

		// 显示单选图标
		if (position == choicePosition) {
			holder.actionButton
					.setBackgroundResource(R.drawable.box_check);
		} else {
			holder.actionButton
					.setBackgroundResource(R.drawable.box_uncheck);
		}
		// 图标点击事件
		holder.iconImage.setOnClickListener(new ShopImageClickListener(this,
				position));
		// 点击事件
		holder.actionButton.setOnClickListener(new ShopItemSelectListener(this,
				position));

		// Sizes come from the screen width. With widthPixels 1080, three fifths is 648, so the
		// preview is 668 wide and 648*212/120 = 1144 high after integer division, and the gallery
		// cell is 688 wide.
		int widthPixels = adapterContext.getResources().getDisplayMetrics().widthPixels;
		RelativeLayout.LayoutParams pparame = new RelativeLayout.LayoutParams(0, 0);
		pparame.width = widthPixels * 3 / 5 + 20;// 压缩图片的宽度
		pparame.height = (widthPixels * 3 / 5) * 212 / 120;// 压缩图片的高度
		holder.thumbImage.setLayoutParams(pparame);
		AppLog.i("LayoutParams", (widthPixels * 3 / 5) + "----"
				+ (widthPixels * 3 / 5) * 212 / 120);

		Gallery.LayoutParams pparame2 = new Gallery.LayoutParams(widthPixels * 3 / 5
				+ 40, Gallery.LayoutParams.WRAP_CONTENT);
		convertView.setLayoutParams(pparame2);

		// 图片显示
		if (!TextUtils.isEmpty(templates.get(position).getTemplateURL())) {
			String imageUrl;
			// dealImageURL is asked for an image at the preview's size; if it throws, the raw
			// template URL is used instead so the preview still loads.
			try {
				imageUrl = AppHelper.dealImageURL(templates.get(position)
						.getTemplateURL(), widthPixels * 3 / 5 + 20,
						(widthPixels * 3 / 5) * 212 / 120);
			} catch (Exception e) {
				e.printStackTrace();
				imageUrl = templates.get(position).getTemplateURL();
			}
			ImageLoadUtils.imageload(adapterContext, holder.thumbImage,
					imageUrl);
		}
		return convertView;
	}

	// 设置已选条目ID
	public void putPosition(int choice) {
		// Only stores the index; rows show the new check on their next getView, for example after
		// setData.
		this.choicePosition = choice;
	}

	/**
	 * 设置数据，刷新列表
	 * 
	 * @param templates
	 */
	public void setData(List<TemplateInfo> templates) {
		this.templates = templates;
		notifyDataSetChanged();
	}
	/**
	 * 设置按钮监听事件
	 * @param listener
	 */
	public void setGalleryShopListAdapter(PositionCallback listener) {
		this.listener = listener;
	}
}
