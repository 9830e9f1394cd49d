/*
 * Holds a shown splash bitmap for 2 s on a worker thread. If data has already arrived, it then
 * posts the carousel jump; otherwise it sets timeUp so that the HTTP callback jumps instead.
 */
package cn.tormerio.weishang.jiazuxiong;

final class SplashDelayThread extends Thread {

	SplashDelayThread(AppsSplashActivity activity) {
		this.activity = activity;
	}

	final AppsSplashActivity activity;

	@Override
	public final void run() {
		try {
			// 如果有启动页底图，等比例缩放显示2秒
			if (activity.splashBitmap != null) {
				Thread.sleep(2000);
				if (activity.animationInfo != null) {
					activity.jumpHandler
							.sendEmptyMessage(1);
				} else {
					activity.timeUp = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
