/*
 * On a tap, opens a product detail screen for the image view's bean, passing the bean's
 * advertisement id under the key "Id" and pushing the screen onto the root fragment's navigation
 * stack.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

final class ProductDetailClickListener implements View.OnClickListener
{

	final LynxImgView2 imgView;
	
	ProductDetailClickListener(LynxImgView2 view)
	{
		imgView = view;
	}

	public final void onClick(View view)
	{
		// A tap does nothing when there is no bean or when its advertisement id is null or empty.
		if (imgView.mainBean != null && !TextUtils.isEmpty(imgView.mainBean.getAdvertisementId())) {
			ProductDetail_PageFragment content = new ProductDetail_PageFragment();
			Bundle bundle = new Bundle();
			bundle.putString("Id", imgView.mainBean.getAdvertisementId());
			content.setArguments(bundle);
			imgView.rootFragment.navigationFragment
					.pushNext(content, true);
	
		}
	}	
}
