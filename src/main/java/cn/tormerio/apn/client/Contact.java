/*
 * Presents one contact as typed getters and setters over a ContactVariable, whose public fields
 * hold the actual values. Two values are kept in encoded form: lastMsgDate as epoch milliseconds
 * and haveNewMsg as an Integer flag. Values can also be written by field name through set or
 * fillFieldsByMap, which use reflection. getContentValues turns the current fields into a database
 * row.
 */
package cn.tormerio.apn.client;

import android.content.ContentValues;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Contact {
    private ContactVariable variable = new ContactVariable(this);
    
    public void debug(){
        this.variable.debug();
    }
    
    public void fillFieldsByMap(Map<String,Object> map){
        this.variable.fillByMap(map);
    }

    public String getAddress() {
        return variable.address;
    }
    
    /**
     * Maps each public field name of the backing object to its declared type, for example
     * lastMsgDate to Long.class; the map reflects field declarations, not current values.
     */
    public Map getAllFieldClassMap(){
        Map result = new HashMap();
        Field [] flist = variable.getClass().getFields();
        for(Field f:flist){
            if(f.getName()!=null && f.getName().trim().length()>0){
                result.put(f.getName(),f.getType());
            }
        }
        return result;
    }
    
    public List<String> getAllFieldListString(){
        return variable.getFieldListString();
    }
    
    public ContentValues getContentValues() {
        return variable.getContentValues();
    }
    /**
     * Unboxes the stored Long, so an id set to null through set throws NullPointerException here;
     * a freshly built contact reports -1.
     */
    public long getId() {
        return variable.id;
    }
    public String getJid() {
        return variable.jid;
    }
    public String getLabel() {
        return variable.label;
    }
    /**
     * Returns null for a missing or non-positive timestamp, so the 0 stored by
     * setLastMsgDate(null) reads back as null; a stored 1000 gives a Date one second after the
     * epoch.
     */
    public Date getLastMsgDate() {
        Date date = null;
        if(variable.lastMsgDate!=null && variable.lastMsgDate>0){
            date = new Date();
            date.setTime(variable.lastMsgDate);
        }
        return date;
    }
    public String getName() {
        return variable.name;
    }
    public String getOwner() {
        return variable.owner;
    }
    public String getPhone() {
        return variable.phone;
    }
    public int getType() {
        return variable.type;
    }
    public boolean isHaveNewMsg() {
        return variable.haveNewMsg!=null && variable.haveNewMsg!=0;
    }
    public void set(String key,Object value) {
        variable.set(key,value);
    }
    public void setAddress(String address) {
        variable.address = address;
    }
    public void setHaveNewMsg(boolean haveNewMsg) {
        if(haveNewMsg)
            variable.haveNewMsg= 1;
        else
            variable.haveNewMsg = 0;
    }
    public void setId(long id) {
        variable.id = id;
    }
    public void setJid(String jid) {
        variable.jid = jid;
    }
    public void setLabel(String label) {
        variable.label = label;
    }
    public void setLastMsgDate(Date lastMsgDate) {
        if(lastMsgDate==null)
         variable.lastMsgDate = 0l;
        else
         variable.lastMsgDate = lastMsgDate.getTime();
    }
    public void setName(String name) {
        variable.name = name;
    }
    public void setOwner(String owner) {
        variable.owner = owner;
    }
    public void setPhone(String phone) {
        variable.phone = phone;
    }
    public void setType(Integer type) {
        variable.type = type;
    }
    
    
    
}
