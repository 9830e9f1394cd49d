package cn.tormerio.apn.client;

import java.io.IOException;

import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The IQ Provider is responsible for parsing incoming XMPP iq packets in XML
 * extracting information. The corresponding data from the XMPP stanza is
 * encapsulated in an IQ object which can be used by the application for
 * presentation or further operations.
 */
public class NotificationIQProvider extends IQProvider<NotificationIQ> {
	/**
	 * Reads events until the closing notification tag. The text of each known child element is
	 * stored, and other elements are passed over. nextText consumes up to the element's end tag,
	 * so later name checks in the same pass see no new start tag.
	 */
	@Override
	public NotificationIQ parse(XmlPullParser parser, int initialDepth)
			throws IOException, XmlPullParserException {
		NotificationIQ notificationIQ = new NotificationIQ();
		boolean done = false;
		while (!done) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				if ("id".equals(parser.getName())) {
					notificationIQ.setId(parser.nextText());
				}
				if ("apiKey".equals(parser.getName())) {
					notificationIQ.setApiKey(parser.nextText());
				}
				if ("title".equals(parser.getName())) {
					notificationIQ.setTitle(parser.nextText());
				}
				if ("message".equals(parser.getName())) {
					notificationIQ.setMessage(parser.nextText());
				}
				if ("uri".equals(parser.getName())) {
					notificationIQ.setUri(parser.nextText());
				}

			} else if (eventType == XmlPullParser.END_TAG) {
				if ("notification".equals(parser.getName())) {
					done = true;
				}
			}
		}

		return notificationIQ;
	}
}
