/*
 * Shows a seek-bar dialog for picking the search radius, saves it and passes it to the host
 * activity. onAttach binds the host as the Distance callback and opens the preferences.
 * onCreateDialog reads the saved value and tracks user drags in distanceMeters. On OK it removes
 * the open panels, stores the new value and notifies the host; Cancel closes without saving, so
 * the next dialog starts again from the stored value.
 */
package com.talsabex.aroundme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Dialog for choosing the search radius in meters, persisted under "distance" in the
 * "DistancePlace" preferences.
 */
public class DistanceFragment extends DialogFragment {

	/**
	 * Host activity callback, set in onAttach and called once for each OK press.
	 */
	Distance distance;
    interface Distance
    {
    	public void distanceValue(int distance);
    }

    /**
     * Current choice in meters; it is reloaded from storage each time the dialog is built and is
     * only saved when OK is pressed.
     */
    int distanceMeters;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    
    
    @Override
	public void onAttach(Activity activity) {
		
		super.onAttach(activity);
		// The host must implement Distance, or this cast throws when the fragment attaches.
		distance =(Distance) activity;
		preferences =getActivity().getSharedPreferences("DistancePlace", Context.MODE_PRIVATE);
	}

	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

        
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View alertLayout = inflater.inflate(R.layout.seekbar_distance, null);

		final SeekBar distanceSeekBar = (SeekBar) alertLayout.findViewById(R.id.distanceSeekBar);
		Button buttonOk =(Button) alertLayout.findViewById(R.id.okButton);
		Button buttonCancel =(Button) alertLayout.findViewById(R.id.cancelButton);
		final  TextView value =(TextView) alertLayout.findViewById(R.id.distanceSeekbarValue);
		
		// With nothing stored the radius starts at 5000 meters, shown as "5.0 km" because a Double
		// is appended to the text.
		distanceMeters =preferences.getInt("distance", 5000);
		Double dd =(double)distanceMeters/1000;
		value.setText(dd+" km");
		distanceSeekBar.setProgress(distanceMeters);
		
		distanceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				
			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress,
					boolean fromUser) {

				// Only user drags count, so progress set by code leaves distanceMeters alone; a
				// drag to 2500 shows "2.5 km".
				if(fromUser)
				{
					distanceMeters =progress;
					Double d =(double)progress/1000;
					value.setText(d+" km");
				}
				
			}
		});
		
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Dismissing here drops the dragged value, and the preferences keep the previous
				// radius.
				DistanceFragment.this.dismiss();
				
			}
		});
		
		buttonOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Before saving, each panel found by its tag (details, the collapsed details stub,
				// favorites and settings) is removed in its own transaction.
				FragmentManager fm =getActivity().getSupportFragmentManager();
				PlaceDetailsFragment placeD = (PlaceDetailsFragment)fm.findFragmentByTag("PlaceDetail");
				HideShowFragment hide =(HideShowFragment)fm.findFragmentByTag("hide");
				FavoritePlaceListFragment show =(FavoritePlaceListFragment) fm.findFragmentByTag("FovaritePlace");
				
				if(placeD !=null)
					fm.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right).remove(placeD).commit();
				
				if(hide !=null)
					fm.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right).remove(hide).commit();
				
				if(show !=null)
					fm.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right).remove(show).commit();
				
				SettingsFragment settingsFragment =(SettingsFragment) fm.findFragmentByTag("settings");
				if(settingsFragment !=null)
					fm.beginTransaction().setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_left).remove(settingsFragment).commit();
				
				editor =preferences.edit();
				editor.putInt("distance", distanceMeters);
				// commit writes synchronously, so the value is stored before the host is told of
				// it.
				editor.commit();
				
				distance.distanceValue(distanceMeters);
				
				DistanceFragment.this.dismiss();
			}
		});
		
		// With cancelling switched off, the dialog closes only through its two buttons.
		setCancelable(false);
		builder.setView(alertLayout);
		
		
		AlertDialog dialog = builder.create();
		
		return dialog;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// The dialog already exists here because onCreateDialog has built it, so its window can
		// take the animation style.
		getDialog().getWindow().getAttributes().windowAnimations=R.style.DialogAnimation;
		
	}

}
