/*
 * Checks the first screen after launch. The list holds 96 place types, with "Accounting" first and
 * an icon on the second row. The options menu has "Address" first and "Settings" at index 3.
 */
package com.talsabex.aroundme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHost {

	@Test
	public void startShowsTheTypeListAndTheMenu() throws Exception {
		MapShowActivity activity = launch();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		assertEquals(96, list.getAdapter().getCount());
		assertEquals("Accounting", ((TextView) list.getChildAt(0).findViewById(R.id.placeName)).getText().toString());
		assertNotNull(((ImageView) list.getChildAt(1).findViewById(R.id.placeImage)).getDrawable());
		// A RoboMenu lets onCreateOptionsMenu be called directly, with no action bar, so its item
		// titles can be read back.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals("Address", menu.getItem(0).getTitle());
		assertEquals("Settings", menu.getItem(3).getTitle());
	}
}
