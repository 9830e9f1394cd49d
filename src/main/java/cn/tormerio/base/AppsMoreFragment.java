/*
 * Opens one of the tabs held in the inherited fragmentList, found by its system tab name. The
 * tab's fragment class is pushed with its name, home page and title in a bundle.
 */
package cn.tormerio.base;

import android.os.Bundle;

import cn.tormerio.base.vo.AppsFragmentInfo;

/**
 * “更多”页：放第9个及以后的tab，sendDirect直接打开其中的一个
 */
public class AppsMoreFragment extends AppsRootFragment {

	/**
	 * 打开sysTabName为name的tab
	 */
	public void sendDirect(String name, boolean animation) {
		for (AppsFragmentInfo info : fragmentList) {
			// The null check comes first, so a null name matches nothing. Only the first matching
			// entry is pushed before returning, and a name with no match does nothing.
			if (name != null && name.equals(info.getSysTabName())) {
				Bundle bundle = new Bundle();
				bundle.putString("fragment", info.getClassName());
				bundle.putString("sysTabName", info.getSysTabName());
				bundle.putString("homePage", info.getHomePage());
				bundle.putString("title", info.getTitle());
				push(info.getClassName(), true, bundle);
				return;
			}
		}
	}
}
