/*
 * Drives Admob banners and interstitials for AdManager's fallback chains. init stores the
 * activity, the AdCallBack and the RecleyInterface, then preloads an interstitial; the show
 * methods later display an ad or hand off to the next network through RecleyInterface. Ad unit ids
 * and visibility come from Umeng online config parameters. Each load, display and click is
 * reported through RequestManager, tagged with an Advertiser named Admob.
 */
package com.galtato.advertiser.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galtato.advertiser.http.RequestManager;
import com.galtato.advertiser.model.Advertiser;
import com.galtato.advertiser.util.LogUtil;
import com.galtato.advertiser.util.MResource;
import com.galtato.advertiser.util.ManagetUtil;
import com.umeng.onlineconfig.OnlineConfigAgent;

/**
 * Admob广告平台
 * 
 */
public class AdmobManager {
	private Activity activity;
	private AdView admobView;
	private InterstitialAd interstitial;
	private RecleyInterface recleyInterface;
	private AdCallBack adCallBack;

	private static class InnerClass {
		private static AdmobManager admobManager = new AdmobManager();
	}

	public static AdmobManager getInstance() {
		return InnerClass.admobManager;
	}

	private AdmobManager() {
	}

	public void init(Activity activity, RecleyInterface recleyInterface,
			AdCallBack adCallBack) {
		this.activity = activity;
		this.adCallBack = adCallBack;
		this.recleyInterface = recleyInterface;
		// Interstitial loading starts here so that AdmobShowInterstitial can display one without
		// waiting.
		AdmobInterstitialInit();
	}

	/** 显示bannerview */
	public void AdmobShowBanner() {
		LogUtil.i("AdmobShowBanner... ");
		if (null == activity)
			return;
		// A 0 result from checkNetWorkInfo returns with no fallback, so the banner chain does not
		// advance.
		if (ManagetUtil.checkNetWorkInfo(activity) == 0) {
			return;
		}
		String admobid = OnlineConfigAgent.getInstance().getConfigParams(
				activity, "admob_banner_id");
		String showadmob = OnlineConfigAgent.getInstance().getConfigParams(
				activity, "admob_banner_visible");
				
		// The id must be non-empty and the visible flag must be missing or exactly "yes". For
		// example, id "x" with flag "" or "yes" shows, flag "no" falls back, and an empty id falls
		// back whatever the flag is.
		if (TextUtils.isEmpty(admobid) || !(TextUtils.isEmpty(showadmob) || "yes".equals(showadmob))) {
			if (recleyInterface != null){
				recleyInterface.bannerRecley();
			}
			return;
		}

		// The host layout must contain galtatoAdLayout, because addView below uses it without a
		// null check.
		RelativeLayout layout = (RelativeLayout) activity.findViewById(MResource.getIdByName(activity, "id",
				"galtatoAdLayout"));

		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Only the value "top" aligns to the top; any other value, or none, aligns to the bottom.
		// The left and right rules span the banner across the parent.
		adParams.addRule("top".equals(OnlineConfigAgent.getInstance()
				.getConfigParams(activity, "admob_banner_toporbottom")) ? RelativeLayout.ALIGN_PARENT_TOP
				: RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Tags the count requests sent to RequestManager for this banner.
		final Advertiser ad = new Advertiser();
		ad.setAd_name("Admob");
		ad.setAd_type("banner");

		// Each call puts a new AdView in the layout in place of the one an earlier call added.
		layout.removeView(admobView);
		admobView = new AdView(activity);
		admobView.setVisibility(View.VISIBLE);
		admobView.setAdUnitId(admobid);
		admobView.setAdSize(AdSize.BANNER);
		AdRequest adRequest = new AdRequest.Builder().build();
		admobView.loadAd(adRequest);
		// A request is counted for each load, a show when the ad loads, and a click when it opens.
		RequestManager.getInstance().RequestOfAdTypeAndRequestCount(activity,
				ad);
		admobView.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				super.onAdOpened();
				RequestManager.getInstance().RequestOfAdTypeAndClickCount(
						activity, ad);
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				RequestManager.getInstance().RequestOfAdTypeAndShowCount(
						activity, ad);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// A load failure hands the banner to the next network in AdManager's chain.
				if (recleyInterface != null)
					recleyInterface.bannerRecley();

			}
		});
		layout.addView(admobView, adParams);
	}

	/** 隐藏bannerview */
	public void AdmobHideBanner() {
		// This only hides the view; the next AdmobShowBanner replaces it with a fresh, visible
		// AdView.
		if (admobView != null) {
			admobView.setVisibility(View.GONE);
		}
	}

	/** 初始化插页 */
	private void AdmobInterstitialInit() {
		LogUtil.i("AdmobInterstitialInit... ");
		if (null == activity)
			return;
		// Here too a 0 result returns early and leaves interstitial unset, so a later
		// AdmobShowInterstitial falls back.
		if (ManagetUtil.checkNetWorkInfo(activity) == 0) {
			return;
		}

		String admobid = OnlineConfigAgent.getInstance().getConfigParams(
				activity, "admob_intertitial_id");
		String showadmob = OnlineConfigAgent.getInstance().getConfigParams(
				activity, "admob_intertitial_visible");
		// Same id and flag rule as the banner; failing it steps the interstitial chain, which does
		// nothing while AdManager's state is still null.
		if (TextUtils.isEmpty(admobid) || !(TextUtils.isEmpty(showadmob) || "yes".equals(showadmob))) {
			if (recleyInterface != null)
				recleyInterface.intertitialRecley();
			return;
		}

		final Advertiser ad = new Advertiser();
		ad.setAd_name("Admob");
		ad.setAd_type("intertitial");

		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(admobid);
		if (interstitial != null && !interstitial.isLoaded()) {
			RequestManager.getInstance().RequestOfAdTypeAndRequestCount(
					activity, ad);
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
		}
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Closing starts a new load, counted as a request, so the next show has an ad
				// ready.
				if (interstitial != null && !interstitial.isLoaded()) {
					RequestManager.getInstance().RequestOfAdTypeAndRequestCount(activity, ad);
					AdRequest adRequest = new AdRequest.Builder().build();
					interstitial.loadAd(adRequest);
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Also fires when the reload after closing fails, which steps the fallback chain
				// even with no show requested. The failed ad is dropped, so a later show steps too.
				super.onAdFailedToLoad(errorCode);
				interstitial = null;
				if (recleyInterface != null)
					recleyInterface.intertitialRecley();

			}

			@Override
			public void onAdOpened() {
				// Unlike the banner, an interstitial counts a show when it opens, and this is
				// where AdCallBack hears about it.
				super.onAdOpened();
				RequestManager.getInstance().RequestOfAdTypeAndShowCount(
						activity, ad);
				if (adCallBack != null)
					adCallBack.onIntertitialOpened();
			}
		});
	}

	/** 显示插页 */
	public void AdmobShowInterstitial() {
		LogUtil.i("AdmobShowInterstitial... ");
		String showadmob = OnlineConfigAgent.getInstance().getConfigParams(
				activity, "admob_intertitial_visible");
		// An explicit value other than "yes" falls back here, and so does having no interstitial
		// (no id, or its load failed). One still loading shows nothing; its failure falls back.
		if (!TextUtils.isEmpty(showadmob) && !"yes".equals(showadmob)) {
			if (recleyInterface != null) {
				recleyInterface.intertitialRecley();
			}
		} else {
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else if (interstitial == null && recleyInterface != null) {
				recleyInterface.intertitialRecley();
			}
		}
	}
}
