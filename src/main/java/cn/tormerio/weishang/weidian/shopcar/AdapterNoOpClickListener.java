/*
 * Click listener that keeps a reference to the cart adapter but does nothing, so a click on its
 * view has no effect.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

final class AdapterNoOpClickListener implements View.OnClickListener {
        final ShopCar_ListViewAdapter adapter;

        AdapterNoOpClickListener(ShopCar_ListViewAdapter arg2) {
			adapter = arg2;
		}

        @Override
        public final void onClick(View arg0)
        {
        }
    }
