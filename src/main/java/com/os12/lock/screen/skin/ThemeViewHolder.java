/*
 * Handles taps on a style cell: the previously selected row and the tapped row are both refreshed.
 * The new index is saved to AppSettings, as a pattern style when the page is 222 and as a pin
 * style otherwise.
 */
package com.os12.lock.screen.skin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.util.AppSettings;

final class ThemeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final ThemeAdapter adapter;
    ImageView checkImage;
    ImageView themeImage;

    ThemeViewHolder(ThemeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.themeImage = (ImageView) itemView.findViewById(R.id.theme_image);
        this.checkImage = (ImageView) itemView.findViewById(R.id.theme_check);
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // The old row must be notified before selectedIndex changes, or it keeps its check mark;
        // for example, with 2 selected, tapping 5 rebinds 2 without the check, then 5 with it.
        this.adapter.notifyItemChanged(this.adapter.selectedIndex);
        this.adapter.selectedIndex = this.getAdapterPosition();
        if (this.adapter.fragment.page == 222) {
            AppSettings.getInstance().setPatternStyle(this.adapter.selectedIndex);
        } else {
            AppSettings.getInstance().setPinStyle(this.adapter.selectedIndex);
        }
        this.adapter.notifyItemChanged(this.adapter.selectedIndex);
    }
}
