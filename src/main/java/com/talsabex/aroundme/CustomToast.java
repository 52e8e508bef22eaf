/*
 * Shows a long toast whose default look is replaced by a padded text view with white text, and the
 * success flag picks the background colour.
 */
package com.talsabex.aroundme;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast whose colour tells success (green) from failure (red).
 */
public class CustomToast {

	Context context;

	public CustomToast(Context context) {
		this.context = context;
	}

	/**
	 * Static, so the stored context field plays no part. The given context builds both the toast
	 * and its text view.
	 */
	public static void Show(Context context, String message, boolean success) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		TextView textView = new TextView(context);
		textView.setText(message);
		textView.setTextColor(Color.WHITE);
		textView.setPadding(24, 16, 24, 16);
		textView.setBackgroundColor(success ? 0xFF2E7D32 : 0xFFC62828);
		toast.setView(textView);
		toast.show();
	}
}
