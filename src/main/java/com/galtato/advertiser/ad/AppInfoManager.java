/*
 * Lazily created singleton whose instance lives in a nested holder class, so the JVM builds it on
 * the first getInstance call.
 */
package com.galtato.advertiser.ad;

import android.content.Context;

public class AppInfoManager {
	private AppInfoManager (){}  
    private static class InnerClass {          
        private static AppInfoManager appInfoManager = new AppInfoManager ();      
   }  
	 public static AppInfoManager  getInstance() {  
	         return InnerClass.appInfoManager;        

	}  
	
	 
	
	 public void requestOfSubmitAppInfo(Context context){
			
	    }

}
