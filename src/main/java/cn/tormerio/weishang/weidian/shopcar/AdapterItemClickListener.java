/*
 * Click handler for one child row of the cart adapter. On click it puts the adapter into navigate
 * mode 1, stores which group and child were tapped in the adapter's shared index fields, and then
 * calls checkProduct(0). The stock callbacks in this package read those same index fields.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

final class AdapterItemClickListener	implements View.OnClickListener {
	
	final ShopCar_ListViewAdapter adapter;
    final int childPosition;
    final int groupPosition;

    AdapterItemClickListener(ShopCar_ListViewAdapter adapter, int childPosition, int groupPosition)
    {
        this.adapter = adapter;
        this.childPosition = childPosition;
        this.groupPosition = groupPosition;
    }

    @Override
    public final void onClick(View arg0)
    {
        adapter.navigateMode = 1;
        adapter.childIndex = childPosition;
        adapter.groupIndex = groupPosition;
        adapter.checkProduct(0);
    }

}
