/*
 * Response callback for loading sub-categories. On success it puts an "all" entry with id -1
 * first, stores the list in the category group and initialises the content. On failure it shows a
 * fixed toast.
 */
package com.lannorix.car.activity;

import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.SubCategory;

import java.util.ArrayList;

final class SubCategoryCallback extends ResponseCallback
{

 @Override
 public final void onFailure(ApiResponse apiresponse)
 {
     Toast.makeText(activity.getApplicationContext(), "获取二级分类失败", Toast.LENGTH_SHORT).show();
 }

 @Override
 public final void onSuccess(ApiResponse apiresponse)
 {
     // The response is ignored after the lifecycle ends or when the code is not 0.
     if (!activity.isLifeCycleEnded() && apiresponse != null && apiresponse.code == 0)
     {
         ArrayList<SubCategory> arraylist = (ArrayList<SubCategory>)apiresponse.data;
         // The id check keeps the entry from being added twice. A null list is still passed to
         // setSubCategories.
         if (arraylist != null && (arraylist.isEmpty() || arraylist.get(0).getId() != -1L))
         {
             arraylist.add(0, new SubCategory(-1, activity.getResources().getString(R.string.all)));
         }
         activity.categoryGroup.setSubCategories(arraylist);
         SubCategoryActivity.initContent(activity);
     }
 }

 SubCategoryCallback(SubCategoryActivity subcategoryactivity)
 {
     super();
     activity = subcategoryactivity;
 }

 final SubCategoryActivity activity;
}
