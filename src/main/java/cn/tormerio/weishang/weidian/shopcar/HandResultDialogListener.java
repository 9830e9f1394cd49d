/*
 * Two-button dialog listener for the hand-result screen. The left button only dismisses the
 * dialog. The right button dismisses it, pops the current page off the navigation stack, shows the
 * bottom tab bar again and switches the parent home activity to tab 2.
 */
package cn.tormerio.weishang.weidian.shopcar;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class HandResultDialogListener implements ButtonsDialogListener {
        final ShopCar_HandResultFragment fragment;
        final ButtonsDialog dialog;

        HandResultDialogListener(ShopCar_HandResultFragment fragment, ButtonsDialog dialog) {
			this.fragment = fragment;
			this.dialog = dialog;
		}

        @Override
        public final void DialogLeftBTOnClick()
        {
            dialog.DialgCancel();
        }

        @Override
        public final void DialogOneButton()
        {
        }

        @Override
        public final void DialogRigtBTOnClick()
        {
            dialog.DialgCancel();
            fragment.navigationFragment.pop();
            fragment.setShowBottomTabbar(true);
            // The cast assumes the fragment's activity sits inside
            // Home_PageLayoutHomeFragmentActivity; any other parent throws ClassCastException
            // here.
            Home_PageLayoutHomeFragmentActivity parent = (Home_PageLayoutHomeFragmentActivity)fragment.activity.getParent();
            parent.selectTab(2);
        }

        @Override
        public final void callBack()
        {
        }
    }
