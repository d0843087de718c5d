package co.prisavan.ad.showlogic;

import co.prisavan.ad.util.LogUtil;

public final class FirstPriorShowLogic extends DefaultShowLogic {	

	private static final String TAG = "FirstPriorShowLogic";
	
	boolean firstCall = true;
	
	public FirstPriorShowLogic(){
		
	}
	
	/**
	 * counts calls in all locations together; the argument is ignored
	 */
	public FirstPriorShowLogic(byte allLocations){
		// The byte value only selects the all-locations constructor.
		super((byte) 0);
	}
	
	/**
	 * first call must return true, then every call times is based on callInterval
	 */
	@Override
	public boolean shouldShow(String position) {
		
		if(each){
			// Storing 0 marks the location as seen. Later calls count on from 1 in
			// DefaultShowLogic, so shows fall on calls 1, 4, 7.
			if(null == calls.get(position)){
				LogUtil.info(TAG, "first call in location "+position);
				calls.put(position, 0);
				return true;	
			}else{
				return super.shouldShow(position);
			}
		}else{
			if(firstCall){
				LogUtil.info(TAG, "first call in all location, now from "+position);
				firstCall = false;
				return true;
			}else{
				return super.shouldShow(position);
			}
		}
	}

}
