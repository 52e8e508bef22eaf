/*
 * Wraps a titleless Dialog built from the material_dialog layout. Its setters each return this, so
 * calls chain. Every setter looks its view up in that layout, so the constructor's setContentView
 * must have run first. A caller ends with show(). A button's listener has to call dismiss()
 * itself, because setButton only attaches the listener.
 */
package com.talsabex.aroundme;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * A plain dialog with a title, a message and two buttons; the buttons close it only through their
 * listeners' dismiss().
 */
public class MaterialDialog {

	Dialog dialog;

	public MaterialDialog(Context context) {
		dialog = new Dialog(context);
		// The window feature must be requested before setContentView, or the platform throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.material_dialog);
	}

	public MaterialDialog setTitle(String title) {
		((TextView) dialog.findViewById(R.id.dialogTitle)).setText(title);
		return this;
	}

	public MaterialDialog setMessage(String message) {
		((TextView) dialog.findViewById(R.id.dialogMessage)).setText(message);
		return this;
	}

	public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
		return setButton(R.id.dialogPositiveButton, text, listener);
	}

	public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
		return setButton(R.id.dialogNegativeButton, text, listener);
	}

	/**
	 * Finds the button by id in the inflated layout. A null listener leaves the button with no
	 * action.
	 */
	private MaterialDialog setButton(int id, String text, View.OnClickListener listener) {
		Button button = (Button) dialog.findViewById(id);
		button.setText(text);
		button.setOnClickListener(listener);
		return this;
	}

	public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * Runs for any dismissal, whether from a button listener calling dismiss(), back, or an
	 * outside touch when that is allowed.
	 */
	public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
