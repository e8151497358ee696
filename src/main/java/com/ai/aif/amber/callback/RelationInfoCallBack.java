package com.ai.aif.amber.callback;

import com.ai.aif.amber.anno.AmberUpdate;
import com.ai.aif.amber.core.AbstractAmberListener;
import com.ai.aif.amber.core.AmberListener;
import com.ai.aif.amber.core.GetRelationNode;
import com.ai.aif.amber.core.intf.IAmbUpListener;
import com.ai.aif.amber.util.CacheMapManager;
import com.ai.aif.amber.util.SysConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered for "relationinfo" updates. Each update replaces the cached mapping and rebuilds
 * every listener.
 */
@AmberUpdate("relationinfo")
public class RelationInfoCallBack implements IAmbUpListener{

	private final static Logger LOG = LoggerFactory.getLogger(RelationInfoCallBack.class);
	
	@Override
	public void reload(InputStream data) {
		// collect raw bytes first so multi-byte characters are not split across buffer boundaries
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[2048];
		int length = -1;
		try
		{
			while ((length = data.read(buffer)) > 0)
			{
				out.write(buffer, 0, length);
			}
			String content = out.toString("utf-8");
		 	// The cached content is always replaced, never merged. Removing before adding keeps a
		 	// single entry under this key.
		 	if(CacheMapManager.getCache("relationinfo") == null){
         		CacheMapManager.addCache("relationinfo", content);
         	}else{
         		CacheMapManager.removeCache("relationinfo");
         		CacheMapManager.addCache("relationinfo", content);
         	}
			AbstractAmberListener al = AmberListener.getInstance();
			al.removeAllListener();
			GetRelationNode.clearDynamicConfig();
			// Listeners and dynamic config are cleared and the init flags reset before
			// initListener and initRemote rebuild them. The reload flag is set only around that
			// rebuild, and cleared even when it fails.
			AbstractAmberListener.setInitialized(false);
			AbstractAmberListener.setReload(true);
			SysConfig.setIsModeInitialized(false);
			al.initListener();
			al.initRemote();
		}
		catch (Exception e)
		{
			// Any failure is logged and swallowed, so the caller never sees it.
			LOG.error("重新加载配置映射失败",e);
		}
		finally
		{
			AbstractAmberListener.setReload(false);
		}
		
	}
}
