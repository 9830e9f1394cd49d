package cn.tormerio.base.distribution.libary;

/**
 * 拖动结束的回调（DragSortListView.DropListener的顶层名字）
 */
public interface DropListener extends DragSortListView.DropListener {
}
