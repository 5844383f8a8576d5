/*
 * A generic list adapter base that fills each row through a subclass hook. getView asks
 * ViewHolder.obtain for a holder: on a fresh row it inflates layoutRes, and on a recycled row it
 * reuses the holder stored in that row's tag. It then passes the holder and the row's item to
 * convert, which fills the row through the holder's chainable setters. The holder caches child
 * views by id and keeps the row position, which setCycledBackground uses to pick one of the
 * backgrounds in rotation.
 */
package com.calmerex.messenger.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmerex.messenger.R;

import java.util.ArrayList;

public abstract class ItemAdapter<T> extends BaseAdapter {

    /**
     * Five background ids that rows rotate through, in this order.
     */
    private static int[] backgrounds = {R.drawable.back1, R.drawable.back2, R.drawable.back3, R.drawable.back4, R.drawable.back5};

    /**
     * Picks a background by remainder: position 7 gives 7 % 5 = 2, the third entry. For positions
     * below 5 the first branch returns the same entry the remainder would.
     */
    public static int backgroundAt(int position) {
        return position < backgrounds.length ? backgrounds[position] : backgrounds[position % backgrounds.length];
    }


    /**
     * Called once per getView with the row's holder; implementations fill the row's views from the
     * item.
     */
    public abstract void convert(ViewHolder viewHolder, T item);

    private ArrayList<T> items;
    private int layoutRes;// 布局id

    public ItemAdapter(ArrayList<T> items, int layoutRes) {
        this.items = items;
        this.layoutRes = layoutRes;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep whatever values the last item left in them, so convert must set every
        // view it uses.
        ViewHolder viewHolder = ViewHolder.obtain(parent.getContext(), convertView, parent, layoutRes, position);
        convert(viewHolder, getItem(position));
        return viewHolder.getItemView();
    }

    /**
     * ViewHolder
     */
    public static class ViewHolder {

        /**
         * Child views keyed by id and filled lazily by findView, so each id is searched for in the
         * row only once.
         */
        private SparseArray<View> views;
        private View itemView;
        private Context context;
        /**
         * Reset on every obtain and read by setCycledBackground.
         */
        private int position;

        private ViewHolder(Context context, ViewGroup parent, int layoutRes) {
            views = new SparseArray<>();
            this.context = context;
            View itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            // Storing the holder as the tag is what lets obtain find it again when this row is
            // recycled.
            itemView.setTag(this);
            this.itemView = itemView;
        }

        public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutRes, int position) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder(context, parent, layoutRes);
            } else {
                // The recycled view must have been inflated by this class, since its tag is cast
                // straight to ViewHolder.
                holder = ((ViewHolder) convertView.getTag());
                holder.itemView = convertView;
            }
            holder.position = position;
            return holder;
        }


        public <T extends View> T findView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            // Unchecked cast: the caller's target type must match the real view, or the caller's
            // assignment throws ClassCastException.
            return (T) view;
        }

        public View getItemView() {
            return itemView;
        }

        public ViewHolder setText(int id, CharSequence text) {
            View view = findView(id);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        public ViewHolder setImageRes(int id, int resId) {
            View view = findView(id);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(resId);
            } else {
                // Views that are not images get the resource as their background instead.
                view.setBackgroundResource(resId);
            }

            return this;
        }

        public ViewHolder setImageDrawable(int id, Drawable drawable) {
            View view = findView(id);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(drawable);
            }

            return this;
        }

        public ViewHolder setCycledBackground(int viewId) {
            // The view with this id must be a LinearLayout, or this assignment throws
            // ClassCastException.
            LinearLayout view = findView(viewId);
            view.setBackgroundResource(backgroundAt(position));
            return this;
        }


        public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            View view = findView(viewId);
            view.setOnClickListener(listener);
            return this;
        }
    }
}
