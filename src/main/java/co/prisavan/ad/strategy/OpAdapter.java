/*
 * Adapts one interstitial content entry to the AdAdapter interface. load fetches the creative for
 * the current orientation, and isReady reports true only when the advertised app is absent and the
 * matching creative file is cached. show and showWithDuration both launch PluginActivity with the
 * content id, a view style, a duration and a back-key setting.
 */
package co.prisavan.ad.strategy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import co.prisavan.ad.adapter.AdAdapter;
import co.prisavan.ad.json.op.Interstitial;
import co.prisavan.ad.util.LogUtil;
import co.prisavan.ad.util.OnlineConfigUtil;
import co.prisavan.ad.util.PhoneUtil;
import co.prisavan.ad.util.ResourceUtil;
import co.prisavan.ad.view.InterstitialView;
import co.prisavan.ad.view.PluginActivity;

import java.io.File;
import java.util.Random;

public final class OpAdapter implements AdAdapter{
	
	private static final String TAG = "OpAdapter";
	public Activity activity = null;
	public Interstitial.Content content = null;
	
	public OpAdapter(Activity activity, Interstitial.Content content){
		this.activity = activity;
		this.content = content;
	}
	
	/**
	 * PluginActivity receives the settings as extras under fixed keys; only the chartboost style
	 * gets a fade transition. It returns false after starting the activity, and both show methods
	 * pass that value on.
	 */
	private boolean showPluginActivity(int duration, int back_key, int style){
		Intent i = new Intent();
		i.setClass(activity, PluginActivity.class);
		i.putExtra("view.style", style);
		i.putExtra("view.duration", duration);
		i.putExtra("content.id", content.id); 
		i.putExtra("view.back.key",  back_key);
		activity.startActivity(i);
		
		switch(style){
		case InterstitialView.VIEW_STYLE_CHARTBOOST:
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		}
		return false;
	}
	
	@Override
	public boolean isReady() {
		
		// An installed target app makes the ad unready, whatever is cached.
		if(PhoneUtil.isInstalled(content.id)){
			LogUtil.info(TAG, "app("+content.id+") "+" is already installed");
			return false;
		}
		// Any orientation other than portrait checks the landscape creative's cache path.
		final boolean portrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		final String url;
		
		if(portrait)
			url = ResourceUtil.getCachePath(content.getCreative().portrait);
		else
			url = ResourceUtil.getCachePath(content.getCreative().landscape);
		
		File file = new File(url);
		return file.exists();
	}
	
	public boolean showWithDuration(int duration){

		LogUtil.debug(TAG, "duration:"+duration);
		// Uses back-key value 1 and the fullscreen style, whatever the online config says.
		return showPluginActivity(duration, 1, InterstitialView.VIEW_STYLE_FULLSCREEN);
	}
	
	@Override
	public boolean load() {
		
		// Nothing is fetched for an installed app, and the result is false in every case.
		if(!PhoneUtil.isInstalled(content.id)){
			final boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
			final String url = content.getCreative().portrait;
			
			if(landscape)
				ResourceUtil.download( content.getCreative().landscape);
			else
				ResourceUtil.download( url );
		}
		return false;
	}
	
	@Override
	public boolean show() {
		
		// Picks style 0, 1 or 2 evenly before the config check.
		int rand = new Random().nextInt(3);

		final int type = OnlineConfigUtil.getInterstitialType();
		LogUtil.info(TAG, "Interstitial randomInt:" + rand);
		LogUtil.info(TAG, "Interstitial type config:" + type);

		// if real show option is not available, show one of two
		// bits 1, 2 and 4 of the config enable styles 0, 1 and 2
		switch(rand){
		// Style 1 stays when bit 2 is set; otherwise it falls to 0 if bit 1 is set, else 2; e.g.
		// type 4 with roll 1 gives style 2.
		case 1:
			if(0 != (type & 2)) break;
			LogUtil.info(TAG, "original random:"+rand+", but it's no config");
			rand = 0 != (type & 1) ? 0 : 2;
			break;
		// Style 2 stays when bit 4 is set; otherwise 0 if bit 1 is set, else 1; e.g. type 2 with
		// roll 2 gives style 1.
		case 2:
			if(0 != (type & 4)) break;
			LogUtil.info(TAG, "original random:"+rand+", but it's no config");
			rand = 0 != (type & 1) ? 0 : 1;
			break;
		// Style 0 stays when bit 1 is set; otherwise 1 if bit 2 is set, else 2; e.g. type 4 with
		// roll 0 gives 2.
		default:
			if(0 != (type & 1)) break;
			LogUtil.info(TAG, "original random:"+rand+", but it's no config");
			rand = 0 != (type & 2) ? 1 : 2;
			break;
		}
		// Duration 0 is passed, and the back-key value comes from the online app info, or 1 when
		// none is loaded.
		return showPluginActivity(0, null == OnlineConfigUtil.appInfoNew ? 1 : OnlineConfigUtil.appInfoNew.back_key, rand);
	}
	
}
