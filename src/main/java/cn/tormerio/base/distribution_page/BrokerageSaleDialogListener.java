/*
 * Handles taps in the brokerage-sale period picker and reloads the detail fragment's list for the
 * chosen entry. Position 5 only closes the dialog, position 4 turns pull-up loading on and loads
 * channel records, and any other position turns it off and loads sale records.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.views.ItemsDialogListener;

/**
 * 佣金销售对话框监听
 */
final class BrokerageSaleDialogListener implements ItemsDialogListener {
	final DistriBution_BrokerageSaleDetailFragment fragment;
	final String[] items;
	BrokerageSaleDialogListener(DistriBution_BrokerageSaleDetailFragment fragment, String[] items) {
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public void DialogItemsnClick(int position) {
		// Each loading branch resets currentPage to 1 before loading, and both items and
		// searchTypes must hold an entry at the tapped position.
		if(position==5){
			fragment.choiceDialog.cancel();
		}else if(position==4){
			fragment.listView.setPullLoadEnable(true);  // 开启上拉加载
			fragment.currentPage = 1;
			fragment.tvSaleType.setText(items[position]);
			fragment.searchTime = fragment.searchTypes[position];
			fragment.monthLabel = items[position];
			fragment.loadChannelRecords() ;
		}else{
			fragment.listView.setPullLoadEnable(false);  // 关闭上拉加载
			fragment.currentPage = 1;
			fragment.tvSaleType.setText(items[position]);
			fragment.searchTime = fragment.searchTypes[position];
			fragment.monthLabel = items[position];
			fragment.loadSaleRecords();
		}
	}

	@Override
	public void callBack() {
		fragment.choiceDialog.cancel();
	}
	
}
