package com.os12.lock.screen.util;

import android.content.Context;
import android.graphics.Color;

import com.lb.library.dialog.DialogParams;
import com.os12.lock.screen.iphone12.R;

/**
 * Expand the menu style class.
 */
public final class PopupStyle {

    /**
     * Set the pop-up style for the selection dialog box.
     *
     * @param context <code>Context</code>.
     * @return <code>DialogParams</code>, style parameters of the selection dialog box.
     */
    public static DialogParams createStyledPopup(Context context) {
        DialogParams params = DialogParams.create(context);
        params.background = context.getResources().getDrawable(R.drawable.popup_menu_bg);
        params.customBackground = true;
        params.titleColor = Color.BLACK;
        // Messages reuse the title colour, so changing titleColor changes both.
        params.messageColor = params.titleColor;
        params.itemTextColor = -620756992;
        params.hintTextColor = -1979711488;
        params.itemBackground = context.getResources().getDrawable(R.drawable.selector_item_bg_t_ab);
        // Items and buttons load the same selector resource.
        params.buttonBackground = context.getResources().getDrawable(R.drawable.selector_item_bg_t_ab);
        return params;
    }
}
