/*
 * Reads settings once from sysconfig.properties and holds the process-wide remote-mode flag.
 */
package com.ai.aif.amber.util;

import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Settings from sysconfig.properties on the classpath, read on first use.
 */
public final class SysConfig {

	private static final Logger LOG = LoggerFactory.getLogger(SysConfig.class);

	private static Properties properties;

	/**
	 * True once initRemote has loaded the remote config.
	 */
	private static volatile boolean isModeInitialized;

	private SysConfig() {
	}

	public static synchronized String getProperty(String key) {
		if (properties == null) {
			properties = new Properties();
			// getResourceAsStream returns null if the file is absent.
			InputStream in = SysConfig.class.getClassLoader().getResourceAsStream("sysconfig.properties");
			try {
				// A null stream or a bad file fails here. The error is logged and the empty
				// Properties is kept without retrying, so every later lookup returns null.
				properties.load(in);
			} catch (Exception ex) {
				LOG.error("读取sysconfig.properties失败", ex);
			} finally {
				IOUtils.closeQuietly(in);
			}
		}
		// Returns null for a key that is not in the file.
		return properties.getProperty(key);
	}

	public static boolean getIsModeInitialized() {
		return isModeInitialized;
	}

	public static void setIsModeInitialized(boolean isModeInitialized) {
		SysConfig.isModeInitialized = isModeInitialized;
	}
}
