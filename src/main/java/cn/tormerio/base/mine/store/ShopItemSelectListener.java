/*
 * Row click handler in the shop gallery list. It makes the clicked position the adapter's choice,
 * redrawing the list only when the choice actually changed. It then reports the position to the
 * adapter's listener if one is set.
 */
package cn.tormerio.base.mine.store;

import android.view.View;

final class ShopItemSelectListener implements View.OnClickListener{
   final GalleryShopListAdapter adapter;
   final int position;
   ShopItemSelectListener(GalleryShopListAdapter adapterPar,int positionPar){
	   adapter = adapterPar;
	   position = positionPar;
   }
	@Override
	public void onClick(View v) {
		if(position != adapter.choicePosition){
			adapter.choicePosition = position;
			adapter.notifyDataSetChanged();
		}
		if (adapter.listener != null) {
			adapter.listener.push(position);
		}
	}
}
