/*
 * Covers the profile screen and the feedback page. The profile tests seed AppConfig with a user
 * key and a saved UserInfo before building UserInfoActivity. One checks that the stored name and
 * birthday are shown, and that logging out opens GuideActivity and clears the login flag. The
 * other checks that a picture picked and cropped through activity results is uploaded and kept on
 * save. The feedback tests find the send button by its label through findText: filled-in feedback
 * closes the page with thanks, while empty feedback keeps it open with a hint.
 */
package com.lannorix.car.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannorix.car.AppConfig;
import com.lannorix.car.R;
import com.lannorix.car.activity.FeedbackActivity_;
import com.lannorix.car.activity.GuideActivity;
import com.lannorix.car.activity.UserInfoActivity;
import com.lannorix.lib.api2.model.UserInfo;
import com.lannorix.stub.backend.BackendServer;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The profile screen (stored profile, log out) and the feedback page. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndFeedbackTest {

    /**
     * Runs after every test, including those that never started the backend.
     */
    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void profileShowsTheStoredUserAndLogsOut() {
        AppConfig config = AppConfig.getInstance();
        config.putString("user_key", "uk13800000000");
        config.putBoolean("has_logined", true);
        UserInfo info = new UserInfo();
        info.setReal_name("车友");
        info.setBirthday("1990-01-02");
        config.saveUserInfo(info);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
        // Both profile tests open the screen with fromRegister set to true, and with it the logout
        // button is expected to be visible.
        intent.putExtra("fromRegister", true);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        assertEquals("车友", ((EditText) activity.findViewById(R.id.nickEdit)).getText().toString());
        assertEquals("1990-01-02", ((TextView) activity.findViewById(R.id.birthdayText)).getText().toString());

        View logout = activity.findViewById(R.id.btnLogout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // With a default of true, a missing key would fail this check; the flag has to read as
        // false.
        assertFalse(config.getBoolean("has_logined", true));
    }

    /** A picked and cropped picture is uploaded as the avatar; saving the profile then keeps it. */
    @Test
    public void avatarIsUploadedAndKept() throws Exception {
        BackendServer.start(0);
        AppConfig config = AppConfig.getInstance();
        config.setApiHost(BackendServer.getHost());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        config.putString("user_key", "uk13800000000");
        config.saveUserInfo(new UserInfo());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
        intent.putExtra("fromRegister", true);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        // ImageIO writes a real 300 by 300 JPEG, all black as a new TYPE_INT_RGB image is, so the
        // picked file decodes as a picture.
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        // Handing a picked image in under request code 4 makes the activity start another activity
        // for a result, whose "output" extra carries the Uri the cropped image is read from.
        shadow.callOnActivityResult(4, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Uri cropped = shadow.getNextStartedActivityForResult().intent.getParcelableExtra("output");
        // No crop screen runs here, so the test writes the cropped image itself at that output
        // path.
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "jpg", new File(cropped.getPath()));
        // After this reset, any toast comes from the upload path, so a null latest toast later
        // shows that no error was reported.
        ShadowToast.reset();
        // Request code 2 with RESULT_OK and no data moves on from the written crop file to the
        // upload.
        shadow.callOnActivityResult(2, Activity.RESULT_OK, null);
        View progress = activity.findViewById(R.id.progressbar);
        // The progress bar going GONE marks the end of the upload either way; the toast check that
        // follows tells success from failure.
        AccountTestSupport.await("avatar upload", () -> progress.getVisibility() == View.GONE);
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btnSave).performClick();
        AccountTestSupport.await("profile saved", activity::isFinishing);
        assertTrue(config.getUserInfo().getImage_url().startsWith("file:"));
    }

    @Test
    public void feedbackIsSentAndThePageCloses() throws Exception {
        FeedbackActivity_ activity = Robolectric.buildActivity(FeedbackActivity_.class).setup().get();
        ((EditText) activity.findViewById(R.id.etFeedBack)).setText("希望增加更多电台");

        findText(activity.getWindow().getDecorView(), "发送").performClick();
        AccountTestSupport.await("thanks", activity::isFinishing);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("感谢您宝贵的意见和建议"));
        // The text box is emptied once the feedback has been sent.
        assertEquals("", ((EditText) activity.findViewById(R.id.etFeedBack)).getText().toString());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        FeedbackActivity_ activity = Robolectric.buildActivity(FeedbackActivity_.class).setup().get();

        findText(activity.getWindow().getDecorView(), "发送").performClick();

        // With no text, the click only shows the hint toast, and the page stays open.
        assertFalse(activity.isFinishing());
        assertEquals("先写内容再点发送哦^_^", ShadowToast.getTextOfLatestToast());
    }

    private static View findText(View root, String text) {
        View found = search(root, text);
        // Failing here with the wanted text named gives a clearer message than a
        // NullPointerException on performClick.
        if (found == null) {
            throw new AssertionError("no view with text " + text);
        }
        return found;
    }

    private static View search(View view, String text) {
        // contentEquals compares against any CharSequence, so styled or editable text matches as
        // well as a plain String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The search is depth-first, and the first match in child order is returned.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = search(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
