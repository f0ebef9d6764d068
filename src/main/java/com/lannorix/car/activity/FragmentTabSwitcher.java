/*
 * Menu handler that switches the main screen's content among four fragments, creating each one on
 * first selection and caching it in an activity field. Every later selection reuses the cached
 * instance and asks Main2Activity.switchFragment to replace whatever activity.currentFragment
 * holds. The field names do not match their contents: playingFragment holds the fm category list,
 * mineFragment the music category list, and downloadFragment the settings screen.
 */
package com.lannorix.car.activity;

import com.lannorix.car.fragment.MenuActionListener;
import com.lannorix.car.fragment.ProgramCategoryFragment_;
import com.lannorix.car.fragment.SettingFragment;
import com.lannorix.car.fragment.SquareFragment_;

final class FragmentTabSwitcher implements MenuActionListener {
    final Main2Activity activity;

    FragmentTabSwitcher(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRecommendationSelected() {
        if(activity.squareFragment == null) {
            // Built lazily, so a fragment is only created once its menu item is picked.
            activity.squareFragment = SquareFragment_.newFactory().build();
        }
        Main2Activity.switchFragment(activity, activity.currentFragment, activity.squareFragment);
    }

    @Override
    public final void onRadioCategorySelected() {
        if(activity.playingFragment == null) {
            // The category id fm selects which program list this fragment shows.
            activity.playingFragment = ProgramCategoryFragment_.newInstance()
                    .categoryId("fm")
                    .build();
        }
        Main2Activity.switchFragment(activity, activity.currentFragment, activity.playingFragment);
    }

    @Override
    public final void onSceneSongSelected() {
        if(activity.mineFragment == null) {
            // The category id music selects which program list this fragment shows.
            activity.mineFragment = ProgramCategoryFragment_.newInstance()
                    .categoryId("music")
                    .build();
        }
        Main2Activity.switchFragment(activity, activity.currentFragment, activity.mineFragment);
    }

    @Override
    public final void onSettingsSelected() {
        if(activity.downloadFragment == null) {
            activity.downloadFragment = new SettingFragment();
        }
        Main2Activity.switchFragment(activity, activity.currentFragment, activity.downloadFragment);
    }
}
