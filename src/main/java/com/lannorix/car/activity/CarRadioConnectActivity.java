/*
 * Connection wizard for the car unit, which pages through four fragments created up front in a
 * ScrollViewPager. startWifiDirect hides the retry button and starts peer discovery through a
 * lazily created P2pHelper that reports to connectListener. The hardware callbacks then move the
 * pager. A connection starts binding on page 2, a successful bind shows page 3 and posts
 * SyncStartRunnable after 2000 ms, and a failed bind returns to page 1 and calls showPeers(null).
 */
package com.lannorix.car.activity;

import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.callback.P2pHelper;
import com.lannorix.car.callback.P2pListener;
import com.lannorix.car.fragment.ConnectBindingFragment;
import com.lannorix.car.fragment.ConnectBindingFragment_;
import com.lannorix.car.fragment.ConnectHintFragment;
import com.lannorix.car.fragment.ConnectHintFragment_;
import com.lannorix.car.fragment.ConnectSuccessFragment;
import com.lannorix.car.fragment.ConnectSuccessFragment_;
import com.lannorix.car.fragment.ConnectWifiDirectFragment;
import com.lannorix.car.fragment.ConnectWifiDirectFragment_;
import com.lannorix.car.widget.ScrollViewPager;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 连接界面
 */
@EActivity(R.layout.activity_car_radio_connect)
public class CarRadioConnectActivity extends TitleBarActivity {
    @ViewById
    ScrollViewPager pager;
    ConnectHintFragment hintFragment = ConnectHintFragment_.builder().createFragment();
    ConnectWifiDirectFragment wifiDirectFragment = ConnectWifiDirectFragment_.builder().createFragment();
    ConnectBindingFragment bindingFragment = ConnectBindingFragment_.builder().createFragment();
    ConnectSuccessFragment successFragment = ConnectSuccessFragment_.builder().createFragment();
    P2pHelper wifiConnector;

    P2pListener connectListener =new ConnectWifiListener(this);

    /**
     * Reuses one P2pHelper across calls. It is built on the application context and given
     * connectListener before the first discovery.
     */
    static void startWifiDirect(CarRadioConnectActivity activity) {
        activity.titleBar.setRightButtonsVisible(false);
        if (activity.wifiConnector == null) {
            activity.wifiConnector = new P2pHelper(activity.getApplicationContext());
            activity.wifiConnector.listener = activity.connectListener;
        }
        activity.wifiConnector.discoverPeers();
    }

    /**
     * The retry button is registered but hidden at first. An offscreen limit of 4 keeps the
     * fragments of every page alive.
     */
    @AfterViews
    public final void setupViews() {
        setTitle("连接车听宝");
        titleBar.setRightTextButton("重试", new ConnectClickListener(this));
        titleBar.setRightButtonsVisible(false);
        ConnectPagerAdapter adapter = new ConnectPagerAdapter(this, getSupportFragmentManager());
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ConnectPageListener(this));
        hintFragment.nextListener = new ConnectNextListener(this);
        wifiDirectFragment.callback = new WifiDirectCallback(this);

    }

    @Override
    public void onHardWareConnect(int connType, String strGuid, String strSN, String strModel) {
        bindToDevice();
        pager.setCurrentItem(2);
        ConnectBindingFragment fragment = bindingFragment;
        // statusText may still be null if the binding fragment's view has not been created yet.
        if (fragment.statusText != null) {
            fragment.statusText.setText("正在绑定车听宝...");
        }
    }

    @Override
    public void onHardWareBindSuccess() {
        Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
        pager.setCurrentItem(3);
        // Posting on the pager runs the runnable on the main thread after the delay.
        pager.postDelayed(new SyncStartRunnable(this), 2000);
    }

    @Override
    public void onHardWareBindFail() {
        Toast.makeText(this, "绑定失败", Toast.LENGTH_SHORT).show();
        pager.setCurrentItem(1);
        wifiDirectFragment.showPeers(null);

    }
}
