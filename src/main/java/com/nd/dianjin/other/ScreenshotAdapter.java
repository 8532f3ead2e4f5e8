package com.nd.dianjin.other;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * 应用截图
 */
public class ScreenshotAdapter extends BaseAdapter {
	private final Context context;
	private final String[] urls;
	private final ImageDownloader imageDownloader;

	public ScreenshotAdapter(Context context, String[] urls) {
		this.context = context;
		this.urls = urls;
		this.imageDownloader = ImageDownloader.create(context, "dianjin_default_img.png");
	}

	@Override
	public int getCount() {
		return urls == null ? 0 : urls.length;
	}

	@Override
	public Object getItem(int position) {
		return urls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setLayoutParams(new Gallery.LayoutParams(DisplayUtil.dip2px(context, 160), DisplayUtil.dip2px(context, 240)));
		imageDownloader.loadImage(urls[position], image);
		return image;
	}
}
