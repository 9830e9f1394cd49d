/*
 * Update information for the app: Android and iOS download links and the current version, all as
 * text.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;

public class UpBean  implements Serializable {  
	
	public String apkDownloadLink;  //android下载地址
	public String ipaDownloadLink;  //ios下载地址
	/**
	 * Held as a string, so comparing versions needs parsing rather than comparing strings.
	 */
	public String version;   //当前版本
	
	
	
	public String getApkDownloadLink() {
		return apkDownloadLink;
	}
	public String getIpaDownloadLink() {
		return ipaDownloadLink;
	}
	public String getVersion() {
		return version;
	}
	public void setApkDownloadLink(String apkDownloadLink) {
		this.apkDownloadLink = apkDownloadLink;
	}
	public void setIpaDownloadLink(String ipaDownloadLink) {
		this.ipaDownloadLink = ipaDownloadLink;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
