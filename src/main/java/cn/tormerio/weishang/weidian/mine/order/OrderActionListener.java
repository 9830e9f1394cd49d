package cn.tormerio.weishang.weidian.mine.order;

/** Interface for delegating order actions */
interface OrderActionListener {
	/**
	 * Receives the row position and that row's OrderBean info string.
	 */
	void sure_or_tui(int position, String Str);
}
