/*
 * Holds one member application record as plain values, each with a getter that returns the field
 * and a setter that stores it, with no checks and no links between fields. It implements
 * Serializable, so a whole record can be written to an object stream and read back.
 */
package cn.tormerio.base.vo;

//我的申请状态
public class MemberApplyOrder implements java.io.Serializable
{
	/**
	 * Fixed at 1, so a stream written before a compatible change to the fields can still be read
	 * back; changing this number makes older streams fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String address;// 地址
	/**
	 * A plain int with no codes listed here; an unset bean reads 0, so 0 cannot be told apart from
	 * a value that was never set.
	 */
	private int applyOrderType;// 申请信息类型
	private String area;// 所属地区
	private String branchName;// 姓名
	private int distributeType;// 分销渠道类型
	private boolean enable;// 是否启用
	private String head;// 头像路径
	private String image;// 照片
	private String memberId;// 会员申请信息ID
	private String mobilePhone;// 电话
	/**
	 * Kept as text, unlike the int type fields above, so callers compare it as a string.
	 */
	private String status;// 申请状态
	
	public String getAddress() {
		return address;
	}
	public int getApplyOrderType() {
		return applyOrderType;
	}
	public String getArea() {
		return area;
	}
	public String getBranchName() {
		return branchName;
	}
	public int getDistributeType() {
		return distributeType;
	}
	public String getHead() {
		return head;
	}
	public String getImage() {
		return image;
	}
	public String getMemberId() {
		return memberId;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public String getStatus() {
		return status;
	}
	public boolean isEnable() {
		return enable;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setApplyOrderType(int applyOrderType) {
		this.applyOrderType = applyOrderType;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
	public void setDistributeType(int distributeType) {
		this.distributeType = distributeType;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public void setStatus(String status) {
		this.status = status;
	}	

}
