/*
 * Generic base for list adapters that keeps its items in a List and offers bulk and single-item
 * edits. Each edit calls notifyDataSetChanged after it changes the list. Subclasses supply
 * getView, since getItem and getItemId return fixed placeholders here; item access goes through
 * getByPosition.
 */
package com.prilalor.lib.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * AptBase
 * <p>
 * 基元素类方法 BaseAdapter
 */
public abstract class AptBase<T> extends BaseAdapter {
    protected Context context;
    protected Resources res;
    protected LayoutInflater inflater;
    protected List<T> list = new ArrayList<T>();

    public AptBase(Context ctx) {
        context = ctx;
        inflater = LayoutInflater.from(context);
        res = ctx.getResources();
    }

    public AptBase(Context ctx, List<T> data) {
        context = ctx;
        inflater = LayoutInflater.from(context);
        // Keeps the caller's list itself, so later edits here also change that list; a null list
        // makes getCount report 0.
        list = data;
        res = ctx.getResources();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    public int getDataCount(){
        return list != null ? list.size() : 0;
    }

    public void setData(List<T> data) {
        // A null argument is ignored and leaves the current items in place.
        if (data != null) {
            list.clear();
            list.addAll(data);
            notifyDataSetChanged();
        }
    }

    public T getLastInfo() {
        return list.size() > 0 ? list.get(list.size() - 1) : null;
    }

    public void delete(int postion) {
        // Out-of-range positions such as -1 or size() are ignored without notifying.
        if (postion > -1 && postion < list.size()) {
            list.remove(postion);
            notifyDataSetChanged();
        }
    }


    public void updateData(int postion, T data) {
        if (postion > -1 && postion < list.size()) {
            list.set(postion, data);
            notifyDataSetChanged();
        }
    }

    public void delete(T data) {
        if (data != null) {
            list.remove(data);
            notifyDataSetChanged();
        }
    }

    public void clearAll() {
        if (list != null) {

            list.clear();
        }
        // Notifies even when the list is null.
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            list.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void add(T data) {
        if (data != null) {
            list.add(data);
            notifyDataSetChanged();
        }
    }

    public void addData(List<T> data, boolean isFront) {
        if (data != null) {
            if (isFront) {
                // Inserts the whole batch before the existing items, keeping its own order: [c,d]
                // added in front of [a,b] gives [c,d,a,b].
                list.addAll(0, data);
            } else {
                list.addAll(data);
            }
            notifyDataSetChanged();
        }
    }

    public T getByPosition(int postion) {
        if (postion < 0) {
            return null;
        }
        // Returns null for any position outside 0 to size()-1 instead of throwing.
        return postion < list.size() ? list.get(postion) : null;
    }
}
