/*
 * Shows one search box that works in one of two modes chosen by searchType, address or keyword,
 * each with its own saved history of past inputs used as suggestions. onAttach reads the mode and
 * hint from the arguments and loads that mode's history from shared preferences; onActivityCreated
 * attaches the suggestions and wires the search icon, the keyboard search action and the clear
 * button. A search adds the input to the history and passes it to the host activity through
 * InputAddress, either as a geocoding request URL or as a place type. onDestroyView writes the
 * history back.
 */
package com.talsabex.aroundme;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

public class SearchFragment extends Fragment {
	
	String hint=null;
	/**
	 * Selects the mode; only "address" and "keyword" lead to a search, and any other non-null
	 * value makes a search just hide the keyboard. It must not be null, since it is compared with
	 * equalsIgnoreCase.
	 */
	String searchType=null;
	Button clearButton;
	ArrayList<String> addressArrayList,searchListArrayList;
	ArrayList<String> searchPlaceArrayList;
	SharedPreferences.Editor editor;
	SharedPreferences preferences;
	ArrayAdapter<String> arrayAdapter;
	CustomToast customToast;
	ImageView searchImageView;
	AutoCompleteTextView autoCompleteTextView;
	InputAddress inputAddress;
	
	public SearchFragment(String hinText,String searchname){
		hint=hinText;
		searchType=searchname;
		// The arguments outlive a rotation, when the framework re-creates the fragment with the
		// empty constructor.
		Bundle arguments=new Bundle();
		arguments.putString("hint", hinText);
		arguments.putString("searchType", searchname);
		setArguments(arguments);
	}

	/**
	 * Used by the framework on re-creation; onAttach then reads the arguments saved by the other
	 * constructor.
	 */
	public SearchFragment(){
	}

