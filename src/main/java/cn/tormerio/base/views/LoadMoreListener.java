package cn.tormerio.base.views;

/**
 * 点击加载更多监听接口。
 */
public interface LoadMoreListener {
    /** 点击加载更多。 */
    void onLoadMore();
}
