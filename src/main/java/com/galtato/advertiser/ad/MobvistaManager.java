/*
 * Singleton that serves Mobvista banners and interstitials from one MobvistaAd built in init. init
 * stores the activity and callbacks and reads the id and key from the online config. When both are
 * present, it builds the SDK object and starts loading an interstitial at once, caching the
 * interstitial visibility flag it reads for the later show call. The banner path builds a fresh
 * view on each call, places it at the top or bottom of the activity's galtatoAdLayout and returns
 * it. Request counts are reported before loading, and show counts when the SDK reports a load or
 * display. A disabled flag, a missing SDK object or a load failure goes to the RecleyInterface
 * fallback.
 */
package com.galtato.advertiser.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.mobvista.cloud.sdk.AdListener;
import com.mobvista.cloud.sdk.MobvistaAd;
import com.galtato.advertiser.http.RequestManager;
import com.galtato.advertiser.model.Advertiser;
import com.galtato.advertiser.util.LogUtil;
import com.galtato.advertiser.util.MResource;
import com.galtato.advertiser.util.ManagetUtil;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class MobvistaManager {
	
	/**
	 * Null until init finds both id and key; every show path checks it and falls back when it is
	 * absent.
	 */
	private MobvistaAd mobAd;
	private Activity activity;
	/**
	 * Last banner view built. MobvistaShowBanner returns it even when nothing new was built, so it
	 * can be null or an older view.
	 */
	private View adView;
	/**
	 * Cached by MobvistaIntertitialInit and read again by MobvistaShowIntertitial, so a change in
	 * the online config takes effect only after init runs again.
	 */
	private String mobvista_intertitial_visible;
	private AdCallBack adCallBack;
	private RecleyInterface recleyInterface;
	
	
	private MobvistaManager(){}
	
	private static class InnerClass {
		private static final MobvistaManager MOBVISTA_MANAGER = new MobvistaManager();
	}

	public static MobvistaManager getInstance(){
		return InnerClass.MOBVISTA_MANAGER;
	}
	
	/**
	 * Mobvista初始化
	 */
	public void init(Activity activity,RecleyInterface recleyInterface,AdCallBack adCallBack){
		this.activity = activity;
		this.adCallBack = adCallBack;
		this.recleyInterface = recleyInterface;
		if(this.activity != null && ManagetUtil.checkNetWorkInfo(this.activity) != 0 ){
			String mobvista_id = OnlineConfigAgent.getInstance().getConfigParams(this.activity, "mobvista_id");
			String mobvista_key = OnlineConfigAgent.getInstance().getConfigParams(this.activity, "mobvista_key");
			if(!TextUtils.isEmpty(mobvista_id) && !TextUtils.isEmpty(mobvista_key)){
				mobAd = new MobvistaAd(this.activity, mobvista_id, mobvista_key);
				MobvistaIntertitialInit();
			}
		}
	}
	
	
	/**
	 * Mobvista展示Banner
	 */
	public View MobvistaShowBanner(){
		LogUtil.i("MobvistaShowBanner... ");
		if(activity != null && ManagetUtil.checkNetWorkInfo(activity) != 0 ){
			String mobvista_banner_visible = OnlineConfigAgent.getInstance().getConfigParams(activity, "mobvista_banner_visible");
			if(TextUtils.isEmpty(mobvista_banner_visible) || "yes".equals(mobvista_banner_visible)){
				// The activity layout must hold a RelativeLayout with id "galtatoAdLayout"; the
				// banner is added to it.
				RelativeLayout layout = (RelativeLayout) activity.findViewById(MResource.getIdByName(activity, "id", "galtatoAdLayout"));
				RelativeLayout.LayoutParams adParams  = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, 
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				// Any value other than "top", including a missing one, puts the banner at the
				// bottom.
				String isShowInTopOrBottom = OnlineConfigAgent.getInstance().getConfigParams(activity, "mobvista_banner_toporbottom");
				if("top".equals(isShowInTopOrBottom)){
					adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				}else{
					adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				}
				
				adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

				final Advertiser ad = new Advertiser();
				ad.setAd_name("Mobvista");
				ad.setAd_type("banner");
				RequestManager.getInstance().RequestOfAdTypeAndRequestCount(activity, ad);
				if(mobAd != null){
					// The banner of an earlier show leaves the layout, so a new one does not stack on it.
					layout.removeView(adView);
					adView = mobAd.getBannerAdView(activity, new AdListener() {

						@Override
						public void onAdShow() {
							
						}

						@Override
						public void onAdLoaded() {
							// The show is counted when the banner loads, not when onAdShow fires.
							RequestManager.getInstance().RequestOfAdTypeAndShowCount(activity, ad);
						}

						@Override
						public void onAdFailToLoad() {
							if(recleyInterface != null){
								recleyInterface.bannerRecley();
							}
						}

						@Override
						public void onAdClose() {
							
						}

						@Override
						public void onAdClick() {
							
						}
					});
					layout.addView(adView, adParams);
				}else{
					if(recleyInterface != null){
						recleyInterface.bannerRecley();
					}
				}
			}else{
				if(recleyInterface != null){
					recleyInterface.bannerRecley();
				}
			}
		}
		// When the network check fails, the flag is off or mobAd is missing, this returns the
		// previous banner view or null.
		return adView;
	}
	
	/**
	 * Mobvista隐藏Banner
	 */
	public void MobvistaHideBanner(){
		// This only hides the view; it stays in the layout until the next MobvistaShowBanner
		// removes it.
		if(adView != null){
			adView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Mobvista插屏初始化
	 */
	private void MobvistaIntertitialInit(){
		LogUtil.i("MobvistaIntertitialInit... ");
		mobvista_intertitial_visible = OnlineConfigAgent.getInstance().getConfigParams(activity,"mobvista_intertitial_visible");
		if(TextUtils.isEmpty(mobvista_intertitial_visible) || "yes".equals(mobvista_intertitial_visible)){
			final Advertiser ad = new Advertiser();
			ad.setAd_name("Mobvista");
			ad.setAd_type("intertitial");
			RequestManager.getInstance().RequestOfAdTypeAndRequestCount(activity, ad);
			if(mobAd != null){
				mobAd.loadAd(activity, new AdListener() {

					@Override
					public void onAdShow() {
						if(adCallBack != null){
							adCallBack.onIntertitialOpened();
						}
						RequestManager.getInstance().RequestOfAdTypeAndShowCount(activity, ad);
					}

					@Override
					public void onAdLoaded() {
					}

					@Override
					public void onAdFailToLoad() {
						if(recleyInterface != null){
							recleyInterface.intertitialRecley();
						}
					}

					@Override
					public void onAdClose() {
					}

					@Override
					public void onAdClick() {
					}
				});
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
	
	/**
	 * Mobvista展示插屏
	 */
	public void MobvistaShowIntertitial(){
		LogUtil.i("MobvistaShowIntertitial... ");
		// Unlike the banner path, this reads no config: it uses the flag cached at init. Any
		// failed condition, including a failed network check, goes to the fallback.
		if(activity != null && ManagetUtil.checkNetWorkInfo(activity) != 0
				&& (TextUtils.isEmpty(mobvista_intertitial_visible) || "yes".equals(mobvista_intertitial_visible))
				&& mobAd != null){
			mobAd.showAd();
		}else{
			if(recleyInterface != null){
				recleyInterface.intertitialRecley();
			}
		}
	}
}
