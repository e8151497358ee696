package com.ai.aif.amber.monitor;

import org.I0Itec.zkclient.IZkDataListener;

public abstract class AbstractZkDataListenerAdapter implements IZkDataListener {

	/**
	 * The node this adapter watches.
	 */
	public abstract String getFilePath();
}
