/*
 * Child-click handler for the cart list that shows a short toast naming the tapped child item from
 * the fragment's adapter.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

final class ShopCarChildClickListener implements ExpandableListView.OnChildClickListener {

    final ShopCar_PageFragment fragment;

    ShopCarChildClickListener(ShopCar_PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        Toast.makeText(fragment.getActivity(),
                "你点击了" + fragment.adapter.getChild(groupPosition, childPosition),
                Toast.LENGTH_SHORT).show();
        // Returning false reports the click as not handled, so the list's default child-click
        // handling still applies.
        return false;
    }
}
