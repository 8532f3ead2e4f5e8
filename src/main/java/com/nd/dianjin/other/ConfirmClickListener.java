package com.nd.dianjin.other;

import android.content.DialogInterface;

import com.nd.dianjin.activity.ActionBar;

public class ConfirmClickListener
	implements DialogInterface.OnClickListener
{
	private final AppInfo appBean;
	final ActionBar actionBar;

	public ConfirmClickListener(ActionBar actionBar, AppInfo appInfo)
	{
		this.actionBar = actionBar;
		this.appBean = appInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		ActionBar.downloadApp(this.actionBar, this.appBean);
		dialog.cancel();
	}


}
