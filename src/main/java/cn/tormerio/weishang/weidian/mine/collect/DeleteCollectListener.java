/*
 * Callback the adapter uses to ask that a row position be deleted.
 */
package cn.tormerio.weishang.weidian.mine.collect;

interface DeleteCollectListener {
	void delete (int position);
}
