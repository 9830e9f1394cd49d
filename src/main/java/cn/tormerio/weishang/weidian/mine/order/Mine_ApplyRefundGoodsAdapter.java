/*
 * Binds a list of order items to rows showing a tick image, name, model, price and quantity, so
 * items can be chosen for a return request. Each getView call inflates a fresh row and keeps it in
 * viewCache by position. The tick image follows checkedStates, and its clicks go to
 * GoodsCheckClickListener with the row position. setDate swaps in a new item list and state array
 * together and redraws the list.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.vo.OrderChildBean;
import cn.tormerio.weishang.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Mine_ApplyRefundGoodsAdapter extends ListAdapterBase<OrderChildBean> {
	/**
	 * 申请退款goodsAdapter
	 */
	
	GoodsChooseListener chooseListener;
	/**
	 * Stays null when the one-argument constructor is used, and getCount then reports zero rows.
	 */
	ArrayList<OrderChildBean> orderItems;
	/**
	 * Parallel to orderItems: entry i holds the tick state of row i, and when the array is null or
	 * empty no row sets a tick image.
	 */
	public Boolean[] checkedStates;
	/**
	 * Each getView call overwrites the entry for its position with the newly inflated row.
	 */
	HashMap<Integer,View> viewCache = new HashMap<Integer, View>();                                                     
	Context context;                                                                                                  
	
	public Mine_ApplyRefundGoodsAdapter(ArrayList<OrderChildBean> items)
	{                                                                                                                   
		super(items);                                                                                                   
	}
	
	public Mine_ApplyRefundGoodsAdapter(ArrayList<OrderChildBean> items,Context context) {
		super(items);
		this.orderItems = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return orderItems==null ? 0 : orderItems.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View vi, ViewGroup parent) {
		ApplyRefundGoodsViewHolder holder = new ApplyRefundGoodsViewHolder(this);                                            
		View itemView = LayoutInflater.from(context).inflate(R.layout.order_age_child_xml,null);
		holder.imageView = (ImageView) itemView.findViewById(R.id.seleted_appscontor);
		holder.checkImageView = (ImageView) itemView.findViewById(R.id.checkout_goods_pro_image);
		holder.titleView = (TextView) itemView.findViewById(R.id.checkout_goods_pro_name);
		holder.priceView = (TextView) itemView.findViewById(R.id.checkout_goods_pro_price);
		holder.countView = (TextView) itemView.findViewById(R.id.checkout_goods_pro_num);
		holder.specView = (TextView) itemView.findViewById(R.id.checkout_goods_pro_type);
		holder.statusView = (TextView) itemView.findViewById(R.id.pay_bage_type);
		
		viewCache.put(position, itemView);
		
		// priceView carries the product model text here and is hidden when the model is null or
		// empty; the price itself goes to specView below.
		if((orderItems.get(position).getProductModel() == null)||orderItems.get(position).getProductModel().equals(""))
		{
			holder.priceView.setVisibility(View.GONE);
		}else {
			holder.priceView.setText(orderItems.get(position).getProductModel());
			holder.priceView.setVisibility(View.VISIBLE);
			
		}
		// The count view is always hidden, and the quantity is shown through statusView instead.
		holder.countView.setVisibility(View.GONE);
		
		holder.titleView.setText(orderItems.get(position).getProductName());
		ImageLoadUtils.imageload_yuan(context, holder.checkImageView, orderItems.get(position).getImageUrl());//商品图片
		holder.specView.setText("￥" + orderItems.get(position).getPirice());
		holder.statusView.setText("数量" + orderItems.get(position).getAmout());
		
		if(checkedStates != null && checkedStates.length > 0)
		{	
				// Expects checkedStates to be at least as long as orderItems; the fragment's show
				// methods size the array from the same list they pass in.
				if(checkedStates[position]){  
					holder.imageView.setImageResource(R.drawable.forget_pwd_act1);
				} else {
					holder.imageView.setImageResource(R.drawable.forget_pwd_nor1);
				}

		}
		holder.imageView.setOnClickListener(new GoodsCheckClickListener(this, position));
		return itemView;
	}
	
	public void setAppsChooseListener(GoodsChooseListener chooseListner)
	{
		this.chooseListener = chooseListner;
	}
	

	/**
	 * Replaces the list and the states in one step so they stay aligned, then notifies the
	 * ListView so it calls getView again for the visible rows.
	 */
	public void setDate(ArrayList<OrderChildBean> orderItems,Boolean[] checkios)
	{
		this.orderItems = orderItems;
		this.checkedStates = checkios;
		this.notifyDataSetChanged();                                                                                                  
	}


}
