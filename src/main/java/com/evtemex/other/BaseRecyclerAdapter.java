/*
 * A generic RecyclerView adapter: rows are inflated from one layout resource, subclasses fill them
 * in bindItem, and a single click listener receives row taps. onCreateViewHolder inflates the row
 * and attaches the click handler once per holder. onBindViewHolder only forwards to bindItem. The
 * item count is read from the list the caller passed in, which the adapter keeps by reference.
 */
package com.evtemex.other;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter that inflates layoutRes for each row. Subclasses fill a row in bindItem.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ItemViewHolder> {
    private List<T> items;
    private int layoutRes;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(List<T> items, int layoutRes) {
        this.items = items;
        this.layoutRes = layoutRes;
    }

    public abstract void bindItem(ItemViewHolder holder, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The click handler is attached once, when the holder is created, not on each bind.
        final ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects the holder's current place.
                // RecyclerView gives NO_POSITION (-1) when the holder no longer has one.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // Reads the caller's own list, so changes to it show here once the adapter is notified.
        return items.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks the view up again on every call; nothing is cached.
         */
        public View findView(int id) {
            return itemView.findViewById(id);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
