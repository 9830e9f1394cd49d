/*
 * Pops the city list after a pick, but only if it is still the current fragment, so a screen that
 * replaced it during the delay stays.
 */
package cn.tormerio.weishang.weidian.mine.central;

/**
 * ★城市选择 执行操作<br>
 */
final class CityPopRunnable implements Runnable {
    final CityItemClickListener itemListener;
    CityPopRunnable(CityItemClickListener activity) {
        this.itemListener = activity;
    }
    @Override
    public final void run() {
        if (!(itemListener.cityFragment.activity.GetCurrentFragment() instanceof Mine_GetCityFragment))
            return;
        itemListener.cityFragment.navigationFragment.pop();
    }
}
