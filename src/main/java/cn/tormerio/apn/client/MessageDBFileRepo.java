/*
 * Keeps a single helper over a SQLite file named apps123_index.dat inside a folder named after the
 * app package, copying a prepared copy from the app assets the first time the file is missing.
 * getInstance(Context) must run before the no-argument getInstance() can return anything. Rows of
 * the messageRepo table (_id, filename, createDate held as text of epoch milliseconds) map to
 * MessageRepoFileInfo objects. Each query or write opens the database, works, and closes it and
 * its cursor in a finally block. Successful inserts and deletes notify the registered
 * DataChangeListener objects.
 */
package cn.tormerio.apn.client;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.base.db.AssetUtil;
import com.base.db.DirSQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageDBFileRepo extends DirSQLiteOpenHelper {

    /**
     * Created lazily by addDataChangeListener and used as its own lock by add, remove and notify.
     */
    List<DataChangeListener> listener;

    static final String DB_FILENAME = "apps123_index.dat";

    /**
     * Order codes for getFileByOrder; any value other than ACCENDING gives descending order.
     */
    static int ACCENDING = 1;

    static int DECENDING = 2;

    static int MAX_LIMIT = 10000;

    /**
     * Overwritten with the package name by getInstance(Context) and init, so the initial value is
     * only a default.
     */
    static String DB_DIR = "cn.tormerio.data";

    private Context context;

    private String dbFileName;

    static SQLiteDatabase db;

    /**
     * Set by every constructor, so the most recently built helper is the one returned.
     */
    static MessageDBFileRepo instance;

    private MessageDBFileRepo(Context context, String path) {
        super(path, DB_FILENAME, null, 1);
        this.context = context;
        dbFileName = DB_FILENAME;
        // init needs context, so it must follow the assignment; onCreate is empty, so the table
        // comes from the asset copied here.
        init();
        instance = this;
    }

    private MessageDBFileRepo(Context context, String path, String Dfilename) {
        super(path, Dfilename, null, 1);
        this.context = context;
        this.dbFileName = Dfilename;
        init();
        instance = this;
    }

    /**
     * Returns null until getInstance(Context) or a constructor has run with a non-null context.
     */
    public synchronized static MessageDBFileRepo getInstance() {
        if (instance == null)
            return null;
        if (instance.context != null)
            return instance;
        return null;
    }

    /**
     * Each call builds a new helper and replaces the old one, so listeners registered on the
     * previous instance are not carried over.
     */
    public synchronized static MessageDBFileRepo getInstance(Context context) {
        DB_DIR = context.getPackageName();
        String path;

        // the db stays in the app's own storage, where other apps can't read it
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
            path = context.getFilesDir().getAbsolutePath()
                    + File.separator + DB_DIR;
        else
            path = "data" + File.separator + "data" + File.separator
                    + context.getPackageName() + File.separator + DB_DIR;
        // The path matches init's folder, so the helper opens the file init copied; for example, a
        // package com.example.app with mounted storage gives
        // <filesDir>/com.example.app/apps123_index.dat.
        instance = new MessageDBFileRepo(context, path);
        return instance;
    }

    /**
     * Get the lastest file 
     */
    private synchronized MessageRepoFileInfo getLatestFile() {
        SQLiteDatabase mDB = this
                .getReadableDatabase();
        
        if (mDB == null)
            return null;
        
        Cursor cursor = null;
        MessageRepoFileInfo m = null;

        try {
            // Ordering by _id descending with limit 1 picks the row with the highest id.
            cursor =

            mDB.rawQuery(
                    "select _id,filename," + "createDate"
                            + " from messageRepo order by  _id desc limit 1",
                    null);

            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();
                m = new MessageRepoFileInfo();
                m.setId(cursor.getLong(0));
                m.setFilename(cursor.getString(1));
                // A createDate that is not a number throws here, after m was already created with
                // id and filename.
                m.setCreateDate(new Date(Long.parseLong(cursor.getString(2))));
                return m;
            } else
                return null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (mDB != null)
                mDB.close();
        }
        // Reached only after an exception, when m is null or partly filled if date parsing failed.
        return m;
    }

    private void init() {
        this.DB_DIR = this.context.getPackageName();
        String rootPath = "";
        // the db stays in the app's own storage, where other apps can't read it
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
            rootPath = this.context.getFilesDir()
                    .getAbsolutePath()
                    + File.separator + this.DB_DIR;
        else
            rootPath = "data" + File.separator + "data" + File.separator
                    + this.context.getPackageName() + File.separator
                    + this.DB_DIR;

        File f = new File(rootPath);
        // mkdirs creates the package folder first so the asset copy has somewhere to land.
        f.mkdirs();
        rootPath += File.separator + this.dbFileName;
        f = new File(rootPath);
        // The copy runs only when the file is missing, so existing data is never overwritten; a
        // failed copy is printed and the helper carries on without the file.
        if (!f.exists()) {
            try {
                AssetUtil.copyAssetToDesc(context, dbFileName, rootPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            Log.d("LOGTAG", "repo is exist");
    }

    private synchronized void triggerDataChangeEvent(Object obj) {
        if (this.listener != null && this.listener.size() > 0) {
            // Locks the same list that add and remove lock; an exception from one listener is
            // swallowed so the rest still run.
            synchronized (this.listener) {
                for (int i = 0; i < this.listener.size(); i++)
                    try {
                        this.listener.get(i).actionPerform(null);
                    } catch (Exception e) {

                    }
            }
        }
    }

    /**
     * Duplicates are allowed, so adding the same listener twice notifies it twice.
     */
    public void addDataChangeListener(DataChangeListener listener) {
        if (listener == null)
            return;
        if (this.listener == null)
            this.listener = new ArrayList<DataChangeListener>();
        synchronized (this.listener) {
            this.listener.add(listener);
        }
    }

    public synchronized MessageDBFileRepo createNewFile() {
        getLatestFile();
        return null;
    }

    public synchronized boolean deleteAllFiles() {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            System.out.println("DB is null");
        } else {
            int result = -1;
            try {

                // The where clause "1" matches every row, deleting the whole table.
                result = db.delete("messageRepo", "1",
                        null);

                System.out.println("DB delete result:" + result);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
            // result stays -1 only if delete threw; zero rows deleted still counts as success and
            // notifies listeners.
            if (result >= 0) {
                triggerDataChangeEvent(null);
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    

    public synchronized boolean deleteFileByID(long id) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            System.out.println("messageRepo DB is null");
        } else {
            int result = -1;
            try {
                // The id is bound as a string parameter; true is returned even when no row
                // matched, since 0 is not negative.
                result = db
                        .delete(
                                "messageRepo",
                                "_id=?",
                                new String[] { String.valueOf(id) });
                System.out.println("messageRepo DB delete result:" + result);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
            if (result >= 0) {
                triggerDataChangeEvent(null);
                return true;
            }
        }
        return false;
    }

    

    public synchronized int getCount() {
        SQLiteDatabase mDB = this
                .getReadableDatabase();
        Cursor cursor = null;
        if (mDB == null) {
            System.out.println("DB is null");
            return -1;
        } else {
            try {

                // count(*) always yields one row, so -1 here comes only from a null or empty
                // cursor.
                cursor = mDB.rawQuery("select count(*) from messageRepo", null);

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    return cursor.getInt(0);
                } else {
                    return -1;
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
                // finally runs after the return value is computed, so the count is read before the
                // cursor and database close.
                mDB.close();
            }
        }
        // Reached only when the query throws, so a failure reports 0 rather than -1.
        return 0;
    }

    

    
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Returns the repo file info with the given id, or null if there is none.
     */
    public synchronized MessageRepoFileInfo getFileById(long id) {
        // Negative ids are rejected before the database is opened.
        if (id < 0L)
            return null;
        
        SQLiteDatabase mDB = this
                .getReadableDatabase();
        
        if (mDB == null)
            return null;
        
        Cursor cursor = null;
        MessageRepoFileInfo m = null;

        try {
            cursor =

            mDB.rawQuery(
                    "select _id,filename," + "createDate"
                            + " from messageRepo where _id=?",
                    new String[] { String.valueOf(id) });

            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();
                m = new MessageRepoFileInfo();
                m.setId(cursor.getLong(0));
                m.setFilename(cursor.getString(1));
                m.setCreateDate(new Date(Long.parseLong(cursor.getString(2))));
                // Returning from inside try still runs finally, closing cursor and database.
                return m;
            } else
                return null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (mDB != null)
                mDB.close();
        }
        return m;
    }

    

    public synchronized MessageRepoFileInfo[] getFileByOrder(int limitType, int size) {
        SQLiteDatabase mDB = this
                .getReadableDatabase();
        Cursor cursor = null;
        if (mDB == null)
            return null;
        List<MessageRepoFileInfo> list = new ArrayList<MessageRepoFileInfo>();
        try {
            // With ids 1 to 5, ACCENDING and size 3 give 1, 2, 3; any other type gives 5, 4, 3.
            if (limitType == MessageDBFileRepo.ACCENDING)
                cursor =

                mDB.rawQuery(
                        "select _id,filename, "
                                + "createDate"
                                + " from messageRepo  order by _id limit ? ",
                        new String[] { String.valueOf(size) });
            else
                cursor =

                mDB.rawQuery(
                        "select _id,filename, "
                                + "createDate"
                                + " from messageRepo  order by _id desc limit ? ",
                        new String[] { String.valueOf(size) });

            // An empty result returns null rather than an empty array.
            if (cursor != null && cursor.getCount() > 0) {
                for (boolean r = cursor.moveToFirst(); r; r = cursor
                        .moveToNext()) {
                    MessageRepoFileInfo m = new MessageRepoFileInfo();
                    m.setId(cursor.getLong(0));
                    m.setFilename(cursor.getString(1));
                    m.setCreateDate(new Date(Long.parseLong(cursor.getString(2))));
                    list.add(m);
                }
            } else
                return null;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (mDB != null)
                mDB.close();
        }
        // If date parsing throws partway, the rows read before it are still returned; null comes
        // back when no row was read.
        if (list.size() > 0)
            return list.toArray(new MessageRepoFileInfo[list.size()]);
        return null;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns the new row id, or -1 for a null file, null database, null ContentValues or a failed
     * insert.
     */
    public synchronized long putFile(MessageRepoFileInfo file) {
        if (file == null)
            return -1L;
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            System.out.println("DB is null");
            return -1L;
        } else {
            long result = -1;
            try {
                ContentValues cv = file.getContentValues();
                // This early return still closes the database in finally but skips listener
                // notification.
                if (cv == null)
                    return -1;
                result = db.insert("messageRepo", null, cv);
                System.out.println("messageRepo DB insert result:" + result);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
            if (result >= 0) {
                // Listeners are notified only after a successful insert.
                triggerDataChangeEvent(file);
                return result;
            } else
                return -1;
        }
    }

    /**
     * Removes only the first matching entry when the same listener was added more than once.
     */
    public void removeDataChangeListener(DataChangeListener listener) {
        if (this.listener == null || this.listener.size() <= 0
                || listener == null)
            return;
        synchronized (this.listener) {
            this.listener.remove(listener);
        }
    }

}
