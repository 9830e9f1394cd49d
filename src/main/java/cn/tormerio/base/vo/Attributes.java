/*
 * Serializable pair of keyName and valueName strings with plain accessors; the fixed
 * serialVersionUID keeps stored forms compatible while the fields stay the same.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/**
 * 订单商品的规格（属性名:属性值）
 */
public class Attributes implements Serializable {
	private static final long serialVersionUID = 1L;

	private String keyName;
	private String valueName;

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public String getValueName() {
		return valueName;
	}

	public void setValueName(String valueName) {
		this.valueName = valueName;
	}
}
