package com.nd.dianjin.other;

import android.app.Activity;
import android.view.View;

public class BackButtonListener implements View.OnClickListener {
	private final Activity activity;

	public BackButtonListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
