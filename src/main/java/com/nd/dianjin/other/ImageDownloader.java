package com.nd.dianjin.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 在后台下载网络图片并显示到 ImageView, 下载完成前显示默认图片
 */
public class ImageDownloader extends BackgroundTask {
	private static final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private final Context context;
	private final String defaultImage;

	private ImageDownloader(Context context, String defaultImage) {
		this.context = context;
		this.defaultImage = defaultImage;
	}

	public static ImageDownloader create(Context context, String defaultImage) {
		return new ImageDownloader(context, defaultImage);
	}

	public void loadImage(String url, ImageView view) {
		view.setTag(url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		view.setImageDrawable(BackgroundDrawables.getDrawable(context, defaultImage));
		if (!TextUtils.isEmpty(url)) {
			submit(null, true, url, view);
		}
	}

	@Override
	public Object doInBackground(Object... obj) {
		String url = (String) obj[0];
		try {
			InputStream in = new URL(url).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap != null) {
				cache.put(url, bitmap);
			}
		} catch (Exception e) {
			Logger.error("ImageDownloader", "load error " + url);
		}
		return obj;
	}

	@Override
	public void onUpdate(Object param, String key) {
		Object[] obj = (Object[]) param;
		ImageView view = (ImageView) obj[1];
		Bitmap bitmap = cache.get(obj[0]);
		if (bitmap != null && obj[0].equals(view.getTag())) {
			view.setImageBitmap(bitmap);
		}
	}
}
