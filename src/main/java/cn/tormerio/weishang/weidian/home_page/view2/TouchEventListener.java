package cn.tormerio.weishang.weidian.home_page.view2;

/**
 * Simple listener的，截获触屏事件
 * 
 */
public interface  TouchEventListener {
    /**
     * 点击事件.
     */
    void onTouchEventACTION_ACTION_Click();

    /**
     * 拖曳.
     */
    void onTouchEventACTION_ACTION_MOVE();

    /**
     * 手指按下.
     */
    void onTouchEventACTION_DOWN();

    /**
     * 手指离开屏幕.
     */
    void onTouchEventACTION_ACTION_UP();
}
