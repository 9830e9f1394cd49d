/*
 * Generic BaseAdapter base that holds a caller's list plus an optional context and ListView or
 * GridView. Count, item and id come straight from the list, with the position used as the id,
 * while subclasses build the row views.
 */
package cn.tormerio.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import java.util.List;

public abstract class ListAdapterBase<T> extends BaseAdapter {

    public List<T> items;
    public Context context;
    protected ListView listView;
    protected GridView gridView;

    public ListAdapterBase(List<T> items) {
        this(items, null);
    }

    public ListAdapterBase(List<T> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public ListAdapterBase(List<T> items, Context context, ListView listView) {
        this.items = items;
        this.context = context;
        this.listView = listView;
    }

    public ListAdapterBase(List<T> items, Context context, GridView gridView) {
        this.items = items;
        this.context = context;
        this.gridView = gridView;
    }
    public List<T> getlist(){
        return items;
    }

    // 设置方法
    public void setCount(List<T> items){
        // Swaps in the new list by reference rather than copying it, then tells attached views to
        // redraw.
        this.items = items;
        notifyDataSetChanged();
    }
    
    /**
     * Clears the list the caller passed in, since it is held by reference, then notifies so views
     * drop to zero rows. Afterwards setCount must supply a new list before getCount or getItem
     * run, as both dereference items.
     */
    public void release() {
    	if (items != null) {
    		items.clear();
    		notifyDataSetChanged();
    		items = null;
    	}
    	context = null;
    }

    @Override
    public int getCount() {
        // Needs a non-null items; outside edits to the shared list show once notifyDataSetChanged
        // is called.
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /* 一般基类中的getView()方法用不到，由具体的子类实现
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
