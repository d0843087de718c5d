package co.prisavan.ad.strategy;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import co.prisavan.ad.json.OpInfo;
import co.prisavan.ad.json.Weight;
import co.prisavan.ad.json.op.Interstitial;
import co.prisavan.ad.push.PushRuler;
import co.prisavan.ad.util.LogUtil;
import co.prisavan.ad.util.OnlineConfigUtil;
import co.prisavan.ad.util.PhoneUtil;
import co.prisavan.ad.util.ResourceUtil;

import com.common.GamerUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Use local ads weight info as weight.
 */
public final class LocalWeightStrategy {

	private static final String TAG = "LocalWeightStrategy";
	private static final int WEIGHT_NONE = 0; // no show when weight=0
	private static final int WEIGHT_ULTRA = 32; // weight cannot more than this under rule
	private static final int SHOW_INTERVAL_PER_WEIGHT = 3; // the show count interval
	
	private static final class WeightedAd extends Weight.AdsWeight {

		int showCount;
		
		/**
		 * used in sort
		 */
		public final int getDegradeStep() {
			return showCount % SHOW_INTERVAL_PER_WEIGHT;
		}
	}
	
	private static LocalWeightStrategy instance;
	public Map<String, Interstitial.Content> contents = new HashMap<String, Interstitial.Content>();
	public List<WeightedAd> weightedAds = new ArrayList<WeightedAd>();
	/**
	 * when ads reduce to zero, do not remove it, but used for special case
	 */
	public List<WeightedAd> validAds = new ArrayList<WeightedAd>();
	
	private LocalWeightStrategy(){

	}
	
	public synchronized static LocalWeightStrategy getInstance(){
		if(null == instance) instance = new LocalWeightStrategy();		
		return instance;
	}
	
	/**
	 * Counts one show of the ad; every SHOW_INTERVAL_PER_WEIGHT shows its weight is halved,
	 * and an ad whose weight drops to zero is removed from the weighted list.
	 */
	private void degrade(WeightedAd wa){
		wa.showCount++;
		if(0 == wa.getDegradeStep()){
			wa.weight >>= 1; // weight/2
			LogUtil.info(TAG, "ads degrade to " + wa.weight);
			if(0 == wa.weight) weightedAds.remove(wa);
		} 
	}
	
	public final void load(Context context){
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		final String savedOpInfoJson = prefs.getString("op_file_json", null);
		String opInfoJson;
		if(GamerUtils.isEncoded(savedOpInfoJson)){ 
			opInfoJson = GamerUtils.stringDecode(savedOpInfoJson);
		}else{
			opInfoJson = savedOpInfoJson;
		}
		final String self = context.getPackageName();
		final Gson gson = new Gson();
		try {
			final OpInfo androidOpInfo = gson.fromJson(opInfoJson, OpInfo.class);
			OnlineConfigUtil.opInfo = androidOpInfo;
			LogUtil.info(TAG, OnlineConfigUtil.opInfo.toString());
			
			weightedAds.clear();
			validAds.clear();
			
			// select valid ads
			/*
			 * exclude its own and installed ones
			 * set local weight
			 */
			LogUtil.info(TAG, "Total ads count:" + androidOpInfo.interstitial.apps.length);
			List<String> tags = OnlineConfigUtil.appInfoNew == null ? null : Arrays.asList(OnlineConfigUtil.appInfoNew.tags);
			for(Interstitial.Content temp : androidOpInfo.interstitial.apps){
				if(self.equals(temp.id)) {
					LogUtil.info(TAG, temp.id + " is self, excluded!");
					continue;
				}
				if(PhoneUtil.isInstalled(temp.id)){
					LogUtil.info(TAG, temp.id + " is installed, excluded!");
					continue;
				}
				if(null != temp.includes && !PushRuler.containsString(self, temp.includes)){
					LogUtil.info(TAG, self + " not in includes list, excluded!");
					continue;
				}
				if(PushRuler.containsString(self, temp.excludes)){
					LogUtil.info(TAG, self + " in excludes list, excluded!");
					continue;
				}
				
				// set up valid ads
				WeightedAd wad1 = new WeightedAd();
				wad1.id = temp.id;
				wad1.weight = temp.weight;
				
				validAds.add(wad1);
				contents.put(wad1.id, temp);
				
				// set up logic selection store
				final WeightedAd wad2 = new WeightedAd();
				wad2.id = temp.id;
				wad2.weight = temp.weight;
				
				if(null != tags && null != temp.tags)
				for(final String t : temp.tags){
					if(tags.contains(t.toLowerCase())){
						if(WEIGHT_ULTRA < wad2.weight << 1) break;
						wad2.weight <<= 1;
						LogUtil.info(TAG, temp.id + "["+ t +"] match the app, weight doubled:"+wad2.weight);
					}
				}
				
        		wad2.showCount = prefs.getInt(ResourceUtil.encodeName(wad2.id + "_s"), 0);
				
        		final int degradeCount = wad2.showCount / SHOW_INTERVAL_PER_WEIGHT;
        		wad2.weight >>= degradeCount;
        		
        		LogUtil.info(TAG, temp.id + " ads weight is " + wad2.weight + "/degrade " + degradeCount);
        		if(WEIGHT_NONE == wad2.weight)
        			LogUtil.info(TAG, temp.id + " is no show weight, excluded!");
        		else {
        			weightedAds.add(wad2);

					final String K = temp.id+"interstitial_version";
					final int currentVer = prefs.getInt(K, -1);
					
					if(-1 == currentVer){
						ResourceUtil.download( temp.getCreative().portrait );
						ResourceUtil.download( temp.getCreative().landscape );
						prefs.edit().putInt(K, temp.version).commit();
					}else if(currentVer < temp.version){
						ResourceUtil.downloadAsync( temp.getCreative().portrait, true );
						ResourceUtil.downloadAsync( temp.getCreative().landscape, true );
						prefs.edit().putInt(K, temp.version).commit();
					}else{
						ResourceUtil.download( temp.getCreative().portrait);
						ResourceUtil.download( temp.getCreative().landscape);
					}				
					if("down".equals(temp.getIntent().component))
						ResourceUtil.downloadAsync( temp.getIntent().uri, -1 != currentVer && currentVer < temp.version );
				}
				
			}
			
			LogUtil.info(TAG, "valid ads count(exclude installed):" + validAds.size());
			LogUtil.info(TAG, "Valid weight ads count(weihgt!=0):" + weightedAds.size());
		}catch(JsonSyntaxException jsonExp){
			LogUtil.error(TAG, "invalid OpInfo: " + jsonExp.getMessage());
		}
	}
	
