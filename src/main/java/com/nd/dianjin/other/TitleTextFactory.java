package com.nd.dianjin.other;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.dianjin.DianJinPlatform.OfferWallStyle;

/**
 * 标题栏文字
 */
public class TitleTextFactory {
	public enum TextType {
		TITLE
	}

	private final Context context;

	public TitleTextFactory(Context context) {
		this(context, OfferWallStyle.BLUE);
	}

	public TitleTextFactory(Context context, OfferWallStyle style) {
		this.context = context;
	}

	public TextView createText(TextType type) {
		TextView text = new TextView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		text.setLayoutParams(params);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.WHITE);
		text.setTextSize(20);
		return text;
	}
}
