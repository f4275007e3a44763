/*
 * Predicate accepting any SkinUrl whose type is not 1.
 */
package com.os12.lock.screen.module.skin;

import com.lb.library.Predicate;

final class NonLocalFilter implements Predicate {
    @Override
    public final boolean accept(Object skin) {
        return ((SkinUrl) skin).type != 1;
    }
}
