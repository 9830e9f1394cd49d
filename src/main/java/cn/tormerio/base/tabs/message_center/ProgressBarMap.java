/*
 * Maps a message id to a ProgressBar; every method is synchronized on the instance, so puts,
 * lookups, removals and size reads from different threads do not interleave.
 */
package cn.tormerio.base.tabs.message_center;

import android.util.Log;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

/**
 * The progress bars of the attachments being downloaded, by message id.
 */
final class ProgressBarMap {
	private final Map<Long, ProgressBar> bars = new HashMap<Long, ProgressBar>();

	final synchronized void putProgressBar(long id, ProgressBar bar) {
		bars.put(id, bar);
	}

	final synchronized ProgressBar findProgressBarById(long id) {
		// Returns null when no bar is stored for the id.
		return bars.get(id);
	}

	final synchronized void deleteProgressBar(long id) {
		bars.remove(id);
	}

	final synchronized int getSize() {
		return bars.size();
	}

	final synchronized void debug() {
		// Logs the ids currently held, under the tag xxx.
		Log.d("xxx", "progress bars:" + bars.keySet());
	}
}
