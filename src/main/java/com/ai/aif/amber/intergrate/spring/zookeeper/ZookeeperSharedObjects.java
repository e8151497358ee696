/*
 * Keeps one process-wide ZookeeperPropertySource, created when the class loads, that loaders write
 * into and readers query. The setter swaps it for every later getter call.
 */
package com.ai.aif.amber.intergrate.spring.zookeeper;

public final class ZookeeperSharedObjects {

	private ZookeeperSharedObjects() {
	}

	private static ZookeeperPropertySource zookeeperPropertySource = new ZookeeperPropertySource("zookeeper");

	public static final String ZOOKEEPER = "zookeeper";


	public static ZookeeperPropertySource getZookeeperPropertySource() {
		return zookeeperPropertySource;
	}

	public static void setZookeeperPropertySource(ZookeeperPropertySource zookeeperPropertySource) {
		ZookeeperSharedObjects.zookeeperPropertySource = zookeeperPropertySource;
	}                                                
}
