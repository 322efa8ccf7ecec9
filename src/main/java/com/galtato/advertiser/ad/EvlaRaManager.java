/*
 * Drives an EvlaRa ad SDK from online config. init checks the network and the evlara_visible flag,
 * then starts the SDK with evlara_id and evlara_key, builds the listeners, and prepares the
 * interstitial, offer wall and video ads. After that, the show, points and lifecycle methods call
 * the SDK with the stored activity. When an ad fails or the flag is off, the matching
 * RecleyInterface method is called. Point totals go to OffersWallCallBack, and a shown
 * interstitial is reported to AdCallBack.
 */
package com.galtato.advertiser.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.galtato.advertiser.util.LogUtil;
import com.galtato.advertiser.util.ManagetUtil;
import com.umeng.onlineconfig.OnlineConfigAgent;

import net.evlara.android.interstitial.Interstitial;
import net.evlara.android.interstitial.InterstitialListener;
import net.evlara.android.os.EarnPointsOrderList;
import net.evlara.android.os.OffersManager;
import net.evlara.android.os.PointsChangeNotify;
import net.evlara.android.os.PointsEarnNotify;
import net.evlara.android.os.PointsManager;
import net.evlara.android.video.VideoAdListener;
import net.evlara.android.video.VideoAdManager;
import net.evlara.android.video.VideoAdRequestListener;
import net.evlara.android.video.VideoRewardsListener;

/**
 * Singleton that wires the EvlaRa interstitial, video and offer-wall SDKs to the app's callbacks.
 * Every public entry point is a no-op until init has stored an activity.
 */
public class EvlaRaManager {

	/**
	 * Both notifiers are built in initEvlaRaCallBack and registered in initOfferWall, and
	 * destroyOfferWall unregisters the same instances. Replacing them in between would leave the
	 * old ones registered.
	 */
	private PointsChangeNotify	pointsChangeNotify;
	private PointsEarnNotify	pointsEarnNotify;
	private Activity			activity;
	private AdCallBack			adCallBack;
	private OffersWallCallBack	offersWallCallBack;
	private RecleyInterface		recleyInterface;
	/**
	 * The listeners stay null until init succeeds. The activity gate in each show method keeps
	 * them from reaching the SDK earlier.
	 */
	private VideoAdListener			videoAdListener;
	private VideoAdRequestListener	videoAdRequestListener;
	private VideoRewardsListener	videoRewardsListener;
	private InterstitialListener	interstitialListener;

	private EvlaRaManager() {
	}

	private static class InnerClass {
		private static EvlaRaManager evlaRaManager = new EvlaRaManager();
	}

	public static EvlaRaManager getInstance() {
		return InnerClass.evlaRaManager;
	}

	/**
	 * Does nothing when the activity is null or there is no network. When "evlara_visible" is empty
	 * or "no", every ad slot is handed back through recleyInterface, and no field is set.
	 */
	public void init(Activity activity,RecleyInterface recleyInterface ,AdCallBack adCallBack,OffersWallCallBack offersWallCallBack) {
		
		if (activity == null || ManagetUtil.checkNetWorkInfo(activity)==0) {
			return ;
		}
		
		String evlara_visible = OnlineConfigAgent.getInstance().getConfigParams(activity,
				"evlara_visible");
		// An unset flag counts as off, and any value other than "no" turns the SDK on.
		if ((TextUtils.isEmpty(evlara_visible)) || ("no".equals(evlara_visible))) {
			if (recleyInterface != null)
				recleyInterface.bannerRecley();
			if (recleyInterface != null)
				recleyInterface.intertitialRecley();
			if (recleyInterface != null)
				recleyInterface.vedioRecley();
			if (recleyInterface != null)
				recleyInterface.offersRecley();

			return;
		}
		
		// These fields must be set before initEvlaRa, because it reads the config through
		// this.activity.
		this.activity = activity;
		this.recleyInterface = recleyInterface;
		this.adCallBack = adCallBack;
		this.offersWallCallBack = offersWallCallBack;
		// Without an id and key the SDK is never initialised and the listeners are not built, so
		// the activity is dropped again and every later call returns early.
		if (!initEvlaRa()) {
			this.activity = null;
			return;
		}
		// The listeners must exist before the following steps register them or pass them to the
		// SDK.
		initEvlaRaCallBack();
		EvlaRaInterstitialInit();
		initOfferWall();
		initVideoAd();

	}

