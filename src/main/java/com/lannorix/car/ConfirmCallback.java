/*
 * Single-method callback that the bind and change-bind dialogs call when the user confirms.
 */
package com.lannorix.car;

public interface ConfirmCallback {
    /**
     * 点击确认
     */
    void onConfirm();
}
