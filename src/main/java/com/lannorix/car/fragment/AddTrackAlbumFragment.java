/*
 * Lets the user pick local tracks and add them to a new album titled by albumTitle. The list
 * adapter is filled from the local track store and records picks in selectedPositions, while
 * select-all and confirm share onClick. The first confirm with a selection tries to create the
 * album once. It then hands the tracks to a background task, or closes the activity when no album
 * exists.
 */
package com.lannorix.car.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.provider.AlbumStore;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.util.AsyncTask;

public class AddTrackAlbumFragment extends Fragment
  implements View.OnClickListener
{
  private ListView listView;
  private View selectAllView;
  private View confirmView;
  private View rootView;
  TrackSelectAdapter adapter;
  /**
   * Becomes true after the first confirm with a selection, even when no album was created, so
   * creation is attempted at most once.
   */
  private boolean saved = false;
  AsyncTask task;
  /**
   * Must be set before confirm; an empty title creates no album, and the activity is then closed.
   */
  public String albumTitle;
  Album album;
  ProgressDialog progressDialog;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = paramLayoutInflater.inflate(2130903041, paramViewGroup, false);
    this.listView = ((ListView)this.rootView.findViewById(2131361839));
    this.selectAllView = ((FrameLayout)this.rootView.findViewById(2131361841));
    this.confirmView = ((FrameLayout)this.rootView.findViewById(2131361842));
    this.selectAllView.setOnClickListener(this);
    this.confirmView.setOnClickListener(this);
    this.adapter = new TrackSelectAdapter(this, (byte)0);
    this.adapter.setTracks(AlbumStore.getLocalTracks());
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(new AddTrackItemClickListener(this));
    return this.rootView;
  }

  @Override
  public void onClick(View v)
  {
    Album created = null;
    int i = 0;
    switch (v.getId())
    {
    case 2131361841:
      this.selectAllView.setSelected(!this.selectAllView.isSelected());
      // Selecting marks every position from 0 to getCount()-1, for example positions 0 to 4 for
      // five tracks; deselecting clears all marks.
      if (this.selectAllView.isSelected())
      {
        for (; i < this.adapter.getCount(); i++)
          this.adapter.selectedPositions.put(i, true);
      }
      else
      {
        this.adapter.selectedPositions.clear();
      }
      this.adapter.notifyDataSetChanged();
      break;
    case 2131361842:
      // With nothing selected, a message asks the user to pick tracks first and nothing else
      // happens.
      if (this.adapter.selectedPositions.size() > 0)
      {
        // The album is created only on the first confirm
        if (!this.saved)
        {
          String title = this.albumTitle;
          if (!TextUtils.isEmpty(title))
          {
            if (AlbumStore.albumExists(title))
            {
              Toast.makeText(getActivity(), "该专辑已经存在", 0).show();
            }
            else
            {
              // New albums sort after existing ones; for example, a maximum order of 4 gives 5.
              int newDataOrder = AlbumStore.getMaxDataOrder() + 1;
              Album newAlbum = new Album();
              newAlbum.setId(AlbumStore.generateAlbumId());
              newAlbum.setTitle(title);
              newAlbum.setDataOrder(newDataOrder);
              newAlbum.setType(Constants.TrackType.MUSIC.getIntValue());
              if (AlbumStore.insertAlbum(newAlbum))
                created = newAlbum;
              if (created == null)
                Toast.makeText(getActivity(), "专辑添加失败", 0).show();
            }
          }
          // Holds null when the title was empty, the title was already taken, or the insert
          // failed.
          this.album = created;
          this.saved = true;
        }
        // A later confirm reuses the stored album; with no album it closes the activity instead.
        if (this.album != null)
        {
          this.task = new AddTracksTask(this).executeOnExecutor(BaseApplication.getThreadPool(), new Void[0]);
          break;
        }
        getActivity().finish();
        break;
      }
      Toast.makeText(getActivity(), "请先选择要添加的节目", 0).show();
      break;
    default:
      break;
    }
  }

  public final void dismissProgressDialog()
  {
    // When detached, the dialog reference is kept; otherwise it is cleared whether or not the
    // dialog was showing.
    if (!isDetached())
    {
      if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
        this.progressDialog.dismiss();
      this.progressDialog = null;
    }
  }
}