	// Returns false when the online config has no id or key, so nothing else gets set up.
	private boolean initEvlaRa() {
		String evlara_id = OnlineConfigAgent.getInstance().getConfigParams(activity,
				"evlara_id");
		String evlara_key = OnlineConfigAgent.getInstance().getConfigParams(activity,
				"evlara_key");
		if (TextUtils.isEmpty(evlara_id) || TextUtils.isEmpty(evlara_key)) {
			return false;
		}
		net.evlara.android.AdManager.getInstance(activity).init(evlara_id, evlara_key);
		return true;

	}

	private void initEvlaRaCallBack() {

		pointsChangeNotify = new PointsChangeNotify() {

			@Override
			public void onPointBalanceChange(int pointTotal) {
			
				// Each balance change reports an empty first argument and the new total.
				if(offersWallCallBack != null)
					offersWallCallBack.getPoints("", pointTotal);
				
			}
		};
		pointsEarnNotify = new PointsEarnNotify() {

			@Override
			public void onPointEarn(Context arg0, EarnPointsOrderList arg1) {

			}
		};
		videoAdListener = new VideoAdListener() {

			@Override
			public void onVideoPlayInterrupt() {

			}

			@Override
			public void onVideoPlayFail() {
				// A failed video play hands the video slot back through recleyInterface.
				if (recleyInterface != null)
					recleyInterface.vedioRecley();
			}

			@Override
			public void onVideoPlayComplete() {

			}

			@Override
			public void onVideoCallback(boolean arg0) {

			}
		};
		videoAdRequestListener = new VideoAdRequestListener() {

			@Override
			public void onRequestSucceed() {

			}

			@Override
			public void onRequestFail(int arg0) {

			}
		};

		videoRewardsListener = new VideoRewardsListener() {

			@Override
			public void onVideoRewards(int arg0) {

			}
		};
		interstitialListener = new InterstitialListener() {

			@Override
			public void showSuccess() {
				
				// Only a successful interstitial show is reported to adCallBack; closes and clicks
				// are ignored.
				if(adCallBack != null)
				adCallBack.onIntertitialOpened();
			}

			@Override
			public void showFailed() {
				// A failed show hands the interstitial slot back.
				if (recleyInterface != null)
					recleyInterface.intertitialRecley();
			}

			@Override
			public void onAdClosed() {
				
			}

			@Override
			public void onAdClick() {

			}
		};
	}

	private void EvlaRaInterstitialInit() {
		
		if (activity == null || ManagetUtil.checkNetWorkInfo(activity)==0) {
			return ;
		}
		
		
		// The animation type is set before loadAds, on the same shared Interstitial instance.
		Interstitial.getInstance(activity).setAnimationType(
				Interstitial.ANIM_ADVANCE);
	
		Interstitial.getInstance(activity).loadAds();
		
	}
	
	private void initOfferWall(){
		
		if (activity == null || ManagetUtil.checkNetWorkInfo(activity)==0) {
			return ;
		}
		
		// onAppLaunch is paired with onAppExit in destroyOfferWall.
		OffersManager.getInstance(activity).onAppLaunch();
		PointsManager.getInstance(activity).registerNotify(pointsChangeNotify);
		PointsManager.getInstance(activity).registerPointsEarnNotify(
				pointsEarnNotify);
	}
	
