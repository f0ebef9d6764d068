/*
 * Runs both sign-up and password reset on one form of phone number, SMS code and password, and the
 * bRegister extra selects the mode. The code button validates the number and hands it to a mobile
 * check whose callback depends on the mode. Next checks the network, validates the input and posts
 * to either the register or the password-reset endpoint, parsing the reply with UserInfoParser.
 * Button, hint and progress states are switched by small public helpers that the validators and
 * the listener and callback objects built with this activity share.
 */
package com.lannorix.car.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.util.NetWorkUtils;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiTask;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.parser.UserInfoParser;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends TitleBarActivity implements View.OnClickListener {

    /**
     * Non-private fields, so the listener and callback classes in this package that receive this
     * activity can reach them.
     */
    EditText mobileEdit, identifyCodeEdit, passwordEdit;
    TextView getIdentifyButton, passwordCheckHint, mobileText;
    private ProgressBar progressBar;
    private Button nextButton;
    private RelativeLayout mainView;
    /**
     * mobile is read by the register branch of Next; in this class it is only written by the reset
     * branch.
     */
    String mobile, code;
    private String password;
    private boolean sending = false;
    ResendCodeCountDownTimer listener;
    /**
     * Defaults to sign-up mode; onCreate replaces it with the launch extra.
     */
    private boolean isRegister = true;

    /**
     * Puts the mode into the bRegister extra, which onCreate reads back with a default of true.
     */
    public static void launch(Context context, boolean isRegister) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("bRegister", isRegister);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        isRegister = getIntent().getBooleanExtra("bRegister", true);

        mobileEdit = (EditText) findViewById(R.id.mobileEdit);
        identifyCodeEdit = (EditText) findViewById(R.id.identifyCode);
        passwordEdit = (EditText) findViewById(R.id.passwordEdit);
        getIdentifyButton = (TextView) findViewById(R.id.getIdentifyBtn);
        nextButton = (Button) findViewById(R.id.btnNext);
        passwordCheckHint = (TextView) findViewById(R.id.passwordCheckHint);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        mainView = (RelativeLayout) findViewById(R.id.mainView);
        mobileText = (TextView) findViewById(R.id.mobileText);

        getIdentifyButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Next starts disabled and greyed out, so the form cannot be submitted before other code
        // enables it.
        setNextEnabled(false);

        passwordEdit.addTextChangedListener(new PasswordLengthWatcher(this));
        mobileEdit.addTextChangedListener(new PhoneNumberWatcher(this));
        mobileEdit.setOnEditorActionListener(new RegisterEditorListener(this));
        identifyCodeEdit.setOnEditorActionListener(new RegisterFocusNextListener(this));
        passwordEdit.setOnFocusChangeListener(new VerificationCodeFocusListener(this));
        passwordEdit.setOnEditorActionListener(new RegisterSubmitListener(this));
        identifyCodeEdit.setOnFocusChangeListener(new PhoneNumberFocusListener(this));

        // Built once per activity and kept in a field, so the same timer object is reused across
        // code requests.
        listener = new ResendCodeCountDownTimer(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getIdentifyBtn: {
                // Both buttons are disabled before validating. If the number is rejected,
                // validateMobile re-enables only the code button, so Next stays off.
                setNextEnabled(false);
                setIdentifyEnabled(false);
                final String mobile = mobileEdit.getText().toString();
                boolean result = validateMobile(mobile);
                hideKeyboard();
                if (result) {
                    // The same mobile check is called in both modes; only the callback differs,
                    // and each callback is given the number that was just validated.
                    if(isRegister){
                        ApiClientProvider.getApiRequester().checkMobile(this, mobile,
                                new PhoneCheckCallback(this, mobile));
                    }else{
                        ApiClientProvider.getApiRequester().checkMobile(this, mobile,
                                new RegisterPhoneCheckCallback(this, mobile));
                    }
                }
                break;
            }
            case R.id.btnNext: {
                hideKeyboard();
                NetWorkUtils util =new NetWorkUtils(this);
                if(util.isNetworkAvailable()){
                    // Both buttons are made unclickable while a request may be in flight, so
                    // repeated taps cannot send a second submission.
                    setButtonsClickable(false);
                    if(isRegister){
                        String code = identifyCodeEdit.getText().toString();
                        String phone = mobileEdit.getText().toString();
                        String pwd = passwordEdit.getText().toString();
                        setProgressVisible(true);
                        // validates the number kept by the code request, not the one just typed
                        if (!validateMobile(this.mobile)) {
                            return;
                        }
                        // A code shorter than 4 characters restores both buttons and hides the
                        // progress bar before leaving.
                        if (!validateCode()) {
                            setButtonsClickable(true);
                            setProgressVisible(false);
                            return;
                        }

                        LannorixApiRequester requester = ApiClientProvider.getApiRequester();
                        RegisterCallback callback = new RegisterCallback(this);
                        Map<String, String> params = new HashMap<>();
                        params.put("mobile", phone);
                        params.put("code", code);
                        params.put("password", pwd);
                        // The body sends the typed phone, code and password, with source fixed to
                        // "car".
                        params.put("source", "car");
                        ApiTask task = new ApiTask(this, requester.client)
                                .request(requester.buildUrl("/register/index"), params);
                        task.parser = new UserInfoParser();
                        task.execute(callback);
                    }else{
                        setProgressVisible(true);
                        // In reset mode the typed number and password are stored in the fields
                        // before validation, so they hold the latest input even when validation
                        // fails.
                        mobile = mobileEdit.getText().toString();
                        password = passwordEdit.getText().toString();
                        String code = identifyCodeEdit.getText().toString();
                        if (!validateMobile(mobile)) {
                            setButtonsClickable(true);
                            setProgressVisible(false);
                            return;
                        }
                        if (!validateCode()) {
                            setButtonsClickable(true);
                            setProgressVisible(false);
                            return;
                        }
                        LannorixApiRequester requester = ApiClientProvider.getApiRequester();
                        ResetPasswordCallback callback = new ResetPasswordCallback(this);
                        Map<String, String> params = new HashMap<>();
                        params.put("mobile", mobile);
                        params.put("password", password);
                        // The same typed password is sent as both password and new_password.
                        params.put("new_password", password);
                        params.put("code", code);
                        ApiTask task = new ApiTask(this, requester.client)
                                .request(requester.buildUrl("/user/passwordreset"), params);
                        task.parser = new UserInfoParser();
                        task.execute(callback);
                    }
                }else{
                    // With no network, the buttons become clickable again and a dialog with a
                    // single OK button reports the lost connection; no request is made.
                    setButtonsClickable(true);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("无网络连接").setPositiveButton("确定", null).show();
                }

                break;
            }
        }
    }

    /**
     * 校验手机号是否合法（有效）并提示相应错误信息
     */
    public final boolean validateMobile(final String mobilePhone) {
        // Both failure branches show their message in passwordCheckHint, re-enable the code button
        // and hide the progress bar; success only hides the hint.
        boolean result = false;
        if (TextUtils.isEmpty(mobilePhone)) {
            passwordCheckHint.setText(getResources().getText(R.string.register_error_phone_empty));
            passwordCheckHint.setVisibility(View.VISIBLE);
            setIdentifyEnabled(true);
            setProgressVisible(false);
            result = false;
        } else if (!mobilePhone.matches("[1][3578]\\d{9}")) {
            passwordCheckHint.setText(getResources().getText(R.string.register_error_phone_error));
            passwordCheckHint.setVisibility(View.VISIBLE);
            setIdentifyEnabled(true);
            setProgressVisible(false);
        } else {
            passwordCheckHint.setVisibility(View.GONE);
            result = true;
        }
        return result;
    }

    public final boolean validateCode() {
        // Only the length is checked, not whether the characters are digits: "123" fails and
        // "abcd" passes. On success the hint is left as it was.
        int passwordLength = identifyCodeEdit.getText().toString().length();
        boolean result = false;
        if (passwordLength < 4) {
            passwordCheckHint.setVisibility(View.VISIBLE);
            passwordCheckHint.setText(getResources().getText(R.string.register_code_error_empty));
            result = false;
        } else {
            result = true;
        }
        return result;
    }


    /**
     * 按钮状态
     */
    public final void setNextEnabled(boolean enable) {
        // Sets clickable and enabled together and swaps the text colour, so the button's look
        // follows its state.
        nextButton.setClickable(enable);
        nextButton.setEnabled(enable);
        if (enable) {
            nextButton.setTextColor(getResources().getColor(R.color.register_send_code_normal));
        } else {
            nextButton.setTextColor(getResources().getColor(R.color.login_register_hint_text_color));
        }
    }

    /**
     *  获取验证码按钮及手机号文字的样式
     */
    public final void setIdentifyStyle(boolean enable) {
        // Unlike setIdentifyEnabled, this also greys out or restores the phone-number label next
        // to the code button.
        if(enable){
            getIdentifyButton.setTextColor(getResources().getColor(R.color.register_send_code_normal));
            mobileText.setTextColor(getResources().getColor(R.color.login_register_normal_text_color));
        }else{
            getIdentifyButton.setTextColor(getResources().getColor(R.color.register_send_code_disable));
            mobileText.setTextColor(getResources().getColor(R.color.login_register_hint_text_color));
        }
        getIdentifyButton.setEnabled(enable);
    }

    public final void setProgressVisible(boolean enable){
        if(enable){
            progressBar.setVisibility(View.VISIBLE);
        }else{
            // GONE also removes the bar from layout, so it takes up no space while hidden.
            progressBar.setVisibility(View.GONE);
        }
    }

    public final void setButtonsClickable(boolean clickable) {
        // Changes only clickability, not the enabled state or colours, so the buttons look
        // unchanged while a request runs.
        nextButton.setClickable(clickable);
        getIdentifyButton.setClickable(clickable);
    }

    /**
     * 隐藏键盘
     */
    public final void hideKeyboard(){
        // When no view has focus there is no window token to pass, so nothing is done;
        // HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 重置切换按钮状态
     */
    public final void setIdentifyEnabled(boolean enable){
        // Recolours the code button to match its enabled state but leaves the phone label
        // untouched.
        getIdentifyButton.setEnabled(enable);
        if(!enable){
            getIdentifyButton.setTextColor(getResources().getColor(R.color.register_send_code_disable));
        }else{
            getIdentifyButton.setTextColor(getResources().getColor(R.color.register_send_code_normal));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity, i.e. ones no child view consumed, dismiss the keyboard
        // before the default handling runs.
        hideKeyboard();
        return super.onTouchEvent(event);
    }
}
