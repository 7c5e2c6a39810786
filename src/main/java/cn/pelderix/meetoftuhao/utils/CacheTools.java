/*
 * Holds one preference key name as a shared string constant.
 */
package cn.pelderix.meetoftuhao.utils;

/**
 * The keys of the values kept by CacheUtils.
 */
public class CacheTools {

	public static final String LAST_UPDATE_VERSION_TIME = "last_update_version_time";
}
