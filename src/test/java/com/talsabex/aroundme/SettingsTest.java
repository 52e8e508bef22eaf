/*
 * Robolectric tests of the settings screen, built on the inherited AppHost helpers. Each test
 * launches the activity and opens settings with menu(3). It then checks that the choices made
 * reach the map type or the next search list. choose clicks the given radio buttons, then the back
 * image, then idles, so the settings close and take effect. setDistance opens the radius dialog,
 * sets its seek bar, and ends with the OK or Cancel button passed in.
 */
package com.talsabex.aroundme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppHost {

	void choose(int... buttons) {
		for (int button : buttons) {
			activity.findViewById(button).performClick();
		}
		// The back image is clicked after every choice. The tests expect that, once it is clicked
		// and the work idles, the settings fragment is gone and the new values are in force.
		activity.findViewById(R.id.backSettingImageView).performClick();
		idle();
	}

	/** Drags the radius seek bar to the metres given, then presses the button. */
	Dialog setDistance(int metres, int button) {
		activity.findViewById(R.id.setDistanceTextView).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.distanceSeekBar);
		// The seek bar counts metres up to 50000, so a progress of 1000 is 1 km and the label
		// reads "1.0 km".
		assertEquals(50000, seekBar.getMax());
		seekBar.setProgress(metres);
		// The listener is also called with fromUser true, as a real drag would call it. That way,
		// code reacting only to user changes still sees the new value.
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, metres, true);
		dialog.findViewById(button).performClick();
		idle();
		return dialog;
	}

	@Test
	public void aChosenMapTypeAppliesAtOnceAndAfterARestart() throws Exception {
		launch();
		menu(3);
		choose(R.id.sattellitRb);
		assertNull(fragment("settings"));
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, activity.googleMap.getMapType());
		menu(3);
		assertTrue(((RadioButton) activity.findViewById(R.id.sattellitRb)).isChecked());
		choose(R.id.hybridRb);
		assertEquals(GoogleMap.MAP_TYPE_HYBRID, activity.googleMap.getMapType());
		// Destroying and relaunching shows the hybrid type was stored, not only set on the live
		// map.
		controller.pause().stop().destroy();
		launch();
		assertEquals(GoogleMap.MAP_TYPE_HYBRID, activity.googleMap.getMapType());
	}

	@Test
	public void milesAndFarthestFirstApplyToTheNextList() throws Exception {
		launch();
		menu(3);
		choose(R.id.mileRb, R.id.rattingOrderRb);
		// In miles, with the ordering button chosen, the two stations come farthest first: 1.93
		// mile before 0.50 mile.
		assertEquals(Arrays.asList("Bridge Petrol 1.93 mile", "Riverton Fuel 0.50 mile"), rows(searchType("Gas Station")));
	}

	@Test
	public void theRadiusSetKeepsFartherPlacesOutAndCancelKeepsTheOldOne() throws Exception {
		launch();
		menu(3);
		Dialog dialog = setDistance(1000, R.id.cancelButton);
		assertEquals("1.0 km", ((TextView) dialog.findViewById(R.id.distanceSeekbarValue)).getText().toString());
		choose();
		// Both stations still appear, so Cancel kept the old radius even though the label showed
		// 1.0 km.
		assertEquals(2, rows(searchType("Gas Station")).size());

		menu(3);
		setDistance(1000, R.id.okButton);
		assertNull(fragment("settings"));
		// With a 1000 m radius only the station 0.80 km away remains. The other is about 3.1 km
		// away (1.93 miles × 1.609) and is left out.
		assertEquals(Arrays.asList("Riverton Fuel 0.80 km"), rows(searchType("Gas Station")));
	}
}
