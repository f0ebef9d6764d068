/*
 * Caches the name TextView of a content row so it is looked up only once.
 */
package com.lannorix.car.adapter;

import android.widget.TextView;

final class CarContentHolder{
	
	CarContentHolder(){}
	
	TextView nameView;
	
}
