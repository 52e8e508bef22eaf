/*
 * Marks the collapsed place-details panel in the right container under the "hide" tag. Tapping the
 * activity's showPlaceDetail image replaces it, in one transaction, with a PlaceDetailsFragment
 * built from MapShowActivity's current search results and tagged "PlaceDetail". If there are no
 * results, or no "hide" fragment is found, a toast asks for a new search instead.
 */
package com.talsabex.aroundme;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class HideShowFragment extends Fragment{

	FragmentManager fragmentManager;
	CustomToast customToast;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		customToast = new CustomToast(getActivity());
		return inflater.inflate(R.layout.hide_show_fragment,container, false);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		fragmentManager = getActivity().getSupportFragmentManager();

		ImageView imageView =(ImageView) getActivity().findViewById(R.id.showPlaceDetail);

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HideShowFragment hide = (HideShowFragment)fragmentManager.findFragmentByTag("hide");
				// Both checks are needed: the tag lookup gives the fragment to remove, and the
				// results fill the new detail panel.
				if(hide !=null && MapShowActivity.placeDetailsRowsArrayList.size() >0){
					fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_right).remove(hide).add(R.id.containerFrame, new PlaceDetailsFragment(MapShowActivity.placeDetailsRowsArrayList),"PlaceDetail").commit();}

				else{
					CustomToast.Show(getActivity(), "Nothing Found ! Please search new place !", false);
				}
			}
		});


	}
}