	private void initVideoAd(){
		
		if (activity == null || ManagetUtil.checkNetWorkInfo(activity)==0) {
			return ;
		}
		
		// The rewards listener is registered before the first request, and destroyVideoAd
		// unregisters it.
		VideoAdManager.getInstance(activity).registerRewards(videoRewardsListener);
		VideoAdManager.getInstance(activity).requestVideoAd(videoAdRequestListener);
	}
	
	
	
	public void EvlaRaInterstitialShow() {
		
		LogUtil.i("EvlaRaInterstitialShow...");
		
		if (activity == null || ManagetUtil.checkNetWorkInfo(activity)==0) {
			return ;
		}
		
		Interstitial.getInstance(activity).showAd(activity, interstitialListener);
	}
	
	public void EvlaRaVideoShow() {
		LogUtil.i("EvlaRaVideoShow...");
		if (activity == null || ManagetUtil.checkNetWorkInfo(activity)==0) {
			return ;
		}
		
		VideoAdManager.getInstance(activity).showVideo(activity, videoAdListener);
	}
	
	public void EvlaRaOffersWallShowByActivity() {
		LogUtil.i("EvlaRaOffersWallShowByActivity...");
		if (activity == null || ManagetUtil.checkNetWorkInfo(activity)==0) {
			return ;
		}
		
		OffersManager.getInstance(activity).showOffersWall();
	}
	
	
	public void EvlaRaOffersWallShowByDialog() {

		if (activity == null || ManagetUtil.checkNetWorkInfo(activity)==0) {
			return ;
		}
		OffersManager.getInstance(activity).showOffersWallDialog(activity,null);
	}
	
	public void getPoints(){
		
		if (activity == null || ManagetUtil.checkNetWorkInfo(activity)==0) {
			return ;
		}
		
		// This queries the current balance and reports it through the same callback that balance
		// changes use.
		int points = PointsManager.getInstance(activity).queryPoints();
		
		if(offersWallCallBack != null)
			offersWallCallBack.getPoints("",  points);
		
	}
	
	
    /**
     * Returns false before init or without a network; otherwise it returns the SDK's result for
     * spending the points.
     */
    public boolean spentPoints(int points){

    	
    	if (activity == null || ManagetUtil.checkNetWorkInfo(activity)==0) {
			return false;
		}
    	
    	return PointsManager.getInstance(activity).spendPoints(points);
    }
    
    /**
     * Returns false before init or without a network; otherwise it returns the SDK's result for
     * awarding the points.
     */
    public boolean awardPoints(int points){
    	
    	
    	if (activity == null || ManagetUtil.checkNetWorkInfo(activity)==0) {
			return false;
		}
    	
    	return PointsManager.getInstance(activity).awardPoints(points);
    }
	
    public void onStop() {
    	
    	// The lifecycle methods check only the activity, not the network, so they reach the SDK
    	// even when the show methods would not.
    	if (activity == null) {
			return ;
		}
		Interstitial.getInstance(activity).onStop();
    }
    
	/**
	 * Each destroy step returns early when init never stored an activity, so calling this without
	 * init is harmless.
	 */
	public void onDestroy() {
		
		destroyOfferWall();
		destroyVideoAd();
		destroyInterstitial();
		
	}

	private void destroyOfferWall() {

		if (activity == null) {
			return ;
		}
		
		PointsManager.getInstance(activity).unRegisterNotify(pointsChangeNotify);
		PointsManager.getInstance(activity).unRegisterPointsEarnNotify(
				pointsEarnNotify);
		OffersManager.getInstance(activity).onAppExit();
	}

	private void destroyVideoAd() {
		
		if (activity == null) {
			return ;
		}
		
		VideoAdManager.getInstance(activity).unRegisterRewards(videoRewardsListener);
		VideoAdManager.getInstance(activity).onDestroy();
	}

	private void destroyInterstitial() {

		if (activity == null) {
			return ;
		}
		
		Interstitial.getInstance(activity).onDestroy();

	}
}
