/*
 * Requests one page of the app list (type, start offset, length). On the response, it turns each
 * JSON entry into an AppInfo and merges the page into the static AppInfoCache list for that type.
 * Apps that are not installed are ordered before installed ones. A refresh-flagged request
 * replaces the cached list's earlier contents; otherwise the page is appended. It then notifies
 * the handler with a success message for action 2002 that carries the server's total count.
 */
package com.nd.dianjin.other;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nd.dianjin.DianJinPlatform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListRequest extends BaseRequest {

	private int start;
	private int length;
	private boolean refresh = false;
	/**
	 * Set by AppListGateway when a newer refresh supersedes this request; RequestThread then
	 * reports its reply as a cancel instead of a result.
	 */
	private boolean loaded = false;
	
	public AppListRequest(Context context) {
		super(context);
	}

	/**
	 * An app counts as activated when its activation time is non-zero; the context argument is not
	 * used.
	 */
	public static boolean isActivated(Context context,AppInfo appInfo) {
		if(appInfo.getActivationTime()!=0L){
			return true;
		}else{
			return false;
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void markLoaded() {
		this.loaded = true;
	}

	public void setRefresh(boolean refresh){
		this.refresh = refresh;
	}
	
	int listType;

	public int getListType() {
		return listType;
	}

	public void setListType(int listType) {
		this.listType = listType;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getStart() {
		return start;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getLength() {
		return length;
	}

	@Override
	public byte[] encode() throws Exception {
		byte[] body = buildBody(getCommonBody());
		return Base64Encoder.encode(Encryptor.encrypt(body)).getBytes();
	}

	private byte[] buildBody(JSONObject body) {
		byte[] bodyByte = null;
		try {
			body.put("list_type", getListType());
			body.put("start", getStart());
			body.put("len", getLength());

			bodyByte = body.toString().getBytes();
		} catch (JSONException e) {
			Logger.error("getAppListRequest", e.toString());
		}

		return bodyByte;
	}

	/**
	 * Total reported by the server in the last handled response; it is static, so it is shared by
	 * every instance and overwritten on each result.
	 */
	public static int totalCount = 0;

	@Override
	public void handleResult(JSONObject responseBodyJSON, Handler handler) {
        List<AppInfo> allAppInfos = new ArrayList<AppInfo>();
        List<AppInfo> temp = new ArrayList<AppInfo>();
        List<AppInfo> appsInstalled  = new ArrayList<AppInfo>();
        JSONArray jsonAppInfoList;
        //response total count
        totalCount = responseBodyJSON.optInt("count");
        Logger.info("sort=", responseBodyJSON.optInt("sort") + "");
        try {
			// If "list" is absent, optJSONArray gives null and the loop throws. The catch below
			// then leaves the lists empty, so an empty page is still merged and reported.
			jsonAppInfoList = responseBodyJSON.optJSONArray("list");
			for (int i = 0; i < jsonAppInfoList.length(); i++) {
            	AppInfo mAppInfo = new AppInfo();
                JSONObject temp_json = jsonAppInfoList.getJSONObject(i);
                Logger.debug("getAppListRequest", "appinfos="+temp_json);
                fillAppInfo(mAppInfo, temp_json);
                // Sort is set to 0 for software lists and 1 for game lists; other types keep
                // AppInfo's default.
                if (getListType() == DianJinPlatform.REQUEST_SOFTWARE) {
					mAppInfo.setSort(0);
				} else if (getListType() == DianJinPlatform.REQUEST_GAME) {
					mAppInfo.setSort(1);
				}
                // Uninstalled apps come first: a page [A installed, B, C installed] is stored as
                // [B, A, C].
                if(!AppInstaller.isInstalled(context, mAppInfo.getPackageName())){
                	temp.add(mAppInfo);
                }else{
                	appsInstalled.add(mAppInfo);
                }
			}
            
            allAppInfos.addAll(temp);
            allAppInfos.addAll(appsInstalled);
        } catch (Exception exc) {
        	Logger.error("getAppListRequest","appList JSON Parse Error");
        }
        // The flag is cleared so a later reuse of this object appends. The cache is snapshotted,
        // the new page appended, then every entry equal to an old one removed: old [X] plus new
        // [Y] ends as [Y] when Y is not equal to X.
        if(refresh){
        	refresh = false;
        	List<AppInfo> beforeInfos = new ArrayList<AppInfo>();
        	if (getListType() == DianJinPlatform.REQUEST_SOFTWARE) {
        		beforeInfos.addAll(AppInfoCache.ndApps);
        		AppInfoCache.ndApps.addAll(allAppInfos);
        		AppInfoCache.ndApps.removeAll(beforeInfos);
			} else if (getListType() == DianJinPlatform.REQUEST_GAME) {
				beforeInfos.addAll(AppInfoCache.overseaApps);
				AppInfoCache.overseaApps.addAll(allAppInfos);
				AppInfoCache.overseaApps.removeAll(beforeInfos);
			}else if (getListType() == DianJinPlatform.REQUEST_ALLAPP) {
				beforeInfos.addAll(AppInfoCache.dianjinApps);
				AppInfoCache.dianjinApps.addAll(allAppInfos);
				AppInfoCache.dianjinApps.removeAll(beforeInfos);
			}
        }else{
        	if (getListType() == DianJinPlatform.REQUEST_SOFTWARE) {
        		AppInfoCache.ndApps.addAll(allAppInfos);
        	}else if (getListType() == DianJinPlatform.REQUEST_GAME) {
        		AppInfoCache.overseaApps.addAll(allAppInfos);
        	}else if (getListType() == DianJinPlatform.REQUEST_ALLAPP) {
        		AppInfoCache.dianjinApps.addAll(allAppInfos);
        	}
        }
        AppInstaller.updateInstalledApps(context);
        Message msg = Message.obtain();
        msg.what = BusinessProcess.whatSuccess;
        msg.arg1 = 2002;
        msg.arg2 = 0;
        msg.obj = totalCount;
        BusinessProcess.dispatchMessage(handler, msg);
	}
	
	/**
	 * Uses opt getters, so a missing key yields 0, an empty string, or NaN for app_money instead
	 * of an exception. Sign-in is allowed only when adv_signin equals 1.
	 */
	private void fillAppInfo(AppInfo mAppInfo, JSONObject temp_json){
		//设置APP的详细信息
		mAppInfo.setId(temp_json.optInt("app_id"));
		mAppInfo.setPackageName(temp_json.optString("app_key"));
		mAppInfo.setName(temp_json.optString("app_name").trim());
		mAppInfo.setVersion(temp_json.optString("app_version"));
		mAppInfo.setUpdateTime(temp_json.optString("app_time"));
		mAppInfo.setDesc(temp_json.optString("app_desc"));
		mAppInfo.setDetail(temp_json.optString("app_detail"));
		mAppInfo.setDownloadUrl(temp_json.optString("app_package"));
		mAppInfo.setIconUrl(temp_json.optString("app_icon"));
		mAppInfo.setSize(temp_json.optInt("app_size"));
		mAppInfo.setMoneyName(temp_json.optString("dev_money_name"));
		mAppInfo.setMoneyUnit(temp_json.optString("dev_money_unit"));
		mAppInfo.setOperate(temp_json.optString("operate"));
		
		mAppInfo.setMoney((float) temp_json.optDouble("app_money"));
		mAppInfo.setGrade( temp_json.optInt("app_grade"));
		mAppInfo.setActivationTime(temp_json.optLong("active_time"));
		
		mAppInfo.setCanSignIn(temp_json.optInt("adv_signin") == 1);
		mAppInfo.setSigninMoney(temp_json.optLong("adv_signin_money"));
		//获取服务器返回的签到时间
		mAppInfo.setSigninTime(temp_json.optLong("signin_time"));
		mAppInfo.setFirstActiveTime(temp_json.optLong("first_active"));
		mAppInfo.setDownloadTimes(temp_json.optInt("app_downloads"));
		Logger.debug("getAppListRequest", "signintime--->"+mAppInfo.getSigninTime());
	}
}
