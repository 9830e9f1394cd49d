// Stand-in for Baidu Frontia's share result callback (com.baidu.frontia.api.FrontiaSocialShareListener).
package com.baidu.frontia.api;

public interface FrontiaSocialShareListener {

	void onSuccess();

	void onFailure(int errorCode, String errorMessage);

	void onCancel();
}
