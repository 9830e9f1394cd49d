/*
 * Carries seven string fields of a shop application, with plain getters and setters and no
 * validation. distributeType and distributeTypeName are separate fields, so setting one never
 * updates the other.
 */
package cn.tormerio.base.vo;

/**
 * 开店申请信息
 */
public class ApplyOrderInfo {
	private String branchName;
	private String distributeType;
	private String distributeTypeName;
	private String area;
	private String address;
	/**
	 * head and image are stored exactly as given; their format is decided by the code that fills
	 * them.
	 */
	private String head;
	private String image;

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getDistributeType() {
		return distributeType;
	}

	public void setDistributeType(String distributeType) {
		this.distributeType = distributeType;
	}

	public String getDistributeTypeName() {
		return distributeTypeName;
	}

	public void setDistributeTypeName(String distributeTypeName) {
		this.distributeTypeName = distributeTypeName;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
