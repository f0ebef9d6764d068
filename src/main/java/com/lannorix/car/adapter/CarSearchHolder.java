/*
 * Caches the name TextView of a search result row so it is looked up once.
 */
package com.lannorix.car.adapter;

import android.widget.TextView;

final class CarSearchHolder{
	
	CarSearchHolder(){}
	
	TextView nameView;
	
}
