package cn.tormerio.base.views;

/**
 *<p>文件名称:PositionClickListener.java</p>
 *<p>文件描述:页面切换回调</p>
 */
public interface PositionClickListener {
    /**
     * 选中了某项
     * @param position
     */
    public void itemclik(int position);

}
