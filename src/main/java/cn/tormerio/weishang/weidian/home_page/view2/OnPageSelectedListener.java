package cn.tormerio.weishang.weidian.home_page.view2;

/**
 * 翻页时的回调接口
 * 
 */
public interface  OnPageSelectedListener {
    /**
     * 当翻阅至某项时，回调该方法.
     * 
     * @param selectedItem 被翻阅过去的项
     */
    public void onPageSelected(int selectedItem);
}
