/*
 * Turns incoming stanzas into stored NotificationMessage rows and alerts the app to them. A
 * NotificationIQ becomes a push message; a Message with a body becomes a chat message. Each row is
 * saved through MessageDB, then a broadcast is sent and Notifier shows a status bar notification.
 * Any other stanza, including a Message without a body, is ignored.
 */
package cn.tormerio.apn.client;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.tormerio.base.utilities.AppHelper;

import com.push.config.AppConfig;

import java.util.Calendar;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jxmpp.util.XmppStringUtils;

/**
 * Receives the stanzas of the connection: a push notification (NotificationIQ) is stored with
 * tabID "APPS123_PUSH", a chat message with tabID "APPS123_OnChat"; both are announced by a
 * broadcast and a status bar notification.
 */
public class NotificationPacketListener implements PacketListener {

	private static final String LOGTAG = LogUtil.makeLogTag(NotificationPacketListener.class);

	private final XmppManager xmppManager;

	public NotificationPacketListener(XmppManager xmppManager) {
		this.xmppManager = xmppManager;
	}

	@Override
	public void processPacket(Stanza packet) {
		Context context = xmppManager.getContext();
		// The appID lookup passes null as the default, so a missing setting yields a null appID.
		// That null then reaches the stored row, the Notifier call and the chat broadcast action.
		String appID = AppConfig.getInstance().getValue("appID", null);
		// One timestamp is taken per stanza and used for both the send date and the received date.
		long now = Calendar.getInstance().getTimeInMillis();
		if (packet instanceof NotificationIQ) {
			NotificationIQ notification = (NotificationIQ) packet;
			Log.d(LOGTAG, "notification id=" + notification.getId());
			NotificationMessage message = new NotificationMessage();
			message.setPacketID(notification.getId());
			message.setAppID(appID);
			message.setTitle(notification.getTitle());
			message.setBody(notification.getMessage());
			message.setUri(notification.getUri());
			// an image link is the message's attachment (MessageAdapter downloads and opens it)
			if (notification.getUri() != null && notification.getUri().matches("(?i).*\\.(jpg|png|bmp)"))
				message.setAttachmentLink(notification.getUri());
			message.setSendDate(now);
			message.setReceivedDate(now);
			message.setIncoming(true);
			message.setTabID("APPS123_PUSH");
			// The row id returned by putMessage travels in the broadcast, so receivers can load
			// the stored message. The chat branch sends no id.
			long id = MessageDB.getInstance().putMessage(message);

			Intent intent = new Intent("APPS123_PUSH_RECEIVE_MSG");
			intent.putExtra("id", id);
			context.sendBroadcast(intent);
			new Notifier(context).notify(appID, notification.getTitle(), notification.getTitle(),
					notification.getMessage(), notification.getUri(), "APPS123_PUSH");
		} else if (packet instanceof Message && ((Message) packet).getBody() != null) {
			Message chat = (Message) packet;
			// Keeps only the local part of the sender address, so "u100@host/res" becomes "u100".
			// That value serves as serial number, sender, notification tag and broadcast extra.
			String peer = XmppStringUtils.parseLocalpart(chat.getFrom());
			Log.d(LOGTAG, "chat message from " + peer);
			NotificationMessage message = new NotificationMessage();
			message.setPacketID(chat.getStanzaId());
			message.setAppID(appID);
			message.setSerialNumber(peer);
			message.setSender(peer);
			message.setReceiver(xmppManager.getUsername());
			// The chat title is the current member id, not the sender.
			message.setTitle(AppHelper.getMemBerId(context));
			message.setBody(chat.getBody());
			message.setSendDate(now);
			message.setReceivedDate(now);
			message.setIncoming(true);
			message.setTabID("APPS123_OnChat");
			MessageDB.getInstance().putMessage(message);

			// Unlike the fixed push action, the chat action is prefixed with appID, so a receiver
			// must register for the same prefixed string.
			Intent intent = new Intent(appID + "APPS123_OnChat_RECEIVE_MSG");
			intent.putExtra("notificationSender", peer);
			context.sendBroadcast(intent);
			new Notifier(context).notify(appID, peer, peer, chat.getBody(), null, "APPS123_OnChat");
		}
	}
}
