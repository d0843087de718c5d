/*
 * Builds and serves a weighted pool of interstitial ads from the op-info JSON kept in the default
 * shared preferences. load parses it and filters out the own package, installed apps and include
 * or exclude mismatches. It then fills two lists: validAds, holding the raw weights, and
 * weightedAds, holding weights boosted by matching tags and reduced by stored show counts. The
 * select methods rely on a prior load and map the chosen id back to its content through the
 * contents map. selectAdByRandom and selectAdBySort lower the chosen ad's weight as it is shown,
 * while selectAdByRandomNoDown leaves weights untouched.
 */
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
	/**
	 * When an ad's working weight ends at this value after load's halving, that ad is left out of
	 * weightedAds.
	 */
	private static final int WEIGHT_NONE = 0; // no show when weight=0
	/**
	 * Tag doubling stops before the weight would pass this value; e.g. 10 doubles to 20, then 40 >
	 * 32 stops it at 20.
	 */
	private static final int WEIGHT_ULTRA = 32; // weight cannot more than this under rule
	/**
	 * Every this many shows halves an ad's weight; e.g. a stored showCount of 7 gives 7/3 = 2
	 * halvings at load, so weight 16 becomes 4.
	 */
	private static final int SHOW_INTERVAL_PER_WEIGHT = 3; // the show count interval
	
	/**
	 * Pairs an id and weight with a show counter; the same type backs both the degrading list and
	 * the untouched valid list, as separate objects.
	 */
	private static final class WeightedAd extends Weight.AdsWeight {

		int showCount;
		
		/**
		 * used in sort
		 */
		public final int getDegradeStep() {
			// Position inside the current run of three shows, e.g. showCount 4 gives 1; it is 0
			// right after every third show, which is when degrade halves.
			return showCount % SHOW_INTERVAL_PER_WEIGHT;
		}
	}
	
	/**
	 * Created lazily by getInstance, which holds the class lock so concurrent first calls get one
	 * instance.
	 */
	private static LocalWeightStrategy instance;
	/**
	 * Keyed by ad id; load adds entries but never clears the map, so ids from earlier loads stay
	 * resolvable.
	 */
	public Map<String, Interstitial.Content> contents = new HashMap<String, Interstitial.Content>();
	/**
	 * Ads with a non-zero working weight; degrade removes an entry once it reaches zero, and
	 * selectAdBySort reorders the list in place.
	 */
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
		// Halving happens when the new count is a multiple of three; e.g. the third show takes
		// weight 8 to 4, and the sixth to 2.
		if(0 == wa.getDegradeStep()){
			wa.weight >>= 1; // weight/2
			LogUtil.info(TAG, "ads degrade to " + wa.weight);
			// A removed ad can still be returned by selectAdByRandomNoDown, because validAds holds
			// its own copy.
			if(0 == wa.weight) weightedAds.remove(wa);
		} 
	}
	
	/**
	 * Parsing happens before the lists are cleared, so malformed JSON is logged and the previous
	 * pool stays in place; on success, OnlineConfigUtil.opInfo is replaced and creatives are
	 * fetched for each ad that keeps a non-zero weight.
	 */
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
			final OpInfo opInfo = gson.fromJson(opInfoJson, OpInfo.class);
			OnlineConfigUtil.opInfo = opInfo;
			LogUtil.info(TAG, OnlineConfigUtil.opInfo.toString());
			
			weightedAds.clear();
			validAds.clear();
			
			// select valid ads
			/*
			 * exclude its own and installed ones
			 * set local weight
			 */
			LogUtil.info(TAG, "Total ads count:" + opInfo.interstitial.apps.length);
			// Without app info there is no tag boost; a match needs the app tag to equal the
			// lowercased ad tag, so app tags must be stored lowercase.
			List<String> tags = OnlineConfigUtil.appInfoNew == null ? null : Arrays.asList(OnlineConfigUtil.appInfoNew.tags);
			for(Interstitial.Content content : opInfo.interstitial.apps){
				if(self.equals(content.id)) {
					LogUtil.info(TAG, content.id + " is self, excluded!");
					continue;
				}
				if(PhoneUtil.isInstalled(content.id)){
					LogUtil.info(TAG, content.id + " is installed, excluded!");
					continue;
				}
				// A null includes list places no restriction; otherwise this package must appear
				// in it.
				if(null != content.includes && !PushRuler.containsString(self, content.includes)){
					LogUtil.info(TAG, self + " not in includes list, excluded!");
					continue;
				}
				if(PushRuler.containsString(self, content.excludes)){
					LogUtil.info(TAG, self + " in excludes list, excluded!");
					continue;
				}
				
				// set up valid ads
				WeightedAd validAd = new WeightedAd();
				validAd.id = content.id;
				validAd.weight = content.weight;
				
				// The valid copy keeps the raw content weight, so tag boosts and degrading of the
				// weighted copy never reach it.
				validAds.add(validAd);
				contents.put(validAd.id, content);
				
				// set up logic selection store
				final WeightedAd weightedAd = new WeightedAd();
				weightedAd.id = content.id;
				weightedAd.weight = content.weight;
				
				if(null != tags && null != content.tags)
				for(final String t : content.tags){
					if(tags.contains(t.toLowerCase())){
						// Checked before doubling; e.g. weight 16 doubles to 32, and a further
						// match would give 64 > 32, so the loop stops.
						if(WEIGHT_ULTRA < weightedAd.weight << 1) break;
						weightedAd.weight <<= 1;
						LogUtil.info(TAG, content.id + "["+ t +"] match the app, weight doubled:"+weightedAd.weight);
					}
				}
				
        		// The show count survives restarts under an encoded key built from the id plus
        		// "_s".
        		weightedAd.showCount = prefs.getInt(ResourceUtil.encodeName(weightedAd.id + "_s"), 0);
				
        		// Integer division gives the number of completed three-show runs, each of which
        		// halves the weight once.
        		final int degradeCount = weightedAd.showCount / SHOW_INTERVAL_PER_WEIGHT;
        		weightedAd.weight >>= degradeCount;
        		
        		LogUtil.info(TAG, content.id + " ads weight is " + weightedAd.weight + "/degrade " + degradeCount);
        		if(WEIGHT_NONE == weightedAd.weight)
        			LogUtil.info(TAG, content.id + " is no show weight, excluded!");
        		else {
        			weightedAds.add(weightedAd);

					final String versionKey = content.id+"interstitial_version";
					final int currentVer = prefs.getInt(versionKey, -1);
					
					// With no stored version, both creatives go through download and the version
					// is recorded; a newer version uses downloadAsync with true and updates the
					// record; otherwise download is called for the stored version.
					if(-1 == currentVer){
						ResourceUtil.download( content.getCreative().portrait );
						ResourceUtil.download( content.getCreative().landscape );
						prefs.edit().putInt(versionKey, content.version).commit();
					}else if(currentVer < content.version){
						ResourceUtil.downloadAsync( content.getCreative().portrait, true );
						ResourceUtil.downloadAsync( content.getCreative().landscape, true );
						prefs.edit().putInt(versionKey, content.version).commit();
					}else{
						ResourceUtil.download( content.getCreative().portrait);
						ResourceUtil.download( content.getCreative().landscape);
					}				
					// For intents whose component is "down", the intent uri is fetched too,
					// passing true only when a stored version exists and is older than the
					// content's.
					if("down".equals(content.getIntent().component))
						ResourceUtil.downloadAsync( content.getIntent().uri, -1 != currentVer && currentVer < content.version );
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
			// Each ad fills as many slots as its weight, so a uniform index picks it with
			// probability weight/total; e.g. weights 4 and 2 give 6 slots, and the first ad wins 4
			// times in 6.
			for(int i=0; i < wa.weight; i++ ) op_ad_choice.add(wa);			
		}
		
		// An empty list, or one whose weights sum to zero, yields null.
		if(0 == size) return null; 
		
		final WeightedAd result = op_ad_choice.get(new Random().nextInt(size));
		// The winner is degraded immediately, so its odds drop after every third pick.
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
		// Draws over validAds with raw weights, including ads degraded out of weightedAds; no show
		// count changes.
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
		
		// The sort puts the highest weight first, then the lower degrade step, then fewer shows,
		// and the loop takes only that first ad.
		Collections.sort(weightedAds, new WeightComparator());
		WeightedAd result = null;
		for(WeightedAd wa : weightedAds){
			result = wa;
			break;
		}
		
		if(null == result) return null;
		
		// Degrading after the pick rotates ties; e.g. with A and B both at weight 8, showing A
		// sets its step to 1, so B sorts first next time.
		degrade(result);
		LogUtil.info(TAG, result.id + ": " + result.weight + "," + result.getDegradeStep() + "," + result.showCount);
		return contents.get(result.id);
	}
	
	private static final class WeightComparator implements Comparator<WeightedAd>{

		@Override
		public final int compare(WeightedAd wa, WeightedAd wb) {
			// Negative means wa sorts first: descending by weight, then ascending by degrade step
			// and by show count.
			return wa.weight == wb.weight ?
					(wa.getDegradeStep() == wb.getDegradeStep() ? 
						(wa.showCount - wb.showCount) : (wa.getDegradeStep() - wb.getDegradeStep())) :
							(wb.weight - wa.weight);
		}
		
	}
	
}
