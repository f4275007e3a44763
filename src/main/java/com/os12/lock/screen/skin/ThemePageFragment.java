/*
 * One page of the lock style picker. The page argument chooses between the pin and pattern style
 * lists, and the fragment builds a three-column grid backed by ThemeAdapter. The two resource
 * arrays are the option lists, and an index stored in AppSettings is a position in one of them.
 */
package com.os12.lock.screen.skin;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

import com.lb.library.DensityUtils;
import com.os12.lock.screen.base.BaseFragment;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.view.decoration.SpacingDecoration;

public final class ThemePageFragment extends BaseFragment {
    /**
     * Ten pin style drawables, positions 0 to 9.
     */
    int[] pinStyles;
    int page;
    /**
     * Twelve pattern style drawables, positions 0 to 11.
     */
    int[] patternStyles;

    public ThemePageFragment() {
        this.pinStyles = new int[]{R.drawable.pin_style_0, R.drawable.pin_style_1, R.drawable.pin_style_2, R.drawable.pin_style_3, R.drawable.pin_style_4, R.drawable.pin_style_5, R.drawable.pin_style_6, R.drawable.pin_style_7, R.drawable.pin_style_8, R.drawable.pin_style_9};
        this.patternStyles = new int[]{R.drawable.pattern_style_circle, R.drawable.pattern_style_dot, R.drawable.pattern_style_heart, R.drawable.pattern_style_emoji, R.drawable.pattern_style_gift, R.drawable.pattern_style_donuts, R.drawable.pattern_style_planet, R.drawable.pattern_style_gem, R.drawable.pattern_style_start, R.drawable.pattern_style_bear, R.drawable.pattern_style_orange, R.drawable.pattern_style_chips};
    }

    public static ThemePageFragment newInstance(int page) {
        ThemePageFragment fragment = new ThemePageFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void initView() {
        if (getArguments() != null) {
            // Without arguments, page stays 0, which ThemeAdapter treats as a pattern page.
            this.page = getArguments().getInt("page");
        }
        RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 3));
        // Two dp of spacing between cells, converted to pixels for this screen.
        recyclerView.addItemDecoration(new SpacingDecoration(DensityUtils.dpToPx(this.activity, 2.0F)));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations were turned off just above, so notifyItemChanged from a tap rebinds
        // the affected cells at once instead of cross-fading them; the cast there relies on the
        // default item animator.
        recyclerView.setAdapter(new ThemeAdapter(this));
    }
}
