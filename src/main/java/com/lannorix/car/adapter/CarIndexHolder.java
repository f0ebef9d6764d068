/*
 * Caches the TextView that shows a section initial inside a header view.
 */
package com.lannorix.car.adapter;

import android.widget.TextView;

final class CarIndexHolder{
	
	CarIndexHolder(){}
	
	TextView indexView;
	
}
