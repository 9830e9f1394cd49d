/*
 * Runnable that, when run, pops the current page off the navigation fragment held by the given
 * address fragment.
 */
package cn.tormerio.weishang.weidian.shopcar;

final class AddAddressPopRunnable implements Runnable {

    final ShopCar_AddGetAddressFragment fragment;

    AddAddressPopRunnable(ShopCar_AddGetAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.navigationFragment.pop();
    }
}
