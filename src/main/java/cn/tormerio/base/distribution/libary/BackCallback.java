/*
 * Callback a child page uses to hand a result bundle back to the page beneath it.
 */
package cn.tormerio.base.distribution.libary;

import android.os.Bundle;

/**
 * 下一级页面返回时把结果交给上一级页面
 */
public interface BackCallback {
	void Back(Bundle bundle);
}
