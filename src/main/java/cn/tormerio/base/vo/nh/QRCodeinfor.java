/*
 * Holds platformStoreCode and QRCodeLinks strings; QRCode.createFromJSON fills one instance per
 * array element through these setters.
 */
package cn.tormerio.base.vo.nh;

/**
 * 平台二维码链接
 */
public class QRCodeinfor {
	private String platformStoreCode;
	private String QRCodeLinks;

	public String getPlatformStoreCode() {
		return platformStoreCode;
	}

	public void setPlatformStoreCode(String platformStoreCode) {
		this.platformStoreCode = platformStoreCode;
	}

	public String getQRCodeLinks() {
		return QRCodeLinks;
	}

	public void setQRCodeLinks(String QRCodeLinks) {
		this.QRCodeLinks = QRCodeLinks;
	}
}
