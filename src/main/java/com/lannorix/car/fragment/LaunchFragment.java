/*
 * Declares a launch page made of three stacked images whose drawable ids arrive as fragment
 * arguments; LaunchFragment_ reads those arguments and binds the views.
 */
package com.lannorix.car.fragment;

import android.widget.ImageView;

import com.lannorix.car.R;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_launch)
public class LaunchFragment extends BaseCarFragment{
	@ViewById
	ImageView fontImage;
	@ViewById
	ImageView bgImage;
	@ViewById
	ImageView centerImage;

	@FragmentArg
	int resFontId;
	@FragmentArg
	int resBgId;
	@FragmentArg
	int resCenterId;
	
	
}
