/*
 * Pops the province list after a pick, but only if it is still the current fragment, so a screen
 * that replaced it during the 500 ms delay stays.
 */
package cn.tormerio.weishang.weidian.mine.central;

/**
 * ★省份选择 执行操作<br>
 */
final class ProvincePopRunnable implements Runnable {
    final ProvinceItemClickListener itemListener;
    ProvincePopRunnable(ProvinceItemClickListener activity) {
        this.itemListener = activity;
    }
    @Override
    public final void run() {
        if (!(itemListener.provinceFragment.activity.GetCurrentFragment() instanceof Mine_GetProviceFragment))
            return;
        itemListener.provinceFragment.navigationFragment.pop();
    }
}
