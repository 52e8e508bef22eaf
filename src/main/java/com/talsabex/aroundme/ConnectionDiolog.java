/*
 * A dialog fragment whose alert tells the user there is no internet connection. Its OK button has
 * no listener, so tapping it only closes the alert.
 */
package com.talsabex.aroundme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Tells the user that there is no internet connection.
 */
public class ConnectionDiolog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle("No Internet Connection")
				.setMessage("Please turn on Wi-Fi or mobile data and try again.")
				.setPositiveButton("OK", null)
				.create();
	}
}
