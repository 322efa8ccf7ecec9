/*
 * Singleton that sets up the MobileCore interstitial and shows it on request. init stores the
 * activity and callbacks, and starts the SDK only when checkNetWorkInfo returns nonzero and the
 * online config holds an interstitial id. Each show call reports a request and then registers a
 * listener. On init success that listener preloads an interstitial for the MAIN_MENU trigger; when
 * the unit is ready it reports a show, tells the AdCallBack and displays it. init must run first,
 * because the show path needs the stored activity.
 */
package com.galtato.advertiser.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.MobileCore;
import com.galtato.advertiser.http.RequestManager;
import com.galtato.advertiser.model.Advertiser;
import com.galtato.advertiser.util.LogUtil;
import com.galtato.advertiser.util.ManagetUtil;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class MobileCoreManager {
	
	/**
	 * Set by init; while it is null, every show call does nothing.
	 */
	private Activity activity;
	private AdCallBack adCallBack;
	private RecleyInterface recleyInterface;
	
	private MobileCoreManager(){}
	
	public static MobileCoreManager getInstance(){
		return InnerClass.mobileCoreManager;
	}
	
	/**
	 * Holder class: the instance is created on the first getInstance call, and JVM class
	 * initialization guards that creation.
	 */
	private static class InnerClass{
		private static MobileCoreManager mobileCoreManager = new MobileCoreManager();
	}
	
	/**
	 * MobileCore初始化
	 */
	public void init(Activity activity,RecleyInterface recleyInterface,AdCallBack mCallBack){
		this.activity = activity;
		this.adCallBack = mCallBack;
		this.recleyInterface = recleyInterface;
		if(activity != null && ManagetUtil.checkNetWorkInfo(activity) != 0 ){
			String mobilecore_intertitial_id = OnlineConfigAgent.getInstance().getConfigParams(activity, "mobilecore_intertitial_id");
			if(!TextUtils.isEmpty(mobilecore_intertitial_id)){
				MobileCore.init(activity, mobilecore_intertitial_id, MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.INTERSTITIAL);
			}
		}
	}
	
	/**
	 * MobileCore展示插屏
	 */
	public void MobileCoreShowInsertitial(){
		LogUtil.i("MobileCoreShowInsertitial... ");
		if(activity != null && ManagetUtil.checkNetWorkInfo(activity) != 0 ){
			String mobilecore_intertitial_visible = OnlineConfigAgent.getInstance().getConfigParams(activity, "mobilecore_intertitial_visible");
			// An empty or missing value counts as visible. Any value other than "yes", such as
			// "no", sends the interstitial fallback instead.
			if(TextUtils.isEmpty(mobilecore_intertitial_visible) || "yes".equals(mobilecore_intertitial_visible)){
				final Advertiser ad = new Advertiser();
				ad.setAd_name("MobileCore");
				ad.setAd_type("intertitial");
				RequestManager.getInstance().RequestOfAdTypeAndRequestCount(activity, ad);
				MobileCore.setAdUnitEventListener(new AdUnitEventListener() {
					
					@Override
					public void onAdUnitEvent(MobileCore.AD_UNITS myAdUnits, EVENT_TYPE myEvent, MobileCore.AD_UNIT_TRIGGER... myTrigger) {
						if (myAdUnits == MobileCore.AD_UNITS.INTERSTITIAL && myEvent == AdUnitEventListener.EVENT_TYPE.AD_UNIT_INIT_SUCCEEDED)
				        {        
				            // Interstitial Init Succeeded
				            // After the init call for interstitial has succeeded we can preload
				            // an AdUnit
				            MobileCore.loadAdUnit(MobileCore.AD_UNITS.INTERSTITIAL, MobileCore.AD_UNIT_TRIGGER.MAIN_MENU);
				        }
						else if(myAdUnits == MobileCore.AD_UNITS.INTERSTITIAL && myEvent == AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY){
							// Only a ready event that carries MAIN_MENU among its triggers leads
							// to a show; other triggers are ignored.
							for (MobileCore.AD_UNIT_TRIGGER trigger : myTrigger) {
				            	if(trigger.equals(MobileCore.AD_UNIT_TRIGGER.MAIN_MENU)){
				            		RequestManager.getInstance().RequestOfAdTypeAndShowCount(activity, ad);
				            		if(adCallBack != null){
				            			adCallBack.onIntertitialOpened();
				            		}
				            		MobileCore.showInterstitial(activity, MobileCore.AD_UNIT_TRIGGER.MAIN_MENU, null );
				            	}
							}
						}
					}
				});
			}else{
				if(recleyInterface != null){
					recleyInterface.intertitialRecley();
				}
			}
		}
	}
}
