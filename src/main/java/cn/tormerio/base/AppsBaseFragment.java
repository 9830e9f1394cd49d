/*
 * Base fragment that stores the id of its container and a tag string. Callers set both, and the
 * class adds no behavior of its own.
 */
package cn.tormerio.base;

import android.support.v4.app.Fragment;

/**
 * 所有Fragment的基类：记录所在容器的id与在AppsFragmentRegistry中的唯一标记
 */
public class AppsBaseFragment extends Fragment {
	/** 所在容器（FrameLayout）的id */
	public int containerId;
	/** 唯一标记，startActivityForResult的requestCode = uniqueTag*10+动作 */
	private String uniqueTag;

	public void setContainerId(int containerId) {
		this.containerId = containerId;
	}

	public String getUniqueTag() {
		return uniqueTag;
	}

	public void setUniqueTag(String uniqueTag) {
		this.uniqueTag = uniqueTag;
	}
}
