package cn.tormerio.base.views;

/**
 * 用来监听有下拉时，监听列表最后的项显示
 */
public interface LastItemVisibleListener {
	/**
	 * 显示了最后一项
	 */
	public void onLastItemVisible();
}
