/*
 * Joins one node path to one IAmbUpListener. Each data change becomes a reload call with that
 * node's content.
 */
package com.ai.aif.amber.monitor;

import com.ai.aif.amber.core.intf.IAmbUpListener;

import java.io.ByteArrayInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hands each new data of its node to the listener as a stream.
 */
public class ZkDataListenerAdapter extends AbstractZkDataListenerAdapter {

	private static final Logger LOG = LoggerFactory.getLogger(ZkDataListenerAdapter.class);

	private final IAmbUpListener listener;

	private final String filePath;

	ZkDataListenerAdapter(IAmbUpListener listener, String filePath, String distPath) {
		this.listener = listener;
		this.filePath = filePath;
	}

	@Override
	public String getFilePath() {
		return filePath;
	}

	@Override
	public void handleDataChange(String dataPath, Object data) {
		// The cast relies on the loader's BytesPushThroughSerializer. Each change gets a fresh
		// stream over the raw bytes.
		listener.reload(new ByteArrayInputStream((byte[]) data));
	}

	@Override
	public void handleDataDeleted(String dataPath) {
		// A deletion is only logged. The listener is not called, so it keeps its last data.
		LOG.warn("配置节点[{}]已被删除", dataPath);
	}
}
