package cn.tormerio.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide registry of fragments, each keyed by a string tag it receives when added.
 */
public final class AppsFragmentRegistry {
	private static AppsFragmentRegistry instance;
	/**
	 * Tags are decimal strings of this counter, so the first tag issued is "2", then "3". Tags are
	 * never reissued after removal.
	 */
	private static int uniqueTagCounter = 2;
	private List<AppsFragment> fragments;

	/** Constructs and initializes an AppsFragmentRegistry singleton */
	private AppsFragmentRegistry() {
		this.fragments = new ArrayList<AppsFragment>();
	}

	/** Returns a reference to the singleton instance of AppsFragmentRegistry */
	public static AppsFragmentRegistry getInstance() {
		if (instance == null) {
			instance = new AppsFragmentRegistry();
		}
		return instance;
	}

	/** Adds a frag to the registry consuming a unique tag in the process */
	public final String add(AppsFragment frag) {
		String tag = null;
		if (frag != null) {
			synchronized (this.fragments) {
				try {
					// The post-increment happens before setUniqueTag runs, so a failed add still
					// uses up a tag.
					frag.setUniqueTag(Integer.toString(uniqueTagCounter++));
					this.fragments.add(frag);
					tag = frag.getUniqueTag();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return tag;
	}

	/** Returns the frag with given unique tag; null if none exists */
	public final AppsFragment find(String uniqueTag) {
		AppsFragment tempFrag;
		if ((uniqueTag != null) && (uniqueTag.length() > 0) && (this.fragments.size() > 0)) {
			synchronized (this.fragments) {
				Iterator<AppsFragment> iter = this.fragments.iterator();
				while (iter.hasNext()) {
					tempFrag = iter.next();
					try {
						if (uniqueTag.equals(tempFrag.getUniqueTag())) {
							return tempFrag;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return (AppsFragment) null;
	}

	/** Removes a frag from the registry */
	public final void remove(AppsFragment frag) {
		if ((frag != null) && (this.fragments.size() > 0)) {
			synchronized (this.fragments) {
				try {
					this.fragments.remove(frag);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** Removes the frag with the given unique tag from the registry */
	public final void remove(String uniqueTag) {
		AppsFragment tempFrag;
		if ((uniqueTag != null) && (uniqueTag.length() > 0) && (this.fragments.size() > 0)) {
			synchronized (this.fragments) {
				Iterator<AppsFragment> iter = this.fragments.iterator();
				while (iter.hasNext()) {
					tempFrag = iter.next();
					try {
						if (uniqueTag.equals(tempFrag.getUniqueTag())) {
							this.fragments.remove(tempFrag);
							// The loop stops right after the removal, so the iterator never
							// advances over the changed list.
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

};
