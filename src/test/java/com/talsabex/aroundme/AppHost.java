package com.talsabex.aroundme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import placesapi.PlacesServer;

/** Starts the app as a phone would: the stand-in server behind apiUrl and a GPS fix in Riverton. */
public abstract class AppHost {

	PlacesServer server;
	MapShowActivity activity;
	ActivityController<MapShowActivity> controller;

	MapShowActivity launch() throws Exception {
		// A new process: the app's static state starts afresh.
		MapShowActivity.placeDetailsRowsArrayList = new ArrayList<PlaceDetailsRow>();
		MapShowActivity.favaratePlaceDetailsArrayList = new ArrayList<PlaceDetailsRow>();
		NearestPlacesListFragment.flagCon = true;
		// The server is kept across relaunches within a test, so a restart talks to the same
		// server.
		if (server == null) server = new PlacesServer(0);
		Application application = RuntimeEnvironment.getApplication();
		// This is written before the activity starts, so every URL the app builds goes to the
		// local server.
		application.getSharedPreferences("DistancePlace", Context.MODE_PRIVATE).edit()
				.putString("apiUrl", "http://127.0.0.1:" + server.port() + "/maps/api/").commit();
		Location location = new Location(LocationManager.GPS_PROVIDER);
		// Every distance the tests assert is measured from this fix.
		location.setLatitude(51.5);
		location.setLongitude(-0.12);
		shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		// setup() takes the activity through create, start and resume to visible.
		controller = Robolectric.buildActivity(MapShowActivity.class).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	static void idle() {
		// This runs posted tasks, including delayed ones due within 300 ms, such as fragment
		// animations.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/** Taps a menu item: 0 Address, 1 Keyword, 2 Favorites, 3 Settings. */
	void menu(int item) {
		shadowOf(activity).clickMenuItem(item);
		idle();
	}

	/** Idles the main looper until the condition holds: downloads finish on their own thread. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// It tries at most 200 rounds. If the condition never holds it returns quietly, and the
		// next assertion fails.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(10);
			idle();
		}
	}

	<T> T fragment(String tag) {
		@SuppressWarnings("unchecked")
		T fragment = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
		return fragment;
	}

	/** Taps a place type, reopening the folded list first as a user does. */
	void tapType(String label) {
		if (fragment("placeNameList") == null) {
			activity.findViewById(R.id.showPlaceNameList).performClick();
			idle();
		}
		ListView list = this.<ListFragment>fragment("placeNameList").getListView();
		// label must appear in place_type_name, otherwise position is -1.
		int position = Arrays.asList(activity.getResources().getStringArray(R.array.place_type_name)).indexOf(label);
		list.getAdapter().getView(position, null, list).performClick();
		idle();
	}

	/** The type search's results panel, once it shows. */
	PlaceDetailsFragment searchType(String label) throws Exception {
		final PlaceDetailsFragment before = fragment("PlaceDetail");
		tapType(label);
		// Fragments are compared by identity, so any new panel ends the wait, even one with the
		// same rows.
		waitFor(() -> fragment("PlaceDetail") != before);
		return fragment("PlaceDetail");
	}

	/** Each row's name and distance as the list shows them. */
	static List<String> rows(ListFragment fragment) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = fragment.getListView().getAdapter();
		// A panel with no adapter yields an empty list.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, null);
			rows.add(((TextView) row.findViewById(R.id.placeName)).getText() + " "
					+ ((TextView) row.findViewById(R.id.placeDistanceDetails)).getText());
		}
		return rows;
	}

	@After
	public void stopServer() {
		if (server != null) server.stop();
	}
}
