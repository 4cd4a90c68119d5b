/*
 * Shows ProductListBean items as full-width, centred, focusable TextView tiles built in code. Each
 * tile shows the name, a line break, then the price after a ¥ sign. setData replaces the list and
 * title together and redraws every row, and a click calls the Callback with that row's product and
 * the current title.
 */
package com.brivofen.tuleyou.function.details.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivofen.tuleyou.R;
import com.brivofen.tuleyou.data.bean.ProductListBean;

import java.util.ArrayList;
import java.util.List;

/** The products as focusable tiles showing name and price; a click hands the product and the list's title on. */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {
    public interface Callback {
        void onProductClick(ProductListBean productBean, String title);
    }

    private final Context context;
    private final Callback callback;
    /**
     * Starts empty, so getItemCount is 0 before setData. setData keeps the caller's list reference
     * rather than a copy, and passing null makes getItemCount throw.
     */
    private List<ProductListBean> data = new ArrayList<>();
    private String title;

    public ProductAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setData(List<ProductListBean> data, String title) {
        this.data = data;
        this.title = title;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tile = new TextView(context);
        // 160 is in pixels, not dp, so the tile's physical height changes with screen density.
        tile.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 160));
        tile.setGravity(Gravity.CENTER);
        tile.setFocusable(true);
        tile.setBackgroundResource(R.drawable.bg_focus);
        return new Holder(tile);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ProductListBean product = data.get(position);
        // getPayAmount is a double printed with Java's default formatting, so 30 shows as ¥30.0
        // and 9.9 as ¥9.9.
        holder.tile.setText(product.getName() + "\n¥" + product.getPayAmount());
        // title is the field read when the click happens, not a copy taken at bind time.
        holder.tile.setOnClickListener(v -> callback.onProductClick(product, title));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tile;

        Holder(TextView tile) {
            super(tile);
            this.tile = tile;
        }
    }
}
