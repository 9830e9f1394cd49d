/*
 * Click handler for a template thumbnail in the shop gallery list. It builds a
 * MineStore_ImageBigShowFragment whose arguments carry the row position, the template name and the
 * template's preview image URL list. It then pushes that fragment onto the hosting activity's root
 * fragment.
 */
package cn.tormerio.base.mine.store;

import android.os.Bundle;
import android.view.View;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.vo.TemplateInfo;

final class ShopImageClickListener implements View.OnClickListener {
	final GalleryShopListAdapter adapter;
	final int position;

	ShopImageClickListener(GalleryShopListAdapter adapterPar, int positionPar) {
		adapter = adapterPar;
		position = positionPar;
	}

	@Override
	public void onClick(View v) {
		MineStore_ImageBigShowFragment fragment = new MineStore_ImageBigShowFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		// The templates entry at this position must be a TemplateInfo, and the adapter's context
		// must be an AppsFragmentActivity; the casts throw otherwise.
		bundle.putString("name", ((TemplateInfo) adapter.templates
				.get(position)).getTemplateName());
		bundle.putSerializable("url", (((TemplateInfo) adapter.templates
				.get(position)).getPreviewImageURLList()));
		fragment.setArguments(bundle);
		((AppsFragmentActivity) adapter.adapterContext).rootFragment.pushNext(
				fragment, true);
	}
}
