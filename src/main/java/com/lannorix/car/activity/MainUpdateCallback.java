package com.lannorix.car.activity;

final class MainUpdateCallback implements com.umeng.update.a {
    final MainActivity activity;

    MainUpdateCallback(MainActivity activity) {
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
