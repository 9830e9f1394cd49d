/*
 * Position-reminder callback for the Baidu location SDK; onNotify receives the current fix and its
 * distance to the set point, and deliberately ignores both.
 */
package cn.tormerio.base.tabs.maps;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

/***
 * 位置提醒回调，用于位置提醒功能
 * distance：当前位置与设置地点之间的距离
 */

public final class MapNotifyListener extends BDNotifyListener {
	
	final AppsMapApplication application;
	
	public MapNotifyListener(AppsMapApplication application) {
		super();
		this.application = application;
	}

	@Override
	public final void onNotify(BDLocation mlocation, float distance) {
		// 不做处理
	}
}
