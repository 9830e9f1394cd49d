/*
 * Groups a list of notification messages with a sender, a receiver, a customer manager bean and an
 * int field. It is Serializable and has no logic beyond its accessors.
 */
package cn.tormerio.base.vo;

import cn.tormerio.apn.client.NotificationMessage;
import cn.tormerio.base.vo.nh.CustomerManagerListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationMessageList implements Serializable {
	/**
	 * Starts as an empty list, so the getter returns a usable list until the setter replaces it;
	 * the setter stores whatever it is given, null included.
	 */
	private List<NotificationMessage> NotificationMessageList = new ArrayList<NotificationMessage>();
	private int cout;
	private String mSender;
	private String receiver;
	private CustomerManagerListBean mCustomerManagerListBean;

	public int getCout() {
		return cout;
	}

	public List<NotificationMessage> getNotificationMessageList() {
		return NotificationMessageList;
	}

	public String getReceiver() {
		return receiver;
	}

	public CustomerManagerListBean getmCustomerManagerListBean() {
		return mCustomerManagerListBean;
	}

	public String getmSender() {
		return mSender;
	}

	public void setCout(int cout) {
		this.cout = cout;
	}

	public void setNotificationMessageList(
			List<NotificationMessage> notificationMessageList) {
		// No this. is needed here, because the parameter starts with a lowercase letter and so
		// differs from the field name.
		NotificationMessageList = notificationMessageList;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setmCustomerManagerListBean(
			CustomerManagerListBean mCustomerManagerListBean) {
		this.mCustomerManagerListBean = mCustomerManagerListBean;
	}

	public void setmSender(String mSender) {
		this.mSender = mSender;
	}

}
