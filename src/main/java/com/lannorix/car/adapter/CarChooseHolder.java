/*
 * Caches the name TextView of a car choice row so it is found only once.
 */
package com.lannorix.car.adapter;

import android.widget.TextView;

final class CarChooseHolder{
	
	CarChooseHolder(){}
	
	TextView nameView;
	
}
