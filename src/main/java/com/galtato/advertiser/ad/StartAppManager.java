/*
 * Singleton that wraps the StartApp SDK for banners and interstitials. init stores the activity
 * and callbacks, always creates the StartAppAd, and starts the SDK only when the online config has
 * both an id and a key. onResume and onPause forward the host activity's lifecycle to that object.
 * Each banner show builds a new Banner, swaps it for the earlier one in galtatoAdLayout and
 * returns it. Each interstitial show registers display and click reporting and then loads.
 * Disabled flags or a missing ad object go to the RecleyInterface fallback.
 */
package com.galtato.advertiser.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.galtato.advertiser.http.RequestManager;
import com.galtato.advertiser.model.Advertiser;
import com.galtato.advertiser.util.LogUtil;
import com.galtato.advertiser.util.MResource;
import com.galtato.advertiser.util.ManagetUtil;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.banner.BannerListener;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class StartAppManager {
	
	/**
	 * Null until init runs; onResume, onPause and the interstitial show check it first.
	 */
	private StartAppAd startAppAd;
	private Activity activity;
	private AdCallBack adCallBack;
	private RecleyInterface recleyInterface;
	/**
	 * Latest banner built; hide acts on it, and each show replaces it.
	 */
	private Banner startAppBanner;
	
	private StartAppManager(){}
	
	private static class InnerClass {
		private static StartAppManager startAppManager = new StartAppManager();
	}

	public static StartAppManager getInstance(){
		return InnerClass.startAppManager;
	}
	
	/**
	 * StartApp初始化
	 */
	public void init(Activity activity,RecleyInterface recleyInterface,AdCallBack mCallBack){
		this.activity = activity;
		this.adCallBack = mCallBack;
		this.recleyInterface = recleyInterface;
		// Created before the id/key check, so lifecycle calls reach it even when StartAppSDK.init
		// is skipped.
		startAppAd = new StartAppAd(activity);
		String app_id = OnlineConfigAgent.getInstance().getConfigParams(activity, "startapp_id");
		String app_key = OnlineConfigAgent.getInstance().getConfigParams(activity, "startapp_key");
		if(!TextUtils.isEmpty(app_id) && !TextUtils.isEmpty(app_key)){
			StartAppSDK.init(activity, app_id, app_key, true);
	    }
	}
	
	/**
	 * 监听Activity的onResume()方法
	 */
	public void onResume(){
		if(startAppAd != null){
			startAppAd.onResume();
		}
	}
	
	/**
	 * 监听Activity的onPause()方法
	 */
	public void onPause(){
		if(startAppAd != null){
			startAppAd.onPause();
		}
	}
	
	/**
	 * StartApp展示Banner
	 */
	public Banner StartAppShowBanner(){
		LogUtil.i("StartAppShowBanner... ");
		if(activity != null && ManagetUtil.checkNetWorkInfo(activity) != 0 ){
			String banner_visible = OnlineConfigAgent.getInstance().getConfigParams(activity, "startapp_banner_visible");
			if(TextUtils.isEmpty(banner_visible) || "yes".equals(banner_visible)){
				final Advertiser ad = new Advertiser();
				ad.setAd_name("StartApp");
				ad.setAd_type("banner");
				// Keeps the old banner so it can be removed from the layout just before the new
				// one is added.
				Banner earlier = startAppBanner;
				startAppBanner = new Banner(activity);
				startAppBanner.setBannerListener(new BannerListener(){

					@Override
					public void onReceiveAd(View arg0) {
						// A received ad reports a show, and onClick below reports the same show
						// count. This banner path sends no request count.
						RequestManager.getInstance().RequestOfAdTypeAndShowCount(activity, ad);
					}

					@Override
					public void onFailedToReceiveAd(View arg0) {
						if(recleyInterface != null){
							recleyInterface.bannerRecley();
						}
					}

					@Override
					public void onClick(View arg0) {
						RequestManager.getInstance().RequestOfAdTypeAndShowCount(activity, ad);
					}
				});
				RelativeLayout layout = (RelativeLayout) activity.findViewById(MResource.getIdByName(activity, "id", "galtatoAdLayout"));
				RelativeLayout.LayoutParams  bannerParameters =
						new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
														RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Centered horizontally; any position value other than "top" puts the banner at
				// the bottom.
				bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
				String isShowInTopOrBottom = OnlineConfigAgent.getInstance().getConfigParams(activity, "startapp_banner_toporbottom");
				if("top".equals(isShowInTopOrBottom)){
					bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				}else{
					bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				}
				layout.removeView(earlier); // the banner of an earlier show leaves the layout
				layout.addView(startAppBanner, bannerParameters);
				if(startAppBanner != null){
					startAppBanner.showBanner();
				}
			}else{
				if(recleyInterface != null){
					recleyInterface.bannerRecley();
				}
			}
		}
		// When the network check fails or the flag is off, this returns the earlier banner, or
		// null, unchanged.
		return startAppBanner;
	}
	
	/**
	 * StartApp隐藏Banner
	 */
	public void StartAppHideBanner(){
		if(startAppBanner != null){
			// hideBanner leaves the view in the layout; the next show call removes it.
			startAppBanner.hideBanner();
		}
	}
	
	/**
	 * StartApp展示插屏
	 */
	public void StartAppShowIntertitial(){
		LogUtil.i("StartAppShowIntertitial... ");
		if(activity != null && ManagetUtil.checkNetWorkInfo(activity) != 0 ){
			if(((startAppAd != null) & (startAppAd.getContext() != null))){
				String intertitial_visible = OnlineConfigAgent.getInstance().getConfigParams(activity, "startapp_intertitial_visible");
				if(TextUtils.isEmpty(intertitial_visible) || "yes".equals(intertitial_visible)){
					final Advertiser ad = new Advertiser();
					ad.setAd_name("StartApp");
					ad.setAd_type("intertitial");
					// The listener is passed to showAd before loadAd is called. A display reports
					// a show and fires the opened callback, and a click reports a click count;
					// both use the ad object's context.
					startAppAd.showAd(new AdDisplayListener() {
						
						@Override
						public void adHidden(Ad arg0) {
						}
						
						@Override
						public void adDisplayed(Ad arg0) {
							RequestManager.getInstance().RequestOfAdTypeAndShowCount(startAppAd.getContext(), ad);
							if(adCallBack != null){
								adCallBack.onIntertitialOpened();
							}
						}
						
						@Override
						public void adClicked(Ad arg0) {
							RequestManager.getInstance().RequestOfAdTypeAndClickCount(startAppAd.getContext(), ad);
						}
					});
					startAppAd.loadAd();
				}else{
					if(recleyInterface != null){
						recleyInterface.intertitialRecley();
					}
				}
			}else{
				if(recleyInterface != null){
					recleyInterface.intertitialRecley();
				}
			}
		}
	}
}
