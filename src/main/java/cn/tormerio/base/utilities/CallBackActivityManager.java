/*
 * Process-wide registry of per-activity listeners keyed by a string type. ToCallBackListen runs,
 * on the calling thread and in registration order, each listener whose type equals the given one.
 * List changes and walks hold the list's monitor.
 */
package cn.tormerio.base.utilities;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.vo.CallBackActivityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * activity接收回调 
 */
public final class CallBackActivityManager {

	private static CallBackActivityManager instance = null;

	private List<CallBackActivityBean> callBackBeans = new ArrayList<CallBackActivityBean>();

	private CallBackActivityManager() {

	}

	/**
	 * Lazily creates the one shared instance on the first call.
	 */
	public static CallBackActivityManager getInstance() {
		if (instance == null) {
			instance = new CallBackActivityManager();
		}
		return instance;
	}

	/**
	 * 回调
	 */
	public final void ToCallBackListen(String type) {
		// A listener that throws is logged, and the loop continues with later entries.
		if (callBackBeans.size() > 0) {
			synchronized (callBackBeans) {
				for (CallBackActivityBean mCallBackBean : callBackBeans) {
					try {
						if (mCallBackBean.getType().equals(type)) {
							mCallBackBean.getmCallBackListen().CallBackListener();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	/**
	 * add Activity
	 */
	public final void add(AppsFragmentActivity appsFragment, String type,
			ActivityCallBackListener mCallBackListen) {
		// A null activity is ignored. Duplicates are kept, so the same activity and type added
		// twice fire twice per broadcast.
		if (appsFragment != null) {
			synchronized (callBackBeans) {
				try {
					CallBackActivityBean mCallBackBean = new CallBackActivityBean(appsFragment,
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
	 * Remove Activity
	 */
	public final void remove(AppsFragmentActivity appsFragment) {
		if (callBackBeans.size() > 0) {
			synchronized (callBackBeans) {
				for (CallBackActivityBean mCallBackBean : this.callBackBeans) {
					try {
						// Matches by hashCode and removes only the first hit, so an activity with
						// several entries needs one remove per entry. The break stops iterating
						// right after the list changes.
						if (appsFragment.hashCode()==mCallBackBean.getmActivity().hashCode()) {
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
