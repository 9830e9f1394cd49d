/*
 * Shows a list of message strings, one text row each. Like the category adapter, it ignores
 * convertView and keeps one view per position in viewCache, so each view is inflated once and
 * after that only its text is set again.
 */
package cn.tormerio.weishang.base.set;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;

import java.util.ArrayList;
import java.util.HashMap;
import cn.tormerio.weishang.R;

/**
 * 消息推送界面
 * **/
public class MessageCenterAdapter extends ListAdapterBase<String> {

    @SuppressLint("UseSparseArrays") 
    HashMap<Integer,View> viewCache=new HashMap<Integer,View>();
    Context adapterContext;
    ArrayList<String> messages ;
    public MessageCenterAdapter(ArrayList<String> items, Context context) {
        super(items, context);
        // The adapter keeps its own references to the context and the list it was given, and
        // getView reads from these rather than from the base class.
        adapterContext=context;
        messages=items;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MessageCenterViewHolder holder = null;
        View messageView = null;
        // A view from the cache is reused only for its own position, so the holder in its tag
        // always belongs to that row.
        if (viewCache.get(position)==null) {
            holder = new MessageCenterViewHolder(this);
            messageView = LayoutInflater.from(adapterContext).inflate(R.layout.set_message_center_item, null);
            holder.textView = (TextView) messageView.findViewById(R.id.set_message_center);
            viewCache.put(position,messageView);
            messageView.setTag(holder);
        } else {
            messageView = viewCache.get(position);
            holder = (MessageCenterViewHolder) messageView.getTag();
        }
        // The text is set on every call, so any change to the list shows up the next time the row
        // is drawn.
        holder.textView.setText(messages .get(position));
        return messageView;
    }
}
