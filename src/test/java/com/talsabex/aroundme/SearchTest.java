/*
 * Checks the search paths end to end. These are type taps, keywords from the results panel and the
 * search bar, address geocoding, history, offline handling, empty input, failed replies and the
 * radius. Downloads finish on an AsyncTask thread, so the helpers fill an EditText, tap a search
 * button, then poll with waitFor until a new results panel or a toast appears.
 */
package com.talsabex.aroundme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppHost {

	/**
	 * Idles only once, so a network reply may still be pending when this returns.
	 */
	void type(int field, String text, int button) {
		((EditText) activity.findViewById(field)).setText(text);
		activity.findViewById(button).performClick();
		idle();
	}

	PlaceDetailsFragment typeKeyword(int field, String text, int button) throws Exception {
		// The wait needs a panel object other than this one, because a new search replaces the
		// fragment rather than updating it.
		final PlaceDetailsFragment before = fragment("PlaceDetail");
		type(field, text, button);
		waitFor(() -> fragment("PlaceDetail") != null && fragment("PlaceDetail") != before);
		return fragment("PlaceDetail");
	}

	void waitForToast() throws Exception {
		// Tests reset ShadowToast first wherever an older toast would satisfy this at once.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void typeSearchListsThePlacesOfTheTypeInTheRadiusNearestFirst() throws Exception {
		launch();
		PlaceDetailsFragment results = searchType("Gas Station");
		// Motorway Services, 12.4 km away, is outside the default 5 km.
		assertEquals(Arrays.asList("Riverton Fuel 0.80 km", "Bridge Petrol 3.11 km"), rows(results));
		assertEquals(2, activity.googleMap.getMarkers().size());
		assertNotNull(fragment("hidePlaceNameList"));
		// The type tap's drawable index selects the gas station icon for each row.
		ImageView icon = (ImageView) results.getListView().getAdapter().getView(0, null, null).findViewById(R.id.placeImage);
		assertEquals(R.drawable.gas_station, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void keywordInTheResultsPanelSearchesWithUnderscores() throws Exception {
		launch();
		searchType("Cafe");
		PlaceDetailsFragment results = typeKeyword(R.id.searchPlaceUtoCompleteTextView, "gas station", R.id.searchPlaceImageView);
		assertEquals(Arrays.asList("Riverton Fuel 0.80 km", "Bridge Petrol 3.11 km"), rows(results));
		// A keyword search from the panel stores -1 as the drawable index.
		assertEquals(-1, ResourceDrawable.getIndex());
	}

	@Test
	public void addressInTheSearchBarBecomesTheCentreOfLaterSearches() throws Exception {
		launch();
		menu(0);
		type(R.id.searchAddress, "Hill Road", R.id.searchimageView);
		// The camera target stays null until the geocode reply moves it.
		waitFor(() -> activity.googleMap.getCameraTarget() != null);
		LatLng target = activity.googleMap.getCameraTarget();
		assertEquals(51.65, target.latitude, 1e-6);
		assertEquals(-0.30, target.longitude, 1e-6);
		Marker marker = activity.googleMap.getMarkers().get(0);
		assertEquals("5 Hill Road, Oakfield", marker.getTitle());
		// The next type search centres on the address, so only Oakfield Garage, 0.50 km away, lies
		// within the radius.
		assertEquals(Arrays.asList("Oakfield Garage 0.50 km"), rows(searchType("Gas Station")));
	}

	@Test
	public void addressHistoryIsSuggestedAndClearedWhenConfirmed() throws Exception {
		launch();
		menu(0);
		type(R.id.searchAddress, "Hill Road", R.id.searchimageView);
		// The first tap closes the bar and the second reopens it, so it loads the saved history.
		menu(0);
		menu(0);
		AutoCompleteTextView field = (AutoCompleteTextView) activity.findViewById(R.id.searchAddress);
		assertEquals("Hill Road", field.getAdapter().getItem(0));
		activity.findViewById(R.id.clearListButton).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogPositiveButton).performClick();
		idle();
		// Confirming removes the suggestions, leaving the field with no adapter.
		assertNull(field.getAdapter());
		assertEquals("Searching History Cleared Succesfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void keywordInTheSearchBarListsMatchingPlaces() throws Exception {
		launch();
		menu(1);
		PlaceDetailsFragment results = typeKeyword(R.id.searchAddress, "cafe", R.id.searchimageView);
		assertEquals(Arrays.asList("Corner Cafe 0.30 km", "Bean There 1.50 km"), rows(results));
		// The same menu item again closes the search bar.
		menu(1);
		assertNull(fragment("search"));
	}

	@Test
	public void offlineTheFirstTapConnectsAndLaterTapsTellThereIsNoConnection() throws Exception {
		launch();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The connection is lost while the list is open, on a device with no mobile radio.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		tapType("Gas Station");
		ProgressDialog connecting = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(connecting.isShowing());
		// Five seconds of looper time let the connecting dialog close on its own.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(!connecting.isShowing());
		// A second tap while offline shows the connection dialog and starts no search.
		tapType("Gas Station");
		assertNotNull(fragment("connection"));
		assertNull(fragment("PlaceDetail"));
	}

	@Test
	public void noResultUnknownAddressAndAFailedDownloadAreTold() throws Exception {
		launch();
		// The Zoo search returns no places, so the toast shows and no panel is added.
		tapType("Zoo");
		waitForToast();
		assertEquals("No place found around you.", ShadowToast.getTextOfLatestToast());
		assertNull(fragment("PlaceDetail"));

		menu(0);
		ShadowToast.reset();
		type(R.id.searchAddress, "Nowhere Street", R.id.searchimageView);
		waitForToast();
		assertEquals("Address not found.", ShadowToast.getTextOfLatestToast());

		// With the server stopped the download throws, doInBackground returns null and the failure
		// toast shows.
		server.stop();
		ShadowToast.reset();
		tapType("Cafe");
		waitForToast();
		assertEquals("Download failed. Please try again.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyInputIsRefused() throws Exception {
		launch();
		searchType("Cafe");
		type(R.id.searchPlaceUtoCompleteTextView, "", R.id.searchPlaceImageView);
		// Empty input is refused before any request, so the toast is there without waiting.
		assertEquals("No place Entered.", ShadowToast.getTextOfLatestToast());
		menu(0);
		type(R.id.searchAddress, "", R.id.searchimageView);
		assertEquals("No Place is Entered", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aWiderRadiusSortsByTheNumberAndShowsRatingsOnlyForRatedPlaces() throws Exception {
		launch();
		// 20000 m takes in Motorway Services at 12.41 km. distanceValue only sets the field, so
		// nothing is saved.
		activity.distanceValue(20000);
		PlaceDetailsFragment results = searchType("Gas Station");
		assertEquals(Arrays.asList("Riverton Fuel 0.80 km", "Bridge Petrol 3.11 km", "Motorway Services 12.41 km"),
				rows(results));
		View rated = results.getListView().getAdapter().getView(0, null, null);
		assertEquals(View.VISIBLE, rated.findViewById(R.id.ratingPlaceImageView).getVisibility());
		// Passing the rated row as convertView checks that the rating icon is hidden again for an
		// unrated place.
		View recycled = results.getListView().getAdapter().getView(2, rated, null);
		assertEquals(View.GONE, recycled.findViewById(R.id.ratingPlaceImageView).getVisibility());
	}
}
