/*
 * Base for loaders that join ZooKeeper nodes to adapters. Subclasses build the adapters and apply
 * a node's content through reloadEntry. This class subscribes, unsubscribes and does the first
 * read, all through one client per instance that is created lazily.
 */
package com.ai.aif.amber.monitor;

import com.ai.aif.amber.core.intf.IAmbUpListener;
import com.ai.aif.amber.util.SysConfig;

import java.io.InputStream;

import org.I0Itec.zkclient.ZkClient;
import org.I0Itec.zkclient.serialize.BytesPushThroughSerializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Owns the one ZkClient, connected on first use to the zk.servers setting.
 */
public abstract class AbstractZkClientMonitorAndLoader {

	private static final Logger LOG = LoggerFactory.getLogger(AbstractZkClientMonitorAndLoader.class);

	private ZkClient zkClient;

	public abstract AbstractZkDataListenerAdapter createZkDataListenerAdapter(IAmbUpListener listener, String filePath, String distPath);

	public abstract void reloadEntry(String path, InputStream inputStream);

	private synchronized ZkClient getZkClient() {
		if (zkClient == null) {
			// The session and connection timeouts are 30000 ms. BytesPushThroughSerializer passes
			// node data through as raw byte[], which is what the adapters expect.
			zkClient = new ZkClient(SysConfig.getProperty("zk.servers"), 30000, 30000, new BytesPushThroughSerializer());
		}
		return zkClient;
	}

	public void subscribe(AbstractZkDataListenerAdapter adapter) {
		getZkClient().subscribeDataChanges(adapter.getFilePath(), adapter);
	}

	public void unsubscribe(AbstractZkDataListenerAdapter adapter) {
		getZkClient().unsubscribeDataChanges(adapter.getFilePath(), adapter);
	}

	/**
	 * Hands the node's current data to the adapter; a node that does not exist is skipped.
	 */
	public void load(AbstractZkDataListenerAdapter adapter) throws Exception {
		String path = adapter.getFilePath();
		// Passing true makes readData return null for a missing node instead of throwing.
		Object data = getZkClient().readData(path, true);
		if (data == null) {
			LOG.warn("配置节点[{}]不存在, 跳过加载", path);
			return;
		}
		// The handler is called directly on the caller's thread, the same way a change event would
		// call it.
		adapter.handleDataChange(path, data);
	}
}
