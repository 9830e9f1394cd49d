/*
 * Help category record with an app id, name, two flags, a sequence and a type; it is not
 * Serializable.
 */
package cn.tormerio.base.vo;

public class HelpCategory {
	private String appId;
	private String categoryName;
	private boolean enable;
	private String id;
	private boolean idisdefault;
	/**
	 * Sequence is a string here, so sorting by it compares text: "10" sorts before "9" unless it
	 * is parsed to a number first.
	 */
	private String sequence;
	private String type;
	
	public String getAppId() {
		return appId;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public String getId() {
		return id;
	}
	public String getSequence() {
		return sequence;
	}
	public String getType() {
		return type;
	}
	public boolean isEnable() {
		return enable;
	}
	/**
	 * isIdisdefault follows the boolean getter form of the field name idisdefault.
	 */
	public boolean isIdisdefault() {
		return idisdefault;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIdisdefault(boolean idisdefault) {
		this.idisdefault = idisdefault;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	public void setType(String type) {
		this.type = type;
	}
	

}
