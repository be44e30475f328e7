/*
 * Builds the update prompt dialog. One shared instance inflates the update layout, puts the
 * message and confirm-button text into it, attaches the click listener, and wraps the result in a
 * styled Dialog that the caller must show.
 */
package com.dradalio.dezhieducation.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradalio.dezhieducation.R;

// 版本更新提示框
public class UpdateAlertDialog {
	private static UpdateAlertDialog alertDialogUpdateManager = null;
	/**
	 * Replaced on every call to createAlertUpDateDialog and holds the most recently built dialog.
	 */
	private Dialog alertDialog;

	public static UpdateAlertDialog getInstance() {
		if (alertDialogUpdateManager == null) {
			alertDialogUpdateManager = new UpdateAlertDialog();
		}
		return alertDialogUpdateManager;
	}

	public Dialog createAlertUpDateDialog(Context context, String msg, String sureBtnMsg,
			View.OnClickListener surelistener) {
		View v = LayoutInflater.from(context).inflate(R.layout.layout_update_dialog,
				null);
		RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.alertdialog);
		TextView tv_title = (TextView) v.findViewById(R.id.tvPromptMsg);
		Button btnSure = (Button) v.findViewById(R.id.btnSure);
		btnSure.setText(sureBtnMsg);
		tv_title.setText(msg);
		btnSure.setOnClickListener(surelistener);
		alertDialog = new Dialog(context, R.style.textDialogStyle);
		// Touches outside the dialog and the back key both leave it open, so closing it is left to
		// code such as the confirm listener calling dismiss on the returned dialog.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setCancelable(false);
		alertDialog.setContentView(layout);
		return alertDialog;

	}
}
