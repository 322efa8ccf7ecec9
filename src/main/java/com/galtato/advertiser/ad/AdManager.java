/*
 * Routes ad requests through fallback chains of ad networks, with one chain each for banners,
 * interstitials, video and offer walls. galtatoSdkInit stores the activity, submits app info and
 * initializes every network manager with this object as its RecleyInterface. A show call records
 * the first network in a state field and asks that network to show. When a network reports
 * failure, it calls the matching Recley method, which moves the state to the next network and
 * shows there. Point queries, spending and awarding follow the offer wall state, and the lifecycle
 * methods forward to the managers that need them.
 */
package com.galtato.advertiser.ad;

import android.app.Activity;

public class AdManager implements RecleyInterface {
	private Activity activity;

	private enum BannerState {
		ADMOB, LOOPME, MOBVISTA, STARTAPP, WAPS
	}

	private enum VedioState {
		LOOPME, EVLARA
	}

	private enum IntertitialState {
		ADMOB, MOBILECORE, MOBVISTA, STARTAPP, WAPS, EVLARA
	}

	private enum OfferWallState {
		TAPJOY, EVLARA, WAPS
	}

	/**
	 * Each field holds the network its chain last moved to, and all of them stay null until the
	 * matching show call.
	 */
	private BannerState bannerState;
	private IntertitialState intertitialState;
	private VedioState vedioState;
	private OfferWallState offerWallState;

	/**
	 * The holder class is loaded, and the single instance built, on the first getInstance call;
	 * JVM class initialization runs that creation once, even across threads.
	 */
	public static AdManager getInstance() {
		return InnerClass.adManager;
	}

	@SuppressWarnings("unused")
	private static class InnerClass {
		private static AdManager adManager = new AdManager();
	}

	private AdManager() {

	}

	/**
	 * sdk初始化
	 * 
	 * @param activity
	 */
	public void galtatoSdkInit(Activity activity, AdCallBack adCallBack,
			OffersWallCallBack offersWallCallBack) {
		// galtatoSdkInit must run before any show call, because every manager keeps this
		// activity.
		this.activity = activity;
		AppInfoManager.getInstance().requestOfSubmitAppInfo(this.activity);
		galtatoIntertitialInit(adCallBack, offersWallCallBack);
	}

	/**
	 * 初始化各广告平台
	 */
	private void galtatoIntertitialInit(AdCallBack adCallBack,
			OffersWallCallBack offersWallCallBack) {
		// Every manager gets this object as its RecleyInterface, so a failure in any network
		// reports back here and advances the chain. Tapjoy gets only the offer wall callback,
		// while WAPS and EvlaRa get both callbacks.
		AdmobManager.getInstance().init(activity, this, adCallBack);
		LoopMeManager.getInstance().init(activity, this, adCallBack);
		MobileCoreManager.getInstance().init(activity, this, adCallBack);
		MobvistaManager.getInstance().init(activity, this, adCallBack);
		StartAppManager.getInstance().init(activity, this, adCallBack);
		TapjoyManager.getInstance().init(activity, this, offersWallCallBack);
		WapsManager.getInstance().init(activity, this, adCallBack,
				offersWallCallBack);
		EvlaRaManager.getInstance().init(activity, this, adCallBack,
				offersWallCallBack);
	}

	/**
	 * * 隐藏Banner
	 */
	public void galtatoBannerHide() {
		// Before the first galtatoBannerShow the state is null and nothing is hidden.
		if (bannerState == BannerState.ADMOB)
			AdmobManager.getInstance().AdmobHideBanner();
		else if (bannerState == BannerState.STARTAPP)
			StartAppManager.getInstance().StartAppHideBanner();
		else if (bannerState == BannerState.LOOPME)
			LoopMeManager.getInstance().LoopMeHideBanner();
		else if (bannerState == BannerState.MOBVISTA)
			MobvistaManager.getInstance().MobvistaHideBanner();
		else if (bannerState == BannerState.WAPS)
			WapsManager.getInstance().WapsHideBanner();
	}

	/**
	 * 显示Banner
	 */
	public void galtatoBannerShow() {
		// The state is set before the call because Admob can report failure at once: an empty
		// banner id calls bannerRecley before returning, and bannerRecley reads this state to pick
		// the next network.
		bannerState = BannerState.ADMOB;
		AdmobManager.getInstance().AdmobShowBanner();
	}

	/**
	 * 展示插屏
	 */
	public void galtatoIntertitialShow() {
		// Set first for the same reason as the banner, since AdmobShowInterstitial may call
		// intertitialRecley before it returns.
		intertitialState = IntertitialState.ADMOB;
		AdmobManager.getInstance().AdmobShowInterstitial();
	}

	/**
	 * * 展示视频
	 */
	public void galtatoVedioShow() {
		// Video starts on LoopMe, and a LoopMe failure moves it to EvlaRa through vedioRecley.
		vedioState = VedioState.LOOPME;
		LoopMeManager.getInstance().LoopMeShowInterstitial();
	}

	/**
	 * 展示offerswall
	 */
	public void galtatoOffersWallShow() {
		offerWallState = OfferWallState.TAPJOY;
		TapjoyManager.getInstance().TapjoyShowOffer();
	}

