/*
 * Adapts a list of bank cards to rows that show the bank logo, the holder's name and a masked card
 * number. getView inflates the row layout only when there is no recycled view, caches its three
 * views in a BankCardViewHolder tag, and refills them from the item at each position.
 */
package cn.tormerio.base.mine.store;

import cn.tormerio.base.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.vo.nh.BankConfirBean;

import java.util.List;

/**
 * 银行卡列表适配器
 */
@SuppressLint("ValidFragment")
public class MineStore_drawMoneyAccountSetbankListAdapter extends ListAdapterBase<BankConfirBean> {
	/**
     * 构造方法
     * 
     * @param items
     *            listView显示的List
     * @param context
     *            上下文
     * @param listView
     *            ListView控件
     */
	public MineStore_drawMoneyAccountSetbankListAdapter(List<BankConfirBean> items,	Context context,ListView listView) {
		super(items, context, listView);
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankCardViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.epluscenter_mybankcard_listitem, null);
			holder = new BankCardViewHolder(this);

            holder.logoView = (ImageView) convertView.findViewById(R.id.bankLogoIv);
			holder.nameView = (TextView) convertView.findViewById(R.id.bankNameTv);
			holder.cardNumberView = (TextView) convertView.findViewById(R.id.bankCardTv);

            convertView.setTag(holder);
        } else {
			holder = (BankCardViewHolder) convertView.getTag();
        }
        
        // The logo is loaded only when the item has a bank with a non-empty logo URL; otherwise
        // the ImageView is not touched.
        if (items.get(position).getBank() != null) {
			if (!TextUtils.isEmpty(items.get(position).getBank().getLogo())) {
				ImageLoadUtils.imageload(context, holder.logoView, items.get(position).getBank().getLogo());
			}
		}
		holder.nameView.setText(items.get(position).getUserName());
		
		String cartNo = items.get(position).getCartNO();
		if (TextUtils.isEmpty(items.get(position).getCartNO())) {
			cartNo = "";
		} else {
			// Keeps the first four and last four characters around five asterisks, so
			// "6222001234567890" shows as "6222*****7890". A null or empty number shows as blank.
			cartNo = cartNo.substring(0, 4) + "*****" + cartNo.substring(cartNo.length()-4, cartNo.length());
		}
		holder.cardNumberView .setText(cartNo);
        
        return convertView;
    }
	
}
