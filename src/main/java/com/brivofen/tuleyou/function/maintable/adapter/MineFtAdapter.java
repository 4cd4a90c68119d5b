/*
 * Turns a list of labels into grid tiles. Each tile is the stock single-line TextView, centred,
 * 120 pixels tall, focusable and drawn with bg_focus. A click passes the tile's position to the
 * listener. When a tile gains focus, the arrow imJt is made visible and moved so it sits centred
 * just under that tile. Losing focus leaves the arrow where it is.
 */
package com.brivofen.tuleyou.function.maintable.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.tuleyou.R;

import java.util.List;

/** The user centre's menu: one focusable tile a label; the arrow moves under the focused tile. */
public class MineFtAdapter extends ArrayAdapter<String> {
    public interface OnMtItemClickListener {
        void onItemClick(int position);
    }

    private final OnMtItemClickListener listener;
    private final GridView gdView;
    private final ImageView imJt;

    public MineFtAdapter(Context context, List<String> list, OnMtItemClickListener listener, GridView gdView, ImageView imJt) {
        super(context, android.R.layout.simple_list_item_1, list);
        this.listener = listener;
        this.gdView = gdView;
        this.imJt = imJt;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because the root of simple_list_item_1 is a TextView; super reuses
        // convertView and sets the label as its text.
        TextView item = (TextView) super.getView(position, convertView, parent);
        item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        item.setGravity(Gravity.CENTER);
        item.setFocusable(true);
        item.setBackgroundResource(R.drawable.bg_focus);
        item.setOnClickListener(v -> listener.onItemClick(position));
        item.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                imJt.setVisibility(View.VISIBLE);
                // v.getX() is relative to the grid, so the grid's own x is added; this lines up
                // only while imJt shares gdView's parent. For grid x 100, tile x 240, tile width
                // 200 and arrow width 40, the arrow lands at 100 + 240 + 80 = 420.
                imJt.setX(gdView.getX() + v.getX() + (v.getWidth() - imJt.getWidth()) / 2f);
                imJt.setY(gdView.getY() + v.getY() + v.getHeight());
            }
        });
        return item;
    }
}
