/*
 * Caches the text and image views of one bank list row, together with the BankListAdapter that
 * created it.
 */
package cn.tormerio.base.mine.store;

import android.widget.ImageView;
import android.widget.TextView;

/** 银行卡列表Item控件View持有者 */
final class BankListViewHolder{
	TextView textView;
	ImageView imageView;
	
	final BankListAdapter adapter;
	
	BankListViewHolder(BankListAdapter bankListAdapter) {
		this.adapter = bankListAdapter;
	}
}
