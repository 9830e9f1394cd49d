/*
 * One page of HelpBean entries with an int total count and current page; unset ints read 0.
 */
package cn.tormerio.base.vo;

import java.util.List;

public class HelpListBean {
    private int count;
    private int current;

    private List<HelpBean> pageList;

    public int getCount() {
        return count;
    }


    public int getCurrent() {
        return current;
    }


    public List<HelpBean> getPageList() {
        return pageList;
    }


    public void setCount(int count) {
        this.count = count;
    }


    public void setCurrent(int current) {
        this.current = current;
    }


    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setPageList(List<HelpBean> pageList) {
        this.pageList = pageList;
    }

}
