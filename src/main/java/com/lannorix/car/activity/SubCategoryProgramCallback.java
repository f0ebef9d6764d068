/*
 * Callback that treats each received program as an album, stamps it with the category group's
 * track type and opens its detail page. Every program passed here must be an Album.
 */
package com.lannorix.car.activity;

import com.lannorix.car.constant.Constants.TrackSource;
import com.lannorix.car.constant.Constants.TrackType;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Program;
import com.lannorix.lib.api2.model.ProgramCallback;

final class SubCategoryProgramCallback implements ProgramCallback {

  SubCategoryProgramCallback(SubCategoryActivity subcategoryactivity) {
    super();
    activity = subcategoryactivity;
  }

  @Override
  public final void onProgram(Program program) {
    Album album = (Album)program;
    album.setType(activity.categoryGroup.getTrackType());
    // MUSIC is chosen only when the group type equals MUSIC's value and differs from AUDIO's;
    // every other type falls back to AUDIO.
    TrackType localTrackType = activity.categoryGroup.getTrackType() != TrackType.AUDIO.getIntValue()
        && activity.categoryGroup.getTrackType() == TrackType.MUSIC.getIntValue() ? TrackType.MUSIC
        : TrackType.AUDIO;
    activity.openAlbumDetail(0, album, localTrackType, TrackSource.LANNORIX, true, new ListViewBinder(this));
  }

  final SubCategoryActivity activity;
}
