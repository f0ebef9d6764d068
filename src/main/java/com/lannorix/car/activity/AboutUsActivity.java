/*
 * Shows an about screen whose rows react to taps. Two rows copy the text of a shown label to the
 * clipboard and confirm with a short toast. One row opens a web address taken from string
 * resources in whichever app handles viewing it, and the back label closes the screen. The view
 * fields are filled in before onClick can run, and copyToClipboard is the one place that touches
 * the clipboard.
 */
package com.lannorix.car.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_aboutus)
public class AboutUsActivity extends BaseSwipeBackActivity {

    @ViewById
    TextView tvNavBack;
    @ViewById
    View ivBrand;
    @ViewById
    TextView tvMailBox;
    @ViewById
    TextView tvQqGroup;

    /**
     * One handler serves all four ids; the switch picks the action from the tapped view's id, and
     * any other id does nothing.
     */
    @Click({R.id.layoutServiceMail, R.id.layoutWebsite, R.id.layoutQqGroup, R.id.tvNavBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutServiceMail:
                String mailAddress = tvMailBox.getText().toString();
                String successMsg = getResources().getString(R.string.about_us_mail_address_copied);
                copyToClipboard(mailAddress, successMsg);
                break;
            case R.id.layoutWebsite:
                // startActivity throws ActivityNotFoundException if no installed app can view this
                // URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_us_web_site_url)));
                startActivity(intent);
                break;
            case R.id.layoutQqGroup:
                String QqGroup = tvQqGroup.getText().toString();
                String msg = getResources().getString(R.string.about_us_qq_group_copied);
                copyToClipboard(QqGroup, msg);
                break;
            case R.id.tvNavBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The lint suppression covers the newer clipboard API, which is only reached after the runtime
     * version check selects it; older versions fall back to the text-only clipboard service under
     * the same service name.
     */
    @SuppressLint("NewApi")
    private void copyToClipboard(String source, String successMsg) {
        if (BaseApplication.isHoneycombOrLater()) {
            ClipboardManager cm = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, source);
            cm.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager cm = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cm.setText(source);
        }

        Toast.makeText(this, successMsg, Toast.LENGTH_SHORT).show();
    }
}
