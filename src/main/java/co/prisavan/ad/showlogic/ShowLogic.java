package co.prisavan.ad.showlogic;

public interface ShowLogic {
	int LOGIC_DEFAULT = 0; // call(CALL_INTERVAL=3) times in each location
	int LOGIC_FIRST_PRIOR = 1; // call(callInterval=3) times in each location, shows on the first call
	int LOGIC_DEFAULT_ALL_LOCATION = 2;// call(CALL_INTERVAL=3) times in any location
	int LOGIC_FIRST_PRIOR_ALL_LOCATION = 3; // call(callInterval=3) times in any location, shows on the first call
	
	/**
	 * Returns true when an ad should be shown at this location. Implementations keep counts
	 * between calls.
	 */
	boolean shouldShow(String location);
}
