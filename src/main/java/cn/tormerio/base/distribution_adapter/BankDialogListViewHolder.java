/*
 * Holds three TextViews for one row, along with the DialogList_BankAdapter passed in. The fields
 * start null until they are set from outside the class.
 */
package cn.tormerio.base.distribution_adapter;

import android.widget.TextView;

final class BankDialogListViewHolder {

	final DialogList_BankAdapter adapter;
	TextView	bankNameView;
	TextView	holderView;
	TextView	accountView;
	
	BankDialogListViewHolder(DialogList_BankAdapter adapter) {
		this.adapter = adapter;
	}
}
