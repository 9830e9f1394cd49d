/*
 * Process-wide registry of per-fragment listeners keyed by a string type. ToCallBackListen runs,
 * on the calling thread and in registration order, each FragmentCallBackListen whose type equals
 * the given one. Adds, removes and walks hold the list's monitor.
 */
package cn.tormerio.base.utilities;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.vo.CallBackBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment接收回调
 */
public final class CallBackFragmentManager {

	private static CallBackFragmentManager instance = null;

	private List<CallBackBean> callBackBeans = new ArrayList<CallBackBean>();

	private CallBackFragmentManager() {

	}

	/**
	 * Lazily creates the one shared instance on the first call.
	 */
	public static CallBackFragmentManager getInstance() {
		if (instance == null) {
			instance = new CallBackFragmentManager();
		}
		return instance;
	}

	/**
	 * 回调
	 */
	public final void ToCallBackListen(String type) {
		if (callBackBeans.size() > 0) {
			synchronized (callBackBeans) {
				for (CallBackBean mCallBackBean : callBackBeans) {
					try {
						// An entry whose listener throws is logged and skipped, and the remaining
						// entries still run.
						if (mCallBackBean.getType().equals(type)) {
							mCallBackBean.getmCallBackListen().CallBackListen();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * add Fragment
	 */
	public final void add(AppsFragment appsFragment, String type,
			FragmentCallBackListen mCallBackListen) {
		// A null fragment is ignored, and repeated adds are all kept and all fire.
		if (appsFragment != null) {
			synchronized (callBackBeans) {
				try {
					CallBackBean mCallBackBean = new CallBackBean(appsFragment,
							type, mCallBackListen);
					this.callBackBeans.add(mCallBackBean);
					AppLog.e("CallBackBean----------", "" + callBackBeans.size());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Remove Fragment
	 */
	public final void remove(AppsFragment appsFragment) {
		if (callBackBeans.size() > 0) {
			synchronized (callBackBeans) {
				for (CallBackBean mCallBackBean : this.callBackBeans) {
					try {
						// Fragments are matched by equal getUniqueTag values, not by identity, and
						// only the first match is removed before the loop stops.
						if (appsFragment.getUniqueTag().equals(
								mCallBackBean.getmAppsFragment().getUniqueTag())) {
							this.callBackBeans.remove(mCallBackBean);
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
