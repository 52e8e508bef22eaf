package com.talsabex.aroundme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import placesapi.PlacesServer;

/** Starts the app as a phone would: the stand-in server behind apiUrl and a GPS fix in Riverton. */
public abstract class AppHost {

	PlacesServer server;

	MapShowActivity launch() throws Exception {
		server = new PlacesServer(0);
		Application application = RuntimeEnvironment.getApplication();
		application.getSharedPreferences("DistancePlace", Context.MODE_PRIVATE).edit()
				.putString("apiUrl", "http://127.0.0.1:" + server.port() + "/maps/api/").commit();
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(51.5);
		location.setLongitude(-0.12);
		shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		MapShowActivity activity = Robolectric.buildActivity(MapShowActivity.class).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	@After
	public void stopServer() {
		if (server != null) server.stop();
	}
}
