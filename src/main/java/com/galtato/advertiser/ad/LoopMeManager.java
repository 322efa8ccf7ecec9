/*
 * Wraps the LoopMe SDK's banner and interstitial ads behind one process-wide instance tied to a
 * host activity. init stores the activity and two callback objects and starts loading the
 * interstitial, so it must run before the show methods. Each ad type is enabled only when its id
 * from Umeng online config is set and its visible flag is empty or yes. When there is no activity,
 * checkNetWorkInfo returns 0 or a load fails, the matching RecleyInterface method is called so the
 * host can fall back. Request and show counts are reported through RequestManager, and the
 * lifecycle methods pause, re-show and destroy the SDK objects.
 */
package com.galtato.advertiser.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.loopme.LoopMeBanner;
import com.loopme.LoopMeBannerView;
import com.loopme.LoopMeError;
import com.loopme.LoopMeInterstitial;
import com.galtato.advertiser.http.RequestManager;
import com.galtato.advertiser.model.Advertiser;
import com.galtato.advertiser.util.LogUtil;
import com.galtato.advertiser.util.MResource;
import com.galtato.advertiser.util.ManagetUtil;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class LoopMeManager{
	private Activity activity;
	private LoopMeBanner mBanner;
	/**
	 * Last banner view added to the layout, removed before the next one is added.
	 */
	private LoopMeBannerView bannerView;
	private LoopMeInterstitial mInterstitial;
	private AdCallBack adCallBack;
	/**
	 * Fallback hooks: bannerRecley when a banner cannot be shown, vedioRecley when the
	 * interstitial cannot.
	 */
	private RecleyInterface recleyInterface;
	
	private LoopMeManager (){
	}
	
	/**
	 * Holder class; JVM class initialization creates the instance once, on the first getInstance
	 * call.
	 */
	private static class InnerClass{
		private static LoopMeManager loopMeManager = new LoopMeManager();
	}
	
	public static LoopMeManager getInstance(){
		return InnerClass.loopMeManager;
	}
	
	/**
	 * Calling init again replaces the activity and callbacks and reloads the interstitial.
	 */
	public void init(Activity activity, RecleyInterface recleyInterface, AdCallBack adCallBack){
		this.activity = activity;
		this.adCallBack = adCallBack;
		this.recleyInterface = recleyInterface;
		LoopMeInterstitialInit();
	}
	
	
	/**
	 * LoopMe Banner广告显示
	 */
	public void LoopMeShowBanner() {
		LogUtil.i("LoopMeShowBanner... ");
		// With no activity or when checkNetWorkInfo returns 0, the banner fallback is called at
		// once and nothing is loaded.
		if (activity == null || ManagetUtil.checkNetWorkInfo(activity) == 0) {
			if (recleyInterface != null) {
				recleyInterface.bannerRecley();
			}
			return;
		}
		
		String loopme_banner_id = OnlineConfigAgent.getInstance().getConfigParams(activity, "loopme_banner_id");
		String loopme_banner_visible = OnlineConfigAgent.getInstance().getConfigParams(activity, "loopme_banner_visible");
		// An empty id, or a visible flag other than yes, skips the banner without calling the
		// fallback.
		if (!TextUtils.isEmpty(loopme_banner_id) && (TextUtils.isEmpty(loopme_banner_visible) || "yes".equals(loopme_banner_visible))) {
			LoopMeBannerView view = new LoopMeBannerView(activity);
			mBanner = LoopMeBanner.getInstance(loopme_banner_id, activity);
			if (mBanner != null) {
				final Advertiser ad = new Advertiser();
				ad.setAd_name("LoopMe");
				ad.setAd_type("banner");
				
				mBanner.bindView(view);
				// Like every banner, the view goes into galtatoAdLayout, in place of the view of an
				// earlier show; LoopMe has no *_toporbottom parameter, so it goes to the bottom.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				RelativeLayout layout = (RelativeLayout) activity.findViewById(MResource.getIdByName(activity, "id",
						"galtatoAdLayout"));
				layout.removeView(bannerView);
				bannerView = view;
				layout.addView(view, params);
				mBanner.load();
				
				// show runs right away only if the SDK already reports ready; otherwise the
				// load-success callback shows the banner.
				if (mBanner != null && mBanner.isReady()) {
					mBanner.show(null, null);
				}
				
				mBanner.setListener(new LoopMeBanner.Listener() {
					
					@Override
					public void onLoopMeBannerVideoDidReachEnd(LoopMeBanner arg0) {
					}
					
					@Override
					public void onLoopMeBannerShow(LoopMeBanner arg0) {
					}
					
					@Override
					public void onLoopMeBannerLoadSuccess(LoopMeBanner banner) {
						// A show count is reported on each successful load, just before the banner
						// is shown.
						RequestManager.getInstance().RequestOfAdTypeAndShowCount(activity, ad);
						banner.show(null, null);
					}
					
					@Override
					public void onLoopMeBannerLoadFail(LoopMeBanner arg0, LoopMeError arg1) {
						if (recleyInterface != null) {
							recleyInterface.bannerRecley();
						}
					}
					
					@Override
					public void onLoopMeBannerLeaveApp(LoopMeBanner arg0) {
					}
					
					@Override
					public void onLoopMeBannerHide(LoopMeBanner arg0) {
					}
					
					@Override
					public void onLoopMeBannerExpired(LoopMeBanner arg0) {
					}
					
					@Override
					public void onLoopMeBannerClicked(LoopMeBanner arg0) {
					}
				});
			}
		}
	}
	
	
	/**
	 * Dismisses only a banner that is currently showing; its view stays in the layout.
	 */
	public void LoopMeHideBanner(){
		if(mBanner != null && mBanner.isShowing()){
			mBanner.dismiss();
		}
	}
	
	
	/**
	 * LoopMe 插屏广告初始化
	 */
	private void LoopMeInterstitialInit(){
		LogUtil.i("LoopMeInterstitialInit... ");
		// Same gate as the banner, but the fallback goes through vedioRecley.
		if (activity == null || ManagetUtil.checkNetWorkInfo(activity) == 0) {
			if (recleyInterface != null) {
				recleyInterface.vedioRecley();
			}
			return;
		}
		String loopme_intertitial_id = OnlineConfigAgent.getInstance().getConfigParams(activity, "loopme_intertitial_id");
		String loopme_intertitial_visible = OnlineConfigAgent.getInstance().getConfigParams(activity, "loopme_intertitial_visible");

		if (!TextUtils.isEmpty(loopme_intertitial_id) && (TextUtils.isEmpty(loopme_intertitial_visible) || "yes".equals(loopme_intertitial_visible))) {
			mInterstitial = LoopMeInterstitial.getInstance(loopme_intertitial_id, activity);
			if (mInterstitial != null) {
				final Advertiser ad = new Advertiser();
				ad.setAd_name("LoopMe");
				ad.setAd_type("intertitial");
				// The request count is reported before loading starts, once per init call.
				RequestManager.getInstance().RequestOfAdTypeAndRequestCount(activity, ad);
				mInterstitial.load();
				
				mInterstitial.setListener(new LoopMeInterstitial.Listener() {
					
					@Override
					public void onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial arg0) {
					}
					
					@Override
					public void onLoopMeInterstitialShow(LoopMeInterstitial arg0) {
						// The show count is reported when LoopMe reports the interstitial shown,
						// and then the host is told it opened.
						RequestManager.getInstance().RequestOfAdTypeAndShowCount(activity, ad);
						if (adCallBack != null) {
							adCallBack.onIntertitialOpened();
						}
					}
					
					@Override
					public void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial arg0) {
					}
					
					@Override
					public void onLoopMeInterstitialLoadFail(LoopMeInterstitial arg0, LoopMeError arg1) {
						if (recleyInterface != null) {
							recleyInterface.vedioRecley();
						}
					}
					
					@Override
					public void onLoopMeInterstitialLeaveApp(LoopMeInterstitial arg0) {
					}
					
					@Override
					public void onLoopMeInterstitialHide(LoopMeInterstitial arg0) {
					}
					
					@Override
					public void onLoopMeInterstitialExpired(LoopMeInterstitial arg0) {
					}
					
					@Override
					public void onLoopMeInterstitialClicked(LoopMeInterstitial arg0) {
					}
				});
			}
		}
	}
	
	/**
	 * LoopMe 插屏广告显示
	 */
	public void LoopMeShowInterstitial(){
		LogUtil.i("LoopMeShowInterstitial... ");
		// Reads config with the stored activity, so init must have run first.
		String loopme_intertitial_visible = OnlineConfigAgent.getInstance().getConfigParams(activity, "loopme_intertitial_visible");
		// Only an explicit non-"yes" flag disables the interstitial; an empty flag still allows
		// it. This interstitial is the video slot, so off (or a failed load) steps the video chain.
		// When not ready, nothing is shown and no fallback is called.
		if ( !TextUtils.isEmpty(loopme_intertitial_visible) && !"yes".equals(loopme_intertitial_visible)) {
			if (recleyInterface != null) {
				recleyInterface.vedioRecley();
			}
			return;
		}
		if (mInterstitial != null && mInterstitial.isReady()) {						
			mInterstitial.show();
		}
	}
	
	
	/**
	 * Host lifecycle forwards: pause halts the banner, and resume shows it again.
	 */
	protected void onPause() {
		if (mBanner != null) {
			mBanner.pause();
		}
	}
	
	
	protected void onResume() {
		if (mBanner != null) {
			mBanner.show(null, null);
        }
    }

    /**
     * Dismisses the banner, detaches its listener and destroys it, then destroys the interstitial.
     */
    public void onDestroy() {
    	if (mBanner != null) {
    		mBanner.dismiss();
    		mBanner.removeListener();
    		mBanner.destroy();
    	}
    	if (mInterstitial != null) {
			mInterstitial.destroy();
		}
    }
}
