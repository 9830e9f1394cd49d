// Stand-in for the Baidu auto-update SDK's check callback (com.baidu.autoupdatesdk.UICheckUpdateCallback).
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {

	void onCheckComplete();
}
