/*
 * Lists place types in the left container, each row with an icon and a custom font, and reports a
 * tapped type to the host when a network is up. Each tap first collapses the list into a
 * HidePlaceNameLIstFragment stub and then checks wifi and mobile state. While offline, the first
 * tap shows a progress dialog that the runnable dismisses after five seconds, and later taps show
 * the connection dialog. placeTypeName, placesName and ResourceDrawable.drawables are read by the
 * same position, so their entries must line up.
 */
package com.talsabex.aroundme;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class NearestPlacesListFragment extends ListFragment {

	/**
	 * Static and shared by every instance; both arrays are reloaded from resources in each
	 * onActivityCreated.
	 */
	public static String[] placeTypeName,placesName;
	ImageView hidePlaceList;
	Typeface listItemTypeface;
	NameOfSelectedPlace nameOfSelectedPlace;
	FragmentManager fragmentManager;
	CustomAdapter customAdapter;
	NetworkInfo wifiInfo, mobileInfo;
	ConnectivityManager connManager;
	/**
	 * Static, so once the first offline tap clears it, later offline taps in any instance go to
	 * the connection dialog.
	 */
	static boolean flagCon=true;
	ProgressDialog progressDialog;
	Handler handler = new Handler();

	interface NameOfSelectedPlace {

		public void selectedPlaceName(String placeName, String placeType);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);		
		// The host must implement NameOfSelectedPlace, or this cast throws.
		nameOfSelectedPlace =(NameOfSelectedPlace)getActivity(); 
		fragmentManager =getActivity().getSupportFragmentManager();
		// This adapter holds no items; it is kept only so the close image can call closePlaseList.
		customAdapter =new CustomAdapter(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.placelist_left_fragment,container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

		hidePlaceList=(ImageView)getActivity().findViewById(R.id.hidePlaceListItem);
		listItemTypeface =Typeface.createFromAsset(getActivity().getAssets(), "fonts/fontlistitem.ttf");
		
		placeTypeName =getResources().getStringArray(R.array.place_type_name);
		placesName =getResources().getStringArray(R.array.place_type);
		// The list gets its own adapter instance holding the type names, one row per name.
		getListView().setAdapter( new CustomAdapter(this, placeTypeName));
		

		hidePlaceList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				customAdapter.closePlaseList();
			}
		});

	}

	public class CustomAdapter extends BaseAdapter {
		String[] result;
		Context context;
		private LayoutInflater inflater=null;



		public CustomAdapter(FragmentActivity mainActivity) {
			context=mainActivity;

		}
		public CustomAdapter(NearestPlacesListFragment fragment,String[] placeTypeNames) {
			result=placeTypeNames;
			context=getActivity();
			inflater = (LayoutInflater)context.
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}
		@Override
		public int getCount() {
			return result.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final Holder holder=new Holder();

			View rowView= inflater.inflate(R.layout.listviewitem, null);
			holder.tv=(TextView) rowView.findViewById(R.id.placeName);
			holder.img=(ImageView) rowView.findViewById(R.id.placeImage);
			holder.tv.setTypeface(listItemTypeface);
			holder.tv.setText(result[position]);
			// position also indexes the icon array, so that array needs at least as many icons as
			// there are names.
			holder.img.setImageResource(ResourceDrawable.drawables[position]);


			rowView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// The list collapses before the network check, so an offline tap hides it too.
					closePlaseList();
					// The network is read at each tap, and a device without wifi or mobile
					// radio has no info for it.
					wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					// Offline means neither wifi nor mobile is connected; if either one is
					// connected, the selection goes through.
					if((wifiInfo == null || !wifiInfo.isConnected()) && (mobileInfo == null || !mobileInfo.isConnected())){
					if(flagCon){

						flagCon=false;
						progressDialog=new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
						progressDialog.setMessage("Connecting, Please wait...");
						progressDialog.setCancelable(false);
						progressDialog.show();

						// The dialog stays up for 5000 ms until the runnable dismisses it.
						handler.postDelayed(runnable, 5000);

					}else{
						ConnectionDiolog connectionDiolog = new ConnectionDiolog();
						connectionDiolog.show(fragmentManager, "connection");

					}
				}else{
					
					// The chosen index is stored in ResourceDrawable before the host is told;
					// tapping the third row stores 2.
					ResourceDrawable.setIndexTemp(position);
					nameOfSelectedPlace.selectedPlaceName(placesName[position],placeTypeName[position]);
				}
			}
		});

		return rowView;
	}

	public class Holder {
		TextView tv;
		ImageView img;
	}

	/**
	 * Either branch leaves one new HidePlaceNameLIstFragment under "hidePlaceNameList" in the left
	 * container; an existing stub is removed first, so this call does not add a second one.
	 */
	protected void closePlaseList() {

		NearestPlacesListFragment nearestPlacesList =  (NearestPlacesListFragment)fragmentManager.findFragmentByTag("placeNameList");
		HidePlaceNameLIstFragment hidePlaceNameLIstFragment =(HidePlaceNameLIstFragment)fragmentManager.findFragmentByTag("hidePlaceNameList");
		if(hidePlaceNameLIstFragment !=null)
		{
			fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_left,R.anim.exit_to_left,R.anim.enter_from_left, R.anim.exit_to_left).remove(hidePlaceNameLIstFragment).remove(nearestPlacesList).add(R.id.containerLeftFrame,new HidePlaceNameLIstFragment(),"hidePlaceNameList").commit();

		}else{
			fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_left,R.anim.exit_to_left,R.anim.enter_from_left, R.anim.exit_to_left).remove(nearestPlacesList).add(R.id.containerLeftFrame, new HidePlaceNameLIstFragment(),"hidePlaceNameList").commit();

		}
	}

}
/**
 * Only dismisses the progress dialog that an offline tap showed.
 */
Runnable runnable = new Runnable() {
	@Override
	public void run() {
		progressDialog.dismiss();


	}
};


}
