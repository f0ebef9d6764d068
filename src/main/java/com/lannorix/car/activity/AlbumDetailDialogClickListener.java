/*
 * Dialog button listener that dismisses the dialog through DialogUtils, whichever button was
 * pressed. It keeps a reference to the album detail activity it was created for.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

import com.lannorix.car.util.DialogUtils;

final class AlbumDetailDialogClickListener
 implements android.content.DialogInterface.OnClickListener
{

 @Override
 public final void onClick(DialogInterface dialoginterface, int i)
 {
     DialogUtils.dismiss(dialoginterface);
 }

 AlbumDetailDialogClickListener(AlbumDetailActivity paramAlbumDetailActivity)
 {
     super();
     activity = paramAlbumDetailActivity;
 }
 final AlbumDetailActivity activity;
}