	@Override
	public void onAttach(Activity activity) {
		
		hint=getArguments().getString("hint");
		searchType=getArguments().getString("searchType");
		// The host activity must implement InputAddress, otherwise this cast throws
		// ClassCastException.
		inputAddress=(InputAddress)activity;
		customToast=new CustomToast(activity);
		 preferences=activity.getSharedPreferences("DistancePlace", Context.MODE_PRIVATE);
		
		
		addressArrayList=new ArrayList<String>();
		searchPlaceArrayList=new ArrayList<String>();
		
		Gson gson=new Gson();
		
		// Each mode loads only its own history key; the other mode's list stays empty.
		if(searchType.equalsIgnoreCase("address")){
		String json=preferences.getString("address", "NA");
		
		// "NA" is the default meaning nothing was saved; otherwise the stored JSON array of
		// strings becomes the history.
		if(!json.equalsIgnoreCase("NA")){
			String[] address = gson.fromJson(json, String[].class); 
			addressArrayList=new ArrayList<String>(Arrays.asList(address));
		}
		}else if(searchType.equalsIgnoreCase("keyword")){
			String json=preferences.getString("placekeyword", "NA");
			
			if(!json.equalsIgnoreCase("NA")){
				String[] address = gson.fromJson(json, String[].class); 
				searchPlaceArrayList=new ArrayList<String>(Arrays.asList(address));
			}
		}
		
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.search_fragment, container,false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		clearButton=(Button)getActivity().findViewById(R.id.clearListButton);
		searchImageView=(ImageView)getActivity().findViewById(R.id.searchimageView);
		autoCompleteTextView=(AutoCompleteTextView)getActivity().findViewById(R.id.searchAddress);
		
		if(searchType.equalsIgnoreCase("address"))
		{
			if(addressArrayList.size()>0){
				// Suggestions come from a copy of the history taken now, so inputs added later
				// appear only after the view is rebuilt.
				arrayAdapter=new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, addressArrayList.toArray(new String[addressArrayList.size()]));
				autoCompleteTextView.setAdapter(arrayAdapter);
			}
		}else if(searchType.equalsIgnoreCase("keyword"))
		{
			if(searchPlaceArrayList.size()>0){
				arrayAdapter=new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, searchPlaceArrayList.toArray(new String[searchPlaceArrayList.size()]));
				autoCompleteTextView.setAdapter(arrayAdapter);
			}
		}
		
		autoCompleteTextView.setHint(hint);
		
		
		// The search icon and the keyboard's search action both run the same searchResult.
		searchImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				searchResult();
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
				
				// Other editor actions return false, so their default handling still runs.
				return handled;
			}
		});
		
		clearButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) 
			{
				clearListDialog();
			}
		});

		
		
	}
	
	
	protected void searchResult() {
		
		String input=autoCompleteTextView.getText().toString();
		if(input != null && !input.equals(""))
		{
			if(searchType.equalsIgnoreCase("address")){
				 // The raw input is added to the history before it is encoded, so the suggestions
				 // show what was typed.
				 if(!addressArrayList.contains(input)){
					 addressArrayList.add(input);
				 }

				 
				 String url="https://maps.googleapis.com/maps/api/geocode/json?";
				 try {
					// URL encoding turns spaces into plus signs, so "New York" gives
					// address=New+York&sensor=false after the base geocoding endpoint.
					input=URLEncoder.encode(input, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				 String address="address=" + input;
				 String sensor="sensor=false";
				 
				 url=url+address+"&"+sensor; 
				 
				inputAddress.inputAddressLocation(url);
				}else if(searchType.equalsIgnoreCase("keyword")){
					 if(!searchPlaceArrayList.contains(input)){
						 searchPlaceArrayList.add(input);
					 }
					 // Place types use underscores, so "gas station" is passed as "gas_station".
					 String inputPlace=input.replace(' ', '_');
					 inputAddress.inputPlaceTypeAddress(inputPlace);
				}
			// The keyboard is hidden for every non-empty input, whatever the mode.
			InputMethodManager  mgr = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			  mgr.hideSoftInputFromWindow(searchImageView.getWindowToken(), 0);
		}else{
			
			Toast.makeText(getActivity() , "No Place is Entered", Toast.LENGTH_SHORT).show();
		}
		 
		
		
	}
	public void clearListDialog()
	{
		final MaterialDialog materialDialog=new MaterialDialog(getActivity());
		materialDialog
		.setTitle("Clear List !")
		.setMessage("Do you want to delete all searched list ?")
		.setNegativeButton("Cancel", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 materialDialog.dismiss();
			}
		})
		.setPositiveButton("   OK   ", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only OK clears the history; Cancel just closes the dialog.
				clearList();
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
	/**
	 * Clears the current mode's in-memory history and detaches the suggestions; storage changes
	 * only when onDestroyView saves the now empty list as [].
	 */
	protected void clearList() {
	
		if(searchType.equalsIgnoreCase("address")){
			if(addressArrayList != null && addressArrayList.size()>0){
			 addressArrayList.clear();
			 autoCompleteTextView.setAdapter(null);
			 CustomToast.Show(getActivity(), "Searching History Cleared Succesfully", true); 
			}
			}else if(searchType.equalsIgnoreCase("keyword")){
				if(searchPlaceArrayList != null && searchPlaceArrayList.size()>0){
				 searchPlaceArrayList.clear();
				 autoCompleteTextView.setAdapter(null);
				 CustomToast.Show(getActivity(), "Searching History Cleared Succesfully", true);
				}
			}
	}
	
	@Override
	public void onDestroyView() {
		
		// Writes the current mode's history, replacing the stored JSON; the keyword key is shared
		// with PlaceDetailsFragment, so additions and clears made on either screen carry over.
		if(searchType.equalsIgnoreCase("address")){
			if(addressArrayList != null){
			editor=preferences.edit();
			Gson gson=new Gson();
			String json=gson.toJson(addressArrayList);
			editor.putString("address", json);
			editor.commit();
			}
			}else if(searchType.equalsIgnoreCase("keyword")){
				if(searchPlaceArrayList != null){
				editor=preferences.edit();
				Gson gson=new Gson();
				String json=gson.toJson(searchPlaceArrayList);
				editor.putString("placekeyword", json);
				editor.commit();
				}
			}
		
		super.onDestroyView();
	}
}
