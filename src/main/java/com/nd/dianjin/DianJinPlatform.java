/*
 * Static entry point to the points platform that the host app drives in order. initialize keeps
 * the given Context in mContext, reads the channel from manifest meta-data, sets app id and key on
 * SessionIdRequest, starts PackageChangedService, sets package paths, starts AdConfig and
 * registers the download receiver. destroy undoes those steps through mContext, so it must come
 * after initialize. The other methods open the offer wall activity with int extras, or send
 * balance and consume requests through RequestHelper, whose results reach the given listener.
 */
package com.nd.dianjin;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.nd.dianjin.activity.OfferAppActivity;
import com.nd.dianjin.appdownload.DownloadReceiver;
import com.nd.dianjin.broadcastreceiver.PackageChangedBroadcastReceiver;
import com.nd.dianjin.listener.AppActivatedListener;
import com.nd.dianjin.listener.OfferWallStateListener;
import com.nd.dianjin.other.AdConfig;
import com.nd.dianjin.other.ServiceRegistry;
import com.nd.dianjin.other.AppConstants;
import com.nd.dianjin.other.Logger;
import com.nd.dianjin.other.BaseRequest;
import com.nd.dianjin.other.ConsumeRequest;
import com.nd.dianjin.other.PlainRequest;
import com.nd.dianjin.other.SessionIdRequest;
import com.nd.dianjin.other.RequestHelper;
import com.nd.dianjin.service.PackageChangedService;
import com.nd.dianjin.webservice.WebServiceListener;

import java.io.File;

/**
 * @Description: 积分平台
 */
public class DianJinPlatform {
	/**
	 * 请求软件和游戏列表
	 */
	public static final int REQUEST_ALLAPP = 0;
	/**
	 * 请求软件列表
	 */
	public static final int REQUEST_SOFTWARE = 1;
	/**
	 * 请求游戏列表
	 */
	public static final int REQUEST_GAME = 2;

	/**
	 * 积分墙显示方向
	 */
	public enum Oriention {
		/**
		 * 横向显示
		 */
		LANDSCAPE,
		/**
		 * 纵向显示
		 */
		PORTRAIT,
		/**
		 * 随传感器方向显示
		 */
		SENSOR
	}

	/**
	 * 积分墙样式
	 */
	public enum OfferWallStyle {
		/**
		 * 蓝色背景
		 */
		BLUE,
		/**
		 * 棕色背景
		 */
		BROWN,
		/**
		 * 粉色背景
		 */
		PINK,
		/**
		 * 橙色背景
		 */
		ORANGE
	}

	public static final int DIANJIN_SUCCESS = 0;
	public static final byte DIANJIN_OFFERWALL_START = 1;
	public static final byte DIANJIN_OFFERWALL_DESTROY = 0;

	public static final short APP_ACTIVATED_SUCESS = 7;
	public static final short APP_ACTIVATED_ERROR = 8;

	public static final int DIANJIN_ERROR = -1;

	// 积分兑换请求错误码 begin
	/**
	 * 获取余额失败
	 */
	public static final int DIANJIN_ERROR_GET_BALANCE_FAILED = 5001;
	/**
	 * 请求兑换错误
	 */
	public static final int DIANJIN_ERROR_REQUES_CONSUNE = 6001;
	/**
	 * 余额不足
	 */
	public static final int DIANJIN_ERROR_BALANCE_NO_ENOUGH = 6002;
	/**
	 * 账户不存在
	 */
	public static final int DIANJIN_ERROR_ACCOUNT_NO_EXIST = 6003;
	/**
	 * 订单号码重复错误
	 */
	public static final int DIANJIN_ERROR_ORDER_SERIAL_REPEAT = 6004;
	/**
	 * 超出最大可兑换数量
	 */
	public static final int DIANJIN_ERROR_BEYOND_LARGEST_AMOUNT = 6005;
	/**
	 * 未找到兑换记录错误
	 */
	public static final int DIANJIN_RETURN_CONSUME_ID_NO_EXIST = 6006;
	// 积分兑换请求错误码 end
	public static Context mContext = null;

