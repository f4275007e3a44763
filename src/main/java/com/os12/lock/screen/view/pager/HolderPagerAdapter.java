package com.os12.lock.screen.view.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Each page's key object is its PageHolder, and the holder's view is what the container shows.
 */
public abstract class HolderPagerAdapter extends PagerAdapter {

    /**
     * Holders currently attached: added on create, removed on destroy by identity.
     */
    private final List items = new LinkedList();

    // Creates and binds the holder for the given position and attaches its view to the container.
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        PageHolder holder = createHolder();
        holder.setPosition(position);
        bindHolder(holder);

        container.addView(holder.view);
        items.add(holder);
        return holder;
    }

    // Detaches the holder's view from the container.
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        PageHolder holder = (PageHolder) object;
        container.removeView(holder.view);
        items.remove(holder);
    }

    // Whether the view belongs to the given holder.
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity match, true only for the exact view instance added to the container.
        return view == ((PageHolder) object).view;
    }

    // POSITION_UNCHANGED keeps the page as it is, POSITION_NONE makes the pager recreate it.
    @Override
    public final int getItemPosition(Object object) {
        int position = POSITION_NONE;
        if (this.getCount() != 0) {
            PageHolder holder = (PageHolder) object;
            // Short-circuit means isItemChanged runs only for positions below getCount(), so subclasses
            // may index their data safely; out-of-range pages are recreated.
            if (holder.getPosition() < getCount() && !isItemChanged(holder)) {
                position = POSITION_UNCHANGED;
            }
        }

        return position;
    }

    public abstract PageHolder createHolder();

    public abstract void bindHolder(PageHolder pageHolder);

    public abstract boolean isItemChanged(PageHolder pageHolder);
}
