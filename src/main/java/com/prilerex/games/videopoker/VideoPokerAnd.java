/*
 * Hosts a Cocos2d-x game on Android and gives the game's native code static Java helpers for the
 * store, links, device and network details, and video ads. Most static calls post a message code
 * to mHandler, which starts an activity, runs a background store task, or shows a no-network
 * toast. They all share the static mContext set in onCreate, so none of them may run before
 * onCreate. The goods count is fetched in a background task and sent back through
 * nativeWapGoodsItemNumber. A listener keeps the ad-playable flag that showVideo reads.
 */
package com.prilerex.games.videopoker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.aemobile.games.videopoker.R;
import com.aemobile.wapplugin.http.GameService;
import com.aemobile.wapplugin.support.CommonUtils;
import com.aemobile.wapplugin.tasks.AeWapAsyncTask;
import com.prilerex.games.videopoker.util.HttpConnUtil;
import com.prilerex.games.videopoker.util.IABUtil;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPokerAnd extends Cocos2dxActivity{
	
	private static final String TAG = "VideoPokerAnd";
	private Cocos2dxGLSurfaceView mGLView;
	/**
	 * Set to this activity in onCreate and used by every static helper and by mHandler to start
	 * activities, run checks and build dialogs.
	 */
	private static Context mContext;
	public static native void nativePaySuccess(int type , String id,String time);
	/**
	 * Implemented in native code; getGoodsNumber passes the summed goods count here, or 0 when the
	 * reply is not valid JSON.
	 */
	public static native void nativeWapGoodsItemNumber(int number);
	
	/**
	 * Message codes for mHandler; each one matches a case in handleMessage, and LOAD_ADVIEW's case
	 * does nothing.
	 */
	private static final int OPEN_URL_MESSAGE = 0;
	private static final int OPEN_COIN_CAR_ACTIVITY = 1;
	private static final int OPEN_IAB_BUY_ACTIVITY = 2;
	private static final int OPEN_WAP_BUY_ACTIVITY = 3;
	private static final int HANDLER_GET_GOODS_NUMBER = 4;
	private static final int HANDLER_NO_NETWORK = 5;
	private static final int LOAD_ADVIEW = 10;
	/**
	 * Replaced by each store or order task in its background step.
	 */
	private static GameService gameService;
	/**
	 * Shared by openWapStrore and getGoodsNumber: written on the calling thread before the task
	 * starts, then read by the task's background step.
	 */
	private static String imei;
	
	
    private static String deviceID;
    private static String packageId ;
    /**
     * Stays -1 unless onCreate finds an active network; otherwise it holds that network's
     * ConnectivityManager type, read once and never refreshed.
     */
    private static int netType = -1 ;
    
    /**
     * The app id passed to every vunglePub.init call, here and in showVideo.
     */
    static final String vungle_id = "YOUR_VUNGLE_APP_ID";
    static final VunglePub vunglePub = VunglePub.getInstance();
    /**
     * Written only by vungleDefaultListener's onAdPlayableChanged and read by showVideo.
     */
    private static boolean isAdPlayabled = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// The device id falls back in order: the telephony id, then ANDROID_ID, then Build.SERIAL.
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);  
	    if(tm.getDeviceId() != null){  
	    	deviceID = tm.getDeviceId();
	    }  
	    else{  
	    	deviceID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	    	if(deviceID == null){
	    		deviceID = Build.SERIAL;
	    	}
	    }
	       
	     packageId = this.getPackageName();
	    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
	    if (activeNetInfo != null)
	    {
	    	netType = activeNetInfo.getType() ;
	    }
	    // Registering the default listener here lets isAdPlayabled start tracking ad availability.
	    vunglePub.init(this, vungle_id);
        vunglePub.setEventListeners(vungleDefaultListener);
    	
		
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    vunglePub.onPause();
	    Log.i(TAG, "background sound java onpause");
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		
		// When the activity comes back from being stopped and a connection exists, the goods count
		// is fetched again so the native side gets a fresh number.
		if (HttpConnUtil.checkConState(mContext)) {
			getGoodsNumber();
		}
	}
	@Override
	protected void onResume() {
	    super.onResume();
        vunglePub.onResume();
        Log.i(TAG, "background sound java onresume");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 // Removes the listener that onCreate and showVideo register.
		 vunglePub.removeEventListeners(vungleDefaultListener);
	}
		
	
   
    
    
    /**
     * 打开链接
     */
    public static void openURL(String url){
    	// Logs the URL at error level, then hands it to mHandler, where the view intent is
    	// started.
    	Log.e(TAG, url);
    	Message msg = new Message();
    	msg.what = OPEN_URL_MESSAGE;
    	msg.obj=url;
    	mHandler.sendMessage(msg);

    }
    
    /**
     * 打开Car
     */
    public static void startCoinCarAct(){

    	mHandler.sendEmptyMessage(OPEN_COIN_CAR_ACTIVITY);

    }
    
    /**
     * Google Play，不可用时应用内Wap商店
     */
    public static void buyChips(){
    	
// IAB support takes priority; only when it is missing does the network check pick between the WAP
// store and the no-network toast.
if (IABUtil.ckeckSupportIAB()){
    		
    		mHandler.sendEmptyMessage(OPEN_IAB_BUY_ACTIVITY);
    	}else {
    
    		if (!HttpConnUtil.checkConState(mContext)) {
    			
    			mHandler.sendEmptyMessage(HANDLER_NO_NETWORK);
    		}else {
    			mHandler.sendEmptyMessage(OPEN_WAP_BUY_ACTIVITY);
    		}
    		
    	}
    	
    }
    /**
     * 是否支持IAB
     */
    public static int checkSupportIAB(){
    	// Gives the IAB flag as 1 or 0 instead of a boolean.
    	return IABUtil.ckeckSupportIAB()?1:0;
    }
    
    /**
     * 打开金币商店
     */
    public static void openCoinCarAct(){
    	// Posts the same message as startCoinCarAct.
    	mHandler.sendEmptyMessage(OPEN_COIN_CAR_ACTIVITY);
    }
    
    /**
     * 打开WAP商店
     */
    private static void openWapStrore(){
    	
    	// Any exception from getIMEI counts as a missing id.
    	try {
            imei = CommonUtils.getIMEI(mContext); 
        } catch (Exception e) {
        	imei = null;
        }
    	
    	// A null or empty id skips the store and shows the no-network toast, even when a
    	// connection exists.
    	if (imei != null && !imei.equals("")) {
    		new AeWapAsyncTask<String, String, String>() {
        		
        		// Each store task tracks its own dialog. It cannot be cancelled and stays
        		// up until onPostExecute dismisses it after showStore returns.
        		private ProgressDialog pd;
        		
        		@Override
        		protected void onPreExecute() {
        			super.onPreExecute();
        			pd = new ProgressDialog(mContext);
        			pd.setCancelable(false);
        			pd.setMessage(mContext.getResources().getString(R.string.pd_load_message));
        			pd.show();
        		}
        		
        		@Override
        		protected String doInBackground(String... params) {
        			
        			// Runs off the UI thread, so the GameService setup and the showStore call do
        			// not block the progress dialog.
        			gameService = GameService.getInstance(imei, false, false);
        			gameService.setAppId(IABUtil.getAppId());   			
        			gameService.showStore(mContext, "1.0");

        			return null;
        		}
        		@Override
        		protected void onPostExecute(String result) {
        			super.onPostExecute(result);
        			pd.dismiss();
        		}
        	}.execute("");
		}else {
			mHandler.sendEmptyMessage(HANDLER_NO_NETWORK);
		}
    	
    	
        
    	
    }
    
    /**
     * 获取Wap商店商品的数量
     */
    public static void getGoodsItemNumber(){
    	// With no connection nothing is posted and the native side is not called, so it keeps
    	// whatever count it had before.
    	if (HttpConnUtil.checkConState(mContext)) {
			
    		mHandler.sendEmptyMessage(HANDLER_GET_GOODS_NUMBER);
		}
    	
    }
    
    /**
     * 获取Wap商店商品的数量
     */
    private static void getGoodsNumber(){
    	
    	
    	// Reached from onRestart and from mHandler's HANDLER_GET_GOODS_NUMBER case.
    	try {
    		imei = CommonUtils.getIMEI(mContext); 
		} catch (Exception e) {
			imei = null;
		}
		
		
		if (imei != null && !imei.equals("")) {
			new AeWapAsyncTask<String, String, String>() {
				
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					
				}
				
				@Override
				protected String doInBackground(String... params) {
					
					gameService = GameService.getInstance(imei, false, false);
					gameService.setAppId(IABUtil.getAppId());
					
					// This string becomes the JSON array parsed in onPostExecute; a null return
					// skips the native call entirely.
					return gameService.getOrderInfo();
				}
				
				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					
					try {
						if(result != null){
						// The reported count is the sum of goodsList lengths across all entries; an
						// entry that is not an object or has no goodsList adds nothing.
						// For example, [{"goodsList":[a,b]},{"goodsList":[c]}] gives 3, and []
						// gives 0.
						JSONArray temp_json_arr = new JSONArray(result);
						int temp_len = temp_json_arr.length();
						int temp_total = 0;
						if(temp_len > 0){
							for(int i=0;i<temp_len;++i){
								JSONObject temp_obj = temp_json_arr.optJSONObject(i);
								JSONArray temp_goods = temp_obj == null ? null : temp_obj.optJSONArray("goodsList");
								temp_total += temp_goods == null ? 0 : temp_goods.length();
							}
						}
						
						nativeWapGoodsItemNumber(temp_total);
						}
							
							
					} catch (JSONException e) {
						// A reply that is not a JSON array is reported as zero goods.
						nativeWapGoodsItemNumber(0);
					}
					
					
				}
			}.execute("");
		}else {
			mHandler.sendEmptyMessage(HANDLER_NO_NETWORK);
		}
    }
    
    
    
    /**
     * 获取版本号
     */
    public static String getVersion(){
		PackageManager packageManager = mContext.getPackageManager();   
	    PackageInfo packInfo;
	    // "1.0.0" is returned only when the package lookup throws; otherwise the installed
	    // versionName is returned as it is.
	    String version = "1.0.0";
		try {
			packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
			version = packInfo.versionName;  
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}   
		return version;
	}
       
	 
    
    /**
     *获取本地安装的游戏包名
     */
    public static String getInstalledAppList() {
		PackageManager packageManager = mContext.getPackageManager();
		List<PackageInfo> paklist = packageManager.getInstalledPackages(0);
		StringBuilder sb = new StringBuilder();
		int size = paklist.size();
		if (size > 0) {
			for (PackageInfo pak : paklist) {
				// flags & FLAG_SYSTEM is either 0 or the positive flag bit, so <= 0 keeps only
				// non-system packages.
				if ((pak.applicationInfo.flags & pak.applicationInfo.FLAG_SYSTEM) <= 0) 
				{
				    if(pak.packageName.startsWith("com.aemobile"))
                    {
                        sb.append(pak.packageName+"#");
                    }
				}
			}
		}
		return sb.toString();
	}
    
    /**
     * 检测网络
     */
    public static int checkCon(){
    	// Gives the connection state as 1 or 0.
    	return HttpConnUtil.checkConState(mContext)?1:0;
		
	}
    
    /**
     * Gives the id cached in onCreate; it is null before onCreate runs.
     */
    public static String getDeviceId_2() {
    	
		return deviceID;
	}
    
    
    public static String getPackageId() {
		return packageId;
	}
    
    public static String getCountry(){
		Locale locale = Locale.getDefault();
		
		return locale.getCountry();
		
	}
	
	public static String getLanguage(){
		
		// Joins the default language and country with a hyphen, e.g. "en" and "US" give "en-US";
		// an empty country gives "en-".
		return new StringBuilder(Locale.getDefault().getLanguage()).append("-").append(Locale.getDefault().getCountry()).toString();
	}
	
	public static String getBrand(){
		
		return Build.BRAND;
	}
	
	public static String getOSVersion(){
		
		return Build.VERSION.RELEASE;
		
	}
	
	public static int getNetWorkType(){
		
		// Gives the type captured in onCreate, or -1 if no network was active then.
		return netType;
		
	}
    
    /**
     * Returns 1 when an ad was playable and playAd was called, or 0 without trying to play.
     */
    public static int showVideo ()
    {
    	Log.i(TAG,"This is a default eventlistener isAdPlayable is " +isAdPlayabled);
    	if (isAdPlayabled)
    	{
    		 vunglePub.playAd();
    		 // After starting playback it runs init again and registers the default listener once
    		 // more, with the same id and listener as onCreate.
    		 vunglePub.init(mContext, vungle_id);
             vunglePub.setEventListeners(vungleDefaultListener);
             return 1 ;
    	}
        return 0 ;
    }
  
    /**
     * Static, so the registration in onCreate and showVideo and the removal in onDestroy all use
     * one instance; only onAdPlayableChanged does more than log.
     */
    static private final EventListener vungleDefaultListener = new EventListener()
    {
            @Override
            public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis)
            {
                    Log.d("DefaultListener", "This is a default eventlistener. onVideoView");
            }

            @Override
            public void onAdStart()
            {
                    Log.d("DefaultListener", "This is a default eventlistener. onAdStart");
            }

            @Override
            public void onAdUnavailable(String reason)
            {
                    Log.d("DefaultListener", "This is a default eventlistener. onAdUnavailable "+reason);
            }

            @Override
            public void onAdEnd(boolean wasCallToActionClicked)
            {
                    Log.d("DefaultListener", "This is a default eventlistener. onAdEnd");
            }

            @Override
            public void onAdPlayableChanged(boolean isAdPlayable)
            {
                Log.d("DefaultListener", "This is a default eventlistener.onAdPlayableChanged"+isAdPlayable);
                isAdPlayabled = isAdPlayable ;
            }
    };

    private final EventListener vungleSecondListener = new EventListener()
    {
            @Override
            public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis)
            {
                    Log.d("DefaultListener", "This is a default eventlistener. onVideoView1");
            }

            @Override
            public void onAdStart()
            {
                    Log.d("DefaultListener", "This is a default eventlistener. onAdStart1");
            }

            @Override
            public void onAdUnavailable(String reason)
            {
                    Log.d("DefaultListener", "This is a default eventlistener. onAdUnavailable1 " + reason);
            }

            @Override
            public void onAdEnd(boolean wasCallToActionClicked)
            {
                    Log.d("DefaultListener", "This is a default eventlistener. onAdEnd1");
            }

            @Override
            public void onAdPlayableChanged(boolean isAdPlayable)
            {
                    Log.d("SecondListener", String.format("This is a second event listener! Ad playability has changed, and is now: %s", isAdPlayable));
            }
    };

	
	
	/**
	 * Created with no Looper argument, so it handles messages on the Looper of the thread that
	 * initializes this class.
	 */
	private static Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case OPEN_URL_MESSAGE:
				Intent intent1 = new Intent(Intent.ACTION_VIEW);
				String url = msg.obj.toString();
				// An empty URL is dropped, and no activity is started for it.
				if (url!=null&&!"".equals(url)) {
					intent1.setData(Uri.parse(url));
					mContext.startActivity(intent1);
				}
				break;
			case OPEN_COIN_CAR_ACTIVITY:
				Intent intent2 = new Intent(mContext,CoinCarAcitivity.class);
				mContext.startActivity(intent2);
				break;
			case OPEN_IAB_BUY_ACTIVITY:
				Intent intent3 = new Intent(mContext,IABBuyActivity.class);
				mContext.startActivity(intent3);
				break;
			case OPEN_WAP_BUY_ACTIVITY:
				// The store task starts from here, so its dialog and its AsyncTask are created on
				// this handler's thread.
				openWapStrore();
				break;
			case HANDLER_GET_GOODS_NUMBER:
				getGoodsNumber();
				break;
			case HANDLER_NO_NETWORK:
				// Shown for both a lost connection and a missing IMEI.
				Toast.makeText(mContext, R.string.can_not_to_server, Toast.LENGTH_LONG).show();
				break;
			case LOAD_ADVIEW:
				break;
			}
		}
		
	};
}
