/*
 * Update-dialog button handler for Main2Activity: a response code of 5 keeps the activity open,
 * and any other code finishes it.
 */
package com.lannorix.car.activity;

final class MainUpdateListener implements com.umeng.update.UmengDialogButtonListener {
    final Main2Activity activity;

    MainUpdateListener(final Main2Activity activity) {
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
