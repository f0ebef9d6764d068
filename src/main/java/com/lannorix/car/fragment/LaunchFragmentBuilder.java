/*
 * Collects three drawable resource ids for a LaunchFragment into the AndroidAnnotations arguments
 * Bundle, then builds a LaunchFragment_ carrying them. Each setter writes one key and returns the
 * builder so calls can be chained before build().
 */
package com.lannorix.car.fragment;

import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public final class LaunchFragmentBuilder extends FragmentBuilder<LaunchFragmentBuilder, Fragment> {

    // 背景图
    public final LaunchFragmentBuilder firstImage(int resBgId) {
        // Each image id has its own Bundle key; calling the same setter twice keeps only the last
        // id.
        args.putInt("resBgId", resBgId);
        return this;
    }

    // 中间图
    public final LaunchFragmentBuilder secondImage(int resCenterId) {
        args.putInt("resCenterId", resCenterId);
        return this;
    }

    // 文字图
    public final LaunchFragmentBuilder thirdImage(int resFontId) {
        args.putInt("resFontId", resFontId);
        return this;
    }

    @Override
    public final LaunchFragment build() {
        LaunchFragment fragment = new LaunchFragment_();
        fragment.setArguments(args);
        return fragment;
    }
}
