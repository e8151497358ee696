package com.ai.aif.amber.core.intf;

import java.io.InputStream;

public interface IAmbUpListener {

	/**
	 * Handed the whole content of the followed node.
	 */
	void reload(InputStream data);
}
