/*
 * Fills the grid of pin or pattern styles for a ThemePageFragment, choosing the style array by the
 * fragment's page value. A page of 111 means pin styles; any other value means pattern styles.
 * selectedIndex starts from the style stored in AppSettings and is shared with ThemeViewHolder,
 * which moves it on taps.
 */
package com.os12.lock.screen.skin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.util.AppSettings;

final class ThemeAdapter extends RecyclerView.Adapter {
    final ThemePageFragment fragment;
    /**
     * Index into the current style array; only that position shows the check mark.
     */
    int selectedIndex;

    ThemeAdapter(ThemePageFragment fragment) {
        this.fragment = fragment;
        if (fragment.page == 111) {
            AppSettings.getInstance();
            this.selectedIndex = AppSettings.getPinStyle();
            return;
        }
        AppSettings.getInstance();
        this.selectedIndex = AppSettings.getPatternStyle();
    }

    @Override
    public final int getItemCount() {
        if (this.fragment.page == 111) {
            // The item count is the length of the chosen style array, so every position maps to
            // one drawable.
            return this.fragment.pinStyles.length;
        }
        return this.fragment.patternStyles.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.fragment.activity.getLayoutInflater().inflate(R.layout.item_skin, parent, false);
        return new ThemeViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThemeViewHolder holder = (ThemeViewHolder) viewHolder;
        // Both cases are set because holders are reused for other positions.
        holder.checkImage.setVisibility(this.selectedIndex == position ? View.VISIBLE : View.GONE);
        int resId = this.fragment.page == 111 ? this.fragment.pinStyles[position] : this.fragment.patternStyles[position];
        // Loads the drawable resource by id, shows the placeholder until it is ready, and skips
        // Glide's fade-in.
        Glide.with(this.fragment.activity).load(resId).apply(new RequestOptions().placeholder(R.drawable.default_pic_v).dontAnimate()).into(holder.themeImage);
    }
}