	/**
	 * Must run before destroy, which uses the mContext stored here.
	 */
	public static void initialize(final Context context, final int appID, final String secretKey) {
		mContext = context;
		try {
			ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			String temp = null;
			try {
				// If meta-data exists but has no dianjin_channel, Bundle.getInt returns 0, so temp
				// becomes "0" and that channel is set. Only a null metaData throws here, which
				// leaves temp null.
				temp = String.valueOf(appInfo.metaData.getInt("dianjin_channel"));
			} catch (Exception e) {
				// 未配置渠道时忽略
			}
			Logger.log("channel", "channel=" + temp);
			// Only a null or empty temp skips the channel, so the null case from above keeps
			// whatever channel SessionIdRequest already has.
			if (!TextUtils.isEmpty(temp)) {
				SessionIdRequest.setChannel(temp);
			}
		} catch (Exception e) {
			// A failed package lookup is only printed, and the app id, key and the steps after it
			// still run.
			e.printStackTrace();
		}
		SessionIdRequest.setAppId(appID);
		SessionIdRequest.setSecretKey(secretKey);
		// destroy stops this same service class.
		mContext.startService(new Intent(mContext, PackageChangedService.class));
		AppConstants.packageName = context.getPackageName();
		// For package com.example this gives "data/data/com.example/favrite.nd".
		AppConstants.favoriteFilePath = "data/data/" + AppConstants.packageName + File.separator + "favrite.nd";

		AdConfig.init();
		registerDownLoadReceiver(context);

	}

	/**
	 * The receiver is a singleton, so destroy can unregister the same instance registered here.
	 */
	private static void registerDownLoadReceiver(final Context context) {
		final IntentFilter itf = new IntentFilter();
		itf.addAction(DownloadReceiver.DOWNLOAD_ACTION);
		context.registerReceiver(DownloadReceiver.getInstance(), itf);
	}

	/**
	 * The listener is kept by the receiver class, not by this class.
	 */
	public static void setAppActivatedListener(final AppActivatedListener listener) {
		PackageChangedBroadcastReceiver.setAppActivatedListener(listener);
	}

	/**
	 * mContext is null until initialize runs, which makes this throw NullPointerException. Each
	 * step releases something that initialize started.
	 */
	public static void destroy() {
		mContext.stopService(new Intent(mContext, PackageChangedService.class));
		ServiceRegistry.getInstance().shutdown();
		AdConfig.release(mContext);
		mContext.unregisterReceiver(DownloadReceiver.getInstance());
	}

	public static void showOfferWall(final Context context, final Oriention oriention) {
		Intent miAdIntent = new Intent(context, OfferAppActivity.class);
		// The enum is passed by ordinal (LANDSCAPE 0, PORTRAIT 1, SENSOR 2), so reordering
		// Oriention changes what the activity receives.
		miAdIntent.putExtra("oriention", oriention.ordinal());
		// NEW_TASK lets a non-Activity context, such as an application context, start the
		// activity.
		miAdIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(miAdIntent);
	}

	public static void showOfferWall(final Context context, final Oriention oriention, final OfferWallStyle style) {
		Intent miAdIntent = new Intent(context, OfferAppActivity.class);
		miAdIntent.putExtra("oriention", oriention.ordinal());
		// 积分墙样式
		miAdIntent.putExtra("style", style.ordinal());
		miAdIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(miAdIntent);
	}

	public static void setOfferWallStateListener(final OfferWallStateListener listener) {
		OfferAppActivity.setOfferWallStateListener(listener);
	}

	public static void getBalance(final Context context, WebServiceListener<Float> listener) {
		BaseRequest request = new PlainRequest(context);
		// The balance and consume requests differ in action code (2005 and 2006) and in the
		// consume fields, and both use encryption method 2.
		request.setAction((short) 2005);
		request.setEncryptionMethod((byte) 2);
		RequestHelper helper = new RequestHelper();
		Logger.log("threadid", "SDK中的getBalance--threadid--->"+ Thread.currentThread().getId());
		// The balance arrives as a Float through the listener.
		helper.sendRequest(context, request, listener);
	}

	public static void consume(Context context, float amount, WebServiceListener<Integer> listener) {
		ConsumeRequest request = new ConsumeRequest(context);
		request.setOrderSerial("123");
		request.setAmount(amount);
		// The amount is sent with a fixed maximum of 10000.
		request.setMaxAmount(10000);
		request.setAction((short) 2006);
		request.setEncryptionMethod((byte) 2);
		RequestHelper helper = new RequestHelper();
		// The listener receives an Integer result.
		helper.sendRequest(context, request, listener);
	}
}
