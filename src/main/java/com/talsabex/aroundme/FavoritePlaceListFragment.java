/*
 * Shows saved places as a list, reports a tapped entry's name, details and coordinates to the
 * host, and deletes a long-pressed entry after confirmation. The list object is shared, not
 * copied: the list constructor sorts the caller's list in place, and deletions remove rows from it
 * too. The close image removes this fragment. If search results exist, it also adds the collapsed
 * details stub. The host must implement FavoritePlaceDetailsInterface.
 */
package com.talsabex.aroundme;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Side list of saved places, sorted by distance; a tap reports the place to the host and a
 * long press offers deletion.
 */
public class FavoritePlaceListFragment extends ListFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

	PlaceDetailsRow detailsRow,detailsRow2;
	/**
	 * Rows on display: either the list the constructor received or MapShowActivity's list, so
	 * removals here show up in the owner's list.
	 */
	ArrayList<PlaceDetailsRow> favaratePlaceDetailArrayList;
	PlaceDetailsAdaptor placeDetailsAdaptor;
	FavoritePlaceDetailsInterface favoritePlaceDetailsInterface;
	ImageView hideListImageView;
	FragmentManager fragmentManager;
	
	interface FavoritePlaceDetailsInterface
	{
		public void detailsOfFavoritePlaceInterface(String placeNameString,String placeDetailsString,double lattitude,double longitude);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The host activity must implement the interface, or this cast throws.
		favoritePlaceDetailsInterface = (FavoritePlaceDetailsInterface)getActivity();
		fragmentManager =getActivity().getSupportFragmentManager();
	}
	
	/**
	 * The empty constructor lets the framework recreate the fragment; a fragment recreated this
	 * way shows the activity's list of favorites.
	 */
	public FavoritePlaceListFragment(){
		favaratePlaceDetailArrayList=MapShowActivity.favaratePlaceDetailsArrayList;
	}
	
	
	public FavoritePlaceListFragment(ArrayList<PlaceDetailsRow> placeDetailsArrayList)
	{

		// The list passed in is used directly, so sorting and deletions change the caller's list too.
		favaratePlaceDetailArrayList = placeDetailsArrayList;

		// The comparator parses the text before the first space of each distance, so every
		// distance must start with a number and a space or parsing throws; "0.8 km" against "1.2
		// km" compares 0.8 with 1.2 and returns a negative value.
		if(favaratePlaceDetailArrayList.size()>0)
		Collections.sort(favaratePlaceDetailArrayList, new Comparator<Object>() {
			// Compares the numbers in the distance texts, so "2 km" sorts before "10 km".
			public int compare(Object a, Object b){
				String one = ((PlaceDetailsRow)a).getPlace_distance();
				String two = ((PlaceDetailsRow)b).getPlace_distance();
				return Double.compare(Double.parseDouble(one.split(" ")[0]), Double.parseDouble(two.split(" ")[0]));
			}
		});
			
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.favarate_place_listfragment,container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		hideListImageView =(ImageView)getActivity().findViewById(R.id.hideFavoritePlaceDetailView);
		// With an empty list no adapter or item listeners are set, so the list stays blank and
		// taps do nothing.
		if(favaratePlaceDetailArrayList.size() >0){
			
			
			
			placeDetailsAdaptor =new PlaceDetailsAdaptor(getActivity(),favaratePlaceDetailArrayList );
			setListAdapter(placeDetailsAdaptor);	
			getListView().setOnItemClickListener(this);
			getListView().setOnItemLongClickListener(this);
		}
		
		hideListImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

			
				FavoritePlaceListFragment favorite =(FavoritePlaceListFragment) fragmentManager.findFragmentByTag("FovaritePlace");
	            
				if(favorite !=null)
				{
					
					// If the last search found places, the "hide" stub is added so the details can
					// be reopened; otherwise the right container is left empty.
					if(MapShowActivity.placeDetailsRowsArrayList.size()>0){
					
						fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right).remove(favorite).add(R.id.containerFrame, new HideShowFragment(),"hide").commit();
					}
					else {
						fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right).remove(favorite).commit();
					}
				}
				
			}
		});
		
		
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> listview, View arg, int position,long id) {

		// position indexes the shared list directly, which matches the rows because the adapter is
		// built from that same list.
		double lattitude=favaratePlaceDetailArrayList.get(position).getLattitude();
		double longitude=favaratePlaceDetailArrayList.get(position).getLogitude();
		String title =favaratePlaceDetailArrayList.get(position).getPlace_name();
		String detail=favaratePlaceDetailArrayList.get(position).getPlace_details();
		
		favoritePlaceDetailsInterface.detailsOfFavoritePlaceInterface(title, detail,lattitude,longitude);
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		String title =favaratePlaceDetailArrayList.get(position).getPlace_name();
		// The title must contain a colon, and only the text before the first one is shown, so
		// "Park: North Gate" gives "Park".
		Notify(getActivity(), "Delete !", title.substring(0, title.indexOf(":"))+"\n Are you sure?", position);
		
		
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
	
	protected void Notify(Context context, String txtTitle, String txtMsg,final int position ){

		// position is captured when the dialog opens and is used if Delete is pressed.
		final MaterialDialog materialDialog = new MaterialDialog(context);
		materialDialog
				.setTitle(txtTitle)
				.setMessage(txtMsg)

				.setNegativeButton("     Cancel    ", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						materialDialog.dismiss();
					}
				})
				.setPositiveButton("    Delete     ", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						
						// After the removal the adapter is rebuilt from the shorter list, or
						// cleared when no rows remain.
						favaratePlaceDetailArrayList.remove(position);
						if(favaratePlaceDetailArrayList.size() >0){
							getListView().setAdapter(null);
							placeDetailsAdaptor =new PlaceDetailsAdaptor(getActivity(),favaratePlaceDetailArrayList );
							getListView().setAdapter(placeDetailsAdaptor);
						}
						else {
							getListView().setAdapter(null);
							
						}
						 
							materialDialog.dismiss();
					}
				})  .setCanceledOnTouchOutside(false)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
					}
				})
				.show();
		}

	
}
