/*
 * Builds a two-button dialog from layout_custom_dialog and keeps the last one built so
 * cancelAlertDialog can dismiss it. Callers show the returned dialog themselves. Since it cannot
 * be cancelled by back or an outside tap, the button listeners have to close it.
 */
package com.dradalio.dezhieducation.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradalio.dezhieducation.R;

// 两个按钮的提示框
public class CustomAlertDialog {
	private static CustomAlertDialog customAlertDialog = null;
	private Dialog alertDialog;

	public static CustomAlertDialog getInstance() {
		if (customAlertDialog == null) {
			customAlertDialog = new CustomAlertDialog();
		}
		return customAlertDialog;
	}

	public Dialog createAlertDialog(Context context, String msg, String leftText,
			String rightText, View.OnClickListener leftListener,
			View.OnClickListener rightListener) {
		// Inflated with no parent, so the layout root's own layout parameters are not applied
		// here.
		View v = LayoutInflater.from(context).inflate(R.layout.layout_custom_dialog, null);
		((TextView) v.findViewById(R.id.tvAlertMsg)).setText(msg);
		Button btnLeft = (Button) v.findViewById(R.id.btnLeft);
		btnLeft.setText(leftText);
		btnLeft.setOnClickListener(leftListener);
		Button btnRight = (Button) v.findViewById(R.id.btnRight);
		btnRight.setText(rightText);
		btnRight.setOnClickListener(rightListener);
		alertDialog = new Dialog(context, R.style.textDialogStyle);
		alertDialog.setCancelable(false);
		alertDialog.setContentView(v);
		return alertDialog;
	}

	/**
	 * Dismisses only the most recent dialog, then clears the reference, so a second call does
	 * nothing.
	 */
	public void cancelAlertDialog() {
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}
}
