/*
 * Sets up Umeng analytics, feedback and update checks, and parses four remote config strings into
 * maps with parse. Those maps decide whether to show the splash ad activity, which options menu to
 * inflate, and whether to load banner and push ads. Banner views from Utils.loadAds are kept in
 * adViews. They are removed from the WindowManager on pause and while the options menu is open,
 * then reloaded when the menu closes if the activity is still resumed and banner_ad_switch is on.
 * The first-run time is also stored in shared preferences and published with ad_delay through Utils.
 */
package com.zenvidex.mame4all;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.tornebex.overlord.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BaseActivity extends Activity {
	
	private static final String TAG = "BaseActivity";  
	
	/**
	 * Remote config maps filled in onCreate and read by onResume and onCreateOptionsMenu; parse
	 * never returns null, so they are non-null once onCreate has run.
	 */
	public Map<String,String> baseParams;
	public Map<String,String> moreParams;
	public Map<String,String> pushChinaADParams;
	private Map<String,String> spalashParams;
	
	View mView = null;
	int orientation = 0;
	/**
	 * When false, the menu callbacks leave the ad views in place.
	 */
	public  boolean callBack = true;
    /**
     * Banner alpha passed to Utils.loadAds. It stays 1.0 when banner_ad_alpha is missing or not a
     * number, and a negative value stops banner loading.
     */
    private float alpha = 1.0f;
    boolean mDoSave;
    
	private String packageName;
	/**
	 * Ad views currently added to the window, kept so they can be removed later.
	 */
	private List<View> adViews = new ArrayList<View>();

	/**
	 * True between onPause and onResume; it stops onOptionsMenuClosed from adding ads to a paused
	 * activity.
	 */
	boolean isPause = false;

	/**
	 * Set by onResume from banner_ad_switch; when false, onOptionsMenuClosed adds no banners either.
	 */
	boolean bannerFlag = true;

	/**
	 * Finds a '{' and the first '}' after it, then splits the text between at the first '=' and trims both
	 * sides. For example, "{a=1} {b = 2}{c}" yields a=1 and b=2; {c} and a pair starting with '='
	 * are skipped. Later duplicate keys overwrite earlier ones. Null or blank input gives an empty
	 * map.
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
			int lastIndex = text.indexOf('}', index);
			if(lastIndex>0){
				String temp = text.substring(index+1, lastIndex);
				if(temp!=null && temp.indexOf("=")>0){
					int indexTmp = temp.indexOf("=");
					String tmpKey = temp.substring(0, indexTmp).trim();
					String tmpValue = temp.substring(indexTmp+1).trim();
					map.put(tmpKey, tmpValue);
				}
				// Drops everything through the closing brace so the next pass finds the next pair.
				text = text.substring(lastIndex+1);
			}else{
				break;
			}
			
			
		}
		return map;
	}
	
	
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    Log.i("BaseActivity", "onCreate");
		    // Copies the shared orientation so it can be passed to the splash ad activity as an
		    // extra.
		    orientation = Utils.orientation;
			
		    UMFeedbackService.enableNewReplyNotification(this, NotificationType.NotificationBar); 
		    UMFeedbackService.setGoBackButtonVisible();

		    packageName = this.getPackageName();

		    	MobclickAgent.setDebugMode(false);
			    // Session continuation window of 1000 * 60 ms, which is 60 seconds.
			    MobclickAgent.setSessionContinueMillis(1000l * 60);
			    MobclickAgent.onError(this);
				MobclickAgent.setAutoLocation(false);

				UmengUpdateAgent.setUpdateOnlyWifi(false);
				// 1000*60*60*24 ms, one day, is the interval passed to the update check.
				UmengUpdateAgent.update(this,  1000l * 60 * 60 * 24);

				MobclickAgent.updateOnlineConfig(this);
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
			    
				{
	  					String value = MobclickAgent.getConfigParams(BaseActivity.this, "spalash_params");
	  					
	  					spalashParams = parse(value);
	  					
	  					value = MobclickAgent.getConfigParams(BaseActivity.this, "more_params");
	  					
	  					moreParams = parse(value);
	  					
	  					value = MobclickAgent.getConfigParams(BaseActivity.this, "base_params");
	  					
	  					baseParams = parse(value);
	  					
	  					value = MobclickAgent.getConfigParams(BaseActivity.this, "push_chinaAd_params");
	  					
	  					pushChinaADParams =parse(value);
	  					System.out.println("spalashParams:"+spalashParams);
	  					System.out.println("**********************************************************************************************************");
	  					System.out.println("moreParams:"+moreParams);
	  					System.out.println("**********************************************************************************************************");
	  					System.out.println("baseParams:"+baseParams);
						

	  					String value_spalash = spalashParams.get("spalash_show");
	  					boolean spalashFlag = false;
			        	// The locale must equal Locale.CHINA exactly. The splash then shows if
			        	// spalash_show contains CN, or EN for any other locale, ignoring case;
			        	// "cn,en" shows it everywhere.
			        	if (Locale.CHINA.equals(Locale.getDefault())) {
			        		if(value_spalash!=null && value_spalash.trim().toUpperCase().indexOf("CN")>=0){
			        			spalashFlag = true;
			        		}
			        	}else{
			        		if(value_spalash!=null && value_spalash.trim().toUpperCase().indexOf("EN")>=0){
			        			spalashFlag = true;
			        		}
			        	}
		    			if(spalashFlag){
			   					Intent intent = new Intent(this,HomeAdActivity.class);
			   					intent.putExtra("orientation", orientation);
			   			    	startActivityForResult(intent, 100);
		    			}
					String banner_ad_alpha = baseParams.get("banner_ad_alpha");

					try {
						// A null or malformed value throws and is ignored, leaving alpha
						// unchanged.
						alpha = Float.parseFloat(banner_ad_alpha);
					} catch (Exception e) {
					}

					// -1 means no time is stored; the first launch saves the current time, and
					// later launches and ConnectivityChangeReceiver reuse it.
					long installtimestamp = sharedPreferences.getLong("installtimestamp", -1);
					if (installtimestamp < 0) {
						SharedPreferences.Editor editor = sharedPreferences.edit();
						installtimestamp = System.currentTimeMillis();
						editor.putLong("installtimestamp", installtimestamp);
						editor.commit();
					}
					String delay = baseParams.get("ad_delay");
				    // The raw ad_delay string, possibly null, is handed to Utils with the install
				    // time.
				    Utils.interval = delay;
		    		Utils.installtimestamp = installtimestamp;
				}
		  }

	  
	 
	  
	  @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
			if (item.getItemId() == R.id.share) {
					 Intent i = new Intent(Intent.ACTION_SEND);   
				     i.setType("text/plain");
				     String extra = getString(R.string.app_name);
				      // The share text is the app name, the download text and a market link to
				      // this package.
				      extra += getString(R.string.arg_download)+" market://details?id="  + packageName;
				    i.putExtra(Intent.EXTRA_TEXT, extra);   
				    String s = getString(R.string.menu_share) + " " + getString(R.string.app_name);
				    i.putExtra(Intent.EXTRA_SUBJECT, s);   
				    Intent c= Intent.createChooser(i, getString(R.string.title_share));
					startActivity(c);
			  
			} else if (item.getItemId() == R.id.more) {
		    	Intent intent = new Intent(this,MoreGames.class);
		    	 startActivity(intent);
			} else if (item.getItemId() == R.id.feedback_about) {
		  		UMFeedbackService.openUmengFeedbackSDK(this);
		  	} else if (item.getItemId() == R.id.end) {
		  		finish();
		  	}
			return super.onOptionsItemSelected(item);
		}
	 
	  
	  @Override
	  public boolean onCreateOptionsMenu(Menu menu) {
		  super.onCreateOptionsMenu(menu);
		  
		  	String more_show = moreParams.get("more_show");
		  	
		  	boolean moreFlag = false;
		  	
	    	// Same locale rule as the splash: more_show containing CN (China) or EN (elsewhere)
	    	// selects menu, otherwise menu2.
	    	if (Locale.CHINA.equals(Locale.getDefault())) {
		  		if(more_show!=null && more_show.trim().toUpperCase().indexOf("CN")>=0){
		  			moreFlag = true;
		  		}
		  	}else{
		  		if(more_show!=null && more_show.trim().toUpperCase().indexOf("EN")>=0){
		  			moreFlag = true;
		  		}
		  	}
	    	if(moreFlag)
	    	{
		    		new MenuInflater(this).inflate(R.menu.menu, menu);
	    	}else
	    	{
		    		new MenuInflater(this).inflate(R.menu.menu2, menu);
		
	    	}
		  		

		  
		    return true;
		 }
	  
	  
	  @Override
		protected void onResume() {
			super.onResume();
			isPause = false;
			MobclickAgent.onResume(this);

			bannerFlag = true;

			String banner_ad_switch = baseParams.get("banner_ad_switch");

			if (banner_ad_switch != null) {
				banner_ad_switch = banner_ad_switch.trim();
			}

			// Banners stay on unless the trimmed switch is off, 0 or false, ignoring case; a
			// missing key leaves them on.
			if ("off".equalsIgnoreCase(banner_ad_switch)
					|| "0".equalsIgnoreCase(banner_ad_switch)
					|| "false".equalsIgnoreCase(banner_ad_switch)) {
				bannerFlag = false;
			}
			System.out.println("isAdShow:"+bannerFlag);
			if (bannerFlag) {
				if (alpha >= 0) {
					// The new views are appended; onPause and onPrepareOptionsMenu remove them
					// again.
					adViews.addAll(Utils.loadAds(this, alpha));
				}
			}
			
			boolean pushSwitch = true;
			String push_ad_switch = baseParams.get("push_ad_switch");
			if (push_ad_switch != null) {
				push_ad_switch = push_ad_switch.trim();
			}
			// Same off/0/false rule as the banner switch, applied to push_ad_switch.
			if ("off".equalsIgnoreCase(push_ad_switch)
					|| "0".equalsIgnoreCase(push_ad_switch)
					|| "false".equalsIgnoreCase(push_ad_switch)) {
				pushSwitch = false;
			}
			if(pushSwitch){
				// 加载推送广告
				Utils.loadPushAds(this);
			}
			

		}
	  
	  @Override
		public boolean onPrepareOptionsMenu(Menu menu) {
			if (callBack) {
				WindowManager wm = (WindowManager) getApplicationContext()
						.getSystemService(Context.WINDOW_SERVICE);

				// Ad overlays are removed before the menu shows; a view whose removal throws stays
				// in the list and is tried again next time.
				Iterator<View> iterator = adViews.iterator();
				while (iterator.hasNext()) {
					try {
						View tempView = iterator.next();
						if (tempView != null) {
							wm.removeView(tempView);
							iterator.remove();
						}
					} catch (Exception e) {
					}
				}
			}
			return super.onPrepareOptionsMenu(menu);
		}
	  
		@Override
		public void onOptionsMenuClosed(Menu menu) {
			// Re-adds banners only when the activity is resumed, callBack is on, the banner switch
			// is on and alpha is non-negative.
			if (!isPause && callBack && bannerFlag && alpha >= 0) {
				adViews.addAll(Utils.loadAds(this, alpha));
			}
			super.onOptionsMenuClosed(menu);
		}
		
		@Override
		protected void onPause() {
			super.onPause();

			// Set before removal so a menu closing while paused does not re-add banners.
			isPause = true;
			MobclickAgent.onPause(this);

			WindowManager wm = (WindowManager) getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);

			// Same removal loop as onPrepareOptionsMenu, so overlays leave the window on every
			// pause, apart from views whose removal throws.
			Iterator<View> iterator = adViews.iterator();
			while (iterator.hasNext()) {
				try {
					View tempView = iterator.next();
					if (tempView != null) {
						wm.removeView(tempView);
						iterator.remove();
					}
				} catch (Exception e) {
				}
			}

		}
	  
	  
	  
	  
	  
}
