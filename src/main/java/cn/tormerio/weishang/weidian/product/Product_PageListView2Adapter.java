/*
 * Binds each WShopNameListBean in items to a product_list_item2 row with a thumbnail, name, price,
 * struck-through original price and add-to-cart button. The row views are looked up once, cached
 * in a ProductListView2ViewHolder stored as the view's tag, and reused when the list recycles
 * convertView. Because rows are reused, every branch below sets both states of each widget.
 * Product_Sear2ChFragment creates this adapter with null items and later passes its products to
 * setCount.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.views.AppsProductAddCarDialog;
import cn.tormerio.base.vo.ws.WShopNameListBean;

import java.util.List;

@SuppressLint("ValidFragment")
public class Product_PageListView2Adapter extends ListAdapterBase<WShopNameListBean> {
	
	
	// 弹出购物窗口
	AppsProductAddCarDialog addCartDialog;

	public Product_PageListView2Adapter(List<WShopNameListBean> items,
			Context context) {
		super(items, context);
	}

	@Override
	public int getCount() {
		// A null items list reports zero rows, so the list draws nothing until data is supplied.
		return items == null ? 0 : items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ProductListView2ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.product_list_item2, null);

			holder = new ProductListView2ViewHolder(this);

			holder.priceView = (TextView) convertView.findViewById(R.id.productName_Text);
			holder.imageView = (ImageView) convertView.findViewById(R.id.productImage);
			holder.originalPriceView = (TextView) convertView.findViewById(R.id.productPrice_Text);
			holder.salesView = (TextView) convertView.findViewById(R.id.productSales_Text);
			holder.addCartButton = (Button) convertView.findViewById(R.id.addCart_Button);
			holder.itemView = (View) convertView.findViewById(R.id.item_view);
			holder.nameView = (TextView) convertView.findViewById(R.id.miaoshaText);
			// The tag lets a recycled convertView skip the findViewById lookups; the else branch
			// relies on every inflated row carrying it.
			convertView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the TextView and the
			// ImageView
			holder = (ProductListView2ViewHolder) convertView.getTag();

		}

		// A row with no image URL shows img_loading directly; otherwise the URL goes through
		// AppHelper.dealImageURL at 200 by 200 and loads with img_loading as the default.
		if (TextUtils.isEmpty(items.get(position).getImageUrl())) {
			holder.imageView.setImageResource(R.drawable.img_loading);
		} else {
			String url = AppHelper.dealImageURL(items.get(position).getImageUrl(), 200, 200);

			ImageLoadUtils.imageloadDefultImg(context, holder.imageView, url, R.drawable.img_loading);
			
		}
		// priceView is bound to productName_Text, so it receives the product name.
		holder.priceView.setText(items.get(position).getProductName());
		
		// An empty or null price shows the literal "￥0.00" instead of a formatted value.
		if (!TextUtils.isEmpty(items.get(position).getPrice())) {
			holder.originalPriceView.setText("￥" + AppHelper.getDoubleDigit(items.get(position).getPrice()));
		} else {
			holder.originalPriceView.setText("￥" + "0.00");
		}

		holder.salesView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		if (!TextUtils.isEmpty(items.get(position).getOriginalprice())) {
			holder.salesView.setText("￥" + AppHelper.getDoubleDigit(items.get(position).getOriginalprice()));
		} else {
			holder.salesView.setText("￥" + "0.00");
		}
		// A fresh listener is attached on every bind so that a recycled button carries this row's
		// position, not the one it showed before.
		holder.addCartButton.setOnClickListener(new ProductListAddCartClickListener(this,position));
		
		// Only a getMiaosha value that trims to exactly "true" matches, so " true" does and "TRUE"
		// does not. Matching rows show nameView and get a disabled button with order_delete; all
		// others are reset to the cart background and an enabled button.
		if(items.get(position)!=null&&!TextUtils.isEmpty(items.get(position).getMiaosha())&&items.get(position).getMiaosha().trim().equals("true")){
			holder.nameView.setVisibility(View.VISIBLE);
			holder.addCartButton.setBackgroundResource(R.drawable.order_delete);
			holder.addCartButton.setEnabled(false);
		}else{
			holder.nameView.setVisibility(View.GONE);
			holder.addCartButton.setBackgroundResource(R.drawable.default_shopping_cart);
			holder.addCartButton.setEnabled(true);		
		}
		

		return convertView;
	}

}
