package com.nd.dianjin.other;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nd.dianjin.DianJinPlatform.OfferWallStyle;

/**
 * 标题栏按钮: 左侧返回, 右侧进入下载管理
 */
public class ButtonFactory {
	public enum ButtonType {
		BACK, ENTER_DOWNLOAD_MANAGER
	}

	private static final String[] STYLE_NAMES = { "blue", "brown", "rosy", "orange" };
	private final Context context;
	private final OfferWallStyle style;

	public ButtonFactory(Context context) {
		this(context, OfferWallStyle.BLUE);
	}

	public ButtonFactory(Context context, OfferWallStyle style) {
		this.context = context;
		this.style = style;
	}

	public Button createButton(ButtonType type) {
		Button button = new Button(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(context, 64),
				DisplayUtil.dip2px(context, 34));
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		int margin = DisplayUtil.dip2px(context, 8);
		params.setMargins(margin, 0, margin, 0);
		String name = STYLE_NAMES[style.ordinal()];
		if (type == ButtonType.BACK) {
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			button.setBackgroundDrawable(BackgroundDrawables.getStateDrawable(context, "dianjin_bt_" + name + "_click.png",
					"dianjin_bt_" + name + ".png"));
			button.setText("返回");
			button.setTextColor(Color.WHITE);
		} else {
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			button.setBackgroundDrawable(BackgroundDrawables.getStateDrawable(context, "dianjin_manager_" + name + "_click.png",
					"dianjin_manager_" + name + ".png"));
		}
		button.setLayoutParams(params);
		return button;
	}
}
