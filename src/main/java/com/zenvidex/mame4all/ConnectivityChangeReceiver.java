/*
 * When any network reports connected, refreshes Umeng online config and records the install time
 * if none is stored. It then parses base_params with the same {key=value} rules as BaseActivity.
 * Once the ad delay has passed since install, it reads the push switch and two further flags, but
 * no branch acts on them. Any exception in the body is caught and dropped.
 */
package com.zenvidex.mame4all;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ConnectivityChangeReceiver extends BroadcastReceiver {
	

	/**
	 * Same parsing as BaseActivity.parse: pairs in braces split at the first '=', and an empty map
	 * for null or blank input.
	 */
	public Map<String, String> parse(String content)
	{
		Map<String,String> map = new HashMap<String,String>();
		if(content==null ||"".equals(content.trim()))
		{
			return map;
		}
		// Collects key=value pairs written as {key=value}
		String text = content.trim();
		while(true){
			
			int index = text.indexOf('{');
			if(index<0){
				break;
			}
			int lastIndex = text.indexOf('}');
			if(lastIndex>0){
				String temp = text.substring(index+1, lastIndex);
				if(temp!=null && temp.indexOf("=")>0){
					int indexTmp = temp.indexOf("=");
					String tmpKey = temp.substring(0, indexTmp).trim();
					String tmpValue = temp.substring(indexTmp+1).trim();
					map.put(tmpKey, tmpValue);
				}
				text = text.substring(lastIndex+1);
			}else{
				break;
			}
			
			
		}
		return map;
	}
	  @Override
	  public void onReceive(Context context, Intent intent) {
		  
		  // The whole body is wrapped so no exception escapes onReceive.
		  try {
			  if (isConnectedToInternet(context)) {
				  SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context
							.getApplicationContext());
				  MobclickAgent.updateOnlineConfig(context);
				  long tAdWaitTimeMillis = System.currentTimeMillis();
				  long installtimestamp = sharedPreferences.getLong("installtimestamp", -1);

					// On a first run the time is saved, but the local installtimestamp stays -1,
					// so the delay test below fails for this call.
					if (installtimestamp < 0) {
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putLong("installtimestamp", System.currentTimeMillis());
						editor.commit();
					}
					String key_spalash = "base_params";
					
					String params_content = MobclickAgent.getConfigParams(context, key_spalash);
					
					Map<String,String> params = parse(params_content);
				  
					String delay = params.get("ad_delay");
					long interval = Utils.defaultAdDelay;
					try {
						// ad_delay is in seconds, so "30" gives 30000 ms; a missing or non-numeric
						// value throws NumberFormatException and keeps Utils.defaultAdDelay.
						interval = Long.parseLong(delay) * 1000;
					} catch (NumberFormatException e) {

					}
					// Needs a stored install time and more than interval ms since it, for example
					// installed 40 s ago with ad_delay 30 passes.
					if (installtimestamp > 0
							&& tAdWaitTimeMillis - installtimestamp > interval) {
						
						boolean pushFlag = true;
						String push_ad_switch = params.get("push_ad_switch");
						if (push_ad_switch != null) {
							push_ad_switch = push_ad_switch.trim();
						}
						// Push stays on unless the trimmed switch is off, 0 or false, ignoring
						// case.
						if ("off".equalsIgnoreCase(push_ad_switch)
								|| "0".equalsIgnoreCase(push_ad_switch)
								|| "false".equalsIgnoreCase(push_ad_switch)) {
							pushFlag = false;
						}
						
						if (pushFlag) {
							String kuzai_icon_align = params.get("kuzai_suspend_icon");
							if (kuzai_icon_align != null && kuzai_icon_align.equalsIgnoreCase("on")) {
							}
							
							String bbypush = params.get("bypush");
							if (bbypush != null
									&& bbypush.equalsIgnoreCase("on")) {
							}
							
							
						}

					} 
					
				  
			  }
		  } catch (Exception e) {
		  }
	  }

	  /**
	   * Returns true at the first network in the CONNECTED state; a null array or no connected
	   * network gives false.
	   */
	  public boolean isConnectedToInternet(Context context) {
		  ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		  NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		  if (netInfo != null) {
			  for (NetworkInfo ni : netInfo) {
				  if (ni.getState() == NetworkInfo.State.CONNECTED) {
					  return true;
				  }
			  }
		  }
		  return false;
	  }

}
