/*
 * Shows the places of the last search as a list sorted by distance, and lets the user open a
 * place, add it to favourites or search again from it. The constructor sorts the list ascending;
 * onAttach loads the saved search history from shared preferences, and onActivityCreated may
 * reverse the order, wires the search box, the hide button and the list, and may show a one-time
 * hint. Selections and searches go to the host activity through SelectedPlaceDetailsInterface, and
 * long presses add to a static favourites list on MapShowActivity. onDestroyView writes the
 * history back under the key SearchFragment also reads for its keyword history.
 */
package com.talsabex.aroundme;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class PlaceDetailsFragment extends ListFragment 
							implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	
	/**
	 * Callbacks the host activity must implement; onAttach casts the activity to this type.
	 */
	interface SelectedPlaceDetailsInterface{
		void detailsOfSelectedPlaceInterface(String name,String details,double lat,double lng);
		void SearchPlaceInPlaceDetailList(String input);
		
	}
	
	PlaceDetailsAdaptor placeDetailsAdaptor;
	FragmentManager fragmentManager;
	CustomToast customToast;
	PlaceDetailsRow detailsRow,detailsRow2;
	ImageView hideListImageView,searchPlaceImageView;
	ArrayList<String> searchPlaceArrayList;
	AutoCompleteTextView autoCompleteTextView;
	ArrayAdapter<String> arrayAdapter ;
	
	/**
	 * An empty constructor is needed so the framework can re-create the fragment; in that case it
	 * shows the last search's places, which the activity keeps.
	 */
	public PlaceDetailsFragment(){
		// Takes the activity's static list as it is, with no ascending sort here; a descending
		// preference still applies later in onActivityCreated.
		placeDetailsRowsArrayList=MapShowActivity.placeDetailsRowsArrayList;
	}
	public PlaceDetailsFragment(ArrayList<PlaceDetailsRow> placeDetailsArrayList){
		placeDetailsRowsArrayList=placeDetailsArrayList;
		
		if(placeDetailsRowsArrayList.size()>0){
			
			
			// The sort is ascending by the number in the distance text, such as 1.24 in "1.24 km".
			Collections.sort(placeDetailsRowsArrayList,  new Comparator<Object>() {
				@Override
				public int compare(Object lhs, Object rhs) 
				{
					PlaceDetailsRow p1=(PlaceDetailsRow)lhs;
					PlaceDetailsRow p2=(PlaceDetailsRow)rhs;
					
					// Text with no space is parsed whole, so "3" gives 3.0; the part before the
					// first space must be a number.
					return Double.compare(Double.parseDouble(p1.getPlace_distance().split(" ")[0]), Double.parseDouble(p2.getPlace_distance().split(" ")[0]));
				}
			
			});
			
			
			
		}
		
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		
		super.onAttach(activity);
		fragmentManager=getActivity().getSupportFragmentManager();
		customToast=new CustomToast(activity);
		// The host activity must implement SelectedPlaceDetailsInterface, otherwise this cast
		// throws ClassCastException.
		selectedPlaceDetailsInterface=(SelectedPlaceDetailsInterface)activity;
		 preferences=activity.getSharedPreferences("DistancePlace", Context.MODE_PRIVATE);
		 
		 
		 searchPlaceArrayList=new ArrayList<String>();
		 
		 Gson gson=new Gson();
		 // History is stored as a JSON array of strings; "NA" means nothing was saved yet, which
		 // leaves the empty list created just above.
		 String json=preferences.getString("placekeyword", "NA");
		 
		 if(!json.equalsIgnoreCase("NA")){
			 String[] address = gson.fromJson(json, String[].class); 
			 searchPlaceArrayList=new ArrayList<String>(Arrays.asList(address));
		 }
		 
	}
	
	ArrayList<PlaceDetailsRow> placeDetailsRowsArrayList;
	SelectedPlaceDetailsInterface selectedPlaceDetailsInterface;
	
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.place_details_fragment, container, false);
		
	}
	
	SharedPreferences preferences;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		//setting places for descending
		 if(preferences.getInt("orderId", 0) == 1){
			 Collections.sort(placeDetailsRowsArrayList, new Comparator<Object>() {
				 
					@Override
					public int compare(Object lhs, Object rhs) {
				
					PlaceDetailsRow p1=(PlaceDetailsRow) lhs;
					PlaceDetailsRow p2=(PlaceDetailsRow) rhs;
					return Double.compare(Double.parseDouble(p2.getPlace_distance().split(" ")[0]), Double.parseDouble(p1.getPlace_distance().split(" ")[0]));
					}
			});
			 
		 }
		 
		// These views are looked up in the activity's layout, not in this fragment's own view.
		hideListImageView=(ImageView) getActivity().findViewById(R.id.hidePlaceDetailView) ;
		autoCompleteTextView=(AutoCompleteTextView)getActivity().findViewById(R.id.searchPlaceUtoCompleteTextView);
		searchPlaceImageView=(ImageView) getActivity().findViewById(R.id.searchPlaceImageView);
		
		
		// The suggestions are a snapshot: words added by later searches reach this adapter only
		// when the fragment is built again.
		if(searchPlaceArrayList.size()>0){
			arrayAdapter=new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, searchPlaceArrayList.toArray(new String[searchPlaceArrayList.size()]));
			autoCompleteTextView.setAdapter(arrayAdapter);
		}
		
		
		
		
		
		
		searchPlaceImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				searchResult();
			}
		});
		
		
		if(preferences.getBoolean("notifyFavoritePlace", true)){
			// Shown on each start until the user picks Close in the dialog, which turns
			// notifyFavoritePlace off.
			Notify(getActivity(), "Notification !", "To add place in favorite place's list,please long press on item.");
		}
		
	// With no places, no adapter or listeners are set, so the list stays empty and taps do
	// nothing.
	if(placeDetailsRowsArrayList.size()>0){
		placeDetailsAdaptor=new PlaceDetailsAdaptor(getActivity(), placeDetailsRowsArrayList);
		setListAdapter(placeDetailsAdaptor);
		getListView().setOnItemClickListener(this);
		getListView().setOnItemLongClickListener(this);
	}	
	
		
		hideListImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Removes this list only if it was added under the tag PlaceDetail, then adds
					// HideShowFragment tagged hide to the container, all in one transaction with
					// slide animations.
					PlaceDetailsFragment  placeDetailsFragment= (PlaceDetailsFragment) fragmentManager.findFragmentByTag("PlaceDetail");
				
					if(placeDetailsFragment != null)
					{
						fragmentManager.beginTransaction().
						setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right).
						remove(placeDetailsFragment).add(R.id.containerFrame,new HideShowFragment(),"hide").commit();
				
					}
					}
			
			});
		
		autoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean handled=false;
			if(actionId == EditorInfo.IME_ACTION_SEARCH) {
		    	searchResult();
		    	handled=true;
		  }
			return handled;
			}
		});
		
	}
	
	/**
	 * Records the typed text in the history once, then hands it to the activity with spaces turned
	 * into underscores, so "gas station" becomes "gas_station". It then removes the fragment
	 * tagged PlaceDetail and hides the keyboard. Empty input only shows a toast.
	 */
	protected void searchResult() {
		
		String input=autoCompleteTextView.getText().toString();
		if(input != null && !input.equals("")){
			
			 if(!searchPlaceArrayList.contains(input)){
				 searchPlaceArrayList.add(input);
			 }

			 String inputPlace=input.replace(' ', '_');
			 selectedPlaceDetailsInterface.SearchPlaceInPlaceDetailList(inputPlace);
			 fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right).
			 remove(fragmentManager.findFragmentByTag("PlaceDetail")).commit();
			 
			 InputMethodManager  mgr = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			  mgr.hideSoftInputFromWindow(searchPlaceImageView.getWindowToken(), 0);
		}else{
			CustomToast.Show(getActivity(), "No place Entered.", false);
		}
		 
		
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Row data is read from the list at the tapped position; here the name keeps its colon
		// suffix, unlike in the row display.
		double lat=placeDetailsRowsArrayList.get(position).getLattitude();
		double lng=placeDetailsRowsArrayList.get(position).getLogitude();
		String placeName=placeDetailsRowsArrayList.get(position).getPlace_name();
		String placeDetails=placeDetailsRowsArrayList.get(position).getPlace_details();
		
		selectedPlaceDetailsInterface.detailsOfSelectedPlaceInterface(placeName,placeDetails,lat,lng);
	
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		
		PlaceDetailsRow temp=placeDetailsRowsArrayList.get(position);
		String placeName=temp.getPlace_name();
		
		boolean isContainInFavlist=false;
		// A place counts as a favourite when its details text matches an existing entry, ignoring
		// case; the name is not compared.
		for (PlaceDetailsRow placeRow : MapShowActivity.favaratePlaceDetailsArrayList) {
			if(placeRow.getPlace_details().equalsIgnoreCase(temp.getPlace_details())){
				isContainInFavlist=true;
			}
		}
		if(isContainInFavlist){
			CustomToast.Show(getActivity(), placeName.substring(0,placeName.indexOf(":")) + 
					" This place is already added.", false);
		
		}else{
			MapShowActivity.favaratePlaceDetailsArrayList.add(temp);
			CustomToast.Show(getActivity(),placeName.substring(0,placeName.indexOf(":")) +"This place is added in favorite place's list successfully." , true);
		}
		
		// Returning true consumes the long press, so no normal click follows it.
		return true;
	}
	
	
	
	//Notify dialog
	SharedPreferences.Editor editor;
	
	protected void Notify(Context context,String title,String message)
	{
		
		final MaterialDialog materialDialog=new MaterialDialog(context);
		
		materialDialog.setTitle(title)
		.setMessage(message)
	    .setNegativeButton("     Remind    ", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    materialDialog.dismiss();
			 
			}
		})
		.setPositiveButton("    Close     ", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			      // Close saves notifyFavoritePlace as false with a synchronous commit, so the
			      // hint is not shown again.
			      SharedPreferences.Editor editor = preferences.edit();
			      editor.putBoolean("notifyFavoritePlace", false);
			      editor.commit();
			      
			      materialDialog.dismiss();
			 
			}
		})
		.setCanceledOnTouchOutside(false)
		.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			
			}
		})
		.show();
			
	}
	
	
	@Override
	public void onDestroyView()
	{
		
		// Saves the whole history as a JSON array under placekeyword, replacing what was stored,
		// so a search made here also reaches the keyword suggestions of SearchFragment.
		if(searchPlaceArrayList != null){
			editor=preferences.edit();
			Gson gson=new Gson();
			String json=gson.toJson(searchPlaceArrayList);
			editor.putString("placekeyword", json);
			editor.commit();
		}
		super.onDestroyView();
	}
	
	
}
