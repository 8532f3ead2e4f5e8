package com.nd.dianjin.other;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分墙应用信息
 */
public class AppInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String packageName;
	private String name;
	private String version;
	private String updateTime;
	private String desc;
	private String detail;
	private String downloadUrl;
	private String iconUrl;
	private int size;
	private String moneyName;
	private String moneyUnit;
	private String operate;
	private float money;
	private int grade;
	private long activationTime;
	private boolean canSignIn;
	private long signinMoney;
	private long signinTime;
	private long firstActiveTime;
	private int sort;
	private int downloadTimes;
	private int progress;
	private List<String> screenshotsUrl = new ArrayList<String>();
	private AppConstants.AppInstallState appInstallState = AppConstants.AppInstallState.APP_NOT_INSTALLED;

	/**
	 * 解析应用详情 (2008) 的返回
	 */
	public static AppInfo parseResponseCode(JSONObject json) {
		AppInfo info = new AppInfo();
		info.setId(json.optInt("app_id"));
		info.setPackageName(json.optString("app_key"));
		info.setName(json.optString("app_name"));
		info.setVersion(json.optString("app_version"));
		info.setUpdateTime(json.optString("app_time"));
		info.setDesc(json.optString("app_desc"));
		info.setIconUrl(json.optString("app_icon"));
		info.setDownloadUrl(json.optString("app_package"));
		info.setSize(json.optInt("app_size"));
		info.setDownloadTimes(json.optInt("app_downloads"));
		JSONArray shots = json.optJSONArray("app_screenshots");
		for (int i = 0; shots != null && i < shots.length(); i++) {
			info.screenshotsUrl.add(shots.optString(i));
		}
		return info;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getMoneyName() {
		return moneyName;
	}

	public void setMoneyName(String moneyName) {
		this.moneyName = moneyName;
	}

	public String getMoneyUnit() {
		return moneyUnit;
	}

	public void setMoneyUnit(String moneyUnit) {
		this.moneyUnit = moneyUnit;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public long getActivationTime() {
		return activationTime;
	}

	public void setActivationTime(long activationTime) {
		this.activationTime = activationTime;
	}

	public void setCanSignIn(boolean canSignIn) {
		this.canSignIn = canSignIn;
	}

	public void setSigninMoney(long signinMoney) {
		this.signinMoney = signinMoney;
	}

	public long getSigninTime() {
		return signinTime;
	}

	public void setSigninTime(long signinTime) {
		this.signinTime = signinTime;
	}

	public void setFirstActiveTime(long firstActiveTime) {
		this.firstActiveTime = firstActiveTime;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getDownloadTimes() {
		return downloadTimes;
	}

	public void setDownloadTimes(int downloadTimes) {
		this.downloadTimes = downloadTimes;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public List<String> getScreenshotsUrl() {
		return screenshotsUrl;
	}

	public AppConstants.AppInstallState getAppInstallState() {
		return appInstallState;
	}

	public void setAppInstallState(AppConstants.AppInstallState appInstallState) {
		this.appInstallState = appInstallState;
	}
}
