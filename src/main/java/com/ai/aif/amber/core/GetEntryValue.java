/*
 * Reads configuration values by key from the shared ZooKeeper property source, either as strings
 * or as parsed integers.
 */
package com.ai.aif.amber.core;

import com.ai.aif.amber.intergrate.spring.zookeeper.ZookeeperSharedObjects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GetEntryValue {

    private static final Logger LOG = LoggerFactory.getLogger(GetEntryValue.class);


    public static String  getString(String key) {
    	 
   	 return (String) ZookeeperSharedObjects.getZookeeperPropertySource().getProperty(key);
   } 
    /**
     * A missing key yields an empty string, which Integer.valueOf rejects with
     * NumberFormatException, as it does any non-numeric value.
     */
    public static Integer getInt(String key) {
   	 
      	 return Integer.valueOf((String) ZookeeperSharedObjects.getZookeeperPropertySource().getProperty(key));
      } 

}
