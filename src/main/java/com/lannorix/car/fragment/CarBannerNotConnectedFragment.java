/*
 * Banner page shown while the car device is not connected. Its image resource id, passed as an
 * argument, decides what a click does. The first banner reports a binding event and opens the
 * device connection screen, the second opens a web page in WebViewActivity, and the third switches
 * the hosting MainActivity to a tab. Any other id does nothing.
 */
package com.lannorix.car.fragment;

import android.view.View;
import android.widget.ImageView;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.R;
import com.lannorix.car.activity.CarRadioConnectActivity_;
import com.lannorix.car.activity.MainActivity;
import com.lannorix.car.activity.WebViewActivity;
import com.lannorix.car.activity.NameValuePair2;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_car_banner_not_connected)
public class CarBannerNotConnectedFragment extends BaseCarFragment {
    
    /**
     * Drawable id of the banner, used both as the image and as the key onBannerClick switches on.
     */
    @FragmentArg
    int bannerResId;

    @ViewById
    View contentLayout;
    
    @ViewById
    ImageView bannerImage;
    
    @Click(R.id.ivBanner)
    public final void onBannerClick() {
        switch (bannerResId) {
            case R.drawable.car_banner1:
                List<String> labels = new ArrayList<String>();
                labels.add("carradio_mac");
                EventReporter.report(getActivity(), pageName, "binding", labels);
                CarRadioConnectActivity_.createBuilder(this).start();
                break;
            case R.drawable.car_banner2:
                NameValuePair2 pair = new NameValuePair2("http://www.carradio.example/", "车听宝");
                pair.selected = true;
                WebViewActivity.launch(getActivity(), pair);
                break;
            case R.drawable.car_banner3:
                // Acts only while the fragment is active and hosted by MainActivity.
                if (isActive() && getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    // The expression always evaluates to 1, so the second tab is the one checked.
                    int index = Math.max(0, Math.min(1, 2));
                    switch (index) {
                        case 0:
                            mainActivity.firstTab.setChecked(true);
                            break;
                        case 1:
                            mainActivity.secondTab.setChecked(true);
                            break;
                        case 2:
                            mainActivity.thirdTab.setChecked(true);
                            break;
                    }
                }
                break;
        }
    }
}
