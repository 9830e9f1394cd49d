/*
 * Records one status entry for an order: a creation date as text, an enabled flag, identifiers, an
 * image URL and a remark. Its accessors store and return values as given.
 */
package cn.tormerio.base.vo;

public class OrderStatus
{
	private String createDate;
	/**
	 * Defaults to false, so an entry built without a call to setEnable reads as disabled.
	 */
	private boolean enable;
	private String id;
	private String imageUrl;
	private String order_id;
	private String remark;

	public String getCreateDate()
	{
		return createDate;
	}

	public String getId()
	{
		return id;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	public String getOrder_id()
	{
		return order_id;
	}

	public String getRemark()
	{
		return remark;
	}

	public boolean isEnable()
	{
		return enable;
	}

	public void setCreateDate(String createDate)
	{
		this.createDate = createDate;
	}

	public void setEnable(boolean enable)
	{
		this.enable = enable;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	public void setOrder_id(String order_id)
	{
		this.order_id = order_id;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

}
