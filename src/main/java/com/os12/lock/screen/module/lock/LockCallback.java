/*
 * Callbacks a lock view raises to its owner: password unlock success, return to home, opening an
 * activity, and slide start and end.
 */
package com.os12.lock.screen.module.lock;

public interface LockCallback {

    /**
     * 锁密码输入解锁成功回调
     */
    void onUnlock();

    /**
     * 展示主页回调
     */
    void onShowHome();

    /**
     * 打开界面
     */
    void onOpenActivity();

    /**
     * 开始滑动
     */
    void onSlideStart();

    /**
     * 结束滑动
     */
    void onSlideEnd();
}
