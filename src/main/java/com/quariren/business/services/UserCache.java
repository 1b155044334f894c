/*
 * Static session id and city, set at login and read into request parameters.
 */
package com.quariren.business.services;

public class UserCache {
    public static String SID;
    public static String City;
}
