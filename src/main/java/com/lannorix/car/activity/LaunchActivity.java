/*
 * Launch screen with a pager and register and login buttons; register opens RegisterActivity with
 * true, and login opens LoginActivity.
 */
package com.lannorix.car.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.lannorix.car.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_launch)
public class LaunchActivity extends BaseActivity {

	@ViewById
	ViewPager viewPager;

	/**
	 * LaunchActivity_ attaches listeners to both of these buttons from the layout.
	 */
	@Click({ R.id.btnRegister, R.id.btnLogin })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRegister: {
			// 注册
			RegisterActivity.launch(this, true);
			break;
		}

		case R.id.btnLogin: {
			LoginActivity.start(this);
			break;
		}
		default:
			break;
		}

	}

}
