/*
 * Holds one page of WShopNameListBean entries together with paging values, count and current as
 * ints and pageCount as a String.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

public class WProductListBean implements Serializable {
    /**
     * count and current are primitives, so an unset value reads as 0 rather than null, while
     * pageCount and pageList read as null until set.
     */
    private int count;
    private int current;
    private String pageCount;
    private List<WShopNameListBean> pageList;

    public int getCount() {
        return count;
    }

    public int getCurrent() {
        return current;
    }

    public String getPageCount() {
        return pageCount;
    }

    public List<WShopNameListBean> getPageList() {
        return pageList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageList(List<WShopNameListBean> pageList) {
        this.pageList = pageList;
    }
}
