/*
 * Carries a generated QR code image path, the address it encodes and a caption, all as strings,
 * with a fixed serial version for stream compatibility.
 */
package cn.tormerio.base.vo;

public class QRcodeInfo implements java.io.Serializable{
	private static final long serialVersionUID = 1L;
	private String QRcode;	// 生成的二维码图片路径
	private String shareUrl;// 生成二维码中的地址
	private String text;	// 文字说明
	public String getQRcode() {
		return QRcode;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public String getText() {
		return text;
	}
	/**
	 * Assigns without this., since the parameter qRcode differs in case from the field QRcode.
	 */
	public void setQRcode(String qRcode) {
		QRcode = qRcode;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public void setText(String text) {
		this.text = text;
	}

	

}
