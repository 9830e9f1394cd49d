/*
 * A callback that the carousel hands each newly selected page position to.
 */
package cn.tormerio.weishang.weidian.home_page.view;

public interface PageSelectedListener {
	void onPageSelected(int position);
}
