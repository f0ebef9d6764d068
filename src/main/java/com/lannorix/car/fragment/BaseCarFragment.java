/*
 * Base fragment for the car screens. It reports page start and end to an analytics agent in
 * onResume and onPause, creates a NetWorkUtils for the host in onCreate, and forwards progress
 * dialog calls to the host when it is a BaseActivity. Every activity it starts slides in from the
 * right.
 */
package com.lannorix.car.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lannorix.car.R;
import com.lannorix.car.activity.BaseActivity;
import com.lannorix.car.util.NetWorkUtils;

abstract class BaseCarFragment extends Fragment {

    protected NetWorkUtils netWorkUtils;
    /**
     * Set at construction from the runtime class, so each subclass reports under its own simple
     * name.
     */
    protected String pageName = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        netWorkUtils = new NetWorkUtils(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onDetach() {
        // Hides the host's progress dialog before detaching, so a dialog shown through this page
        // does not outlive it.
        if (isAdded() && getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgressDialog();
        }
        super.onDetach();
    }

    /**
     * 启动页面时使用从右侧滑入的过渡效果。
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
    }

    /**
     * 启动页面时使用从右侧滑入的过渡效果。
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
    }

    /**
     * 检查页面是否仍在有效期
     * 
     * @return 是否仍在有效期
     */
    protected final boolean isActive() {
        // True only while attached to a host that is not finishing; check it before touching views
        // from async callbacks.
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    public ProgressDialog showProgressDialog(String string) {
        if (isAdded() && getActivity() != null && getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).showProgressDialog(string);
        }
        // Returns null when detached or when the host is not a BaseActivity, so callers must
        // handle a null dialog.
        return null;
    }

    public void hideProgressDialog() {
        if (isAdded() && getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgressDialog();
        }
    }
}
