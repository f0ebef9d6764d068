/*
 * List adapter that shows the name of each NamedItem for search results. A row is inflated only
 * when convertView is null, its TextView is kept in a CarSearchHolder tag, and the name is rebound
 * on every call.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.lib.api2.model.NamedItem;

import java.util.ArrayList;

public final class CarSearchAdapter extends BaseAdapter{
	
	private Context context;
	
	/**
	 * Public and shared with the caller, so swapping or editing it needs notifyDataSetChanged.
	 */
	public ArrayList<NamedItem> items;
	
	public CarSearchAdapter(Context context, ArrayList<NamedItem> items){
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
		CarSearchHolder holder;
		if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_car_search, null);
			holder = new CarSearchHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.carName);
			convertView.setTag(holder);
		} else {
			holder = (CarSearchHolder) convertView.getTag();
		}
		// The name is passed straight to setText, with no toString call as in the other car
		// adapters.
		holder.nameView.setText(items.get(position).name);
		return convertView;
	}

}
