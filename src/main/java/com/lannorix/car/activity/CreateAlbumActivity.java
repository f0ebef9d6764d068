/*
 * Starts album creation by placing CreateNameAlbumFragment in the fragment container, under a
 * title bar with a next-step action; the trackFragment field is not assigned in this code.
 */
package com.lannorix.car.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lannorix.car.R;
import com.lannorix.car.fragment.AddTrackAlbumFragment;
import com.lannorix.car.fragment.CreateNameAlbumFragment;

public class CreateAlbumActivity extends BaseTitleBarActivity {

    CreateNameAlbumFragment nameFragment;
    AddTrackAlbumFragment trackFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_only);

        setTitle("新建歌单");
        titleBar.addTextAction("下一步", new NextStepClickListener(CreateAlbumActivity.this));

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        nameFragment = new CreateNameAlbumFragment();
        // replace removes any fragment already in the container before adding the name fragment,
        // and commit schedules the transaction rather than applying it immediately.
        transaction.replace(R.id.fragment_container, nameFragment);
        transaction.commit();
    }
}