	/**
	 * * 得到当前余额
	 */
	public void galtatoGetPoints() {
		// offerWallState is null until galtatoOffersWallShow runs. Until then this does nothing,
		// and the same holds for spending and awarding. Each call targets whichever offer wall the
		// chain last reached.
		if (offerWallState == OfferWallState.TAPJOY) {
			TapjoyManager.getInstance().getTapPoints();
		} else if (offerWallState == OfferWallState.EVLARA) {
			EvlaRaManager.getInstance().getPoints();
		} else if (offerWallState == OfferWallState.WAPS) {
			WapsManager.getInstance().getPoints();
		}
	}

	/**
	 * 消费point
	 * 
	 * @param spentValue
	 */
	public void galtatoSpentsPoints(final int spentValue) {
		// Spending goes to the same offer wall as point queries; while the state is null, the
		// value is dropped.
		if (offerWallState == OfferWallState.TAPJOY) {
			TapjoyManager.getInstance().spentPoints(spentValue);
		} else if (offerWallState == OfferWallState.EVLARA) {
			EvlaRaManager.getInstance().spentPoints(spentValue);
		} else if (offerWallState == OfferWallState.WAPS) {
			WapsManager.getInstance().spentPoints(spentValue);
		}
	}

	/**
	 * 奖励Point
	 * 
	 * @param awardValue
	 */
	public void galtatoAwardPoints(final int awardValue) {
		if (offerWallState == OfferWallState.TAPJOY) {
			TapjoyManager.getInstance().awardPoints(awardValue);
		} else if (offerWallState == OfferWallState.EVLARA) {
			EvlaRaManager.getInstance().awardPoints(awardValue);
		} else if (offerWallState == OfferWallState.WAPS) {
			WapsManager.getInstance().awardPoints(awardValue);
		}
	}

	@Override
	public void bannerRecley() {
		// The banner chain runs ADMOB, STARTAPP, LOOPME, MOBVISTA, WAPS, which differs from the
		// enum's declared order, and WAPS is the end. Each step sets the state before showing, so
		// a network that fails at once moves the chain on again. For example, an empty Admob id
		// goes to StartApp, and a StartApp failure then goes to LoopMe.
		if (bannerState == BannerState.ADMOB) {
			bannerState = BannerState.STARTAPP;
			StartAppManager.getInstance().StartAppShowBanner();
		} else if (bannerState == BannerState.STARTAPP) {
			bannerState = BannerState.LOOPME;
			LoopMeManager.getInstance().LoopMeShowBanner();
		} else if (bannerState == BannerState.LOOPME) {
			bannerState = BannerState.MOBVISTA;
			MobvistaManager.getInstance().MobvistaShowBanner();
		} else if (bannerState == BannerState.MOBVISTA) {
			bannerState = BannerState.WAPS;
			WapsManager.getInstance().WapsShowBanner();
		} else if (bannerState == BannerState.WAPS) {

		}
	}

	@Override
	public void intertitialRecley() {
		// Chain order is ADMOB, EVLARA, STARTAPP, MOBVISTA, MOBILECORE, WAPS. WAPS is the end.
		// Admob init can call this before any show, which starts the chain early.
		if (intertitialState == IntertitialState.ADMOB) {
			intertitialState = IntertitialState.EVLARA;
			EvlaRaManager.getInstance().EvlaRaInterstitialShow();
		} else if (intertitialState == IntertitialState.EVLARA) {
			intertitialState = IntertitialState.STARTAPP;
			StartAppManager.getInstance().StartAppShowIntertitial();
		} else if (intertitialState == IntertitialState.STARTAPP) {
			intertitialState = IntertitialState.MOBVISTA;
			MobvistaManager.getInstance().MobvistaShowIntertitial();
		} else if (intertitialState == IntertitialState.MOBVISTA) {
			intertitialState = IntertitialState.MOBILECORE;
			MobileCoreManager.getInstance().MobileCoreShowInsertitial();
		} else if (intertitialState == IntertitialState.MOBILECORE) {
			intertitialState = IntertitialState.WAPS;
			WapsManager.getInstance().WapsShowIntertitial();
		} else if (intertitialState == IntertitialState.WAPS) {

		}
	}

	@Override
	public void vedioRecley() {
		// Video has a single fallback. Once on EVLARA, later failures do nothing.
		if (vedioState == VedioState.LOOPME) {
			vedioState = VedioState.EVLARA;
			EvlaRaManager.getInstance().EvlaRaVideoShow();
		}
	}

	@Override
	public void offersRecley() {
		// TAPJOY, then EVLARA, then WAPS. A failure on WAPS changes nothing.
		if (offerWallState == OfferWallState.TAPJOY) {
			offerWallState = OfferWallState.EVLARA;
			EvlaRaManager.getInstance().EvlaRaOffersWallShowByActivity();
		} else if (offerWallState == OfferWallState.EVLARA) {
			offerWallState = OfferWallState.WAPS;
			WapsManager.getInstance().WapsShowOffers();
		}
	}

	/**
	 * Only LoopMe and StartApp receive resume. onPause also stops EvlaRa, and onDestroy covers
	 * LoopMe and EvlaRa.
	 */
	public void onResume() {
		LoopMeManager.getInstance().onResume();
		StartAppManager.getInstance().onResume();
	}

	public void onPause() {
		LoopMeManager.getInstance().onPause();
		StartAppManager.getInstance().onPause();
		EvlaRaManager.getInstance().onStop();
	}

	public void onDestroy() {
		LoopMeManager.getInstance().onDestroy();
		EvlaRaManager.getInstance().onDestroy();
	}
}
