/*
 * Shows up to six text rows as a list dialog, reports which row was tapped by its zero-based
 * index, and closes the dialog after any tap. onCreate finds the six views, fills itemViews in
 * order so that setItems can set texts by position, and registers the dialog as each row's click
 * handler. setDialogLength and setItems then hide unused rows. Like the other setters, they rely
 * on views found in onCreate, so they have to be called after the dialog is created.
 */
package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.tormerio.weishang.R;

import java.util.ArrayList;

/**
 * 列表Dialog
 * 
 */
public final class ItemsDialog extends Dialog implements android.view.View.OnClickListener {
	
	//列表Dialog的点击监听
	ItemsDialogListener listener;
	// 上下文
	Context context;
	// 列表1
	TextView item1View;
	// 列表2
	TextView item2View;
	// 列表3
	TextView item3View;
	// 列表4
	TextView item4View;
	// 列表5
	TextView item5View;
	// 列表6
	TextView item6View;
	// 列表的集合
	private ArrayList<TextView> itemViews;
	// 显示列表6的容器
	LinearLayout extraLayout;

	/**
	 * itemViews starts empty here and stays empty until onCreate; setItems uses that to ignore
	 * calls made too early.
	 */
	public ItemsDialog(Context context) {
		super(context, R.style.ItemsDialogTheme);
		this.context = context;
		itemViews = new ArrayList<TextView>();
	}

	/**
	 * 关闭Dialog
	 */
	public final void DialgCancel() {
		cancel();
	}

	@Override
	public final void onClick(View view) {
		// Row ids map to indexes 0 to 5 in layout order. The third row, for example, sends 2.
		switch (view.getId()) {
		case R.id.id_items_Dialog_items1_tv:
			if (listener != null) {
				listener.DialogItemsnClick(0);
			}
			break;
		case R.id.id_items_Dialog_items2_tv:
			if (listener != null) {
				listener.DialogItemsnClick(1);
			}
			break;
		case R.id.id_items_Dialog_items3_tv:
			if (listener != null) {
				listener.DialogItemsnClick(2);
			}
			break;
		case R.id.id_items_Dialog_items4_tv:
			if (listener != null) {
				listener.DialogItemsnClick(3);
			}
			break;
		case R.id.id_items_Dialog_items5_tv:
			if (listener != null) {
				listener.DialogItemsnClick(4);
			}
			break;
		case R.id.id_items_Dialog_items6_tv:
			if (listener != null) {
				listener.DialogItemsnClick(5);
			}
			break;
		}
		// Runs after the switch on every click, so the dialog closes even when no listener is set.
		cancel();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_items_dialog);
		extraLayout = (LinearLayout) findViewById(R.id.id_items_layout_6);
		item1View = (TextView) findViewById(R.id.id_items_Dialog_items1_tv);
		item2View = (TextView) findViewById(R.id.id_items_Dialog_items2_tv);
		item3View = (TextView) findViewById(R.id.id_items_Dialog_items3_tv);
		item4View = (TextView) findViewById(R.id.id_items_Dialog_items4_tv);
		item5View = (TextView) findViewById(R.id.id_items_Dialog_items5_tv);
		item6View = (TextView) findViewById(R.id.id_items_Dialog_items6_tv);
		// Clearing first keeps the list at exactly six views if onCreate runs again on the same
		// instance, and the add order fixes the index each row gets in setItems.
		itemViews.clear();
		itemViews.add(item1View);
		itemViews.add(item2View);
		itemViews.add(item3View);
		itemViews.add(item4View);
		itemViews.add(item5View);
		itemViews.add(item6View);
		item1View.setOnClickListener(this);
		item2View.setOnClickListener(this);
		item3View.setOnClickListener(this);
		item4View.setOnClickListener(this);
		item5View.setOnClickListener(this);
		item6View.setOnClickListener(this);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key reaches the listener, and the default Dialog handling still runs
		// afterward.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (listener != null) {
				listener.callBack();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/* ----------Function interface---------- */
	/**
	 * 设置是否能取消Dialog
	 * 
	 * @param cancel
	 *            true：可以取消
	 */
	public final void setCancellable(boolean cancel) {
		// Controls only taps outside the window. Cancelling with the back key is governed
		// separately by setCancelable.
		setCanceledOnTouchOutside(cancel);
	}

	/**
	 * 设置列表1的显示文字
	 * 
	 * @param resid
	 *            文字资源id
	 */
	public final void setDialogItems1Message(int resid) {
		item1View.setText(resid);
	}

	/**
	 * 设置列表1的显示文字
	 * 
	 * @param text
	 *            显示的文字
	 */
	public final void setDialogItems1Message(String text) {
		item1View.setText(text);
	}

	/**
	 * 设置列表2的显示文字
	 * 
	 * @param resid
	 *            文字资源id
	 */
	public final void setDialogItems2Message(int resid) {
		item2View.setText(resid);
	}

	/**
	 * 设置列表2的显示文字
	 * 
	 * @param text
	 *            显示的文字
	 */
	public final void setDialogItems2Message(String text) {
		item2View.setText(text);
	}

	/**
	 * 设置列表的点击监听接口
	 * 
	 * @param itemsDialogListener
	 *            列表的点击监听接口
	 */
	public final void setDialogItemsBtClickinterfaceListen(ItemsDialogListener itemsDialogListener) {
		this.listener = itemsDialogListener;
	}

	/**
	 * 设置列表的长度，隐藏多余的项
	 * 
	 * @param length
	 *            长度
	 */
	public final void setDialogLength(int length) {
		// The cases have no break, so they fall through: each length hides every row from length+1
		// up to row five. For example, 2 hides rows three, four and five. Row six is never hidden
		// here, and 5, 6 or any other value hides nothing.
		switch (length) {
		case 1:
			item2View.setVisibility(View.GONE);
		case 2:
			item3View.setVisibility(View.GONE);
		case 3:
			item4View.setVisibility(View.GONE);
		case 4:
			item5View.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置列表的项
	 * 
	 * @param items
	 *            列表的项[1,6]
	 */
	public final void setItems(String[] items) {
		// Each entry goes to the view at the same index, so items should have at most six entries.
		// Before onCreate, itemViews is empty and the call does nothing.
		if (items != null && items.length > 0 && itemViews.size() > 0) {
			for (int i = 0; i < items.length; i++) {
				itemViews.get(i).setText(items[i]);
			}
			// 长度为5时的显示处理
			if (items.length == 5) {
				item6View.setVisibility(View.GONE);
				extraLayout.setVisibility(View.GONE);
				item5View.setTextColor(context.getResources().getColor(
						R.color.base_default_black_font));
			}
		}
	}
}
