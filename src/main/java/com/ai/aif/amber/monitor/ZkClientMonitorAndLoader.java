/*
 * Loads properties text pushed for a ZooKeeper path into the shared property source. The singleton
 * is built in a static block and is registered with AmberConfigUtil only when no loader is
 * registered yet. reloadEntry parses the stream, stores its entries under the path, logs any
 * failure and closes the stream in every case.
 */
package com.ai.aif.amber.monitor;

import com.ai.aif.amber.core.intf.IAmbUpListener;
import com.ai.aif.amber.intergrate.spring.zookeeper.ZookeeperPropertySource;
import com.ai.aif.amber.intergrate.spring.zookeeper.ZookeeperSharedObjects;
import com.ai.aif.amber.util.AmberConfigUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ZkClientMonitorAndLoader extends AbstractZkClientMonitorAndLoader {
	
    private static ZkClientMonitorAndLoader instance ;
    
	private static final Logger LOG = LoggerFactory
			.getLogger(ZkClientMonitorAndLoader.class);

	static{
		try{
			instance = new ZkClientMonitorAndLoader();
			if(AmberConfigUtil.getMonitorAndLoader() == null){
				AmberConfigUtil.setMonitorAndLoader(instance);
			}
		}catch(Exception ex){
			LOG.error("ZkClientMonitorAndLoader初始化失败",ex);
		}
	}
	
	private ZkClientMonitorAndLoader() {
	}

	public static ZkClientMonitorAndLoader getInstance(){
		return instance;
	}
  
	/**
	 * Each call wraps the listener and the two paths in a new ZkDataListenerAdapter.
	 */
	public AbstractZkDataListenerAdapter createZkDataListenerAdapter(IAmbUpListener listener,String filePath,String distPath){
		return new ZkDataListenerAdapter(listener, filePath, distPath);
	}
    public void reloadEntry(String path, InputStream inputStream) {
        try {
                // With no shared source the update is skipped, but the stream is still closed in
                // the finally block.
                if (ZookeeperSharedObjects.getZookeeperPropertySource() != null) {
                    reloadByInstance(path, inputStream);
                }
            
        }
        catch (Exception ex)
        {
            LOG.error("配置项刷新失败", ex);
        }
        finally
        {
            IOUtils.closeQuietly(inputStream);
        }
    }

    private void reloadByInstance(String path, InputStream inputStream) throws IOException {
        ZookeeperPropertySource p = ZookeeperSharedObjects.getZookeeperPropertySource();
        if (p == null) {
            p = new ZookeeperPropertySource(ZookeeperSharedObjects.ZOOKEEPER);
            ZookeeperSharedObjects.setZookeeperPropertySource(p);
        }
        reload(path, inputStream, p);
    }

    private void reload(String path, InputStream in, ZookeeperPropertySource p) throws IOException {
    	// A fresh Properties object reaches the shared source only after load succeeds, so a parse
    	// error leaves the path's previous values in place.
    	Properties properties = new Properties();
    	// Properties.load reads the byte stream as ISO 8859-1, so non-Latin text needs unicode
    	// escapes.
    	properties.load(in);
    	p.setProperties(path,properties);
    }
}
