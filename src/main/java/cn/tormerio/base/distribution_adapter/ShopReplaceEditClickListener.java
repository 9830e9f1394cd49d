/*
 * Edit handler for one shop product row. Unless the product's status is 0, it builds a
 * DistriBution_EditFragment, passes the row's bean as a Serializable argument under the key
 * "bean", and pushes the fragment onto the hosting AppsFragmentActivity's rootFragment.
 */
package cn.tormerio.base.distribution_adapter;

import android.os.Bundle;
import android.view.View;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.distribution_page.DistriBution_EditFragment;

final class ShopReplaceEditClickListener implements View.OnClickListener {

	final DisTriBution_ShopReplaceOnLineAdapter adapter;
	final int position;
	
	ShopReplaceEditClickListener(DisTriBution_ShopReplaceOnLineAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		// adapter.context must be an AppsFragmentActivity for the push below to work.
		if(adapter.items.get(position).getProductStatus()!=0){
			DistriBution_EditFragment fragment = new DistriBution_EditFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("bean",adapter.items.get(position));
			fragment.setArguments(bundle);
			((AppsFragmentActivity)adapter.context).rootFragment.pushNext(fragment, true);
		}
	}

}
