package com.nd.dianjin.other;

import android.content.DialogInterface;

import com.nd.dianjin.activity.ActionBar;

public class ConfirmClickListener
	implements DialogInterface.OnClickListener
{
	private final AppInfo appBean;
	final ActionBar actionBar;

	public ConfirmClickListener(ActionBar paramActionBar, AppInfo paramAppInfo)
	{
		this.actionBar = paramActionBar;
		this.appBean = paramAppInfo;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		ActionBar.downloadApp(this.actionBar, this.appBean);
		paramDialogInterface.cancel();
	}


}
