/*
 * Checks three settings actions: clearing the cache through a confirm dialog, opening the FAQ web
 * page with feedback turned on, and copying the service mail address on the About page.
 * openSettings builds SettingActivity_ and idles the main looper once, so work posted during setup
 * has run before any view is clicked. fileIn puts a three-byte file in a folder so the test can
 * see whether clearing removed it.
 */
package com.lannorix.car.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.activity.AboutUsActivity_;
import com.lannorix.car.activity.SettingActivity_;
import com.lannorix.car.activity.WebViewActivity_;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings screen (SettingActivity_ holding SettingFragment_) and the About page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingActivity_ openSettings() {
        SettingActivity_ activity = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static File fileIn(String dir) throws Exception {
        File d = new File(dir);
        // The result of mkdirs is ignored; it returns false when the folder already exists, which
        // is fine here.
        d.mkdirs();
        File f = new File(d, "cached.bin");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f;
    }

    @Test
    public void clearCacheEmptiesTheCacheAndTempFolders() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cached = fileIn(BaseApplication.getCachePath());
        File temp = fileIn(BaseApplication.getTempPath());
        SettingActivity_ activity = openSettings();

        activity.findViewById(R.id.tvManualCleanCache).performClick();
        // The click only asks. Nothing is removed until the positive button of the latest dialog
        // is pressed.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.bt_positive_common_dialog).performClick();

        assertEquals(activity.getString(R.string.setting_clean_cache_success), ShadowToast.getTextOfLatestToast());
        // Deletion is polled rather than checked once, because the files may still exist when the
        // success toast is already showing.
        AccountTestSupport.await("cache cleared", () -> !cached.exists() && !temp.exists());
        // Confirming also closes the dialog.
        assertFalse(ask.isShowing());
    }

    @Test
    public void faqOpensTheWebPageWithFeedback() {
        SettingActivity_ activity = openSettings();

        activity.findViewById(R.id.tvFeedBack).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("常见问题", next.getStringExtra("webName"));
        // With a default of false, this passes only when the extra is present and set to true.
        assertTrue(next.getBooleanExtra("enableFeedBack", false));
    }

    @Test
    public void aboutCopiesTheMailAddress() {
        SettingActivity_ settings = openSettings();
        settings.findViewById(R.id.tvAboutUs).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutUsActivity_.class.getName(), next.getComponent().getClassName());

        AboutUsActivity_ about = Robolectric.buildActivity(AboutUsActivity_.class, next).setup().get();
        String mail = ((TextView) about.findViewById(R.id.tvMailBox)).getText().toString();
        about.findViewById(R.id.layoutServiceMail).performClick();

        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the address shown on screen, whatever that address is.
        assertEquals(mail, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(about.getString(R.string.about_us_mail_address_copied), ShadowToast.getTextOfLatestToast());
    }
}
