/*
 * Shows a bottom sheet of actions for one skin. Select stores its path as the wallpaper and posts
 * SelectedChangeEvent. Delete resets the wallpaper if it was this skin, removes the skin through
 * SkinRepository and posts DataChangeEvent. The skin travels through the fragment arguments under
 * the keys "type" and "url" and is read back when the content view is built. MainThreadBus
 * subscribers such as the skin list fragments refresh themselves from those events.
 */
package com.os12.lock.screen.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.event.DataChangeEvent;
import com.os12.lock.screen.module.event.MainThreadBus;
import com.os12.lock.screen.module.event.SelectedChangeEvent;
import com.os12.lock.screen.module.skin.SkinRepository;
import com.os12.lock.screen.module.skin.SkinUrl;
import com.os12.lock.screen.util.AppSettings;

public final class SkinMenuDialog extends FullScreenDialogFragment implements View.OnClickListener {
    /**
     * Shared by every caller of newInstance, so at most one menu is built while it is set.
     */
    private static SkinMenuDialog cachedInstance;
    /**
     * Filled from the arguments in createContentView; before that it is a fresh SkinUrl.
     */
    private SkinUrl skinUrl;

    public SkinMenuDialog() {
        this.skinUrl = new SkinUrl();
    }

    /**
     * While cachedInstance exists it is returned as is, with the arguments from when it was first
     * built. It is cleared when the dialog is dismissed, by a menu button, back or a touch outside.
     */
    public static SkinMenuDialog newInstance(SkinUrl skinUrl) {
        if (cachedInstance == null) {
            cachedInstance = new SkinMenuDialog();
            Bundle args = new Bundle();
            args.putInt("type", skinUrl.type);
            args.putString("url", skinUrl.path);
            cachedInstance.setArguments(args);
        }
        return cachedInstance;
    }

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        View contentView;
        if (getArguments() != null) {
            // A missing "type" key reads as 10, which keeps the delete button, since only type 0
            // hides it.
            this.skinUrl.type = getArguments().getInt("type", 10);
            this.skinUrl.path = getArguments().getString("url");
        }
        contentView = inflater.inflate(R.layout.dialog_skin_menu, null);
        contentView.findViewById(R.id.skin_select).setOnClickListener(this);
        // Type 0 skins get no delete action; the button is removed from the layout instead of
        // disabled.
        if (this.skinUrl.type == 0) {
            contentView.findViewById(R.id.skin_delete).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.skin_delete).setOnClickListener(this);
        }
        return contentView;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.skin_select) {
            // Subscribers react to SelectedChangeEvent by refreshing their check marks, not by
            // reloading lists.
            AppSettings.getInstance().setWallpaper(this.skinUrl.path);
            MainThreadBus.getInstance().post(new SelectedChangeEvent());
        } else if (view.getId() == R.id.skin_delete) {
            AppSettings.getInstance();
            // Checked before removal so that a deleted skin does not stay set as the wallpaper;
            // equals is called on the stored value, so it must be non-null.
            if (AppSettings.getWallpaper().equals(this.skinUrl.path)) {
                AppSettings.getInstance().resetWallpaper();
            }
            SkinRepository.removeSkin(this.activity, this.skinUrl);
            // Listening list fragments reload their skins on a background executor when this event
            // arrives.
            MainThreadBus.getInstance().post(new DataChangeEvent());
        }
        dismiss();
        // Cleared here as well as in onDismiss, so the next newInstance call builds a fresh dialog
        // right away.
        cachedInstance = null;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        cachedInstance = null;
    }
}
