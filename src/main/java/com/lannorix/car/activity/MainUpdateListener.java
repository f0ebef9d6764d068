package com.lannorix.car.activity;

final class MainUpdateListener implements com.umeng.update.a {
    final Main2Activity activity;

    MainUpdateListener(final Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(final int updateResponse) {
        switch (updateResponse) {
            case 5:
                break;

            default:
                activity.finish();
                break;
        }
    }
}
