/*
 * Holds the ARGB colors and the optional background style for an OfferBanner. It starts from fixed
 * opaque defaults that callers may override through the setters.
 */
package com.nd.dianjin.utility;

import com.nd.dianjin.OfferBanner;

/**
 * 横幅样式属性
 *
 */
public class BannerColorConfig {
	private int backgroundColor;
	private int appNameColor;
	private int appDetailColor;
	private int rewardTipColor;
	private int overlayColor;
	private OfferBanner.BackgroundStyle style;
	/**
	 * Becomes true on the first setBackgroundStyle call and is never reset, so a style set once,
	 * even to null, stays in effect.
	 */
	private boolean isUseStyle;

	public BannerColorConfig() {
		// Colors are 0xAARRGGBB, so the leading ff makes each default fully opaque.
		backgroundColor = 0xff1673b1;
		appNameColor = 0xffffffff;
		appDetailColor = 0xffffff66;
		rewardTipColor = 0xff66ccff;
		overlayColor = 0xff6eadd8;
		
		isUseStyle =  false;
	}

	/**
	 * Returns null until setBackgroundStyle has been called, whatever the style field holds.
	 */
	public OfferBanner.BackgroundStyle getBackgroundStyle() {
		return isUseStyle ? style : null;
	}

	public void setBackgroundStyle(OfferBanner.BackgroundStyle style) {
		this.style = style;
		isUseStyle = true;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public int getNameColor() {
		return appNameColor;
	}

	public void setNameColor(int appNameColor) {
		this.appNameColor = appNameColor;
	}

	public int getDetailColor() {
		return appDetailColor;
	}

	public void setDetailColor(int appDetailColor) {
		this.appDetailColor = appDetailColor;
	}

	public int getRewardColor() {
		return rewardTipColor;
	}

	public void setRewardColor(int rewardTipColor) {
		this.rewardTipColor = rewardTipColor;
	}

	public int getOverlayColor() {
		return overlayColor;
	}

	public void setOverlayColor(int overlayColor) {
		this.overlayColor = overlayColor;
	}

}
