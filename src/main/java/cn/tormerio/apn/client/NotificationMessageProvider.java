package cn.tormerio.apn.client;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Provide random access to the database records of the message table. The
 * intention is to make access to all data records something like accessing an
 * array. You can examine any record at a given position by calling
 * getMessageAtPos(pos). A record buffer of size BUFFER_SIZE is maintained.
 * 
 * 
 */
public class NotificationMessageProvider {
	/**
	 * Number of records held in memory at once.
	 */
	static int BUFFER_SIZE = 200;

	NotificationMessage[] buffer;
	MessageDB messageDB;
	int currentPos;
	int head;// position of buffer[0] among all records.
	int realTotal;
	String tabID;
	boolean dataOrderAccending = false;

	/**
	 * Loads the first window before registering the listener. On each database change, the
	 * listener reloads around the last read position and recounts the total.
	 */
	public NotificationMessageProvider(Context context, String tabID,
			boolean accendingOrder) {
		realTotal = 0;
		currentPos = 0;
		head = 0;

		dataOrderAccending = accendingOrder;
		messageDB = MessageDB.getInstance();
		this.tabID = tabID;
		fillBuffer(0);

		messageDB.addDataChangeListener(new DataChangeListener() {
			public void actionPerform(Object object) {
				fillBuffer(currentPos);
				realTotal = messageDB.getCount(NotificationMessageProvider.this.tabID);
			}
		});
		realTotal = messageDB.getCount(tabID);
	}

	final synchronized void fillBuffer(int pos) {

		if (pos < 0)
			pos = 0;

		// Centres the window on pos. pos 350 gives head 250, covering 250 to 449. Any pos below
		// 100 gives head 0.
		head = pos - BUFFER_SIZE / 2;
		if (head < 0)
			head = 0;

		try {
			if (dataOrderAccending == true) {
				buffer = messageDB.getMessageByPos(tabID, head,
						messageDB.ACCENDING, BUFFER_SIZE);
			} else {
				buffer = messageDB.getMessageByPos(tabID, head,
						messageDB.DECENDING, BUFFER_SIZE);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Add a new record to database.
	 * 
	 */
	public synchronized long addMessage(NotificationMessage message) {
		// Returns -1 when the message is null, otherwise the result of putMessage.
		long ret = -1;
		if (message != null) {
			ret = messageDB.putMessage(message);
		}
		return ret;
	}

	/**
	 * Delete the record with specified ID.
	 * 
	 */
	public synchronized void deleteMessageById(long id) {
		// The buffer is reloaded only when the delete reports success.
		if (messageDB.deleteMessageByID(id) == true) {
			fillBuffer(currentPos);
		}
	}

	/**
	 * Get the record at specified position. pos starts from 0.
	 * 
	 */
	public synchronized NotificationMessage getMessageAtPos(int pos) {
		NotificationMessage ret = null;
		if (buffer != null) {
			if (pos >= 0) {
				// Reloads only when pos falls outside the current window. Near the end of the data
				// the buffer may be shorter than BUFFER_SIZE.
				if (pos < head || (pos > (head + buffer.length - 1))) {
					// need refill buffer
					fillBuffer(pos);
				}

				int bufferPos = pos - head;
				// After a reload, pos can still lie past the last record; then null is returned.
				if (buffer != null && bufferPos >= 0
						&& bufferPos < buffer.length) {
					ret = buffer[bufferPos];
					// Remembers the last position read so that refresh, deletes and data changes
					// reload around it.
					currentPos = pos;
				}
			}
		}
		return ret;
	}

	/**
	 * Get the record with the specified mkey
	 * 
	 * 根据mKey获取指定的record
	 */
	public synchronized NotificationMessage getMessageBykey(String key) {
		NotificationMessage ret = null;
		try {
			ret = messageDB.findMessageStatusBymKey(key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Get the total number of records.
	 * 
	 */
	public synchronized int getTotalCount() {
		// Cached count, updated in the constructor and on every data change.
		return realTotal;
	}

	/**
	 * Reload the buffer to reflect newly added or deleted records.
	 * 
	 */
	public synchronized void refresh() {
		fillBuffer(currentPos);
	}

	/**
	 * Set attachment link
	 * 
	 * @param messageID
	 *            message ID
	 * @param link
	 *            attachment link
	 */
	public synchronized void setAttachmentLink(long messageID, String link) {
		// A message ID of 0 and blank links are ignored.
		if (messageID != 0 && link != null && link.trim().length() > 0) {
			try {
				messageDB.setAttachmentLinkByID(messageID, link);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Set attachment local link
	 * 
	 * @param messageID
	 *            message ID
	 * @param link
	 *            attachment local link
	 */
	public synchronized void setAttachmentLocalLink(long messageID, String link) {
		if (messageID != 0 && link != null && link.trim().length() > 0) {
			try {
				messageDB.setAttachmentLocalLinkByID(messageID, link);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Set the read flag of the message at the given position.
	 * 
	 */
	public synchronized void setMessageRead(int pos, boolean read) {
		// A position with no record yields null. The resulting exception is printed and nothing is
		// written.
		try {
			NotificationMessage message = getMessageAtPos(pos);
			message.setRead(read);
			messageDB.setMessageReadByID(message.getId(), read);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set status of the message
	 * 
	 * @param messageID
	 *            message ID
	 * @param status
	 *            message status
	 */
	public synchronized void setMessageStatus(long messageID, int status) {
		try {
			messageDB.setMessageStatusById(messageID, status);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set thumbnail
	 * 
	 * @param messageID
	 *            message ID
	 * @param thumbnail
	 *            bitmap thumbnail
	 */
	public synchronized void setThumbnail(long messageID, Bitmap thumbnail) {
		if (messageID != 0 && thumbnail != null) {
			try {
				messageDB.setThumbnailByID(messageID, thumbnail);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
