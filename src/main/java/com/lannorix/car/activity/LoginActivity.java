/*
 * Phone-and-password login screen. onCreate sets the layout, and init binds the views and attaches
 * text watchers, editor-action listeners and this click handler. The login click hides the
 * keyboard, checks the network and the phone format, then passes the phone to the requester's
 * checkMobile together with a LoginCallback. While a check is pending, the login button and the
 * forget-password link are disabled and the progress bar is shown. setLoginEnabled and
 * setProgressVisible are the two public switches for that state.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.util.NetWorkUtils;
import com.lannorix.car.widget.CommonDialogBuilder;
import com.lannorix.lib.ApiClientProvider;

import java.io.IOException;
import java.net.URL;

/**
 * 登录
 */
public class LoginActivity extends TitleBarActivity
        implements View.OnClickListener {

    private EditText mobileEdit;
    EditText passwordEdit;
    private RelativeLayout mainView;
    private TextView notMainLandText;
    private Button loginButton;
    TextView forgetPasswordText,passwordText,mobileText;
    TextView passwordErrorText;
    private ProgressBar progressBar;

    String phone;
    String password;
    /**
     * Built once, when the class loads, from the external storage root plus a fixed relative path.
     */
    static final String USER_IMAGE_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/Example_CarRadio/Upload/userImage.jpg";

    String lastPhone;
    String lastPassword;

    /**
     * Starts the screen with a plain explicit intent; a context that is not an activity needs a
     * new-task flag for this to work.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(final Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_login);
        setTitle("登录");
        init();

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

    /**
     * 初始化
     */
    private void init() {

        mobileEdit = (EditText)findViewById(R.id.mobileEdit);
        passwordEdit = (EditText)findViewById(R.id.passwordEdit);
        loginButton = (Button)findViewById(R.id.btnLogin);
        forgetPasswordText = (TextView)findViewById(R.id.passwordForget);
        passwordErrorText = (TextView)findViewById(R.id.passwordErrorText);
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        notMainLandText = (TextView)findViewById(R.id.notMainLandBtn);
        passwordText = (TextView)findViewById(R.id.passwordText);
        mobileText = (TextView)findViewById(R.id.mobileText);
        mainView = (RelativeLayout)findViewById(R.id.mainView);

        passwordEdit.addTextChangedListener(new LoginPasswordWatcher(this));

        mobileEdit.addTextChangedListener(new LoginMobileWatcher(this));

        mobileEdit.setOnEditorActionListener(new LoginFocusEditorListener(this));
        passwordEdit.setOnEditorActionListener(new LoginSubmitEditorListener(this));

        loginButton.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        notMainLandText.setOnClickListener(this);

        // The button starts disabled. It is turned on only later through setLoginEnabled(true),
        // which also requires a long enough password.
        setLoginEnabled(false);
        setLoginEnabled(false);

        // setFlags replaces all of the paint's existing flags with just the underline flag.
        notMainLandText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin://登录
                hideKeyboard();
                // Without a network, the button is re-enabled (subject to the password length
                // rule) and a toast is shown; no request is made.
                if(new NetWorkUtils(this).isNetworkAvailable()){
                    // The link and the button are locked and the progress bar is shown before
                    // validation, so each failed check below must undo all three.
                    forgetPasswordText.setClickable(false);
                    setLoginEnabled(false);
                    phone = mobileEdit.getText().toString();
                    password = passwordEdit.getText().toString();
                    setProgressVisible(true);
                    boolean flag = false;

                    String s = phone;
                    if (TextUtils.isEmpty(s)) {
                        passwordErrorText
                                .setText(getResources().getText(R.string.register_error_phone_empty));
                        passwordErrorText.setVisibility(View.VISIBLE);
                        flag = false;
                    } else if(!s.matches("[1][3578]\\d{9}")){
                        passwordErrorText
                                .setText(getResources().getText(R.string.register_error_phone_error));
                        passwordErrorText.setVisibility(View.VISIBLE);
                        flag = false;
                    }else {
                        passwordErrorText.setVisibility(View.GONE);
                        flag = true;
                    }

                    if(!flag){
                        setLoginEnabled(true);
                        forgetPasswordText.setClickable(true);
                        setProgressVisible(false);
                        return;
                    }

                    // Only a well-formed phone reaches the server. The button, link and progress
                    // bar are left in their pending state when this call returns; nothing in this
                    // method restores them.
                    ApiClientProvider.getRequester().checkMobile(this, phone, new LoginCallback(this));

                }else{
                    setLoginEnabled(true);
                    Toast.makeText(this,"网络不给力,请检查您的网络",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.passwordForget://忘记密码
                RegisterActivity.launch(this, false);
                break;
            case R.id.notMainLandBtn:
                showInfoDialog();
                break;
        }
    }

    /**
     * 设置登录按钮是否可点击
     */
    public final void setLoginEnabled(boolean isEnabled) {
        // Enabling is conditional: the button turns on only when the password has more than 5
        // characters. A 6-character password enables it, while a 5-character one leaves it as it
        // was. Disabling always applies.
        if(isEnabled){
            if(passwordEdit.getText().toString().length()>5){
                loginButton.setClickable(true);
                loginButton.setEnabled(true);
                loginButton.setTextColor(getResources().getColor(R.color.register_send_code_normal));
            }
        }else{
            loginButton.setClickable(false);
            loginButton.setEnabled(false);
            loginButton.setTextColor(getResources().getColor(R.color.login_register_hint_text_color));
        }
    }

    /**
     * 设置进度条是否可见
     */
    public final void setProgressVisible(boolean isVisible) {
        if(isVisible){
            progressBar.setVisibility(View.VISIBLE);
        }else{
            progressBar.setVisibility(View.GONE);
        }
    }

    private void showInfoDialog(){
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        CommonDialogBuilder positiveBuilder = builder.setPositiveButton("确定", new LoginDialogListener(this));
        positiveBuilder.message = "请联系示例客服400-000-0000";
        positiveBuilder.title = "提示";
        builder.create().show();
    }

    /**
     * Downloads and decodes an image from the given URL on the calling thread. An IOException
     * yields null, and so does a stream that BitmapFactory cannot decode.
     */
    static Bitmap loadBitmap(String url) {
        Bitmap bm = null;

        try

        {
            bm = BitmapFactory.decodeStream(new URL(url).openStream());
        }

        catch (IOException e)

        {
            e.getMessage();
        }
        return bm;
    }

    // 隐藏软键盘
    public void hideKeyboard(){
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus is null when no view has focus, and then there is no window token to
        // hide the keyboard from.
        if (getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so tapping empty
        // screen space dismisses the keyboard.
        hideKeyboard();
        return super.onTouchEvent(event);
    }
}
