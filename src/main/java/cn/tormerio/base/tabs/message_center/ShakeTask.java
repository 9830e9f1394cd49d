package cn.tormerio.base.tabs.message_center;

/**
 * Runs when the shake animation of an item is over: shows the list again.
 */
final class ShakeTask implements Runnable {
	final Message_CenterLayoutBaseFragment fragment;

	ShakeTask(Message_CenterLayoutBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.adapter.notifyDataSetChanged();
	}
}
