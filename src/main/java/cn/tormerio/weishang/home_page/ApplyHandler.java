/*
 * Handler that only keeps a reference to the apply fragment and overrides no message handling.
 */
package cn.tormerio.weishang.home_page;

import android.os.Handler;

final class ApplyHandler extends Handler {

	final Mine_Apply_DistributeFragment fragment;

	ApplyHandler(Mine_Apply_DistributeFragment frag) {
		fragment = frag;
	}
}
