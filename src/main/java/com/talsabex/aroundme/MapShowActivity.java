/*
 * Hosts the map screen. It loads the stored map type, radius and favorites, adds the place-type
 * list, and answers the callbacks of its menu and panels. A type tap or a keyword goes to
 * searchPlaces, and a typed address goes to inputAddressLocation. Both build a URL under the
 * apiUrl preference and hand it to a Download task, which fetches JSON on a background thread and
 * passes it back on the main thread to the caller's downloaded(). Search results replace the
 * shared static result list, the markers and the right-hand panel. Favorites live in a static list
 * that onCreate fills from the preferences and onStop writes back.
 */
package com.talsabex.aroundme;

import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Scanner;

/**
 * The map with the place-type list on the left, results or favorites on the right, the search bar
 * and the settings. Searches are sent around the geocoded address, or else the device's location,
 * to the web services under the "apiUrl" preference, and downloaded off the main thread.
 */
public class MapShowActivity extends FragmentActivity implements InputAddress,
		NearestPlacesListFragment.NameOfSelectedPlace, PlaceDetailsFragment.SelectedPlaceDetailsInterface,
		FavoritePlaceListFragment.FavoritePlaceDetailsInterface, SettingsFragment.SettingsMap,
		DistanceFragment.Distance {

	/**
	 * The default base of every request. apiUrl() falls back to it, and inputAddressLocation swaps
	 * it for the apiUrl setting in the URLs it receives.
	 */
	static final String GOOGLE_API = "https://maps.googleapis.com/maps/api/";
	// Indexed by the "mapId" setting: normal, satellite, terrain, hybrid.
	static final int[] MAP_TYPES = {GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_SATELLITE,
			GoogleMap.MAP_TYPE_TERRAIN, GoogleMap.MAP_TYPE_HYBRID};
	/**
	 * Each entry's index is both its menu item id and its order, and onOptionsItemSelected
	 * switches on that id.
	 */
	static final String[] MENU = {"Address", "Keyword", "Favorites", "Settings"};

	/**
	 * Static, so results outlive a re-created activity. searchPlaces assigns a new list rather
	 * than changing this one, so a panel holding the old list keeps it.
	 */
	public static ArrayList<PlaceDetailsRow> placeDetailsRowsArrayList = new ArrayList<PlaceDetailsRow>();
	/**
	 * Static and handed by reference to the favorites panel, so deletions there change what onStop
	 * saves.
	 */
	public static ArrayList<PlaceDetailsRow> favaratePlaceDetailsArrayList = new ArrayList<PlaceDetailsRow>();

	GoogleMap googleMap;
	FragmentManager fragmentManager;
	SharedPreferences preferences;
	/**
	 * The search radius in metres, taken from the preferences (5000 if unset) or from
	 * distanceValue.
	 */
	int distance;
	/**
	 * Null until an address is geocoded. While it is null, searches centre on the device's last
	 * GPS fix.
	 */
	LatLng addressLatLng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_show);
		fragmentManager = getSupportFragmentManager();
		preferences = getSharedPreferences("DistancePlace", MODE_PRIVATE);
		googleMap = ((SupportMapFragment) fragmentManager.findFragmentById(R.id.map)).getMap();
		// The stored mapId indexes MAP_TYPES, so it must lie in 0..3. With nothing stored, 0 gives
		// the normal map.
		googleMap.setMapType(MAP_TYPES[preferences.getInt("mapId", 0)]);
		distance = preferences.getInt("distance", 5000);

		// The favorites are kept as JSON, as the search histories are. The list is refilled, not
		// replaced, so a favorites panel re-created after a rotation keeps using it.
		String json = preferences.getString("favorite", "NA");
		// "NA" means nothing was ever saved; in that case the list keeps whatever it already
		// holds.
		if (!json.equalsIgnoreCase("NA")) {
			favaratePlaceDetailsArrayList.clear();
			favaratePlaceDetailsArrayList.addAll(Arrays.asList(new Gson().fromJson(json, PlaceDetailsRow[].class)));
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Asked for at runtime only from Android 6 on. The code does not wait for the answer,
			// so deviceLatLng may still find no fix.
			requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 0);
		}
		// Only on a fresh start. After a rotation the fragment manager restores the list itself,
		// and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			fragmentManager.beginTransaction().add(R.id.containerLeftFrame, new NearestPlacesListFragment(), "placeNameList").commit();
		}
	}

	@Override
	protected void onStop() {

		// Saved on every stop, so a favorite added or deleted reaches the next start. commit()
		// writes before returning.
		preferences.edit().putString("favorite", new Gson().toJson(favaratePlaceDetailsArrayList)).commit();
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		for (int i = 0; i < MENU.length; i++) {
			menu.add(Menu.NONE, i, i, MENU[i]).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case 0: showSearch("Type an address", "address");
				break;
			case 1: showSearch("Type a place, such as gas station", "keyword");
				break;
			// Replace drops whichever panel holds containerFrame, results or favorites. The
			// favorites panel gets the static list itself.
			case 2: fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right)
					.replace(R.id.containerFrame, new FavoritePlaceListFragment(favaratePlaceDetailsArrayList), "FovaritePlace").commit();
				break;
			// Added only when no settings panel is shown, so repeated taps don't stack copies.
			case 3: if (fragmentManager.findFragmentByTag("settings") == null)
					fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_left)
						.add(R.id.containerSettings, new SettingsFragment(), "settings").commit();
				break;
		}
		return true;
	}

	/** Shows the search bar in this mode; tapping the shown mode again removes it. */
	void showSearch(String hint, String searchType) {

		// There are three cases. With no bar, one is added. With a bar in another mode, it is
		// swapped for the new mode in one transaction. With a bar in the same mode, it is only
		// removed, so tapping Keyword twice shows and then hides the bar.
		SearchFragment shown = (SearchFragment) fragmentManager.findFragmentByTag("search");
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (shown != null)
			transaction.remove(shown);
		if (shown == null || !shown.searchType.equals(searchType))
			transaction.add(R.id.containerSearch, new SearchFragment(hint, searchType), "search");
		transaction.commit();
	}

	String apiUrl() {
		return preferences.getString("apiUrl", GOOGLE_API);
	}

	@Override
	public void selectedPlaceName(String placeName, String placeType) {
		// placeName goes into the filter unchanged, and the icon index is taken from
		// ResourceDrawable.getIndexTemp().
		searchPlaces("types=" + placeName, ResourceDrawable.getIndexTemp());
	}

	@Override
	public void SearchPlaceInPlaceDetailList(String input) {
		inputPlaceTypeAddress(input);
	}

	@Override
	public void inputPlaceTypeAddress(String placeAddress) {
		try {
			// The keyword is URL-encoded, so "gas station" becomes "gas+station". A keyword search
			// passes -1 as the drawable index.
			searchPlaces("keyword=" + URLEncoder.encode(placeAddress, "utf-8"), -1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/** The places within the radius of the search centre that match the filter, in a new list. */
	void searchPlaces(String filter, final int drawableIndex) {

		// A geocoded address takes precedence over the device position.
		final LatLng centre = addressLatLng != null ? addressLatLng : deviceLatLng();
		if (centre == null) {
			CustomToast.Show(this, "Your location is not known yet.", false);
			return;
		}
		// For example, centre 51.5,-0.12, radius 5000 and filter types=cafe give
		// ".../place/nearbysearch/json?location=51.5,-0.12&radius=5000&types=cafe".
		String url = apiUrl() + "place/nearbysearch/json?location=" + centre.latitude + "," + centre.longitude
				+ "&radius=" + distance + "&" + filter;
		new Download() {
			@Override
			void downloaded(JSONObject reply) throws JSONException {

				// Runs on the main thread. An empty result leaves the map, the old results and the
				// panel untouched.
				JSONArray results = reply.getJSONArray("results");
				if (results.length() == 0) {
					CustomToast.Show(MapShowActivity.this, "No place found around you.", false);
					return;
				}
				// distanceId 1 selects miles; any other value gives kilometres.
				boolean mile = preferences.getInt("distanceId", 0) == 1;
				ArrayList<PlaceDetailsRow> rows = new ArrayList<PlaceDetailsRow>();
				// Also removes an address marker, so the map shows only this search.
				googleMap.clear();
				for (int i = 0; i < results.length(); i++) {
					JSONObject place = results.getJSONObject(i);
					JSONObject location = place.getJSONObject("geometry").getJSONObject("location");
					double lat = location.getDouble("lat"), lng = location.getDouble("lng");
					float[] metres = new float[1];
					Location.distanceBetween(centre.latitude, centre.longitude, lat, lng, metres);
					// For example, 3110 metres gives "3.11 km", or 3110 / 1609.344 = 1.93, giving
					// "1.93 mile". Locale.US keeps the decimal point whatever the device language.
					String placeDistance = mile ? String.format(Locale.US, "%.2f mile", metres[0] / 1609.344)
							: String.format(Locale.US, "%.2f km", metres[0] / 1000);
					String name = place.getString("name"), vicinity = place.optString("vicinity");
					// The rating follows ':' so lists can cut the name there. A place with no
					// rating gets "name:" and the flag false.
					rows.add(new PlaceDetailsRow(name + ":" + place.optString("rating"), vicinity, placeDistance,
							lat, lng, place.has("rating")));
					googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).title(name).snippet(vicinity));
				}
				// Assigned only after the loop, so a JSONException partway through leaves the old
				// results list in place.
				placeDetailsRowsArrayList = rows;
				ResourceDrawable.setIndex(drawableIndex);
				// Centres on the search centre at zoom 13, not on the places found.
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centre, 13));
				fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right)
						.replace(R.id.containerFrame, new PlaceDetailsFragment(rows), "PlaceDetail").commit();
			}
		}.execute(url);
	}

	/**
	 * Reads only the GPS provider's last fix. It returns null when there is none, and searchPlaces
	 * reports that as an unknown location.
	 */
	LatLng deviceLatLng() {
		Location location = ((LocationManager) getSystemService(LOCATION_SERVICE))
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
	}

	/** The geocoded address is marked and becomes the centre of later searches. */
	@Override
	public void inputAddressLocation(String address) {

		new Download() {
			@Override
			void downloaded(JSONObject reply) throws JSONException {

				JSONArray results = reply.getJSONArray("results");
				if (results.length() == 0) {
					CustomToast.Show(MapShowActivity.this, "Address not found.", false);
					return;
				}
				JSONObject location = results.getJSONObject(0).getJSONObject("geometry").getJSONObject("location");
				// Stays the centre of later searches until another address is found; nothing here
				// clears it.
				addressLatLng = new LatLng(location.getDouble("lat"), location.getDouble("lng"));
				googleMap.clear();
				googleMap.addMarker(new MarkerOptions().position(addressLatLng)
						.title(results.getJSONObject(0).getString("formatted_address")));
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(addressLatLng, 14));
			}
		}.execute(address.replace(GOOGLE_API, apiUrl()));
	}

	@Override
	public void detailsOfSelectedPlaceInterface(String name, String details, double lat, double lng) {

		LatLng place = new LatLng(lat, lng);
		// The name is "name:rating", so the title is the part before the first ':'. The name must
		// contain ':', otherwise indexOf gives -1 and substring throws.
		googleMap.addMarker(new MarkerOptions().position(place).title(name.substring(0, name.indexOf(":"))).snippet(details));
		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 16));
	}

	@Override
	public void detailsOfFavoritePlaceInterface(String placeNameString, String placeDetailsString, double lattitude, double longitude) {
		// A favorite is shown exactly like a tapped result.
		detailsOfSelectedPlaceInterface(placeNameString, placeDetailsString, lattitude, longitude);
	}

	/** The unit and the order are read from the preferences when the next list is made. */
	@Override
	public void mapSettingsApply(int mapSettings, int distanceSettings, int orderSettings) {
		// mapSettings must be 0..3 to index MAP_TYPES.
		googleMap.setMapType(MAP_TYPES[mapSettings]);
	}

	@Override
	public void distanceValue(int distance) {
		// Takes effect from the next search; this method stores nothing.
		this.distance = distance;
	}

	/** Downloads a JSON reply off the main thread; a failed download or reply is told in a toast. */
	abstract class Download extends AsyncTask<String, Void, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... url) {
			// The "\\A" delimiter matches only at the start of input, so next() returns the whole
			// body. try-with-resources closes the stream.
			try (Scanner scanner = new Scanner(new URL(url[0]).openStream(), "UTF-8")) {
				return new JSONObject(scanner.useDelimiter("\\A").next());
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(JSONObject reply) {
			// A JSONException from downloaded() falls through to the same failure toast as a null
			// reply.
			try {
				if (reply != null) {
					downloaded(reply);
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			CustomToast.Show(MapShowActivity.this, "Download failed. Please try again.", false);
		}

		/**
		 * Called on the main thread with the parsed reply. It may throw JSONException when a key
		 * is missing.
		 */
		abstract void downloaded(JSONObject reply) throws JSONException;
	}
}
