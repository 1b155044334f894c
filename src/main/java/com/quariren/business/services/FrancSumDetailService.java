/*
 * Fetches franchisee summary statistics by sending the caller's conditions to one BzStat path
 * through DefaultServices.QueryMapString and returning the result map, with any failure passed to
 * the caller.
 */
package com.quariren.business.services;

import java.util.Map;

public class FrancSumDetailService {

	/**
	 * 加盟商汇总统计
	 */
	private static final String GET_FRANC_SUM_URL = "BzStat/GetTrandStat4Franc";

	
	/**
	 * 
	 * @param Conditions 查询条件
	 */
	public static Map<String, Object> GetFrancSumDetail(Map<String, String> Conditions) throws Exception
	{

		DefaultServices<Map<String, Object>> service = new DefaultServices<Map<String, Object>>();
		return service.QueryMapString(BusinessFunction.getFullWSUrl(GET_FRANC_SUM_URL), Conditions);

	}

	
}
