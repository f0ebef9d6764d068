/*
 * Shows a category screen with a title and a list, and on each resume decides whether to show its
 * empty view from stored track counts and the host's upgrade state.
 */
package com.lannorix.car.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;
import com.lannorix.car.activity.MainActivity;
import com.lannorix.car.provider.TrackAlbumStore;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_radio_category)
public class ProgramCategoryFragment extends Fragment {

  @ViewById
  RelativeLayout rootLayout;

  @ViewById
  View emptyView;

  @ViewById
  TextView titleView;

  @ViewById
  ListView listView;

  @FragmentArg
  String categoryId;

  @Override
  public void onResume() {
    super.onResume();
    // Example: a single removed or pending track is enough to show the empty view; with neither,
    // it shows only when the host is a live MainActivity whose sync status and last version call
    // for a ROM upgrade.
    boolean empty = TrackAlbumStore.countRemovedTracks() > 0 || TrackAlbumStore.countPendingTracks() > 0;
    if (!empty) {
      boolean needUpgrade = getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof MainActivity
              && HardWareHelper.isRomUpgradeNeeded(((MainActivity) getActivity()).syncStatus, ((MainActivity) getActivity()).lastVersion);
      empty = needUpgrade;
    }
    emptyView.setVisibility(empty ? View.VISIBLE: View.GONE);
  }

  @Click(R.id.btnTitleLeft)
  public static void onBackClick() {
  }

  final boolean isActivityActive(Activity activity) {
    // True only for a non-null activity that is not finishing, while this fragment is not
    // detached.
    return null != activity && !activity.isFinishing() && !isDetached();
  }
}
