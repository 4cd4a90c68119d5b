package com.brivofen.tuleyou.function.maintable.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The resolutions to pick from; the saved one is marked with a tick. */
public class MresolAdapter extends BaseAdapter {
    private final Context context;
    private final int checked;
    private final List<String> list;

    public MresolAdapter(Context context, int checked, List<String> list) {
        this.context = context;
        this.checked = checked;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        item.setPadding(24, 24, 24, 24);
        item.setText((position == checked ? "✓ " : "") + list.get(position));
        return item;
    }
}
