/*
 * Provides the single, eagerly created listener instance and supplies the ZooKeeper
 * monitor-and-loader singleton as the loader that the base listener class builds on.
 */
package com.ai.aif.amber.core;

import com.ai.aif.amber.monitor.AbstractZkClientMonitorAndLoader;
import com.ai.aif.amber.monitor.ZkClientMonitorAndLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AmberListener extends AbstractAmberListener {

	private static final Logger LOG = LoggerFactory.getLogger(AmberListener.class);
	
	private static volatile AmberListener instance = new AmberListener();

	private AmberListener() {
	}

	public static AmberListener getInstance() {
		return instance;
	}
    @Override
	AbstractZkClientMonitorAndLoader createZkClientMonitorAndLoader(){
    	return ZkClientMonitorAndLoader.getInstance();
    }
}
