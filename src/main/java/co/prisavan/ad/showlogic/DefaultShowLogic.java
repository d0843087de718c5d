package co.prisavan.ad.showlogic;

import co.prisavan.ad.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/*
 * An sample for show logic. The default implementation.
 */
public class DefaultShowLogic implements ShowLogic {
	/**
	 * Tag used for all log lines from this class.
	 */
	private static final String TAG = "DefaultShowLogic";
	private static final int CALL_INTERVAL = 3;
	
	Map<String, Integer> calls = new HashMap<String, Integer>();	
	boolean each = true; // each position need "CALL_INTERVAL" call times
	int callCount = 0;
	int callInterval = 0;
	
	/*
	 * param isDivided call divide in each position or not:
	 * if true, calls are counted in each location, else in all locations together
	 */
	private DefaultShowLogic(boolean isDivided){
		
		this.each = isDivided;
		
		callInterval = CALL_INTERVAL;
	}
	
	/**
	 * divided in position as default
	 */
	public DefaultShowLogic(){
		this(true);
	}
	
	/**
	 * counts calls in all locations together; the argument is ignored
	 */
	public DefaultShowLogic(byte allLocations){
		this(false);
	}
	
	/*
	 * returns true on every callInterval-th call, counted per location or in all locations
	 */
	@Override
	public boolean shouldShow(String position) {
		
		// A null position uses the shared counter even when counting per location.
		if(each && null != position){
			// Loads this location's own count into the shared callCount before incrementing, so
			// the map holds one counter per location.
			callCount = null == calls.get(position) ? 0 : calls.get(position);
			LogUtil.info(TAG, "[call count:"+(++callCount)+", call time:"+callInterval+"] in location "+position);
			calls.put(position, callCount);
		}else{
			LogUtil.info(TAG, "[call count:"+(++callCount)+", call time:"+callInterval+"] in all location, now from "+position);
		}
		// With callInterval 3, calls 3, 6, 9 return true and the first two return false.
		return callCount % callInterval == 0;
	}

}
