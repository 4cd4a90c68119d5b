package com.brivofen.tuleyou.function.maintable.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.tuleyou.R;

import java.util.List;

/** The user centre's menu: one focusable tile a label; the arrow moves under the focused tile. */
public class MineFtAdapter extends BaseAdapter {
    public interface OnMtItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<String> list;
    private final OnMtItemClickListener listener;
    private final GridView gdView;
    private final ImageView imJt;

    public MineFtAdapter(Context context, List<String> list, OnMtItemClickListener listener, GridView gdView, ImageView imJt) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.gdView = gdView;
        this.imJt = imJt;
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
        item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        item.setGravity(Gravity.CENTER);
        item.setFocusable(true);
        item.setBackgroundResource(R.drawable.bg_focus);
        item.setText(list.get(position));
        item.setOnClickListener(v -> listener.onItemClick(position));
        item.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                imJt.setVisibility(View.VISIBLE);
                imJt.setX(gdView.getX() + v.getX() + (v.getWidth() - imJt.getWidth()) / 2f);
                imJt.setY(gdView.getY() + v.getY() + v.getHeight());
            }
        });
        return item;
    }
}
