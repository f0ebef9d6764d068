/*
 * Subclass of LoginActivity that binds the login screen's views and clicks. onCreate routes
 * view-change callbacks to this instance's notifier while the parent's onCreate runs. It then sets
 * activity_login only if the parent has not already set a layout. Each setContentView overload
 * forwards to the parent and then fires onViewChanged, which fills the inherited fields, attaches
 * click listeners and finally calls initViews.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lannorix.car.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_ extends LoginActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that holds this activity as its listener and is fired after each
     * setContentView call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static LoginHelper createLoginHelper(Context context) {
        return new LoginHelper(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // A found btnLogin means the parent's onCreate already set a layout, so the layout is not
        // inflated a second time.
        if (findViewById(R.id.btnLogin) == null) {
            setContentView(R.layout.activity_login);
        }
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Very old platforms do not dispatch onBackPressed on their own
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // A repeat count of 0 limits this to the first Back event, so holding the key calls
            // onBackPressed once. The event still reaches the parent below.
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Any lookup returns null when the layout lacks that id; the fields are assigned anyway,
        // and only the listener wiring below checks for null.
        forgotPasswordText = (TextView) hasViews.findViewById(R.id.tv_forgot_password);
        loginTitleText = (TextView) hasViews.findViewById(R.id.tv_login_title);
        loginButton = (Button) hasViews.findViewById(R.id.btnLogin);
        registerAccountText = (TextView) hasViews.findViewById(R.id.tv_register_account);
        phoneEdit = (EditText) hasViews.findViewById(R.id.et_phone);
        welcomeText = (TextView) hasViews.findViewById(R.id.tv_welcome);
        registerMessageText = (TextView) hasViews.findViewById(R.id.tv_register_message);
        passwordEdit = (EditText) hasViews.findViewById(R.id.et_password);
        if (loginButton!= null) {
            loginButton.setOnClickListener(new LoginClickListener(this));
        }
        if (registerMessageText!= null) {
            registerMessageText.setOnClickListener(new RegisterClickListener(this));
        }
        if (registerAccountText!= null) {
            registerAccountText.setOnClickListener(new ForgotPasswordClickListener(this));
        }
        View view = hasViews.findViewById(R.id.ll_back);
        if (view!= null) {
            view.setOnClickListener(new BackClickListener(this));
        }
        // Runs last so initViews sees every field assigned above; it repeats on every later
        // setContentView.
        initViews();
    }
}
