/*
 * Tells GiftLoader's callback that the load of the given type has begun; a callback cleared before
 * the task runs is skipped.
 */
package com.prisario.appwall.gift;

final class LoadStartTask implements Runnable {
    final GiftLoader owner;
    final int type;

    LoadStartTask(GiftLoader loader, int type) {
        this.owner = loader;
        this.type = type;
    }

    @Override
    public final void run() {
        if (owner.callback != null) {
            owner.callback.onLoadStart(type);
        }
    }
}
