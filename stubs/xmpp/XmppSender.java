// The other side of push and chat (stands in for the shop's push server and a customer's chat client): a Smack
// client logged in to the Prosody of the tests as one account, sending the notification IQ the app's
// NotificationIQProvider parses and chat messages, and keeping the chat messages it receives.
package xmpp;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import org.jivesoftware.smackx.ping.PingManager;

import cn.tormerio.apn.client.NotificationIQ;

public final class XmppSender {

	final XMPPTCPConnection connection;

	final BlockingQueue<Message> received = new LinkedBlockingQueue<Message>();

	public XmppSender(String user, String password) throws Exception {
		connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
				.setServiceName(Prosody.DOMAIN).setHost("127.0.0.1").setPort(5222)
				.setSecurityMode(ConnectionConfiguration.SecurityMode.required)
				.setUsernameAndPassword(user, password).setResource("sender").build());
		connection.addAsyncStanzaListener(new StanzaListener() {
			@Override
			public void processPacket(Stanza stanza) {
				if (((Message) stanza).getBody() != null)
					received.add((Message) stanza);
			}
		}, MessageTypeFilter.CHAT);
		connection.connect().login();
	}

	/**
	 * Sends the push notification to a full JID; true when the client there had it: it answers with
	 * feature-not-implemented (it has no handler for the IQ type set), the server with service-unavailable when
	 * nobody is online there.
	 */
	public boolean sendNotification(String to, String id, String title, String message, String uri)
			throws Exception {
		NotificationIQ notification = new NotificationIQ();
		notification.setType(IQ.Type.set);
		notification.setTo(to);
		notification.setId(id);
		notification.setApiKey("1234567890");
		notification.setTitle(title);
		notification.setMessage(message);
		notification.setUri(uri);
		PacketCollector answers = connection.createPacketCollectorAndSend(notification);
		try {
			Stanza answer = answers.nextResult(5000);
			return answer != null && (answer.getError() == null
					|| answer.getError().getCondition() == XMPPError.Condition.feature_not_implemented);
		} finally {
			answers.cancel();
		}
	}

	/** Whether a client is online at that full JID (it answers a ping). */
	public boolean online(String to) {
		try {
			return PingManager.getInstanceFor(connection).ping(to, 2000);
		} catch (Exception e) {
			return false;
		}
	}

	public void sendChat(String to, String body) throws Exception {
		Message message = new Message(to, Message.Type.chat);
		message.setBody(body);
		connection.sendStanza(message);
	}

	/** The next chat message received, or null after the seconds given. */
	public Message nextChat(long seconds) throws InterruptedException {
		return received.poll(seconds, TimeUnit.SECONDS);
	}

	public void close() {
		connection.disconnect();
	}
}
