/*
 * Lists help categories, and a tap on a row's text is reported to an OnCategoryClickListener along
 * with the row position. It does not use convertView: each position gets its own view, built once
 * and kept in viewCache, so a position's view and the tags on it always belong to that position.
 * Each getView call also adds a ChooseItemPreDrawListener to the row's view tree, with the
 * position and the view.
 */
package cn.tormerio.weishang.base.set;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.vo.HelpCategory;

import java.util.ArrayList;
import java.util.HashMap;
import cn.tormerio.weishang.R;

/**
 * 帮助选择界面相关视图
 * **/
@SuppressLint("UseSparseArrays")
public class Help_Choose_BaseAdapter extends ListAdapterBase<HelpCategory> implements View.OnClickListener {

    public Help_Choose_BaseAdapter(ArrayList<HelpCategory> items, Context contex) {
        super(items, contex);
    }

    /**
     * 缓存控件
     */
    public HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

    public HashMap<Integer, Integer> checkedStates = new HashMap<Integer, Integer>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HelpChooseViewHolder holder = null;
        View chooseView = null;
        // The cache is keyed by position, so a view is built only the first time a position is
        // shown and is reused for that same position after that.
        if (viewCache.get(position) == null) {
            holder = new HelpChooseViewHolder(this);
            chooseView = LayoutInflater.from(context).inflate(R.layout.tab_choose_item, null);
            holder.textView = (TextView) chooseView.findViewById(R.id.set_textview);
            holder.textView.setOnClickListener(this);
            // The position stored as a tag is read back in onClick; it stays correct because this
            // view is never shown for another position.
            holder.textView.setTag(position);
            viewCache.put(position, chooseView);
            chooseView.setTag(holder);
        } else {
            chooseView = viewCache.get(position);
            holder = (HelpChooseViewHolder) chooseView.getTag();
        }
        HelpCategory item = items.get(position);
        holder.textView.setText(item.getCategoryName());
        // The pre-draw listener gets the adapter, the position and the view, so it can act on this
        // row just before it is drawn.
        chooseView.getViewTreeObserver().addOnPreDrawListener(new ChooseItemPreDrawListener(this, position, chooseView));
        return chooseView;
    }

    OnCategoryClickListener listener;

    @Override
    public void onClick(View v) {
        // The tag set in getView is unboxed from Integer; this only works for views registered in
        // getView.
        int position = (Integer) v.getTag();
        // The listener is optional and set through setHelp_Choose_BaseAdapterListener; with none
        // set, clicks are ignored.
        if (listener != null) {
            listener.didClick(v, position);
        }
    }


    @Override
    public void release() {
        // release clears and nulls the list and the context, so the adapter cannot build rows
        // after this call.
        if (items != null) {
            this.items.clear();
            this.notifyDataSetChanged();
            items = null;
        }
        context = null;
    }

    public void setHelp_Choose_BaseAdapterListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

}
