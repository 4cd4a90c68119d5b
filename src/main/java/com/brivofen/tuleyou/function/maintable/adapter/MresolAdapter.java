/*
 * Lists resolution labels and puts a tick before the row whose index equals checked; a checked
 * value outside the list ticks no row.
 */
package com.brivofen.tuleyou.function.maintable.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** The resolutions to pick from; the saved one is marked with a tick. */
public class MresolAdapter extends ArrayAdapter<String> {
    private final int checked;

    public MresolAdapter(Context context, int checked, List<String> list) {
        super(context, android.R.layout.simple_list_item_1, list);
        this.checked = checked;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView item = (TextView) super.getView(position, convertView, parent);
        // The text is set on every call, so a recycled row drops a tick it showed for another
        // position; with checked 0, only row 0 starts with the tick.
        item.setText((position == checked ? "✓ " : "") + getItem(position));
        return item;
    }
}
