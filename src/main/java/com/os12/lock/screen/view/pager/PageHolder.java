/*
 * Pairs a page's view with the position it was created for; the adapter reads this position when
 * binding and when checking for changes.
 */
package com.os12.lock.screen.view.pager;

import android.view.View;

public class PageHolder {

    private int position;

    public View view;

    public PageHolder(View view) {
        this.view = view;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }
}
