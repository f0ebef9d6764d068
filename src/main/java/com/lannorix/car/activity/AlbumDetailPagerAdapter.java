package com.lannorix.car.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lannorix.car.constant.Constants;
import com.lannorix.car.fragment.AlbumContentFragment;
import com.lannorix.car.fragment.AlbumDetailFragment;
import com.lannorix.lib.api2.model.Album;

/**
 * The fragments are created once when the adapter is built, so getItem returns the same instances
 * every time it is called.
 */
final class AlbumDetailPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] defaultFragments = new Fragment[] {
            AlbumDetailFragment.newInstance(),
            AlbumContentFragment.newInstance()
    };

    /**
     * The single-page set, chosen for LOCAL track types.
     */
    private Fragment[] localFragments = new Fragment[] {
            AlbumDetailFragment.newInstance()
    };

    private Fragment[] fragments;
    final AlbumDetailActivity activity;

    /**
     * The type is fixed at construction; the page count cannot change afterwards.
     */
    public AlbumDetailPagerAdapter(AlbumDetailActivity rawActivity, FragmentManager fm, Constants.TrackType type) {
        super(fm);
        activity = rawActivity;
        if (type != Constants.TrackType.LOCAL) {
            fragments = defaultFragments;
        } else {
            fragments = localFragments;
        }
    }

    /**
     * Both branches give the album to the detail fragment at position 0. Only the non-local branch
     * also fills position 1, which exists only in the two-fragment array.
     */
    public final void bindAlbum(Album album) {
        if (album.getType() != Constants.TrackType.LOCAL.getIntValue()) {
            ((AlbumDetailFragment) getItem(0)).setAlbum(album);
            AlbumContentFragment fragment = (AlbumContentFragment) getItem(1);
            fragment.album = album;
            // The content fragment may not have created its view yet. In that case only its album
            // field is stored, and no text is set.
            if (fragment.contentView != null) {
                fragment.contentView.setText(album.getDescription());
            }
        } else {
            ((AlbumDetailFragment) getItem(0)).setAlbum(album);
        }
        // Notifies the pager that the adapter's data has changed after the fragments receive the
        // album.
        notifyDataSetChanged();
    }

    @Override
    public final Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public final int getCount() {
        return fragments.length;
    }
}
