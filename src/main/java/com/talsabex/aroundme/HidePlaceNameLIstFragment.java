/*
 * Stands in for the place-type list in the left container while that list is hidden. Tapping the
 * activity's showPlaceNameList image removes this stub, found by its "hidePlaceNameList" tag, and
 * adds a new NearestPlacesListFragment tagged "placeNameList" in one transaction;
 * NearestPlacesListFragment.closePlaseList does the reverse swap.
 */
package com.talsabex.aroundme;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class HidePlaceNameLIstFragment extends Fragment{

	ImageView showPlaceNameList;
	
	FragmentManager fragmentManager;
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.show_place_name_left_listfragment,container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		fragmentManager = getActivity().getSupportFragmentManager();
		showPlaceNameList = (ImageView)getActivity().findViewById(R.id.showPlaceNameList);
		
		showPlaceNameList.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				HidePlaceNameLIstFragment hidePlaceNameLIstFragment =  (HidePlaceNameLIstFragment)fragmentManager.findFragmentByTag("hidePlaceNameList");

				// The same left-side animations serve both entering and leaving, so opening
				// mirrors how the list was closed.
				fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_left,R.anim.exit_to_left,R.anim.enter_from_left, R.anim.exit_to_left).remove(hidePlaceNameLIstFragment).add(R.id.containerLeftFrame, new NearestPlacesListFragment(),"placeNameList").commit();
				
				
			}
		});
			
	}

}
