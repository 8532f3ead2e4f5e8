package com.zenvidex.mame4all;

import android.app.Activity;
import android.os.Bundle;

import com.nd.dianjin.DianJinPlatform;

/**
 * The menu's "more": opens the DianJin offer wall.
 */
public class MoreGames extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.initDianJin(this);
		DianJinPlatform.showOfferWall(this, DianJinPlatform.Oriention.values()[Utils.orientation]);
		finish();
	}
}
