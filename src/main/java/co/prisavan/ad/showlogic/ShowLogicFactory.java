/*
 * Maps a logic type code to one of four shared show-logic instances that are built once when the
 * class loads, so all callers asking for one type share that instance's call counters; unknown
 * codes fall through to the per-location default.
 */
package co.prisavan.ad.showlogic;

/**
 * default and first prior ads show logic
 */
public final class ShowLogicFactory {
	private static DefaultShowLogic defaultLogic = new DefaultShowLogic();
	private static DefaultShowLogic defaultAllLogic = new DefaultShowLogic((byte) 0);
	private static FirstPriorShowLogic firstLogic = new FirstPriorShowLogic();
	private static FirstPriorShowLogic firstAllLogic = new FirstPriorShowLogic((byte) 0);
	
	public static ShowLogic getLogic(int type){		
		switch(type){
		case ShowLogic.LOGIC_FIRST_PRIOR: 
			return firstLogic;
		case ShowLogic.LOGIC_FIRST_PRIOR_ALL_LOCATION:
			return firstAllLogic;
		case ShowLogic.LOGIC_DEFAULT_ALL_LOCATION:
			return defaultAllLogic;
		default:
		case ShowLogic.LOGIC_DEFAULT: 
			return defaultLogic;
		}
	}
}
