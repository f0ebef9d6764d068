/*
 * Drives RegisterActivity against BackendServer in register mode and in reset-password mode,
 * chosen by the bRegister extra. Before each test the stored account keys are cleared and the API
 * host is pointed at a newly started backend. open builds the activity. requestCode types a phone
 * and waits for the resend countdown, which shows the code request went through.
 * enterCodeAndPassword fills in the rest and presses Next. The code a user would get is fetched
 * from the backend with AccountTestSupport.smsCode, and the reset test ends by logging in through
 * ApiTask to show the new password works.
 */
package com.lannorix.car.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannorix.car.AppConfig;
import com.lannorix.car.R;
import com.lannorix.car.activity.MainActivity_;
import com.lannorix.car.activity.RegisterActivity;
import com.lannorix.car.activity.UserInfoActivity;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ApiTask;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.UserInfo;
import com.lannorix.lib.api2.parser.UserInfoParser;
import com.lannorix.stub.backend.BackendServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** RegisterActivity in register mode (new phone, SMS code) and in reset-password mode. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private RegisterActivity activity;

    @Before
    public void startBackend() throws Exception {
        // Removing these keys first keeps an earlier test's login or registration from showing up
        // in the flags asserted here.
        AppConfig.getInstance().removeKeys("user_key", "has_logined", "has_registered");
        BackendServer.start(0);
        AppConfig.getInstance().setApiHost(BackendServer.getHost());
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    private void open(boolean register) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class);
        // true opens register mode; false opens reset-password mode.
        intent.putExtra("bRegister", register);
        activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private EditText edit(int id) {
        return (EditText) activity.findViewById(id);
    }

    private TextView hint() {
        return (TextView) activity.findViewById(R.id.passwordCheckHint);
    }

    /** Types the phone and asks for a code; waits until the 60 s resend countdown runs. */
    private void requestCode(String mobile) throws Exception {
        edit(R.id.mobileEdit).setText(mobile);
        activity.findViewById(R.id.getIdentifyBtn).performClick();
        TextView button = (TextView) activity.findViewById(R.id.getIdentifyBtn);
        AccountTestSupport.await("resend countdown", () -> button.getText().toString().endsWith("秒后可重新发送"));
    }

    /** Enters the code and the password the way a user moves through the fields, then presses Next. */
    private void enterCodeAndPassword(String code, String password) throws Exception {
        edit(R.id.identifyCode).requestFocus();
        edit(R.id.identifyCode).setText(code);
        edit(R.id.passwordEdit).requestFocus();
        edit(R.id.passwordEdit).setText(password);
        activity.findViewById(R.id.btnNext).performClick();
    }

    @Test
    public void newPhoneRegistersThroughTheCodeSteps() throws Exception {
        open(true);
        requestCode("13911112222");
        enterCodeAndPassword(AccountTestSupport.smsCode("13911112222"), "secret1");
        // peek leaves the intent in place, so the next line can take it and inspect it.
        AccountTestSupport.await("profile screen", () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        // With a default of true, this passes only when the extra is present and set to false.
        assertFalse(next.getBooleanExtra("fromRegister", true));
        // The expected user key is "uk" plus the phone, so 13911112222 gives uk13911112222,
        // matching the key the other account tests use for 13800000000.
        assertEquals("uk13911112222", AppConfig.getInstance().getString("user_key"));
        assertTrue(AppConfig.getInstance().getBoolean("has_registered", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongCodeShowsTheCodeErrorAndDoesNotRegister() throws Exception {
        open(true);
        requestCode("13933334444");
        String code = AccountTestSupport.smsCode("13933334444");
        // Adding one modulo 10000 and padding to four digits gives a different code: 0042 becomes
        // 0043, and 9999 wraps round to 0000.
        String wrong = String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
        enterCodeAndPassword(wrong, "secret1");
        // All three must hold at once: the hint is visible, it shows the code error text, and Next
        // can be clicked again after the failed request.
        AccountTestSupport.await("code error", () -> hint().getVisibility() == View.VISIBLE
                && activity.getString(R.string.register_code_error).equals(hint().getText().toString())
                && activity.findViewById(R.id.btnNext).isClickable());

        assertFalse(activity.isFinishing());
        assertFalse(AppConfig.getInstance().getBoolean("has_registered", false));
    }

    @Test
    public void registeredPhoneIsRefusedACode() throws Exception {
        open(true);
        // 13800000000 is the account the other tests log in with, so in register mode the code
        // request is refused with the phone-exists hint.
        edit(R.id.mobileEdit).setText("13800000000");
        activity.findViewById(R.id.getIdentifyBtn).performClick();
        AccountTestSupport.await("phone exists", () -> hint().getVisibility() == View.VISIBLE);

        assertEquals(activity.getString(R.string.register_phone_exist), hint().getText().toString());
    }

    @Test
    public void passwordResetSignsInWithTheNewPassword() throws Exception {
        open(false);
        // In reset mode a code is asked for that same existing phone, and this time the countdown
        // is expected.
        requestCode("13800000000");
        enterCodeAndPassword(AccountTestSupport.smsCode("13800000000"), "newpass1");
        AccountTestSupport.await("main screen", () -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MainActivity_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppConfig.getInstance().getBoolean("has_logined", false));

        // the new password now opens the account
        final ApiResponse[] result = new ApiResponse[1];
        LannorixApiRequester api = ApiClientProvider.getRequester();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "13800000000");
        params.put("password", "newpass1");
        // The login request is built on the app's own client and URL builder, so it reaches the
        // same backend through the same stack.
        ApiTask task = new ApiTask(activity, api.client).setRequest(api.buildUrl("/login"), params);
        // UserInfoParser puts the reply into data as a UserInfo, which the last assertion casts
        // to.
        task.parser = new UserInfoParser();
        // The one-slot result array lets the anonymous callback hand back its response. Success
        // and failure both fill it, so the wait ends either way.
        task.start(new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                result[0] = response;
            }

            @Override
            public void onFailure(ApiResponse response) {
                result[0] = response;
            }
        });
        AccountTestSupport.await("login", () -> result[0] != null);
        // A data value carrying this phone's user key shows that the login with the new password
        // was accepted.
        assertNotNull(result[0].data);
        assertEquals("uk13800000000", ((UserInfo) result[0].data).getUser_key());
    }
}
