/*
 * Holds one process-wide loader reference. It is null until setMonitorAndLoader is called, and
 * being volatile lets other threads see a new value.
 */
package com.ai.aif.amber.util;

import com.ai.aif.amber.monitor.AbstractZkClientMonitorAndLoader;

public final class AmberConfigUtil {

	private static volatile AbstractZkClientMonitorAndLoader monitorAndLoader;

	private AmberConfigUtil() {
	}

	public static AbstractZkClientMonitorAndLoader getMonitorAndLoader() {
		return monitorAndLoader;
	}

	public static void setMonitorAndLoader(AbstractZkClientMonitorAndLoader monitorAndLoader) {
		AmberConfigUtil.monitorAndLoader = monitorAndLoader;
	}
}
