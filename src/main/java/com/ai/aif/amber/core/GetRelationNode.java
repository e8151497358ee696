/*
 * Parses the "relationinfo" cache entry as properties text on the first call and keeps the result
 * until clearDynamicConfig is called.
 */
package com.ai.aif.amber.core;

import com.ai.aif.amber.util.CacheMapManager;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

/**
 * Maps names to property node paths, parsed from the cached relation info.
 */
public final class GetRelationNode {

	private static Properties dynamicConfig;

	private GetRelationNode() {
	}

	public static synchronized Properties getDynamicConfig() throws IOException {
		if (dynamicConfig == null) {
			Properties properties = new Properties();
			String content = (String) CacheMapManager.getCache("relationinfo");
			// If the cache has no entry, an empty Properties is kept. Later cache entries are not
			// seen until the next clear.
			if (content != null) {
				properties.load(new StringReader(content));
			}
			dynamicConfig = properties;
		}
		return dynamicConfig;
	}

	public static synchronized void clearDynamicConfig() {
		dynamicConfig = null;
	}
}
