package com.nd.dianjin.other;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.nd.dianjin.DianJinPlatform.OfferWallStyle;
import com.nd.dianjin.OfferBanner.BackgroundStyle;

import java.io.InputStream;
import java.util.HashMap;

/**
 * assets 下的背景图片与各样式的颜色
 */
public class BackgroundDrawables {
	public static final HashMap<BackgroundStyle, String> STYLE_RESOURCES = new HashMap<BackgroundStyle, String>();
	public static final HashMap<OfferWallStyle, String> titleBackgrounds = new HashMap<OfferWallStyle, String>();
	public static final HashMap<OfferWallStyle, Integer> textColors = new HashMap<OfferWallStyle, Integer>();

	static {
		STYLE_RESOURCES.put(BackgroundStyle.BLUE, "dianjin_backnavigationbg.png");
		STYLE_RESOURCES.put(BackgroundStyle.BROWN, "dianjin_navbar_brown.png");
		STYLE_RESOURCES.put(BackgroundStyle.ORANGE, "dianjin_navbar_orange.png");
		STYLE_RESOURCES.put(BackgroundStyle.PINK, "dianjin_navbar_pink.png");
		for (OfferWallStyle style : OfferWallStyle.values()) {
			titleBackgrounds.put(style, STYLE_RESOURCES.get(BackgroundStyle.valueOf(style.name())));
		}
		textColors.put(OfferWallStyle.BLUE, 0xff1673b1);
		textColors.put(OfferWallStyle.BROWN, 0xff7a4a22);
		textColors.put(OfferWallStyle.PINK, 0xffd0407a);
		textColors.put(OfferWallStyle.ORANGE, 0xffe07010);
	}

	public static Drawable getDrawable(Context context, String assetName) {
		try {
			InputStream in = context.getAssets().open(assetName);
			BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
			in.close();
			return drawable;
		} catch (Exception e) {
			Logger.error("BackgroundDrawables", "no asset " + assetName);
			return null;
		}
	}

	public static Drawable getStateDrawable(Context context, String pressed, String normal) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, getDrawable(context, pressed));
		drawable.addState(new int[0], getDrawable(context, normal));
		return drawable;
	}
}
