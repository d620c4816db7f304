/*
 * Startup step that sets the base.headDashboard property to panel when the system.module setting
 * does not contain acc.
 */
package com.zk.base.init.db;

import com.zk.common.bean.InitDBDataRunnable;
import com.zk.common.util.PropertiesUtil;

import java.util.List;
import java.util.Properties;

public class BaseParamSetInit implements InitDBDataRunnable {
	@Override
	public List<?> getInitDBData() {
		Properties appConfig = PropertiesUtil.getProperties();
		String systemModule=appConfig.getProperty("system.module");
		// This is a substring test, so a module value with acc anywhere in it skips the change.
		if(systemModule.indexOf("acc")==-1){
			PropertiesUtil.setProperty("base.headDashboard","panel");
		}
		return null;
	}

	@Override
	public int getInitOrder() {
		return 0;
	}

}
