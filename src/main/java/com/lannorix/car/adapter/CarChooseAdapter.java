/*
 * List adapter for InitialCategory items that also supplies section headers to a sticky-header
 * list. Each row shows the item's name. getHeaderId groups rows by the first character of their
 * initial, so neighbouring rows that share it sit under one header showing the initial. Row views
 * and header views are both reused through convertView with a tagged holder.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.lib.api2.model.InitialCategory;
import com.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;

public final class CarChooseAdapter extends BaseAdapter implements StickyListHeadersAdapter{
	
	private Context context;
	
	/**
	 * The constructor replaces this with the caller's list, so the caller and the adapter share
	 * one list.
	 */
	public ArrayList<InitialCategory> items = new ArrayList<InitialCategory>();
	
	public CarChooseAdapter(Context context, ArrayList<InitialCategory> items){
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarChooseHolder holder;
		if (convertView == null){
			holder = new CarChooseHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_car_choose, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.carName);
			convertView.setTag(holder);
		} else {
			holder = (CarChooseHolder) convertView.getTag();
		}
		holder.nameView.setText(items.get(position).name.toString());
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The char widens to its numeric code, for example 'B' gives 66, and an empty initial
		// would make charAt throw.
		return items.get(position).initial.charAt(0);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		CarIndexHolder holder;
		if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_car_index, null);
			holder = new CarIndexHolder();
			holder.indexView = (TextView) convertView.findViewById(R.id.index);
			convertView.setTag(holder);
		} else {
			holder = (CarIndexHolder) convertView.getTag();
		}
		// The header shows the whole initial string, while grouping uses only its first character.
		holder.indexView.setText(String.valueOf(items.get(position).initial));
		return convertView;
	}

}
