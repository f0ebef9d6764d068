/*
 * Wraps one root ViewGroup, either passed in or inflated from a layout, and forwards visibility,
 * view lookup, resource and context calls to it. The root is fixed at construction, so every
 * accessor works on that same view.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewHolder的基类，封装了根View的常用操作
 */
public class BaseViewHolder {
    protected final ViewGroup rootView;

    /**
     * 使用其它方式生成好的View
     * 
     * @param view 自定义的View
     */
    public BaseViewHolder(View view) {
        // The cast throws ClassCastException if the supplied view is not a ViewGroup.
        rootView = (ViewGroup) view;
    }

    public BaseViewHolder(View view, Context context, int resourceId) {
        if (view != null) {
            rootView = (ViewGroup) view;
        } else {
            // This path runs only when no view is passed. The layout is inflated with no parent,
            // so no parent layout params are applied.
            rootView = (ViewGroup) View.inflate(context, resourceId, null);
        }
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public final void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    public final ViewGroup getRootView() {
        return this.rootView;
    }

    public final View findViewById(int id) {
        return this.rootView.findViewById(id);
    }

    public final Resources getResources() {
        return this.rootView.getResources();
    }

    public final Context getContext() {
        return this.rootView.getContext();
    }
}
