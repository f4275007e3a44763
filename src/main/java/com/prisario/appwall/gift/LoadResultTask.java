/*
 * Delivers one load's type and list to GiftLoader's callback when run. The null check happens at
 * run time, so a callback cleared after posting is skipped.
 */
package com.prisario.appwall.gift;

import java.util.List;

final class LoadResultTask implements Runnable {
    final GiftLoader owner;
    final int type;
    final List gifts;

    LoadResultTask(GiftLoader loader, int type, List gifts) {
        this.owner = loader;
        this.type = type;
        this.gifts = gifts;
    }

    @Override
    public final void run() {
        if (owner.callback != null) {
            owner.callback.onLoadResult(type, gifts);
        }
    }
}
