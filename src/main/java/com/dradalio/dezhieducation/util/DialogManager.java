/*
 * Shared holder for one non-cancelable ProgressDialog: createLoadingDialog builds and keeps it,
 * and cancelDialog dismisses the kept one and clears it. The caller shows the dialog; creating
 * another before cancelling replaces the kept reference.
 */
package com.dradalio.dezhieducation.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

// 加载提示框
public class DialogManager {
	private static DialogManager dialogManager = null;
	private Dialog dialog;

	public static DialogManager getInstance() {
		if (dialogManager == null) {
			dialogManager = new DialogManager();
		}
		return dialogManager;
	}

	public Dialog createLoadingDialog(Context context, String msg) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(false);
		dialog = progressDialog;
		return dialog;
	}

	public void cancelDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
