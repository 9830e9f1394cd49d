package cn.tormerio.base.distribution.libary;

/**
 * 移除条目的回调（DragSortListView.RemoveListener的顶层名字）
 */
public interface RemoveListener extends DragSortListView.RemoveListener {
}
