/*
 * Plain holder for one messageRepo row: id, filename and creation date. getContentValues emits
 * filename and createDate as epoch milliseconds, or null when no date is set, and leaves id out so
 * the database assigns _id on insert. MessageDBFileRepo reads rows back into this type by parsing
 * the stored createDate text as a long.
 */
package cn.tormerio.apn.client;

import android.content.ContentValues;

import java.util.Date;

public class MessageRepoFileInfo {

    long  id;
    
    String filename;

    Date createDate;

    

    public MessageRepoFileInfo() {
        
    }

    public MessageRepoFileInfo(long id, String filename, Date createDate) {
        super();
        this.id = id;
        this.filename = filename;
        this.createDate = createDate;
    }

    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        
        cv.put("filename", this.getFilename());
        cv.put("createDate", ((this.getCreateDate() == null) ? null : this
                .getCreateDate().getTime()));
        return cv;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public String getFilename() {
        return filename;
    }

    public long getId() {
        return id;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setId(long id) {
        this.id = id;
    }
}
