/*
 * Click listener that reloads the sub-category activity's albums whenever its view is clicked.
 */
package com.lannorix.car.activity;

import android.view.View;

final class SubCategoryClickListener
 implements android.view.View.OnClickListener
{

 @Override
 public final void onClick(View view)
 {
     activity.loadAlbums();
 }

 SubCategoryClickListener(SubCategoryActivity subcategoryactivity)
 {
     super();
     activity = subcategoryactivity;
 }
 final SubCategoryActivity activity;
}
