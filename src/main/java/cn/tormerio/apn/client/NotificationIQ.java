/*
 * Models the push notification IQ that the connection delivers. The constructor fixes the child
 * element name and namespace, and the setters fill five string fields. getIQChildElementBuilder
 * writes the fields back as child elements. NotificationPacketListener reads the same fields
 * through the getters.
 */
package cn.tormerio.apn.client;

import org.jivesoftware.smack.packet.IQ;

/**
 * The push notification: {@code <notification xmlns="androidpn:iq:notification">} with
 * the children id, apiKey, title, message and uri.
 */
public class NotificationIQ extends IQ {

	private String id;

	private String apiKey;

	private String title;

	private String message;

	private String uri;

	public NotificationIQ() {
		super("notification", "androidpn:iq:notification");
	}

	@Override
	protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
		// The opening tag has to be closed before children are appended. optElement writes nothing
		// for a null field, so an unset field leaves no empty element behind.
		xml.rightAngleBracket();
		xml.optElement("id", id);
		xml.optElement("apiKey", apiKey);
		xml.optElement("title", title);
		xml.optElement("message", message);
		xml.optElement("uri", uri);
		return xml;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
