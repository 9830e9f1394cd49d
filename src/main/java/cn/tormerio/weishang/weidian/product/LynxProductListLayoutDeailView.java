/*
 * Wraps an inflated layout holding an AppsFollowListView and binds that list to a
 * LynxProductCheckBoxAdapter that is given this view. Callers push state through setters: the data
 * list, the selected position and the item click callback are kept in package-visible fields.
 * Setting the data or the position stores the value and then calls notifyDataSetChanged, so the
 * adapter redraws after each change.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.tormerio.base.views.AppsFollowListView;
import cn.tormerio.base.vo.ws.WValueListBean;
import cn.tormerio.weishang.R;

import java.util.List;

/**
 * 产品列表布局视图
 */
public class LynxProductListLayoutDeailView extends LinearLayout {

	// 根视图
	private View rootView;
	// 布局参数
	private LayoutParams layoutParams;
	// 列表Adapter
	private LynxProductCheckBoxAdapter adapter;
	// 列表的所有数据
	List<WValueListBean> datas;
	// 上下文
	Context context;

	// 当前选中的位置
	int checkPosition = -1;
	// 点击回调事件
	ProductItemClickListener onButtonItemClickListener;
	// gridView
	private AppsFollowListView followListView;

	/**
	 * Every constructor stores the context before calling init, because init inflates the layout
	 * and reads display metrics through it.
	 */
	public LynxProductListLayoutDeailView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public LynxProductListLayoutDeailView(Context context, ViewPager viewPager) {
		super(context);
		this.context = context;
		init();
	}

	public LynxProductListLayoutDeailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	// 初始化
	private void init() {
		// 把布局文件转化为视图
		rootView = View.inflate(context, R.layout.lynx_product_list_layout_deail_view, null);
		// The list is found inside the inflated root, so it exists before the adapter is attached
		// below.
		this.followListView = (AppsFollowListView) rootView.findViewById(R.id.gridview);
		int width = context.getResources().getDisplayMetrics().widthPixels;
		FrameLayout.LayoutParams gridLayout = new FrameLayout.LayoutParams(width, (int) (width / 1.6));
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The inflated root fills this LinearLayout in both directions.
		this.addView(rootView, layoutParams);
		// The adapter is created with this view and attached only after followListView has been
		// looked up.
		adapter = new LynxProductCheckBoxAdapter(this);
		followListView.setAdapter(adapter);
	}

	public View getGridView() {
		return followListView;
	}

	/**
	 * 给视图设置数据
	 */
	public void setDatas(List<WValueListBean> datas) {
		// The caller's list is kept by reference, not copied.
		this.datas = datas;
		adapter.notifyDataSetChanged();
	}

	// 设置Item被点击的回调
	public void setOnButtonItemOnClickListener(ProductItemClickListener onButtonItemClickListener) {
		this.onButtonItemClickListener = onButtonItemClickListener;
	}

	// 设置选中的位置并刷新列表
	public void setmCheckPosition(int mCheckPosition) {
		// checkPosition starts at -1 until a position is set here.
		this.checkPosition = mCheckPosition;
		adapter.notifyDataSetChanged();
	}

}
