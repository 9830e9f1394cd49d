/*
 * Serializable value of one product specification attribute; keyId refers by id to the
 * specification key it belongs to, and all three fields are unchecked strings.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/**
 * 商品规格的属性值
 */
public class WValueListBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String keyId;
	private String valueName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getValueName() {
		return valueName;
	}

	public void setValueName(String valueName) {
		this.valueName = valueName;
	}
}
