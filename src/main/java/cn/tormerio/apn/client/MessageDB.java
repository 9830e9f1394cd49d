/*
 * Stores push messages, contacts and a key/value table in one SQLite file inside a per-package
 * directory. The file is seeded from a bundled asset of the same name when it does not exist yet.
 * getInstance(Context) builds the directory path, constructs a new helper and publishes it in the
 * static instance, which getInstance() later hands out. Every data method is synchronized on the
 * instance: it opens a handle from the helper, runs one query or change, and closes the cursor and
 * handle in finally. Most methods that change messages then call triggerDataChangeEvent so
 * registered listeners can refresh.
 */
package cn.tormerio.apn.client;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.base.db.DirSQLiteOpenHelper;
import com.common.util.DetailViewHolder;
import com.base.db.AssetUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageDB extends DirSQLiteOpenHelper {
	
	/**
	 * Name of both the asset and the database file; init reads it to decide whether the seed copy
	 * is needed.
	 */
	private String dbFileName;
	private Context context;
	/**
	 * Registered listeners. addDataChangeListener creates the list on first registration, so it
	 * stays null until then; the same listener may appear more than once.
	 */
	List<DataChangeListener> listener;
	
	/**
	 * Uses DB_FILENAME as both the asset name and the database file name.
	 */
	private MessageDB(Context context, String hostPackageName){
		this(context,hostPackageName,DB_FILENAME);
	}
	
	/**
	 * hostPackageName is the directory built by getInstance(Context), handed to the helper with
	 * the file name and DBVERSION. context and dbFileName must be set before init runs, because
	 * init reads both to place the seed file before any method opens the database.
	 */
	private MessageDB(Context context, String hostPackageName,String dbFileName){
		super(hostPackageName, dbFileName, null, DBVERSION);
		this.context = context;
		this.dbFileName = dbFileName;
		init();
		instance = this;
	}
	

	
	private void init() {
		
		// Overwrites the shared static with the package name, so every instance uses the same
		// sub-directory.
		DB_DIR = context.getPackageName();
		String dir;
		// Both branches end in a folder named after the package. For package a.b with storage
		// mounted the path is <filesDir>/a.b; otherwise it is the relative path data/data/a.b/a.b.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			dir = context.getFilesDir().getAbsolutePath()
				+ File.separator + DB_DIR;
		} else {
			dir = "data" + File.separator + "data" + File.separator
					+ context.getPackageName() + File.separator + DB_DIR;
		}
		File file = new File(dir);
		// Creates the whole directory chain; if it already exists nothing changes and the copy
		// check below still runs.
		file.mkdirs();
		// copy the bundled database out of the assets on first use
		File projectFile = new File(dir + File.separator + dbFileName);
		// The asset is copied only when the file is absent, so stored messages survive later
		// constructions. A failed copy is printed and construction carries on.
		if(!projectFile.exists()){
			try {
				AssetUtil.copyAssetToDesc(context, dbFileName, dir + File.separator + dbFileName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.d("LOGTAG", "project is exist");
		}
	}
	
	/**
	 * Sort codes for getMessageByPos. Only ACCENDING is compared there, so DECENDING or any other
	 * value sorts by descending _id.
	 */
	static int ACCENDING=1;
	static int DECENDING=2;
		
	static int MAX_LIMIT = 10000;
	
	/**
	 * Schema version given to the helper constructor; onUpgrade receives the old and new numbers.
	 */
	static final int DBVERSION = 2;
	static final String DB_FILENAME = "apps123_message.dat";
	
	/**
	 * Only an initial value; init and getInstance(Context) replace it with the package name before
	 * it is used.
	 */
	static String DB_DIR ="cn.tormerio.data";
	
	/**
	 * Last helper constructed; both the constructor and getInstance(Context) assign it.
	 */
	static MessageDB instance;
	
	

	static SQLiteDatabase db;
	private String hostPackageName;

	/**
	 * Returns the last built helper, or null if none exists yet or its context is null.
	 * getInstance(Context) must have run first.
	 */
	public static synchronized MessageDB getInstance() {
		return (instance!=null && instance.context!=null?instance:null);
	}

	/**
	 * Every call builds a new helper and replaces the static one. Listeners added to an earlier
	 * instance are not carried over. The directory is computed exactly as in init.
	 */
	public static synchronized MessageDB getInstance(Context context) {
    	final String hostPackageName;
    	DB_DIR = context.getPackageName();
    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
    		hostPackageName = context.getFilesDir().getAbsolutePath()
				+ File.separator + DB_DIR;
    	}else {
    		hostPackageName = "data" + File.separator + "data" + File.separator
					+ context.getPackageName() + File.separator + DB_DIR;
    	}

		instance = new MessageDB(context,hostPackageName);
		return instance;
	}


	@Override
	public void onCreate(SQLiteDatabase sqlitedatabase) {
		// the bundled apps123_message.dat holds these tables; create them when it is not there
		sqlitedatabase.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, packetID TEXT, serialNumber TEXT, sendDate INTEGER, receivedDate INTEGER, appID TEXT, title TEXT, body TEXT, sender TEXT, uri TEXT, read INTEGER, tabID TEXT, receiver TEXT, isIncoming INTEGER, attachmentLink TEXT, attachmentLocalLink TEXT, attachmentType TEXT, status INTEGER, tryCount INTEGER, thumbnail BLOB, mType INTEGER NOT NULL DEFAULT 0, mKey TEXT DEFAULT NULL)");
		// key is the primary key, which lets setDBVersion's replace keep a single MessageDBVersion
		// row.
		sqlitedatabase.execSQL("CREATE TABLE avp (key TEXT PRIMARY KEY, value TEXT)");
		sqlitedatabase.execSQL("CREATE TABLE contact (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, name TEXT, jid TEXT, address TEXT, phone TEXT, owner TEXT, label TEXT, lastMsgDate INTEGER, haveNewMsg INTEGER, type INTEGER)");
	}

	/**
	 * Adds the mType and mKey columns to message whenever the new version is higher. Both
	 * statements share one try. If the first fails, for example because mType already exists as in
	 * the onCreate schema, the second is skipped and the error is dropped without a log.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqlitedatabase, int oldVersion,
			int newVersion) {
		Log.i("xxx", "version old:"+oldVersion+"  new Version:"+newVersion);
		if(newVersion>oldVersion){
			try {
				Log.i("xxx", "DB upgrade is required!");
				sqlitedatabase.execSQL("ALTER TABLE message ADD COLUMN "+ "mType INTEGER NOT NULL DEFAULT 0");
				sqlitedatabase.execSQL("ALTER TABLE message ADD COLUMN " + "mKey TEXT  DEFAULT NULL");
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Inserts one row built from NotificationMessage.getContentValues and returns the new row id.
	 * It returns -1 for null input, a null handle, null content values or an insert error.
	 * Listeners are told only when the id is zero or more.
	 */
	public synchronized long putMessage(NotificationMessage notificationMessage) {
		long res = -1;
		if(notificationMessage==null)
			return res;
		
		SQLiteDatabase db = getWritableDatabase();
		if(db==null){
			Log.d("xxx","DB is null");
			return res;
		}else{
			try {
				ContentValues cv = notificationMessage.getContentValues();
				// Returning here still runs finally, which closes the handle; the notification is
				// skipped because res is still -1.
				if(cv==null)
					return res;
				res = db.insert("message", null, cv);
				Log.d("xxx","DB insert result:"+res);
			} catch (Exception e) {
				e.printStackTrace();
				res = -1;
			}finally{
				db.close();
			}
		}
		if(res>=0){
			triggerDataChangeEvent(notificationMessage);
		}
		return  res;
	}

	/**
	 * Empties the message table. The where clause "1" matches every row and makes delete report
	 * the count of removed rows. The result is true even when the table was already empty, since a
	 * count of 0 passes the check; it is false only when delete throws and res keeps -1.
	 */
	public synchronized boolean deleteAllMessages() {
		int res = -1;
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		if(db==null){
			System.out.println("DB is null");
			return false;
		}else{
			try {
				res = db.delete("message","1", null);
				System.out.println("DB delete result:"+res);
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				db.close();
			}
		}
		if(res>=0){
			triggerDataChangeEvent(null);
			return true;
			
		}
		return false;
	}

	/**
	 * Returns true even when no row had this id, because a count of 0 passes the res>=0 check.
	 * Listeners are notified in that case too.
	 */
	public synchronized boolean deleteMessageByID(long msgId) {
		
		int res = -1;
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		if(db==null){
			Log.d("xxx","DB is null");
			return false;
		}else{
			try {
				res = db.delete("message","_id=?", new String[]{String.valueOf(msgId)});
				Log.d("xxx","DB delete result:"+res);
			} catch (Exception e) {
				e.printStackTrace();
				res = -1;
			}finally{
				db.close();
			}
		}
		if(res>=0){
			triggerDataChangeEvent(null);
			return true;
			
		}
		return false;
	}

	/**
	 * Returns every message whose mKey equals the argument, in whatever order SQLite yields them,
	 * since there is no ORDER BY. It returns null, not an empty list, for a null or empty key, a
	 * null handle or no matches. A row whose mapping throws is skipped and the rest are kept.
	 */
	public synchronized List<NotificationMessage> findAllMessageBymKey(
			String mKey) {
		List<NotificationMessage> notifications=null;
		if(mKey==null || mKey.length()<=0)
			return notifications;
		
		SQLiteDatabase db = null;
		db = getReadableDatabase();
		Log.i("gg", "mkey"+mKey);
		if(db==null)
			return notifications;
		
		Cursor cu = null;
		try {
			// Cursor indexes follow this select list, not the table: attachmentLocalLink is read
			// at index 19, after thumbnail. Editing any message select list means shifting the
			// getter indexes that read it, here and in the queries below.
			cu = db.rawQuery("select _id,packetID,serialNumber,sendDate," +
					"receivedDate,appID,title,body,sender,uri,read,tabID, receiver, isIncoming," +
					" attachmentLink, attachmentType, " +
					"status, tryCount, thumbnail, attachmentLocalLink, mType, mKey from message where mKey=?", 
					new String[]{mKey});
			Log.i("gg", "cursor"+cu.getCount());
			if(cu!=null && cu.getCount()>0){
				for(boolean hasMoreRecords = cu.moveToFirst();hasMoreRecords;hasMoreRecords = cu.moveToNext()){
					try {
						NotificationMessage notification = new NotificationMessage();
						notification.setId(cu.getLong(0));
						notification.setPacketID(cu.getString(1));
						notification.setSerialNumber(cu.getString(2));
						notification.setSendDate(cu.getLong(3));
						notification.setReceivedDate(cu.getLong(4));
						notification.setAppID(cu.getString(5));
						notification.setTitle(cu.getString(6));
						notification.setBody(cu.getString(7));
						notification.setSender(cu.getString(8));
						notification.setUri(cu.getString(9));
						// read and isIncoming are stored as integers; 0 maps to false and any
						// other value, such as 1 or 2, maps to true.
						notification.setRead(cu.getShort(10)==0?false:true);
						notification.setTabID(cu.getString(11));
						notification.setReceiver(cu.getString(12));
						notification.setIncoming(cu.getShort(13)==0?false:true);
						notification.setAttachmentLink(cu.getString(14));
						notification.setAttachmentType(cu.getString(15));
						notification.setStatus(cu.getInt(16));
						notification.setTryCount(cu.getInt(17));
						notification.setThumbnail(cu.getBlob(18));
						notification.setAttachmentLocalLink(cu.getString(19));
						notification.setmType(cu.getInt(20));
						notification.setmKey(cu.getString(21));
						if(notifications==null)
							notifications = new ArrayList<NotificationMessage>();
						notifications.add(notification);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cu!=null)
				cu.close();
			db.close();
		}
		
		return notifications;
	}
	
	/**
	 * Runs the same query as findAllMessageBymKey but builds a message only from the first row.
	 * With several rows sharing the key, which one comes first is not fixed, since there is no
	 * ORDER BY. Returns null when nothing matches.
	 */
	public synchronized NotificationMessage findMessageStatusBymKey(String mKey) 
	{
		NotificationMessage notification =null;
		if(mKey==null || mKey.length()<=0)
			return notification;
		SQLiteDatabase db = null;
		db = getReadableDatabase();
		if(db==null)
			return notification;
		
		Cursor cu = null;
		try{
			cu = db.rawQuery("select _id,packetID,serialNumber,sendDate," +
					"receivedDate,appID,title,body,sender,uri,read,tabID, receiver, isIncoming," +
					" attachmentLink, attachmentType, " +
					"status, tryCount, thumbnail, attachmentLocalLink, mType, mKey from message where mKey=?", 
					new String[]{mKey});
			if(cu!=null && cu.getCount()>0){
				cu.moveToFirst();
				notification = new NotificationMessage();
				notification.setId(cu.getLong(0));
				notification.setPacketID(cu.getString(1));
				notification.setSerialNumber(cu.getString(2));
				notification.setSendDate(cu.getLong(3));
				notification.setReceivedDate(cu.getLong(4));
				notification.setAppID(cu.getString(5));
				notification.setTitle(cu.getString(6));
				notification.setBody(cu.getString(7));
				notification.setSender(cu.getString(8));
				notification.setUri(cu.getString(9));
				notification.setRead(cu.getShort(10)==0?false:true);
				notification.setTabID(cu.getString(11));
				notification.setReceiver(cu.getString(12));
				notification.setIncoming(cu.getShort(13)==0?false:true);
				notification.setAttachmentLink(cu.getString(14));
				notification.setAttachmentType(cu.getString(15));
				notification.setStatus(cu.getInt(16));
				notification.setTryCount(cu.getInt(17));
				notification.setThumbnail(cu.getBlob(18));
				notification.setAttachmentLocalLink(cu.getString(19));
				notification.setmType(cu.getInt(20));
				notification.setmKey(cu.getString(21));
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}finally{
			if(cu!=null)
				cu.close();
			db.close();
		}
		return notification;
	}
	/**
	 * Returns outgoing messages (isIncoming=0) with status 2 as an array, oldest sendDate first.
	 * The result is null when none match or the query fails. Only a null handle raises an
	 * exception.
	 */
	public synchronized NotificationMessage[] getAllWaitingSendMsg() throws Exception {
		NotificationMessage[] msgResult = null;
		
		SQLiteDatabase db = getReadableDatabase();
		if(db==null)
			throw new Exception("Unable to open DB");

		List<NotificationMessage> results = new ArrayList<NotificationMessage>();

		Cursor cu = null;
		try {
			cu = db.rawQuery("select _id,packetID,serialNumber,sendDate," +
					"receivedDate,appID,title,body,sender,uri,read,tabID, receiver, isIncoming," +
					" attachmentLink, attachmentType, " +
					"status, tryCount, thumbnail,attachmentLocalLink,mType,mKey from message where status=? and isIncoming=0 order by sendDate", 
					new String[]{"2"});
			if(cu!=null && cu.getCount()>0){
				for(boolean hasMoreRecords = cu.moveToFirst();hasMoreRecords;hasMoreRecords = cu.moveToNext()){
					NotificationMessage notification = new NotificationMessage();
					notification.setId(cu.getLong(0));
					notification.setPacketID(cu.getString(1));
					notification.setSerialNumber(cu.getString(2));
					notification.setSendDate(cu.getLong(3));
					notification.setReceivedDate(cu.getLong(4));
					notification.setAppID(cu.getString(5));
					notification.setTitle(cu.getString(6));
					notification.setBody(cu.getString(7));
					notification.setSender(cu.getString(8));
					notification.setUri(cu.getString(9));
					notification.setRead(cu.getShort(10)==0?false:true);
					notification.setTabID(cu.getString(11));
					notification.setReceiver(cu.getString(12));
					notification.setIncoming(cu.getShort(13)==0?false:true);
					notification.setAttachmentLink(cu.getString(14));
					notification.setAttachmentType(cu.getString(15));
					notification.setStatus(cu.getInt(16));
					notification.setTryCount(cu.getInt(17));
					notification.setThumbnail(cu.getBlob(18));
					notification.setAttachmentLocalLink(cu.getString(19));
					notification.setmType(cu.getInt(20));
					notification.setmKey(cu.getString(21));

					results.add(notification);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cu!=null)
				cu.close();
			db.close();
		}
		
		if(results.size()>0)
		{
			msgResult = (NotificationMessage[])results.toArray(new NotificationMessage[results.size()]);
		}
		
		return msgResult;

	}
	
	/**
	 * Finds at most one contact with exactly this jid and owner; a null or whitespace-only
	 * argument gives null. Columns come from Contact.getAllFieldListString, and the row goes
	 * through makeResultMap into fillFieldsByMap. The return inside try still runs finally, so the
	 * cursor and handle are closed before the contact reaches the caller.
	 */
	public synchronized Contact getContactByJID(String jid, String accountName) {
		if (jid != null && jid.trim().length() > 0) {
			if (accountName != null) {
				if (accountName.trim().length() > 0) {
					SQLiteDatabase db = null;
					db = this.getReadableDatabase();
					if (db != null) {
						String[] columns = new Contact().getAllFieldListString().toArray(new String[0]);
						Cursor cu = null;
						try {
							cu = db.query(false, "contact", columns, "jid=? and owner=?",
									new String[] { jid, accountName }, null,
									null, null, "1");
							if (cu != null && cu.getCount() > 0
									&& cu.moveToFirst()) {
								Contact contact = new Contact();
								contact.fillFieldsByMap(this.makeResultMap(columns,cu));
								return contact;
							} 
						}catch(Exception e){
							e.printStackTrace();	
						} finally {
							if (cu != null) {
								cu.close();
							}
							db.close();
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Copies the current cursor row into a map keyed by column name, choosing the getter by the
	 * Cursor type code. The codes are 1 integer (read as int), 2 float, 3 string and 4 blob; a
	 * null field (0) stores null. For a column the cursor lacks, getColumnIndex gives -1, getType
	 * throws, and that column is left out. Returns null when no column was stored.
	 */
	private synchronized Map<String,Object> makeResultMap(String[] columns, Cursor cu){
		if(columns!=null && columns.length>0 && cu!=null){
			Map<String,Object> map = new HashMap<String,Object>();
			for(String col:columns){
				try {
					int index = cu.getColumnIndex(col);
					Object oval = null;
					switch(cu.getType(index)){
						case 1:oval = cu.getInt(index);break;
						case 2:oval = cu.getFloat(index);break;
						case 3:oval = cu.getString(index);break;
						case 4:oval = cu.getBlob(index);break;
						default:oval=null;
					}
					map.put(col, oval);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(!map.isEmpty()){
				return map;
			}
		}
		return null;
	}
	
	/**
	 * Counts messages with this tab id. A null tab or a query exception gives 0; a null handle or
	 * a cursor without a row gives -1. Since count(*) always yields one row, a successful query
	 * returns the real count, which may be 0.
	 */
	public synchronized int getCount(String tabID) {
		if(tabID==null)
			return 0;
		SQLiteDatabase db = getReadableDatabase();
		if(db==null)
			return -1;
		
		Cursor cu = null;
		try {
			cu = db.rawQuery("select count(*) from message where tabID=?", 
					new String[]{tabID});
			if(cu!=null && cu.getCount()>0){
				cu.moveToFirst();
				return cu.getInt(0);
			}
			return -1;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cu!=null)
				cu.close();
			db.close();
		}
		
		return 0;
	}

	/**
	 * Reads the MessageDBVersion value that setDBVersion writes into avp. Returns null when the
	 * key is absent or the read fails.
	 */
	public synchronized String getDBVersion() {
		
		String version = null;
		SQLiteDatabase db = getReadableDatabase();
		if(db==null)
			return version;
		
		Cursor cu = null;
		try {
			cu = db.rawQuery("select value from avp where key=?", 
					new String[]{"MessageDBVersion"});
			if(cu!=null && cu.getCount()>0){
				cu.moveToFirst();
				System.out.println(cu.toString());
				version = cu.getString(0);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cu!=null)
				cu.close();
			db.close();
		}
		
		return version;
	}

	/**
	 * A negative id returns null without opening the database; the id is bound as its decimal
	 * string.
	 */
	public synchronized NotificationMessage getMessageById(long msgId) {
		
		NotificationMessage notification =null;
		
		if(msgId<0)
			return notification;
		SQLiteDatabase db = null;
		db = getReadableDatabase();
		if(db==null)
			return notification;
		
		Cursor cu = null;
		try{
			cu = db.rawQuery("select _id,packetID,serialNumber,sendDate," +
					"receivedDate,appID,title,body,sender,uri,read,tabID, receiver, isIncoming," +
					" attachmentLink, attachmentType, " +
					"status, tryCount, thumbnail, attachmentLocalLink, mType, mKey from message where _id=?", 
					new String[]{String.valueOf(msgId)});
			if(cu!=null && cu.getCount()>0){
				cu.moveToFirst();
				notification = new NotificationMessage();
				notification.setId(cu.getLong(0));
				notification.setPacketID(cu.getString(1));
				notification.setSerialNumber(cu.getString(2));
				notification.setSendDate(cu.getLong(3));
				notification.setReceivedDate(cu.getLong(4));
				notification.setAppID(cu.getString(5));
				notification.setTitle(cu.getString(6));
				notification.setBody(cu.getString(7));
				notification.setSender(cu.getString(8));
				notification.setUri(cu.getString(9));
				notification.setRead(cu.getShort(10)==0?false:true);
				notification.setTabID(cu.getString(11));
				notification.setReceiver(cu.getString(12));
				notification.setIncoming(cu.getShort(13)==0?false:true);
				notification.setAttachmentLink(cu.getString(14));
				notification.setAttachmentType(cu.getString(15));
				notification.setStatus(cu.getInt(16));
				notification.setTryCount(cu.getInt(17));
				notification.setThumbnail(cu.getBlob(18));
				notification.setAttachmentLocalLink(cu.getString(19));
				notification.setmType(cu.getInt(20));
				notification.setmKey(cu.getString(21));
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}finally{
			if(cu!=null)
				cu.close();
			db.close();
		}
		return notification;
	}

	/**
	 * Pages through a tab's messages ordered by _id, binding limit and offset as strings. For
	 * example, offset 20, limit 10 and descending sort give the 21st to 30th highest _id. Returns
	 * null for a blank tab, an empty page or a failed query.
	 */
	public synchronized NotificationMessage[] getMessageByPos(String tabId,
			int offset, int sort, int limit) 
	{
		NotificationMessage[] msgResult = null;
		if(tabId==null || tabId.trim().length()<=0)
			return msgResult;
		
		SQLiteDatabase db = getReadableDatabase();
		if(db==null)
			return msgResult;

		List<NotificationMessage> results = new ArrayList<NotificationMessage>();

		Cursor cu = null;
		try {
			if(sort==ACCENDING){
				cu = db.rawQuery("select _id,packetID,serialNumber,sendDate," +
						"receivedDate,appID,title,body,sender,uri,read,tabID, receiver, isIncoming," +
						" attachmentLink, attachmentType, " +
						"status, tryCount, thumbnail,attachmentLocalLink,mType,mKey from message where tabID=? order by _id limit ? offset ?", 
						new String[]{tabId,String.valueOf(limit),String.valueOf(offset)});
			}else{
				//DECENDING 
				cu = db.rawQuery("select _id,packetID,serialNumber,sendDate," +
						"receivedDate,appID,title,body,sender,uri,read,tabID, receiver, isIncoming," +
						" attachmentLink, attachmentType, " +
						"status, tryCount, thumbnail,attachmentLocalLink,mType,mKey from message where tabID=? order by _id desc limit ? offset ?", 
						new String[]{tabId,String.valueOf(limit),String.valueOf(offset)});
			}
			
			// This return still runs finally, so the cursor and handle are closed.
			if(cu==null || cu.getCount()<=0)
				return msgResult;
			
			for(boolean hasMoreRecords = cu.moveToFirst() ; hasMoreRecords; hasMoreRecords=cu.moveToNext()){
				NotificationMessage notification = new NotificationMessage();
				notification.setId(cu.getLong(0));
				notification.setPacketID(cu.getString(1));
				notification.setSerialNumber(cu.getString(2));
				notification.setSendDate(cu.getLong(3));
				notification.setReceivedDate(cu.getLong(4));
				notification.setAppID(cu.getString(5));
				notification.setTitle(cu.getString(6));
				notification.setBody(cu.getString(7));
				notification.setSender(cu.getString(8));
				notification.setUri(cu.getString(9));
				notification.setRead(cu.getShort(10)==0?false:true);
				notification.setTabID(cu.getString(11));
				notification.setReceiver(cu.getString(12));
				notification.setIncoming(cu.getShort(13)==0?false:true);
				notification.setAttachmentLink(cu.getString(14));
				notification.setAttachmentType(cu.getString(15));
				notification.setStatus(cu.getInt(16));
				notification.setTryCount(cu.getInt(17));
				notification.setThumbnail(cu.getBlob(18));
				notification.setAttachmentLocalLink(cu.getString(19));
				notification.setmType(cu.getInt(20));
				notification.setmKey(cu.getString(21));

				results.add(notification);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cu!=null)
				cu.close();
			db.close();
		}
		
		if(results.size()>0)
		{
			msgResult = (NotificationMessage[])results.toArray(new NotificationMessage[results.size()]);
		}
		
		return msgResult;
	}

	/**
	 * Same paging, narrowed to messages between sender and receiver in either direction. Both must
	 * be non-blank, as must the tab.
	 */
	public synchronized NotificationMessage[] getMessageByPos(String tabId,
			String sender, String receiver, int offset, int sort, int limit) {
		NotificationMessage[] msgResult = null;
		if(tabId==null || tabId.trim().length()<=0)
			return msgResult;
		if(sender==null || receiver==null || sender.trim().length()<=0 || receiver.trim().length()<=0)
			return msgResult;
		
		SQLiteDatabase db = getReadableDatabase();
		if(db==null)
			return msgResult;

		List<NotificationMessage> results = new ArrayList<NotificationMessage>();

		Cursor cu = null;
		try {
			if(sort==ACCENDING){
				// Binding order is tabId, sender, receiver, sender, receiver. For A and B the
				// first branch matches sender=A, receiver=B and the second receiver=A, sender=B,
				// so both directions of the exchange are paged together.
				cu = db.rawQuery("select _id,packetID,serialNumber,sendDate," +
						"receivedDate,appID,title,body,sender,uri,read,tabID, receiver, isIncoming," +
						" attachmentLink, attachmentType, " +
						"status, tryCount, thumbnail,attachmentLocalLink,mType,mKey from message where tabID=? and " +
						" ( ( sender=? and receiver=?) or ( receiver=? and sender=? ) ) " +
						" order by _id limit ? offset ?", 
						new String[]{tabId,sender,receiver,sender,receiver,String.valueOf(limit),String.valueOf(offset)});
			}else{
				//DECENDING 
				cu = db.rawQuery("select _id,packetID,serialNumber,sendDate," +
						"receivedDate,appID,title,body,sender,uri,read,tabID, receiver, isIncoming," +
						"attachmentLink, attachmentType, " +
						"status, tryCount, thumbnail,attachmentLocalLink,mType,mKey from message where tabID=? and " + 
						" ( ( sender=? and receiver=?) or ( receiver=? and sender=? ) ) " +	
						" order by _id desc limit ? offset ?", 
						new String[]{tabId,sender,receiver,sender,receiver,String.valueOf(limit),String.valueOf(offset)});
			}

			if(cu==null || cu.getCount()<=0)
				return msgResult;
			
			for(boolean hasMoreRecords = cu.moveToFirst() ; hasMoreRecords; hasMoreRecords=cu.moveToNext()){
				NotificationMessage notification = new NotificationMessage();
				notification.setId(cu.getLong(0));
				notification.setPacketID(cu.getString(1));
				notification.setSerialNumber(cu.getString(2));
				notification.setSendDate(cu.getLong(3));
				notification.setReceivedDate(cu.getLong(4));
				notification.setAppID(cu.getString(5));
				notification.setTitle(cu.getString(6));
				notification.setBody(cu.getString(7));
				notification.setSender(cu.getString(8));
				notification.setUri(cu.getString(9));
				notification.setRead(cu.getShort(10)==0?false:true);
				notification.setTabID(cu.getString(11));
				notification.setReceiver(cu.getString(12));
				notification.setIncoming(cu.getShort(13)==0?false:true);
				notification.setAttachmentLink(cu.getString(14));
				notification.setAttachmentType(cu.getString(15));
				notification.setStatus(cu.getInt(16));
				notification.setTryCount(cu.getInt(17));
				notification.setThumbnail(cu.getBlob(18));
				notification.setAttachmentLocalLink(cu.getString(19));
				notification.setmType(cu.getInt(20));
				notification.setmKey(cu.getString(21));
				
				results.add(notification);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cu!=null)
				cu.close();
			db.close();
		}
		
		if(results.size()>0)
		{
			msgResult = (NotificationMessage[])results.toArray(new NotificationMessage[results.size()]);
		}
		
		return msgResult;
	}

	/**
	 * Counts incoming unread messages in a tab. Unlike getCount, every failure is an exception:
	 * blank tab, null handle, missing row or any query error. The catch replaces the original
	 * error with a generic one. finally closes the cursor and handle before the count or the
	 * exception leaves.
	 */
	public synchronized int getNumOfUnreadMsg(String tabId) throws Exception {
		if(tabId==null || tabId.trim().length()<=0)
			throw new Exception("Invalid tab id");
		
		SQLiteDatabase db = getReadableDatabase();
		if(db==null)
			throw new Exception("Unable to open DB");

		Cursor cu = null;
		try {
			cu = db.rawQuery("select count(*) from message where tabID=? and read=0 and isIncoming=1", 
					new String[]{tabId});
			if(cu!=null && cu.getCount()>0){
				cu.moveToFirst();
				return cu.getInt(0);
			}
			throw new Exception("unable to obtain value from DB");
		}catch(Exception e){
			throw new Exception("unable to obtain value from DB");
		}finally{
			if(cu!=null)
				cu.close();
			db.close();
		}
		
	}

	public synchronized int inc_MessageRetryCountById() {
		return 0;
	}

	/**
	 * Not synchronized on the instance; the list is created before its lock is taken. Adding the
	 * same listener twice makes it run twice per change.
	 */
	public void addDataChangeListener(DataChangeListener listener) {
		if(listener==null)
			return;
		if(this.listener==null)
			this.listener = new ArrayList<DataChangeListener>();
		synchronized(this.listener){
			this.listener.add(listener);
		}
	}
	
	/**
	 * ArrayList.remove(Object) drops only the first equal entry, so a listener added twice needs
	 * two removals. Nothing happens when the list is absent or empty.
	 */
	public void removeDataChangeListener(DataChangeListener listener) {
		if(this.listener==null || this.listener.size()<=0)
			return ;
		if(listener==null)
			return;
		synchronized(this.listener){
			this.listener.remove(listener);
		}
	}
	
	/**
	 * Each listener gets actionPerform(null) whatever msg holds, so it learns that data changed
	 * but not which message. An exception from one listener is ignored so later ones still run.
	 * The call runs while this instance's lock and the list lock are held. A listener calling back
	 * into this class on the same thread re-enters; other threads wait until it returns.
	 */
	private synchronized void triggerDataChangeEvent(Object msg) {
		if(this.listener==null || this.listener.size()<=0)
			return;
		
		synchronized(this.listener){
			for(int i=0; i<this.listener.size();i++){
				try{
					this.listener.get(i).actionPerform(null);
				}catch(Exception e){
					
				}
			}
		}
	}

	/**
	 * A contact with a negative id is inserted and the new row id returned. Otherwise the row with
	 * that _id is updated and the return is the count of changed rows, not the id: saving contact
	 * 7 returns 1, or 0 if no row 7 exists. Any negative result, including an error, comes back as
	 * -1. Listeners are not notified.
	 */
	public synchronized long saveContact(Contact contact) {
		if(contact==null)
			return -1;
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		if(db==null){
			Log.d("xxx","DB is null");
			return -1;
		}else{
			long id = -1;
			try {
				ContentValues cv = contact.getContentValues();
				if(cv==null)
					return id;
				for(String key:cv.keySet()){
					Log.d("xxx",key);
				}
				if(contact.getId()<0){
					id = db.insert("contact", null, cv);
				}else{
					id = db.update("contact",cv,"_id=?",new String[]{contact.getId()+""});
				}
				
				Log.d("xxx","DB insert result:"+id);
			} catch (Exception e) {
				e.printStackTrace();
				id = -1;
			}finally{
				db.close();
			}
			if(id<0)
				id=-1;
			return id;
		}
	}

	/**
	 * Listeners are notified after the handle closes even if no row matched or the update threw,
	 * since the call comes after the try without checking a result. The same holds for the other
	 * setters below that call triggerDataChangeEvent.
	 */
	public synchronized void setAttachmentLinkByID(long msgId, String url) {
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		if(db==null){
			System.out.println("DB is null");
			return ;
		}else{
			try {
				
				ContentValues cv = new ContentValues();
				
				cv.put("attachmentLink", url);
				
				db.update("message", cv, "_id=?", new String[]{""+msgId});
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				db.close();
			}
			triggerDataChangeEvent(null);
		}
	}

	public synchronized void setAttachmentLocalLinkByID(long msgId, String path) {
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		if(db==null){
			System.out.println("DB is null");
			return ;
		}else{
			try {
				
				ContentValues cv = new ContentValues();
				
				cv.put("attachmentLocalLink", path);
				
				db.update("message", cv, "_id=?", new String[]{""+msgId});
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				db.close();
			}
			triggerDataChangeEvent(null);
		}
	}

	/**
	 * Rejects a blank version. replace removes any row with the same primary key before inserting,
	 * so one MessageDBVersion row remains. Returns true when replace gives a row id of zero or
	 * more.
	 */
	public synchronized boolean setDBVersion(String version) 
	{
		if(version == null || version.trim().length()<=0)
			return false;
		
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		if(db==null){
			Log.d("xxx","DB is null");
			return false;
		}else{
			long id = -1;
			try {
				ContentValues cv = new ContentValues();
				
				cv.put("key", "MessageDBVersion");
				cv.put("value", version);
				
				
				id = db.replace("avp", null, cv);
				System.out.println("DB insert result:"+id);
			} catch (Exception e) {
				e.printStackTrace();
				id = -1;
			}finally{
				db.close();
			}
			if(id>=0)
				return true;
			return false;
		}
	}

	public synchronized void setMessageReadByID(long msgId, boolean read) {
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		if(db==null){
			Log.d("xxx","DB is null");
			return ;
		}else{
			try {
				
				ContentValues cv = new ContentValues();
				
				// Stored as 1 or 0, matching the read=0 test in getNumOfUnreadMsg.
				cv.put("read", read?1:0);
				
				db.update("message", cv, "_id=?", new String[]{""+msgId});
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				db.close();
			}
			triggerDataChangeEvent(null);
		}
	}

	/**
	 * Sets packetID, the value setMessageStatusByStanzaId later matches on. Unlike the other
	 * message setters, this one notifies no listener.
	 */
	public synchronized void setMessageStanzaIdById(long messageId, String id) {
		if(id == null || id.length()<=0)
			return ;
		
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		if(db==null){
			System.out.println("DB is null");
			return ;
		}else{
			try {
				
				ContentValues cv = new ContentValues();
				
				cv.put("packetID", id);
				
				db.update("message", cv, "_id=?", new String[]{""+messageId});
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				db.close();
			}
		}
	}

	/**
	 * Changes status for one row by _id; getAllWaitingSendMsg picks up outgoing rows whose status
	 * is 2.
	 */
	public synchronized void setMessageStatusById(long messageId, int status) {
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		if(db==null){
			System.out.println("DB is null");
			return ;
		}else{
			try {
				
				ContentValues cv = new ContentValues();
				
				cv.put("status", status);
				
				db.update("message", cv, "_id=?", new String[]{""+messageId});
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				db.close();
			}
			triggerDataChangeEvent(null);
		}
	
	}
	/**
	 * Updates status on every message whose packetID equals id, not just the first such row.
	 */
	public synchronized void setMessageStatusByStanzaId(String id, int status) {
		if(id==null || id.length()<=0)
			return ;
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		if(db==null){
			System.out.println("DB is null");
			return ;
		}else{
			try {
				
				ContentValues cv = new ContentValues();
				
				cv.put("status", status);
				
				db.update("message", cv, "packetID=?", new String[]{id});
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				db.close();
			}
			triggerDataChangeEvent(null);
		}
	}
	
	/**
	 * Updates every row sharing this mKey; findMessageStatusBymKey later reads back just one of
	 * them.
	 */
	public synchronized void setMessageStatusBymKey(String mkey, int status){
		if(mkey == null || mkey.length()<=0)
			return;
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		if(db==null){
			System.out.println("DB is null");
			return ;
		}else{
			try {
				
				ContentValues cv = new ContentValues();
				
				cv.put("status", status);
				
				db.update("message", cv, "mKey=?", new String[]{mkey});
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				db.close();
			}
			triggerDataChangeEvent(null);
		}
	}

	public synchronized void setThumbnailByID(long messageId, Bitmap imageBitmap) {
		
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		if(db==null){
			System.out.println("DB is null");
			return ;
		}else{
			try {
				
				ContentValues cv = new ContentValues();
				
				// The bitmap is stored as the bytes from DetailViewHolder.bitmapToByte. The
				// message queries return those raw bytes through getBlob, so turning them back
				// into an image is up to the caller.
				cv.put("thumbnail", DetailViewHolder.bitmapToByte(imageBitmap));
				
				db.update("message", cv, "_id=?", new String[]{""+messageId});
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				db.close();
			}
			triggerDataChangeEvent(null);
		}
	}

}
