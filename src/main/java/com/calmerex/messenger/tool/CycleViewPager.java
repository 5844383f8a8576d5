/*
 * Shows banner pages with indicator dots underneath and scrolls through them on a timer. setData
 * builds every page view, one dot per item, the adapter and a page listener, then starts the timer
 * in cycle mode. The advance runnable steps one page forward every delay ms. The page listener
 * moves the lit dot and turns a settled copy page into its real page. Call setIndicators and
 * setDelay before setData, because setData lights the first dot with the stored resources and
 * schedules the timer with the stored delay. Detaching from the window removes the timer.
 */
package com.calmerex.messenger.tool;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calmerex.messenger.fragment.HotFragment;
import com.calmerex.messenger.model.BannerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager with a row of indicator dots. With more than one item it cycles endlessly: a copy of
 * the last page stands before the first and a copy of the first after the last, so page positions
 * are then one more than the item index.
 */
public class CycleViewPager extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(BannerItem item, int position, View view);
    }

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    /**
     * Every page in pager order, the copies included, so it holds n + 2 views in cycle mode and n
     * otherwise.
     */
    private List<View> views = new ArrayList<>();
    /**
     * One dot per item, not per page, so the copy pages have no dot of their own.
     */
    private List<ImageView> indicators = new ArrayList<>();
    private int selectedRes, unselectedRes;
    private int delay;
    private boolean isCycle;
    private Handler handler = new Handler();

    /**
     * The runnable reposts itself, so it keeps running until onDetachedFromWindow removes it.
     */
    private Runnable advance = new Runnable() {
        @Override
        public void run() {
            // On the copy of the first page, carry on from the real first page.
            if (viewPager.getCurrentItem() == views.size() - 1) {
                viewPager.setCurrentItem(1, false);
            }
            // Example with n = 3: pages are 0 to 4, and on page 4 it first jumps to page 1 and
            // then scrolls to page 2, which shows item 1.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.postDelayed(this, delay);
        }
    };

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setIndicators(int selectedRes, int unselectedRes) {
        this.selectedRes = selectedRes;
        this.unselectedRes = unselectedRes;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public boolean isCycle() {
        return isCycle;
    }

    public void setData(final List<BannerItem> items, final OnItemClickListener listener) {
        // With one item or none there are no copy pages and no timer.
        isCycle = items.size() > 1;
        final int n = items.size();
        for (int i = 0; i < (isCycle ? n + 2 : n); i++) {
            // In cycle mode page i shows item i - 1, the copies at both ends wrapping around.
            final int index = isCycle ? (i + n - 1) % n : i;
            final BannerItem item = items.get(index);
            View view = HotFragment.createBannerView(getContext(), item.getImageRes());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position of the real page for this item, so a copy page and the
                    // page it copies report the same number.
                    listener.onItemClick(item, isCycle ? index + 1 : index, v);
                }
            });
            views.add(view);
        }
        for (int i = 0; i < n; i++) {
            ImageView dot = new ImageView(getContext());
            // Padding is in pixels: 5 on each side and 10 below.
            dot.setPadding(5, 0, 5, 10);
            indicatorLayout.addView(dot);
            indicators.add(dot);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The views are built once in setData and only added to and removed from the
                // container here, never rebuilt.
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Turns a page position into an item index, so with n = 3 page 4 lights dot 0, the
                // same as page 1.
                selectIndicator(isCycle ? (position + n - 1) % n : position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once a copy page has settled, jump silently to the real page it copies.
                int current = viewPager.getCurrentItem();
                // It waits for the idle state so the jump does not cut into a running scroll. With
                // n = 3, page 0 goes to page 3 and page 4 goes to page 1.
                if (isCycle && state == ViewPager.SCROLL_STATE_IDLE && (current == 0 || current == n + 1)) {
                    viewPager.setCurrentItem(current == 0 ? n : 1, false);
                }
            }
        });
        // Starts on the first real item, past the leading copy in cycle mode.
        viewPager.setCurrentItem(isCycle ? 1 : 0, false);
        selectIndicator(0);
        if (isCycle) {
            handler.postDelayed(advance, delay);
        }
    }

    private void selectIndicator(int index) {
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setImageResource(i == index ? selectedRes : unselectedRes);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this the handler would keep posting advance after the view has left the window.
        handler.removeCallbacks(advance);
    }
}
