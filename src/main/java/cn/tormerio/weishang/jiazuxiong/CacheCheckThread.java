/*
 * Runs CacheSpaceManager's space check on its own thread for "cachedImages" under "cache.data",
 * passing 20.0F.
 */
package cn.tormerio.weishang.jiazuxiong;

import cn.tormerio.base.utilities.CacheSpaceManager;

/**
 * 缓存检测空间线程
 */
final class CacheCheckThread extends Thread {
	final AppsPredoActivity activity;

	CacheCheckThread(AppsPredoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		CacheSpaceManager.getInstance().checkCacheSpaceLimit(activity, "cache.data",
				"cachedImages", 20.0F);
	}
}
