/*
 * Holds one notification message, incoming or outgoing, for display and storage. getContentValues
 * maps the fields to named columns of a database row, turning the thumbnail Bitmap into bytes
 * through DetailViewHolder. The byte[] setThumbnail overload turns stored bytes back into a
 * Bitmap. The title and body setters change blank text to null, and both thumbnail setters enforce
 * MAX_THUMBNAIL_SIZE. The class is Serializable, but the thumbnail is transient and does not
 * survive serialization.
 */
package cn.tormerio.apn.client;

import android.content.ContentValues;
import android.graphics.Bitmap;

import com.common.util.DetailViewHolder;

import java.io.Serializable;

public class NotificationMessage implements Serializable {

	/**
	 * Limit in bytes (200 * 1000 = 200000), compared with DetailViewHolder.getBitmapSize or with
	 * the raw byte array length.
	 */
	public static final long MAX_THUMBNAIL_SIZE = 200 * 1000;

	/**
	 * Values for mType, saved under the mType column.
	 */
	public static final int MTYPE_TEXT_MESSAGE = 0;
	public static final int MTYPE_HTML_MESSAGE = 1;
	public static final int MTYPE_FINELAND_SHOWHOUSE_MESSAGE = 2;
	public static final int MTYPE_FLEXIFORM_REPLY_MESSAGE = 3;

	/**
	 * Values for status, saved under the status column.
	 */
	public static final int NORMAL = 0; // 正常状态消息
	public static final int SEND_SUCCESSFUL = 1; // 发送成功
	public static final int SEND_WAITING = 2; // 发送中
	public static final int SEND_FAIL = 3; // 发送失败
	public static final int HAVE_REPLIED = 10; // 信息有回复

	private String packetID;
	private String serialNumber;
	private long sendDate;
	private long receivedDate;
	private String appID;
	private String title;
	private String body;
	private String sender;
	private String receiver;
	private boolean read;
	private String uri;
	private long id;
	private boolean incoming;
	private String tabID;
	private String attachmentLink;
	private String attachmentLocalLink;
	/**
	 * Transient, so a deserialized copy has a null thumbnail; storage goes through
	 * getThumbnailAsByteArray instead.
	 */
	private transient Bitmap thumbnail;
	private String attachmentType;
	private int status;
	private int tryCount;
	private int mType;
	private String mKey;

	public void debug() {
	}

	public String getAppID() {
		return appID;
	}

	public String getAttachmentLink() {
		return attachmentLink;
	}

	public String getAttachmentLocalLink() {
		return attachmentLocalLink;
	}

	public String getAttachmentType() {
		return attachmentType;
	}

	public String getBody() {
		return body;
	}

	/**
	 * Builds one row keyed by column name; the id field is not included, and debug runs first but
	 * does nothing.
	 */
	public ContentValues getContentValues() {
		debug();
		ContentValues cv = new ContentValues();
		cv.put("packetID", this.getPacketID());
		cv.put("serialNumber", this.getSerialNumber());
		cv.put("sendDate", this.getSendDate());
		cv.put("receivedDate", this.getReceivedDate());
		cv.put("appID", this.getAppID());
		cv.put("title", this.getTitle());
		cv.put("body", this.getBody());
		cv.put("sender", this.getSender());
		cv.put("uri", this.getUri());
		// read is stored as a Boolean, while incoming is written as 1 or 0 under isIncoming.
		cv.put("read", this.isRead());
		cv.put("tabID", this.tabID);
		cv.put("receiver", this.receiver);
		cv.put("isIncoming", this.incoming ? 1 : 0);
		cv.put("attachmentLink", this.attachmentLink);
		cv.put("attachmentLocalLink", this.attachmentLocalLink);
		cv.put("attachmentType", this.attachmentType);
		cv.put("status", this.status);
		cv.put("tryCount", this.tryCount);
		// Converted from the current Bitmap at call time, so the row holds whatever thumbnail
		// passed the size check.
		cv.put("thumbnail", this.getThumbnailAsByteArray());
		cv.put("mType", this.mType);
		cv.put("mKey", this.mKey);
		return cv;
	}

	public long getId() {
		return id;
	}

	public String getPacketID() {
		return packetID;
	}

	public long getReceivedDate() {
		return receivedDate;
	}

	public String getReceiver()
	{
		return receiver;
	}

	public long getSendDate() {
		return sendDate;
	}

	public String getSender() {
		return sender;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public int getStatus() {
		return status;
	}

	public String getTabID() {
		return tabID;
	}

	public Bitmap getThumbnail() {
		return thumbnail;
	}

	public byte[] getThumbnailAsByteArray() {
		return DetailViewHolder.bitmapToByte(getThumbnail());
	}

	public String getTitle() {
		return title;
	}

	public int getTryCount() {
		return tryCount;
	}

	public String getUri() {
		return uri;
	}

	public String getmKey() {
		return mKey;
	}

	public int getmType() {
		return mType;
	}

	public boolean isIncoming() {
		return incoming;
	}

	public boolean isRead() {
		return read;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public void setAttachmentLink(String attachmentLink) {
		this.attachmentLink = attachmentLink;
	}

	public void setAttachmentLocalLink(String attachmentLocalLink) {
		this.attachmentLocalLink = attachmentLocalLink;
	}

	public void setAttachmentType(String attachmentType) {
		this.attachmentType = attachmentType;
	}

	public void setBody(String body) {
		// Blank or whitespace-only text, such as "  ", becomes null, so body is either null or
		// contains a non-space character.
		if (body != null && body.trim().length() > 0) {
			this.body = body;
		} else {
			this.body = null;
		}
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIncoming(boolean incoming) {
		this.incoming = incoming;
	}

	public void setPacketID(String packetID) {
		this.packetID = packetID;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public void setReceivedDate(long receivedDate) {
		this.receivedDate = receivedDate;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setSendDate(long sendDate) {
		this.sendDate = sendDate;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTabID(String tabID) {
		this.tabID = tabID;
	}

	public void setThumbnail(Bitmap thumbnail) {
		// An oversized bitmap is ignored and the previous thumbnail is kept: for example, 250000
		// bytes exceeds 200000, so the field is unchanged.
		long thumbnailByteArraySize = DetailViewHolder.getBitmapSize(thumbnail);
		if (thumbnailByteArraySize <= MAX_THUMBNAIL_SIZE) {
			this.thumbnail = thumbnail;
		}
	}

	public void setThumbnail(byte[] thumbnailByteArray) {
		// Unlike the Bitmap overload, rejected input clears the thumbnail: null, an empty array
		// or, for example, 200001 bytes all give null.
		if (thumbnailByteArray != null && thumbnailByteArray.length > 0
				&& thumbnailByteArray.length <= MAX_THUMBNAIL_SIZE) {
			this.thumbnail = DetailViewHolder
					.byteArrayToBitmap(thumbnailByteArray);
		} else {
			this.thumbnail = null;
		}
	}

	public void setTitle(String title) {
		// Same blank-to-null rule as setBody.
		if (title != null && title.trim().length() > 0) {
			this.title = title;
		} else {
			this.title = null;
		}
	}

	public void setTryCount(int tryCount) {
		this.tryCount = tryCount;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public void setmKey(String mKey) {
		this.mKey = mKey;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}

}
