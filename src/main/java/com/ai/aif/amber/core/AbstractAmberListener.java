/*
 * Connects ZooKeeper data-change events to IAmbUpListener callbacks. initListener subscribes each
 * service-loaded update listener, and initRemote then subscribes and loads each property node
 * named in the relation info. removeAllListener unsubscribes every adapter recorded in adapters
 * and empties that list. The static initialized and reload flags and SysConfig's mode flag are
 * shared by all instances, and they decide which of these calls do any work. Each call gets its
 * loader from createZkClientMonitorAndLoader.
 */
package com.ai.aif.amber.core;

import com.ai.aif.amber.anno.AmberUpdate;
import com.ai.aif.amber.core.intf.IAmbUpListener;
import com.ai.aif.amber.monitor.AbstractZkClientMonitorAndLoader;
import com.ai.aif.amber.monitor.AbstractZkDataListenerAdapter;
import com.ai.aif.amber.util.SysConfig;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

public abstract class AbstractAmberListener {

	/**
	 * Kept once, so a rebuild subscribes the same listener objects again.
	 */
	private static final ServiceLoader<IAmbUpListener> LISTENERS = ServiceLoader.load(IAmbUpListener.class);

	/**
	 * Set by initListener, so later calls return at once. It stays true until
	 * setInitialized(false) is called, and removeAllListener does not reset it.
	 */
	private static volatile boolean initialized;

	/**
	 * When true, initRemote skips the last step of pushing current data into the update listeners.
	 */
	private static volatile boolean reload;

	/**
	 * Every adapter subscribed: the update listeners first, then the property nodes.
	 */
	private final List<AbstractZkDataListenerAdapter> adapters = new ArrayList<AbstractZkDataListenerAdapter>();

	abstract AbstractZkClientMonitorAndLoader createZkClientMonitorAndLoader();

	public static void setInitialized(boolean initialized) {
		AbstractAmberListener.initialized = initialized;
	}

	public static void setReload(boolean reload) {
		AbstractAmberListener.reload = reload;
	}

	/**
	 * Subscribes each listed IAmbUpListener to "/" + its AmberUpdate value.
	 */
	public synchronized void initListener() {
		if (initialized) {
			return;
		}
		AbstractZkClientMonitorAndLoader loader = createZkClientMonitorAndLoader();
		for (IAmbUpListener listener : LISTENERS) {
			// Each loaded listener class must carry AmberUpdate. For example, a value of "a" makes
			// it follow "/a".
			subscribe(loader, listener, "/" + listener.getClass().getAnnotation(AmberUpdate.class).value());
		}
		initialized = true;
	}

	/**
	 * Subscribes and loads each property node the relation info maps, then, unless this is a
	 * reload, feeds each update listener its node once.
	 */
	public synchronized void initRemote() throws Exception {
		// Once true, this returns at once. Calling SysConfig.setIsModeInitialized(false) lets it
		// run again.
		if (SysConfig.getIsModeInitialized()) {
			return;
		}
		final AbstractZkClientMonitorAndLoader loader = createZkClientMonitorAndLoader();
		// The snapshot is taken before the property nodes are added. The closing loop therefore
		// loads only the adapters subscribed before this call, such as the update listeners, and
		// not the nodes loaded just below.
		List<AbstractZkDataListenerAdapter> listeners = new ArrayList<AbstractZkDataListenerAdapter>(adapters);
		// Each value is a node path. For example, the relation line "db=/config/db.properties"
		// gives the path "/config/db.properties".
		for (Object value : GetRelationNode.getDynamicConfig().values()) {
			final String path = (String) value;
			// The subscription comes before the first read, so a write made after that read still
			// arrives as an event. If the node is missing, no data is loaded but it stays
			// subscribed.
			loader.load(subscribe(loader, new IAmbUpListener() {
				public void reload(InputStream data) {
					loader.reloadEntry(path, data);
				}
			}, path));
		}
		SysConfig.setIsModeInitialized(true);
		if (!reload) {
			for (AbstractZkDataListenerAdapter adapter : listeners) {
				loader.load(adapter);
			}
		}
	}

	public synchronized void removeAllListener() {
		AbstractZkClientMonitorAndLoader loader = createZkClientMonitorAndLoader();
		for (AbstractZkDataListenerAdapter adapter : adapters) {
			loader.unsubscribe(adapter);
		}
		// Clearing the list keeps a later removeAllListener from unsubscribing the same adapters
		// again.
		adapters.clear();
	}

	private AbstractZkDataListenerAdapter subscribe(AbstractZkClientMonitorAndLoader loader, IAmbUpListener listener, String path) {
		// No dist path is passed.
		AbstractZkDataListenerAdapter adapter = loader.createZkDataListenerAdapter(listener, path, null);
		loader.subscribe(adapter);
		adapters.add(adapter);
		return adapter;
	}
}
