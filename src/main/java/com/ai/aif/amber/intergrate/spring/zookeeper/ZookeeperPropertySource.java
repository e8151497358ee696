/*
 * Holds configuration loaded from ZooKeeper as one Properties set per node path and answers key
 * lookups across all of those sets. A loader stores each path's set through setProperties, and
 * readers query it through getProperty.
 */
package com.ai.aif.amber.intergrate.spring.zookeeper;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZookeeperPropertySource {
    private static final Logger LOG = LoggerFactory.getLogger(ZookeeperPropertySource.class);

    /**
     * A concurrent map lets a reload replace one path's entry while a lookup is iterating the
     * keys, without a ConcurrentModificationException.
     */
    private Map<String,Properties> propertyMap=new ConcurrentHashMap<String,Properties>();
    private String zkServers;
    /**
     * The name argument is not stored.
     */
    public ZookeeperPropertySource(String name) {
    }

    public void setZkServers(String zkServers) {
        this.zkServers = zkServers;
    }

    public String getZkServers() {
        return this.zkServers;
    }

    /**
     * Searches every path. If several hold the key, map iteration order decides which one
     * wins. A missing key returns "", not null.
     */
    public Object getProperty(String key) {
    	 for (String path : propertyMap.keySet()) {
             Properties current = propertyMap.get(path);
             if (current.containsKey(key)) {
                 // The cast assumes string values, which is what Properties.load produces.
                 String value = (String) current.get(key);
                 LOG.error("在配置[{}] 中找到配置项:[{}], 配置项值:[{}]", path, key, value);
                 return value;
             }
         }
    	 LOG.error("没有找到配置项:[{}], 返回空", key);
    	return "";
    }

  
    /**
     * Replaces the whole set for a path, so keys dropped from a reloaded node no longer resolve.
     */
    public void setProperties(String path,Properties properties){
  		propertyMap.put(path, properties);
  	}
}
