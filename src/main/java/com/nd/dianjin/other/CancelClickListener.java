package com.nd.dianjin.other;

import android.content.DialogInterface;

import com.nd.dianjin.activity.ActionBar;

public class CancelClickListener
	implements DialogInterface.OnClickListener
{
	final ActionBar actionBar;

	public CancelClickListener(ActionBar actionBar)
	{
		this.actionBar = actionBar;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
