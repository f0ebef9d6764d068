/*
 * Declares the settings screen's view fields and a slide-button handler; SettingFragment2_ binds
 * the fields to views and wires the click.
 */
package com.lannorix.car.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.lannorix.car.R;
import com.lannorix.car.activity.MainActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_setting_2_0)
public class SettingFragment2 extends Fragment {
    @ViewById
    ExpandableListView expandableListView;
    @ViewById
    View newHintIcon;
    @ViewById
    RelativeLayout actionBar;

    /**
     * Static, so it toggles the drawer through MainActivity's shared instance rather than this
     * fragment's activity.
     */
    @Click(R.id.ivSlide)
    public static void onSlideClick(View view) {
        MainActivity.getInstance().DrawLayoutToggle(view);
    }
}
