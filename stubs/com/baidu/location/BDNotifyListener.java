// Stand-in for the Baidu location SDK's position-reminder callback (com.baidu.location.BDNotifyListener).
package com.baidu.location;

public abstract class BDNotifyListener {

	public void onNotify(BDLocation location, float distance) {
	}
}
