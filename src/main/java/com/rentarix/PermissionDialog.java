/*
 * A full-screen dialog with a message and two buttons, which back presses and outside touches
 * cannot close. Its layout and view ids are resolved by name from the host package. Presses are
 * forwarded to a PermissionDialogListener along with the dialog itself, and the listener decides
 * whether to dismiss it. Views exist only after the first show(), so setMessage and
 * setGrantButtonText must follow it.
 */
package com.rentarix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class PermissionDialog extends Dialog implements View.OnClickListener {

	private PermissionDialogListener listener;
	private int grantButtonId;
	private int laterButtonId;
	private TextView messageView;
	private Button grantButton;

	public PermissionDialog(Context context) {
		super(context);
	}

	/**
	 * Returns this so calls can be chained; with a null listener both buttons do nothing.
	 */
	public PermissionDialog setListener(PermissionDialogListener listener) {
		this.listener = listener;
		return PermissionDialog.this;
	}

	public PermissionDialog setMessage(String message) {
		messageView.setText(message);
		return PermissionDialog.this;
	}

	public PermissionDialog setGrantButtonText(String text) {
		grantButton.setText(text);
		return PermissionDialog.this;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == grantButtonId) {
			if (listener != null)
				listener.onGrantClick(PermissionDialog.this);
		} else if (v.getId() == laterButtonId) {
			if (listener != null)
				listener.onLaterClick(PermissionDialog.this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Everything is looked up by name in the host package, so the host must define the
		// appmix_dialog layout and the grant_button, later_button and text_message ids.
		setContentView(getContext().getResources().getIdentifier("appmix_dialog", "layout", getContext().getPackageName()));
		grantButtonId = getContext().getResources().getIdentifier("grant_button", "id", getContext().getPackageName());
		laterButtonId = getContext().getResources().getIdentifier("later_button", "id", getContext().getPackageName());
		findViewById(grantButtonId).setOnClickListener(PermissionDialog.this);
		grantButton = (Button) findViewById(grantButtonId);
		grantButton.setOnClickListener(this);
		findViewById(laterButtonId).setOnClickListener(PermissionDialog.this);
		messageView = (TextView) findViewById(getContext().getResources().getIdentifier("text_message", "id", getContext().getPackageName()));

		// Back presses and outside touches do not close it; only the listener can.
		setCancelable(false);
	}

	@Override
	public void show() {
		try {
			// The transparent background is set before showing. The full-screen size is set after,
			// once super.show() has run onCreate. Failures are printed and the dialog still shows.
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.show();
		try {
			getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
