/*
 * Holds one brand record as a serializable bean whose instance fields are all strings, written and
 * read through plain getters and setters. No method here checks, converts or derives a value, so
 * each field stays null until its setter runs, and each getter returns the reference last stored.
 * Flags, dates and ids such as enable, audit and createDate are text too, so any test or sort on
 * them is a string comparison unless the caller parses them first.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so an instance starts with every field null
 * and is filled one setter at a time.
 */
public class BrandInfoBean implements Serializable {

	/**
	 * Fixed at 1, so Java serialization keeps reading streams written before compatible field
	 * changes; changing the number makes such older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String address;

	private String afterType;

	private String applyFactory;

	/**
	 * Free text with no fixed set of values, and nothing here ties it to auditFailureReason or
	 * refuseReason.
	 */
	private String audit;

	// 审核失败原因
	private String auditFailureReason;
	private String branchHead;
	private String branchName;
	private String branchScope;
	// 代理品牌URL
	private String branchUrl;
	// 营业执照
	private String businessImage;
	private String categoryType;
	/**
	 * A string, so no date parsing or time zone handling takes place in this class.
	 */
	private String createDate;
	private String defaultType;
	private String email;
	/**
	 * A string rather than a boolean, so an unset value is null, not false.
	 */
	private String enable;
	// 应用列表图标
	private String iconUrl;
	/**
	 * 唯一标识
	 */
	private String id;
	/**
	 * Independent of id; no check links the two.
	 */
	private String memberId;
	// 商家头像
	private String pic;

	private String QRcodeText;
	/**
	 * An ordinary non-transient field, so it is written out with the rest when the bean is
	 * serialized.
	 */
	private String reflectPassword;
	private String refuseReason;
	private String shareContent;
	private String shortDescription;
	private String taBarColor;
	private String templateId;
	private String templateName;
	private String type;
	private String typeName;
	// 联系人
	private String userName;
	/**
	 * Separate from QRcodeText; setting one leaves the other as it was.
	 */
	private String wechatQRcode;

	public String getAddress() {
		return address;
	}

	public String getAfterType() {
		return afterType;
	}

	public String getApplyFactory() {
		return applyFactory;
	}

	public String getAudit() {
		return audit;
	}

	public String getAuditFailureReason() {
		return auditFailureReason;
	}

	public String getBranchHead() {
		return branchHead;
	}

	public String getBranchName() {
		return branchName;
	}

	public String getBranchScope() {
		return branchScope;
	}

	public String getBranchUrl() {
		return branchUrl;
	}

	public String getBusinessImage() {
		return businessImage;
	}

	public String getCategoryType() {
		return categoryType;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getDefaultType() {
		return defaultType;
	}

	public String getEmail() {
		return email;
	}

	public String getEnable() {
		return enable;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getId() {
		return id;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getPic() {
		return pic;
	}

	public String getQRcodeText() {
		return QRcodeText;
	}

	public String getReflectPassword() {
		return reflectPassword;
	}

	public String getRefuseReason() {
		return refuseReason;
	}

	public String getShareContent() {
		return shareContent;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getTaBarColor() {
		return taBarColor;
	}

	public String getTemplateId() {
		return templateId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public String getType() {
		return type;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getUserName() {
		return userName;
	}

	public String getWechatQRcode() {
		return wechatQRcode;
	}

	/**
	 * Each setter stores its argument as given, with no null, trim or format check, so both an
	 * empty string and null are kept unchanged.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public void setAfterType(String afterType) {
		this.afterType = afterType;
	}

	public void setApplyFactory(String applyFactory) {
		this.applyFactory = applyFactory;
	}

	public void setAudit(String audit) {
		this.audit = audit;
	}

	public void setAuditFailureReason(String auditFailureReason) {
		this.auditFailureReason = auditFailureReason;
	}

	public void setBranchHead(String branchHead) {
		this.branchHead = branchHead;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public void setBranchScope(String branchScope) {
		this.branchScope = branchScope;
	}

	public void setBranchUrl(String branchUrl) {
		this.branchUrl = branchUrl;
	}

	public void setBusinessImage(String businessImage) {
		this.businessImage = businessImage;
	}

	public void setCategoryType(String categoryType) {
		this.categoryType = categoryType;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setDefaultType(String defaultType) {
		this.defaultType = defaultType;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	/**
	 * The parameter is spelled qRcodeText, so it does not shadow the field QRcodeText and the
	 * assignment needs no this prefix.
	 */
	public void setQRcodeText(String qRcodeText) {
		QRcodeText = qRcodeText;
	}

	public void setReflectPassword(String reflectPassword) {
		this.reflectPassword = reflectPassword;
	}

	public void setRefuseReason(String refuseReason) {
		this.refuseReason = refuseReason;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public void setTaBarColor(String taBarColor) {
		this.taBarColor = taBarColor;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setWechatQRcode(String wechatQRcode) {
		this.wechatQRcode = wechatQRcode;
	}

}
