/*
 * Drives the result and favorites panels through taps, long presses and dialog buttons on a
 * launched app. It checks markers, camera target, list rows and the saved favorites. Each test
 * starts with launch(), which resets the static lists and points the app at a local places server.
 * The helpers act on the list views directly and idle the main looper so fragment transactions and
 * dialogs settle before the asserts.
 */
package com.talsabex.aroundme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.ListFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PanelsTest extends AppHost {

	/**
	 * performItemClick runs the list's item click listener as a tap would, using the position as
	 * the row id too.
	 */
	static void tap(ListFragment fragment, int position) {
		ListView list = fragment.getListView();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	/**
	 * Calls the long-click listener directly and passes no row view.
	 */
	static void longPress(ListFragment fragment, int position) {
		ListView list = fragment.getListView();
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		idle();
	}

	/**
	 * Clicks a button in the most recently shown dialog, such as the tip or the delete
	 * confirmation.
	 */
	static void press(int button) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(button).performClick();
		idle();
	}

	@Test
	public void aTappedResultOrFavoriteIsCentredWithItsMarker() throws Exception {
		launch();
		PlaceDetailsFragment results = searchType("Gas Station");
		tap(results, 1);
		// Index 2: the two search results added markers 0 and 1, and the tap adds this one.
		Marker marker = activity.googleMap.getMarkers().get(2);
		assertEquals("Bridge Petrol", marker.getTitle());
		assertEquals("Bridge Lane, Riverton", marker.getSnippet());
		assertEquals(marker.getPosition(), activity.googleMap.getCameraTarget());

		// Long-pressing row 0 makes Riverton Fuel a favorite, and tapping it in the favorites
		// panel adds marker 3.
		longPress(results, 0);
		menu(2);
		tap(this.<ListFragment>fragment("FovaritePlace"), 0);
		assertEquals("Riverton Fuel", activity.googleMap.getMarkers().get(3).getTitle());
		assertEquals(51.50719, activity.googleMap.getCameraTarget().latitude, 1e-6);
	}

	@Test
	public void favoritesAreAddedOnceDeletedWhenConfirmedAndOutliveARestart() throws Exception {
		launch();
		PlaceDetailsFragment results = searchType("Gas Station");
		// The tip shows until Close.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		press(R.id.dialogPositiveButton);
		longPress(results, 0);
		longPress(results, 1);
		// Row 0 again, so the list stays at two and a toast reports the duplicate.
		longPress(results, 0);
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("This place is already added."));
		assertEquals(2, MapShowActivity.favaratePlaceDetailsArrayList.size());

		menu(2);
		ListFragment favorites = fragment("FovaritePlace");
		longPress(favorites, 0);
		// The negative button keeps the favorite.
		press(R.id.dialogNegativeButton);
		assertEquals(2, favorites.getListView().getAdapter().getCount());
		longPress(favorites, 0);
		// The positive button deletes row 0, leaving Bridge Petrol.
		press(R.id.dialogPositiveButton);
		assertEquals(Arrays.asList("Bridge Petrol 3.11 km"), rows(favorites));

		// The handle closes the panel and leaves the results' handle.
		activity.findViewById(R.id.hideFavoritePlaceDetailView).performClick();
		idle();
		assertNull(fragment("FovaritePlace"));
		assertNotNull(fragment("hide"));

		// Reset so that a null latest dialog shows that the tip did not appear on this later
		// search.
		ShadowDialog.reset();
		searchType("Cafe");
		assertNull(ShadowDialog.getLatestDialog());

		// Stopping saves the favorites, and a new launch reads them back with the ":3.6" rating
		// suffix still in the name.
		controller.pause().stop().destroy();
		launch();
		assertEquals("Bridge Petrol:3.6", MapShowActivity.favaratePlaceDetailsArrayList.get(0).getPlace_name());
		assertEquals(1, MapShowActivity.favaratePlaceDetailsArrayList.size());
	}

	@Test
	public void bothPanelsFoldToTheirHandlesAndReopen() throws Exception {
		launch();
		activity.findViewById(R.id.hidePlaceListItem).performClick();
		idle();
		assertNull(fragment("placeNameList"));
		activity.findViewById(R.id.showPlaceNameList).performClick();
		idle();
		assertNotNull(fragment("placeNameList"));
		assertNull(fragment("hidePlaceNameList"));

		searchType("Cafe");
		activity.findViewById(R.id.hidePlaceDetailView).performClick();
		idle();
		assertNull(fragment("PlaceDetail"));
		activity.findViewById(R.id.showPlaceDetail).performClick();
		idle();
		assertEquals(Arrays.asList("Corner Cafe 0.30 km", "Bean There 1.50 km"), rows(this.<ListFragment>fragment("PlaceDetail")));

		// After the process is gone the handle has no results to reopen.
		activity.findViewById(R.id.hidePlaceDetailView).performClick();
		idle();
		// Emptying the static list gives what a new process would find.
		MapShowActivity.placeDetailsRowsArrayList = new ArrayList<PlaceDetailsRow>();
		activity.findViewById(R.id.showPlaceDetail).performClick();
		idle();
		assertEquals("Nothing Found ! Please search new place !", ShadowToast.getTextOfLatestToast());
		// With nothing to reopen, the handle stays in place.
		assertFalse(fragment("hide") == null);
	}

	@Test
	public void theSearchBarAndBothPanelsComeBackAfterARotation() throws Exception {
		launch();
		menu(0);
		longPress(searchType("Gas Station"), 1);
		// recreate() rebuilds the activity as a rotation does, with saved state, so the fragments
		// are restored.
		controller.recreate();
		activity = controller.get();
		idle();
		assertEquals("Type an address", ((TextView) activity.findViewById(R.id.searchAddress)).getHint());
		assertEquals(Arrays.asList("Riverton Fuel 0.80 km", "Bridge Petrol 3.11 km"), rows(this.<ListFragment>fragment("PlaceDetail")));

		menu(2);
		controller.recreate();
		activity = controller.get();
		idle();
		ListFragment favorites = fragment("FovaritePlace");
		assertEquals(Arrays.asList("Bridge Petrol 3.11 km"), rows(favorites));
		// A deletion after the rotation is what the next start reads.
		longPress(favorites, 0);
		press(R.id.dialogPositiveButton);
		// The panel restored after rotation deletes from the same static list the activity saves.
		assertTrue(MapShowActivity.favaratePlaceDetailsArrayList.isEmpty());
	}
}
