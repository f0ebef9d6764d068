/*
 * Shows the protocol text as HTML in a web view and makes the agree button clickable once
 * non-empty text has arrived.
 */
package com.lannorix.car.activity;

import android.text.TextUtils;
import android.widget.Button;

import com.lannorix.car.R;
import com.lannorix.car.widget.CustomWebView;
import com.lannorix.lib.api2.ApiResponse;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_protocol)
public class ProtocolActivity extends BaseActivity {

    @ViewById
    CustomWebView webView;

    @ViewById
    Button agreeButton;

    /**
     * Does nothing when the activity is null or finishing, so the views of a closing screen are
     * never touched. result.data is cast to String. When it is null or empty, no page is loaded
     * and the agree button keeps its current clickable state. Otherwise the HTML is loaded with an
     * empty base URL.
     */
    static void showProtocol(ProtocolActivity activity, ApiResponse result) {
        if (activity != null && !activity.isFinishing()) {
            String html = (String) result.data;
            if (!TextUtils.isEmpty(html)) {
                activity.webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
                activity.agreeButton.setClickable(true);
            }
        }
    }

}
