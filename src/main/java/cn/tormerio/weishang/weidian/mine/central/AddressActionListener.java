package cn.tormerio.weishang.weidian.mine.central;

/**
 * ☆收货地址操作回调<br>
 */
interface AddressActionListener {
    /**
     * 修改地址
     *
     * @param position
     */
    void change(int position);

    /**
     * 删除地址
     *
     * @param position
     */
    void delete(int position);

    /**
     * 保存地址 默认地址
     *
     * @param position
     * @param isDefault
     */
    void savaAddress(int position, boolean isDefault);

    /**
     * 获取地址视图
     *
     * @param position
     */
    void getAddressView(int position);
}
