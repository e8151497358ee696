/*
 * A static thread-safe map. Because ConcurrentHashMap rejects null, addCache with a null key or
 * value throws NullPointerException.
 */
package com.ai.aif.amber.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheMapManager {

	private static final Map<String, Object> CACHE = new ConcurrentHashMap<String, Object>();

	private CacheMapManager() {
	}

	public static Object getCache(String key) {
		return CACHE.get(key);
	}

	public static void addCache(String key, Object value) {
		CACHE.put(key, value);
	}

	public static void removeCache(String key) {
		CACHE.remove(key);
	}
}
