/*
 * ORMLite maps generatedId, userId and factoryName to table columns through @DatabaseField.
 * shoppingCartList has no annotation, so it is not persisted with this row, and the object is also
 * Serializable for passing in memory.
 */
package cn.tormerio.base.vo.ws;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车中一个店铺（userId）的商品；未登录时存本地数据库，商品存在WProuctDetailBean表
 */
public class WShopCarBean implements Serializable {
	/**
	 * generatedId = true lets the database assign this key on insert, so it stays 0 on objects
	 * that have not been saved.
	 */
	@DatabaseField(generatedId = true)
	public int generatedId;
	@DatabaseField
	public String userId;
	@DatabaseField
	public String factoryName;
	public List<WProuctDetailBean> shoppingCartList;

	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getFactoryName() {
		return this.factoryName;
	}

	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}

	public List<WProuctDetailBean> getShoppingCartList() {
		return this.shoppingCartList;
	}

	public void setShoppingCartList(List<WProuctDetailBean> shoppingCartList) {
		this.shoppingCartList = shoppingCartList;
	}
}
