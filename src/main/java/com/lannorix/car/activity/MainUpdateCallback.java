/*
 * Update-dialog button handler for MainActivity: a response code of 5 keeps the activity open, and
 * any other code finishes it.
 */
package com.lannorix.car.activity;

final class MainUpdateCallback implements com.umeng.update.UmengDialogButtonListener {
    final MainActivity activity;

    MainUpdateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final int updateResponse) {
        switch (updateResponse) {
            case 5:
                break;

            default:
                activity.finish();
                break;
        }
    }
}
