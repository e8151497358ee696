/*
 * Starts an embedded ZooKeeper on the port in zk.servers and seeds a db properties node and a
 * relation entry that maps to it. The tests run in name order because each depends on the one
 * before. job1 starts the listeners and reads values. job2 changes a node and waits for the new
 * values, and job3 adds a second mapping and waits until its node is followed.
 */
package com.ai.aif.amber.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ai.aif.amber.util.SysConfig;

import java.io.File;
import java.net.InetSocketAddress;

import org.I0Itec.zkclient.ZkClient;
import org.I0Itec.zkclient.serialize.BytesPushThroughSerializer;
import org.apache.commons.io.FileUtils;
import org.apache.zookeeper.server.ServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Runs the jobs in order against a real ZooKeeper server.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AmberListenerTest {

	private static ServerCnxnFactory factory;

	private static ZkClient zk;

	@BeforeClass
	public static void start() throws Exception {
		String servers = SysConfig.getProperty("zk.servers");
		File dir = new File("target/zk");
		// Removes the data left by an earlier run so the tree starts empty.
		FileUtils.deleteQuietly(dir);
		// zk.servers must be a single host:port. For example, "localhost:2181" gives port 2181,
		// and up to 10 client connections are allowed.
		factory = ServerCnxnFactory.createFactory(new InetSocketAddress(Integer.parseInt(servers.split(":")[1])), 10);
		// The tick time is 2000 ms, and the same directory holds both snapshots and logs.
		factory.startup(new ZooKeeperServer(dir, dir, 2000));
		zk = new ZkClient(servers, 30000, 30000, new BytesPushThroughSerializer());
		// The true argument also creates any missing parent nodes.
		zk.createPersistent("/config", true);
		write("/config/db.properties", "port=8080\nname=alpha");
		write("/relationinfo", "db=/config/db.properties");
	}

	@AfterClass
	public static void stop() {
		zk.close();
		factory.shutdown();
	}

	private static void write(String path, String content) throws Exception {
		// createPersistent throws if the node already exists, so the node is created only when
		// missing.
		if (!zk.exists(path)) {
			zk.createPersistent(path);
		}
		zk.writeData(path, content.getBytes("utf-8"));
	}

	private static void await(String key, String expected) throws InterruptedException {
		// Polls up to 100 times with 100 ms sleeps, about 10 s in all, because change events
		// arrive asynchronously.
		for (int i = 0; i < 100 && !expected.equals(GetEntryValue.getString(key)); i++) {
			Thread.sleep(100);
		}
		assertEquals(expected, GetEntryValue.getString(key));
	}

	@Test
	public void job1StartAndRead() throws Exception {
		AmberListener.getInstance().initListener();
		AmberListener.getInstance().initRemote();
		assertEquals("alpha", GetEntryValue.getString("name"));
		assertEquals(Integer.valueOf(8080), GetEntryValue.getInt("port"));
		// A missing key reads as an empty string, so getInt on it is expected to throw
		// NumberFormatException.
		assertEquals("", GetEntryValue.getString("missing"));
		try {
			GetEntryValue.getInt("missing");
			fail();
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void job2LiveRefresh() throws Exception {
		write("/config/db.properties", "port=9090\nname=beta");
		await("name", "beta");
		assertEquals(Integer.valueOf(9090), GetEntryValue.getInt("port"));
	}

	@Test
	public void job3RelationInfoUpdate() throws Exception {
		write("/config/web.properties", "host=one");
		// Adds a web mapping. The awaits below expect the new node to be loaded and then followed
		// for changes.
		write("/relationinfo", "db=/config/db.properties\nweb=/config/web.properties");
		await("host", "one");
		write("/config/web.properties", "host=two");
		await("host", "two");
	}
}
