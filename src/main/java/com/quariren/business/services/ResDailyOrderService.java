/*
 * Six static queries for daily-order and grouped trade statistics. Each one turns its BzStat path
 * into a full address with getFullWSUrl, hands the caller's conditions to a new DefaultServices
 * instance through QueryMapString and returns the map it gets back. They differ only in the path,
 * so a new statistic is added by defining a path constant and copying one method. Exceptions are
 * not caught here; they reach the caller.
 */
package com.quariren.business.services;

import java.util.Map;

public class ResDailyOrderService {
	
	private static final String GET_RESTAURANT_DAILYORDER_URL= "BzStat/GetDayTrandStat4Rest";

	private static final String GET_STAT_DAILYORDER_URL= "BzStat/GetDayTrandStatByGroup";
	
	private static final String GET_RES_GROUP_SATA_URL= "BzStat/GetResTrandStatByGroup";
	
	private static final String GET_MER_GROUP_SATA_URL= "BzStat/GetMerTrandStatByGroup";
	
	private static final String GET_FRANC_GROUP_SATA_URL= "BzStat/GetFrancTrandStatByGroup";
	
	private static final String GET_BRAND_GROUP_SATA_URL= "BzStat/GetBrandTrandStatByGroup";

	 /**
     * 
     * @param Conditions 查询条件 
     */
	public static Map<String, Object> GetResDailyOrder(Map<String, String> Conditions) throws Exception {
		// A new DefaultServices is created for each call, so no state carries over from one query
		// to the next.
		DefaultServices<Map<String, Object>> service = new DefaultServices<Map<String, Object>>();
        return service.QueryMapString(BusinessFunction.getFullWSUrl(GET_RESTAURANT_DAILYORDER_URL), Conditions);
	}
	
	
	/**
	 * Same flow as GetResDailyOrder, but sends the conditions to the by-group daily endpoint.
	 */
	public static Map<String, Object> GetDailyOrderSata(Map<String, String> Conditions) throws Exception {
		DefaultServices<Map<String, Object>> service = new DefaultServices<Map<String, Object>>();
        return service.QueryMapString(BusinessFunction.getFullWSUrl(GET_STAT_DAILYORDER_URL), Conditions);
	}
	
	/**
	 * Restaurant statistics by group; the conditions map is passed through unchanged.
	 */
	public static Map<String, Object> GetResGroupSata(Map<String, String> Conditions) throws Exception {
		DefaultServices<Map<String, Object>> service = new DefaultServices<Map<String, Object>>();
        return service.QueryMapString(BusinessFunction.getFullWSUrl(GET_RES_GROUP_SATA_URL), Conditions);
	}
	
	
	/**
	 * Merchant statistics by group, with the same flow and the same error propagation as the
	 * methods above.
	 */
	public static Map<String, Object> GetMerGroupSata(Map<String, String> Conditions) throws Exception {
		DefaultServices<Map<String, Object>> service = new DefaultServices<Map<String, Object>>();
        return service.QueryMapString(BusinessFunction.getFullWSUrl(GET_MER_GROUP_SATA_URL), Conditions);
	}


	/**
	 * Franchisee statistics by group; the result map is returned just as the service produces it.
	 */
	public static Map<String, Object> GetFrancGroupSata(Map<String, String> Conditions) throws Exception {
		DefaultServices<Map<String, Object>> service = new DefaultServices<Map<String, Object>>();
        return service.QueryMapString(BusinessFunction.getFullWSUrl(GET_FRANC_GROUP_SATA_URL), Conditions);
	}

	/**
	 * Brand statistics by group, the last of the six, which differ only in their path constant.
	 */
	public static Map<String, Object> GetBrandGroupSata(Map<String, String> Conditions) throws Exception {
		DefaultServices<Map<String, Object>> service = new DefaultServices<Map<String, Object>>();
        return service.QueryMapString(BusinessFunction.getFullWSUrl(GET_BRAND_GROUP_SATA_URL), Conditions);
	}


	

}