	// should call load before
	public final Interstitial.Content selectAdByRandom(){		
		LogUtil.info(TAG, "start selectAdByRandom, total op: " + weightedAds.size());
		
		final List<WeightedAd> op_ad_choice = new ArrayList<WeightedAd>();

		int size = 0;
		for(WeightedAd wa : weightedAds){
			size += wa.weight;
			for(int i=0; i < wa.weight; i++ ) op_ad_choice.add(wa);			
		}
		
		if(0 == size) return null; 
		
		final WeightedAd result = op_ad_choice.get(new Random().nextInt(size));
		degrade(result);
		LogUtil.info(TAG, result.id + ": " + result.weight + "," + result.getDegradeStep() + "," + result.showCount);
		return contents.get(result.id);
	}
	
	/*
	 * -No degrade.
	 * -Selects by weighted random among all valid ads.
	 */
	public final Interstitial.Content selectAdByRandomNoDown(){
		LogUtil.info(TAG, "start selectAdByRandomNoDown, total op: " + validAds.size());

		final List<WeightedAd> op_ad_choice = new ArrayList<WeightedAd>();

		int size = 0;
		for(WeightedAd wb : validAds){
			size += wb.weight;
			for(int i=0; i < wb.weight; i++ ) op_ad_choice.add(wb);			
		}
		
		if(0 == size) return null; 
		
		final WeightedAd result = op_ad_choice.get(new Random().nextInt(size));
		LogUtil.info(TAG, result.id + ": " + result.weight + "," + result.getDegradeStep() + "," + result.showCount);
		return contents.get(result.id);
	}
	
	/*
	 * -Degrade ads weight.
	 * -Selecting ads in order of descending weight, it will incline to show the undegraded ads.
	 */
	public final Interstitial.Content selectAdBySort(){
		LogUtil.info(TAG, "start selectAdBySort, total op: " + weightedAds.size());
		
		Collections.sort(weightedAds, new WeightComparator());
		WeightedAd result = null;
		for(WeightedAd wa : weightedAds){
			result = wa;
			break;
		}
		
		if(null == result) return null;
		
		degrade(result);
		LogUtil.info(TAG, result.id + ": " + result.weight + "," + result.getDegradeStep() + "," + result.showCount);
		return contents.get(result.id);
	}
	
	private static final class WeightComparator implements Comparator<WeightedAd>{

		@Override
		public final int compare(WeightedAd wa, WeightedAd wb) {
			return wa.weight == wb.weight ?
					(wa.getDegradeStep() == wb.getDegradeStep() ? 
						(wa.showCount - wb.showCount) : (wa.getDegradeStep() - wb.getDegradeStep())) :
							(wb.weight - wa.weight);
		}
		
	}
	
}
