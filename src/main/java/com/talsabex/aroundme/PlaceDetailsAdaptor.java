/*
 * Feeds a list view with one row per place, reading from the list it is given and reusing recycled
 * row views. Each row shows a category icon picked by a shared static index, the place name cut at
 * its first colon, the details, an optional rating image and the distance text.
 */
package com.talsabex.aroundme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class PlaceDetailsAdaptor extends BaseAdapter
{
	Context context;
	ArrayList<PlaceDetailsRow> placeDetailsRows;
	
	
	
	PlaceDetailsAdaptor(Context context,ArrayList<PlaceDetailsRow> rowItem) {

		this.context = context;
		placeDetailsRows=rowItem;
	}
	
	
	@Override
	public int getCount() 
	{
		return placeDetailsRows.size();
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns the position itself, not the row object, so callers read rows from the list
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
		
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The row is inflated without a parent, which the class annotation allows; a recycled
			// view skips this step and is refilled below.
			view = inflater.inflate(R.layout.place_detail_listitem, null);
		}
	    	ImageView place_image = (ImageView) view.findViewById(R.id.placeImage);
	    	TextView place_name = (TextView) view.findViewById(R.id.placeName);
	    	TextView  place_details = (TextView) view.findViewById(R.id.placeDetails);
	    	TextView place_distance = (TextView) view.findViewById(R.id.placeDistanceDetails); 
	    	
	    	
	    	PlaceDetailsRow row_pos=placeDetailsRows.get(position);
	    	
	    	//setting image
	    	if(ResourceDrawable.getIndex() != -1) {
	    		// Every row gets the same icon: the one at the index set in ResourceDrawable, or
	    		// the launcher icon while that index is -1.
	    		place_image.setImageResource(ResourceDrawable.drawables[ResourceDrawable.getIndex()]);
			}else {
				place_image.setImageResource(R.drawable.aroundme_launcher_icon);
			}   
	    	
	    	//setting name
	    	String temp=row_pos.getPlace_name();
	    	// Shows the text before the first colon, so "Cafe:Main St" shows "Cafe"; the name must
	    	// contain a colon.
	    	place_name.setText(temp.subSequence(0, temp.indexOf(":")));
	      	
	      	//setting details
	      	place_details.setText(row_pos.getPlace_details());
	      	
	      	//the rate image shows only when a rate is available, also in a recycled row
	      	ImageView rate = (ImageView) view.findViewById(R.id.ratingPlaceImageView);
	      	rate.setVisibility(row_pos.isRating() ? View.VISIBLE : View.GONE);
	      	
	      	//setting distance
	      	place_distance.setText(row_pos.getPlace_distance());
		return view;
	}

}
