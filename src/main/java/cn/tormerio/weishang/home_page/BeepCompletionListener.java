/*
 * Rewinds a MediaPlayer to position 0 each time playback completes, so the next start plays the
 * clip from the beginning.
 */
package cn.tormerio.weishang.home_page;

import android.media.MediaPlayer;

final class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final MipcaActivityCapture capture;

	BeepCompletionListener(MipcaActivityCapture cap) {
		capture = cap;
	}

	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
