/*
 * Opens an edit screen for a row whose product status is nonzero; a status-0 row does nothing. It
 * wraps the row's ProductBean as the serializable "bean" argument of a new
 * DistriBution_EditFragment. It then pushes that fragment onto the root fragment of the host
 * activity. The adapter's context must be an AppsFragmentActivity, or the cast throws
 * ClassCastException.
 */
package cn.tormerio.base.distribution_adapter;

import android.os.Bundle;
import android.view.View;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.distribution_page.DistriBution_EditFragment;
import cn.tormerio.base.vo.ProductBean;

import java.io.Serializable;

final class ProductEditClickListener implements View.OnClickListener {
	final DisTriBution_ShopReplaceUnLineAdapter adapter;
	private final int position;

	ProductEditClickListener(DisTriBution_ShopReplaceUnLineAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if (((ProductBean) this.adapter.items.get(this.position)).getProductStatus() != 0) {
			DistriBution_EditFragment fragment = new DistriBution_EditFragment();
			Bundle bundle = new Bundle();
			// The cast to Serializable throws ClassCastException if the row object does not
			// implement it.
			bundle.putSerializable("bean", (Serializable) this.adapter.items.get(this.position));
			fragment.setArguments(bundle);
			((AppsFragmentActivity) this.adapter.context).rootFragment.pushNext(fragment, true);
		}
	}
}
