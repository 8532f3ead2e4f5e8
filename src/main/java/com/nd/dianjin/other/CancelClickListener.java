package com.nd.dianjin.other;

import android.content.DialogInterface;

import com.nd.dianjin.activity.ActionBar;

public class CancelClickListener
	implements DialogInterface.OnClickListener
{
	final ActionBar actionBar;

	public CancelClickListener(ActionBar paramActionBar)
	{
		this.actionBar = paramActionBar;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		paramDialogInterface.cancel();
	}
}
