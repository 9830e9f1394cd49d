/*
 * Holds a contact's values in public fields and reads or writes them by name through reflection.
 * The constructor fetches the public fields once and caches them. Every listing, debug dump and
 * ContentValues build walks that cached array, whose order reflection does not guarantee. A
 * failure on a single field is logged and skipped, not thrown.
 */
package cn.tormerio.apn.client;

import android.content.ContentValues;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ContactVariable {
    // Public fields are read and written by reflection and stored as DB columns
    private Field[] fieldList = null;
    public Long id;
    public String name;
    public String jid;
    public String address;
    public String phone;
    public String owner;
    public String label;
    public Long lastMsgDate = 0l;
    public Integer haveNewMsg;
    public Integer type= 0;
    final Contact contact;

    /**
     * Starts id at -1 and lastMsgDate and type at 0; every other field stays null until set.
     */
    public ContactVariable(Contact contact) {
        this.contact = contact;
        this.id = new Long(-1);
        this.lastMsgDate = new Long(0);
        this.type = new Integer(0);
        this.fieldList = null;
        init();
    }

    private void init() {
        this.fieldList = this.getClass().getFields();
        Log.d("xxx", "Debug k");
    }
    
    public void debug(){
        this.getFieldListString();
        for(Field f:fieldList){
            try{
            Log.d("xxx", "Field:"+f.getName()+"  value:"+f.get(this));
            }catch(Exception e){
                Log.d("xxx", e.getMessage());
            }
        }
    }
    
    /**
     * Applies each entry on its own through set, so an unknown key or a wrongly typed value is
     * logged and the other entries are still applied.
     */
    public void fillByMap(Map<String,Object> map){
        if(map==null || map.isEmpty()) return;
        
        Set<String> keys = map.keySet();
        for(String k:keys){
            Object value = map.get(k);
            this.set(k, value);
        }
    }
    
    public ContentValues getContentValues() {
        Log.d("xxx", "Getting contentValues");
        ContentValues ctv = new ContentValues();
        String key = null;
        Object value = null;
        for(Field f:fieldList){
            try{
                Log.d("xxx", "before putting "+f.getName()+"  type"+f.getType().getName());
                key = f.getName();
                value = f.get(this);
                Util.putContentValue(key, value, ctv);
            }catch(Exception e){
                Log.d("xxx", e.getMessage());
            }
        }
        // Drops id after the loop so the row values never carry the key column, whatever its
        // value.
        ctv.remove("id");
        return ctv;
    }
    
    /**
     * Returns null rather than an empty list when no fields were cached.
     */
    public List<String> getFieldListString(){
        List<String> result = null;
        if (this.fieldList != null && this.fieldList.length > 0) {
            result = new ArrayList<String>();
            for (Field f : fieldList)
                result.add(f.getName());
        }
        
        return result;
    }
    
    /**
     * getField only finds public fields, so keys such as fieldList or contact fail with
     * NoSuchFieldException. Field.set also needs an assignable type: setting id to an Integer 5
     * throws IllegalArgumentException because id is a Long. Both cases are caught and logged.
     */
    public void set(String key,Object value) {
        if(key == null) return;
        try {
            Field f = this.getClass().getField(key);
            Log.d("xxx", "Debug jj");
            Log.d("xxx", "Setting "+key+" to "+value);
               
            f.setAccessible(true);
            f.set(this, value);
        } catch (Exception e1) {
            Log.d("xxx", e1.getMessage());
        }

    }

}
