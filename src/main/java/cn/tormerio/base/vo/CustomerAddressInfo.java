package cn.tormerio.base.vo;

/**
 * 新增/修改后的收货地址
 */
public class CustomerAddressInfo {
}
