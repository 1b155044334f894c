/*
 * Builds server URLs from relative paths and turns query conditions into JSON text with fastjson.
 * Every base URL is the same service root, so the web-service, image and file helpers differ only
 * in how they handle their input. Service classes pass their path constants to getFullWSUrl to get
 * the address they query.
 */
package com.quariren.business.services;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessFunction {


    private static final String ServerAddress = "http://www.backend-host.example/";
    private static final String WS_BASE_URL = ServerAddress + "svc/service/";

    private static final String ACTIVITY_BASE_URL = ServerAddress  + "svc/service/";
    private static final String HTML_BASE_URL = ServerAddress  + "svc/service/";
    private static final String IMG_BASE_URL = ServerAddress + "svc/service/";
    private static final String FileServerAddress = ServerAddress + "svc/service/";

    /**
     * A null map gives the empty JSON object "{}"; otherwise fastjson writes the map as a JSON
     * object of string pairs.
     */
    public static String ToJsonConditions(Map<String,String> QueryCondition){
        if(QueryCondition == null)
            return "{}";
        else
            return JSON.toJSONString(QueryCondition);
    }
    /**
     * A non-null list is written as a JSON array with one object per map.
     */
    public static String ToJsonConditions(List<HashMap<String,String>> QueryCondition){
        if(QueryCondition == null)
            return "{}";
        else
            return JSON.toJSONString(QueryCondition);
    }

    /**
     * Plain concatenation: the base ends with "/", so a path such as "BzStat/GetDayTrandStat4Rest"
     * is appended directly and should not start with a slash.
     */
    public static String getFullWSUrl(String urlRelativePath){
        return WS_BASE_URL + urlRelativePath;
    }

    public static String getFullImgUrl(String urlRelativePath){
        String returnValue = "";
        // A null path gives the empty string, not a URL.
        if(urlRelativePath==null) return  returnValue;
        if(urlRelativePath.indexOf("http://") < 0)
            returnValue = IMG_BASE_URL + urlRelativePath;
        else
            returnValue = urlRelativePath;
        return  returnValue;
    }

    public static String getFullFileUrl(String urlRelativePath){
        String returnValue = "";
        if(urlRelativePath.indexOf("http://") < 0)
            returnValue = FileServerAddress + urlRelativePath;
        else
            returnValue = urlRelativePath;
        return  returnValue;
    }

}
