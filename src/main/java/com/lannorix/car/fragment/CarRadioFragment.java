/*
 * Home screen for the car radio device, with a status label, a banner pager and a menu of
 * shortcuts. updateStatus reads the hosting BaseActivity's bind and connect state and picks one of
 * four pager adapters: not connected, default, connected or syncing. When the device key is known
 * but the device is offline, it instead fetches the car banner page from the API. While resumed, a
 * Timer runs a banner task every 3200 ms after a 2000 ms delay, and onPause cancels it. The menu
 * opens the management, remote, live, import, scan and settings screens and reports each choice.
 */
package com.lannorix.car.fragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;
import com.lannorix.car.activity.BaseActivity;
import com.lannorix.car.activity.CarRadioActivityNew_;
import com.lannorix.car.activity.LiveActivity_;
import com.lannorix.car.activity.PlayerRemoteActivity_;
import com.lannorix.car.activity.ScanningActivity;
import com.lannorix.car.activity.SettingActivity_;
import com.lannorix.car.activity.SyncActivityNew_;
import com.lannorix.car.activity.WifiTransferActivity;
import com.lannorix.car.widget.ParallaxViewPager;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.model2.HomePage;
import com.lannorix.lib.api2.request.RequestTask;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_car_radio)
public class CarRadioFragment extends BaseCarFragment {
    
    @ViewById
    View hardwareStatusView;
    
    @ViewById
    TextView statusText;
    
    @ViewById
    ParallaxViewPager bannerPager;
    
    /**
     * Current pager adapter. switchAdapter replaces it and updateStatus attaches it to
     * bannerPager.
     */
    PagerAdapter pagerAdapter;
    
    /**
     * Created anew in each onResume because a cancelled Timer cannot schedule further tasks.
     */
    private Timer bannerTimer;

    @Override
    public void onPause() {
        super.onPause();
        bannerTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerTimer = new Timer();
        bannerTimer.schedule(new CarRadioBannerTimerTask(this), 2000, 3200);
    }
    
    @Click({R.id.layoutManage, R.id.layoutLive, R.id.layoutRemote, R.id.layoutImport, R.id.layoutScan,
            R.id.layoutSetting})
    public final void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.layoutManage:
                // While a sync runs, management opens the sync screen instead and returns before
                // any event is reported.
                if (BaseApplication.instance.syncManager.isSyncing) {
                    SyncActivityNew_.createBuilder(this).start();
                    return;
                }
                CarRadioActivityNew_.forFragment(this).start();
                EventReporter.report(getActivity(), pageName, "programManagement", null);
                break;
            case R.id.layoutRemote:
                PlayerRemoteActivity_.createRemoteHelper(getActivity()).setDataEmpty().start();
                EventReporter.report(getActivity(), pageName, "remote", null);
                break;
            case R.id.layoutLive:
                LiveActivity_.intentBuilder(this).start();
                EventReporter.report(getActivity(), pageName, "live", null);
                break;
            case R.id.layoutImport:
                WifiTransferActivity.launch(getActivity());
                EventReporter.report(getActivity(), pageName, "wifiImport", null);
                break;
            case R.id.layoutScan:
                ScanningActivity.launch(getActivity());
                EventReporter.report(getActivity(), pageName, "scan", null);
                break;
            case R.id.layoutSetting:
                SettingActivity_.createBuilder(this).start();
                EventReporter.report(getActivity(), pageName, "setting", null);
                break;
        }
    }

    public final void updateStatus() {
        // Does nothing until the views are bound, while the fragment is inactive or hidden, or
        // when the host is not a BaseActivity.
        if (bannerPager == null || statusText == null || !isActive() || isHidden()
                || !(getActivity() instanceof BaseActivity)) {
            return;
        }

        BaseActivity activity = (BaseActivity) getActivity();
        // Not bound: the label depends on whether a device key is stored, and the not-connected
        // pages are shown.
        if (!activity.isHardWareBinded()) {
            activity = (BaseActivity) getActivity();
            if (!TextUtils.isEmpty(HardWareHelper.getDeviceKey())) {
                statusText.setText("未连接");
            } else {
                statusText.setText("未绑定");
            }
            switchAdapter(CarRadioNotConnectedPagerAdapter.class);
        } else if (!activity.isHardWareConnected()) {
            // Bound but offline: with a device key the banner is requested from the network and
            // the current adapter is kept for now; without a key the default pages are used.
            statusText.setText("未连接");
            activity = (BaseActivity) getActivity();
            if (!TextUtils.isEmpty(HardWareHelper.getDeviceKey())) {
                loadCarBanner();
            } else {
                switchAdapter(CarRadioDefaultPagerAdapter.class);
            }
        } else {
            // Connected: the syncing pages while a sync runs, otherwise the connected pages.
            statusText.setText("已连接");
            if (BaseApplication.instance.syncManager.isSyncing) {
                switchAdapter(CarRadioSyncingPagerAdapter.class);
            } else {
                switchAdapter(CarRadioConnectedPagerAdapter.class);
            }
        }
        // The adapter is set and the pages refreshed on every call, even when switchAdapter kept
        // the same adapter.
        bannerPager.setAdapter(pagerAdapter);
        bannerPager.refreshPages();
    }

    /**
     * 载入车听宝信息
     */
    public final void loadCarBanner() {
        // Requests the homepage endpoint with type car-banner. cacheFirst and cacheResult are set
        // on the task before load, and the response goes to a callback built from this fragment.
        LannorixApiRequester requester = ApiClientProvider.getApiRequester();
        Context context = getActivity();
        CarRadioHomePageCallback callback = new CarRadioHomePageCallback(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "car-banner");
        RequestTask<HomePage> task = new RequestTask<HomePage>(
                context.getApplicationContext(), requester.client, HomePage.class)
                .withUrl(requester.buildUrl("/homepage"), params);
        task.cacheFirst = true;
        task.cacheResult = true;
        task.load(callback);
    }

    private void switchAdapter(Class<?> type) {
        // A new adapter is built only when the current one is not a CarRadioPagerAdapter, holds no
        // fragments, or is of a different class. Two calls in a row with the connected class
        // therefore keep the first adapter and its fragments.
        if (!(pagerAdapter instanceof CarRadioPagerAdapter)
                || ((CarRadioPagerAdapter) pagerAdapter).fragments.isEmpty()
                || !pagerAdapter.getClass().equals(type)) {
            // The old adapter's fragments are removed before it is replaced.
            if ((pagerAdapter instanceof CarRadioPagerAdapter)) {
                ((CarRadioPagerAdapter) pagerAdapter).removeAllFragments();
            }
            // A class other than these four leaves pagerAdapter pointing at the adapter whose
            // fragments were just removed.
            if (CarRadioNotConnectedPagerAdapter.class.equals(type)) {
                pagerAdapter = new CarRadioNotConnectedPagerAdapter(this, getFragmentManager());
            } else if (CarRadioDefaultPagerAdapter.class.equals(type)) {
                pagerAdapter = new CarRadioDefaultPagerAdapter(this, getFragmentManager());
            } else if (CarRadioConnectedPagerAdapter.class.equals(type)) {
                pagerAdapter = new CarRadioConnectedPagerAdapter(this, getFragmentManager());
            } else if (CarRadioSyncingPagerAdapter.class.equals(type)) {
                pagerAdapter = new CarRadioSyncingPagerAdapter(this, getFragmentManager());
            }
        }
    }
}
