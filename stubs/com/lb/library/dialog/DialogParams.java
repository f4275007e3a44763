// Stand-in for the maker's dialog library class com.lb.library.dialog.DialogParams (not served):
// the look and text of the library's dialogs.
package com.lb.library.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class DialogParams {
    public Drawable background;
    public boolean customBackground;
    public int titleColor = Color.BLACK;
    public int messageColor = Color.DKGRAY;
    public int itemTextColor = Color.BLACK;
    public int hintTextColor = Color.GRAY;
    public Drawable itemBackground;
    public Drawable buttonBackground;
    public String message;

    public static DialogParams create(Context context) {
        return new DialogParams();
    }
}
