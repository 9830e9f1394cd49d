/*
 * Extends the notification message provider with an in-memory map from message id to the
 * ProgressBar of a running download. Changing a message's status or deleting the message always
 * drops its bar first. A caller that wants a bar during a new status must therefore add it after
 * setMessageStatus. The map is created on the first add, and negative ids are ignored.
 */
package cn.tormerio.base.tabs.message_center;

import android.content.Context;
import android.widget.ProgressBar;

import cn.tormerio.apn.client.NotificationMessageProvider;

public final class MessageProgressProvider extends NotificationMessageProvider {

	private ProgressBarMap progressBars;

	public MessageProgressProvider(final Context context, String customTabId, boolean ascending){
		super(context, customTabId, ascending);
	}

	public final void deleteProgressBar(long id) {

		// A negative id is never stored, so there is nothing to remove for it.
		if (id < 0)
			return;

		if (progressBars != null) {
			progressBars.deleteProgressBar(id);
		}
	}

	@Override
	public final synchronized void deleteMessageById(long mId) {
		this.deleteProgressBar(mId);
		super.deleteMessageById(mId);
		return;
	}

	public final void addProgressBar(long id, ProgressBar aBar) {
		
		if (id < 0 || aBar == null)
			return;

		if (progressBars == null) {
			progressBars = new ProgressBarMap();
		}

		progressBars.putProgressBar(id, aBar);
	}

	public final ProgressBar findProgressBarById(long id) {
		// Returns null when no bar has ever been added, when the map is empty, or when the id is
		// not present.
		if (progressBars != null && progressBars.getSize() > 0) { return progressBars.findProgressBarById(id); }
		return null; // not found
	}

	public final void progressBarListDebug() {
		if (progressBars != null) {
			progressBars.debug();
		}
	}

	@Override
	public final synchronized void setMessageStatus(long mId, int aStatus) {
		// drop the progress bar whenever the status changes...
		this.deleteProgressBar(mId);
		super.setMessageStatus(mId, aStatus);
		return;
	}
}
