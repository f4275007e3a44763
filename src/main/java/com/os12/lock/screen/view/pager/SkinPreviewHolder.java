/*
 * Holds one skin preview page: the image view that shows the skin and the skin bound to it; a
 * click on the image calls onBackPressed on the adapter's activity.
 */
package com.os12.lock.screen.view.pager;

import android.view.View;
import android.widget.ImageView;

import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.skin.SkinUrl;

final class SkinPreviewHolder extends PageHolder implements View.OnClickListener {

    final SkinPreviewAdapter owner;
    SkinUrl skinUrl;
    ImageView previewImage;

    SkinPreviewHolder(SkinPreviewAdapter skinPreviewAdapter, View view) {
        super(view);
        owner = skinPreviewAdapter;
        previewImage = (ImageView) view.findViewById(R.id.preview_image);
        previewImage.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        owner.activity.onBackPressed();
    }
}
