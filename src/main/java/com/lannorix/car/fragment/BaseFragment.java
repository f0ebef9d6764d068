/*
 * Base for fragments that build their view once and reuse it: onCreateView runs inflateLayout,
 * setupViews and bindData only the first time, then detaches the cached contentView from any
 * earlier parent. It also reports page enter and exit under pageName, hides the host's progress
 * dialog on detach, and adds a slide-in transition to every activity start.
 */
package com.lannorix.car.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.R;
import com.lannorix.car.activity.BaseActivity;
import com.lannorix.car.util.NetWorkUtils;
import com.lannorix.lib.util.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {
    /**
     * Must be assigned by inflateLayout; if it stays null, onCreateView throws at getParent.
     */
    protected View contentView;
    protected NetWorkUtils networkUtils;
    protected List<AsyncTask<String, Void, Boolean>> pendingTasks = new ArrayList<>();
    /**
     * Defaults to the runtime subclass's simple name; for example, a subclass named Foo reports as
     * Foo.
     */
    protected String pageName = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkUtils = new NetWorkUtils(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            inflateLayout(inflater);
            setupViews();
            bindData();
        }

        // A reused view may still belong to the container of an earlier view creation; removing it
        // first avoids the exception for adding a child that already has a parent.
        ViewGroup p = (ViewGroup) contentView.getParent();
        if (p != null) {
            p.removeView(contentView);
        }

        return contentView;
    }

    @Override
    public void onPause() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            EventReporter.recordExit(activity, pageName);
        }
        super.onPause();
        // This page end pairs with the page start in onResume.
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
        if (getActivity() != null) {
            EventReporter.recordEnter(getActivity(), pageName);
        }
    }

    @Override
    public void onDetach() {
        // Only BaseActivity hosts have a progress dialog to hide.
        if (isAdded() && getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgressDialog();
        }
        super.onDetach();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Runs after the start so the transition applies to the launched activity; it needs an
        // attached host.
        getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
    }

    protected abstract void setupViews();

    protected abstract void inflateLayout(LayoutInflater inflater);

    protected abstract void bindData();
}
