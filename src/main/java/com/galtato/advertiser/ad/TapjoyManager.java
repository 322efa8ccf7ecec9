/*
 * Singleton that connects to Tapjoy and forwards its offer wall and virtual-currency calls. init
 * runs only when checkNetWorkInfo returns nonzero. If the online tapjoy_visible flag is missing or
 * "no", init fires all four RecleyInterface fallbacks. Otherwise it keeps the context and points
 * callback and requests a connection with the configured id and key. The connect result sets
 * isConnectSuccess, which gates the offer wall and every points call: before a successful connect,
 * the offer wall falls back and the points calls do nothing. Point results and errors both reach
 * OffersWallCallBack.getPoints.
 */
package com.galtato.advertiser.ad;

import android.content.Context;
import android.text.TextUtils;

import com.galtato.advertiser.util.LogUtil;
import com.galtato.advertiser.util.ManagetUtil;
import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoyOffersNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.Hashtable;

public class TapjoyManager {
	
	private Context mContext;
	/**
	 * Written by the connect notifier and read by the show and points methods; it starts false and
	 * becomes true only after connectSuccess.
	 */
	private boolean isConnectSuccess;
	private OffersWallCallBack offersWallCallBack;
	private RecleyInterface recleyInterface;
	
	private TapjoyManager(){}
	
	private static class InnerClass {
		private static TapjoyManager tapjoyManager = new TapjoyManager();
	}

	public static TapjoyManager getInstance(){
		return InnerClass.tapjoyManager;
	}
	
	
	/**
	 * Tapjoy初始化
	 */
	public void init(Context mContext,RecleyInterface recleyInterface,OffersWallCallBack offersWallCallBack){
		if(mContext != null && ManagetUtil.checkNetWorkInfo(mContext) != 0 ){
			// The fallback is kept even when Tapjoy is off, so an offer-wall show steps to the next wall.
			this.recleyInterface = recleyInterface;
			String tapjoy_visible = OnlineConfigAgent.getInstance().getConfigParams(mContext, "tapjoy_visible");
			// Tapjoy is off by default. Unlike the other managers' visibility flags, a missing
			// value disables it, and only a non-empty value other than "no" enables it.
			if(TextUtils.isEmpty(tapjoy_visible) || "no".equals(tapjoy_visible)){
				//关闭Tapjoy强制回收所有的广告类型
				if(recleyInterface != null){
					recleyInterface.bannerRecley();
				}
				if(recleyInterface != null){
					recleyInterface.intertitialRecley();
				}
				if(recleyInterface != null){
					recleyInterface.vedioRecley();
				}
				if(recleyInterface != null){
					recleyInterface.offersRecley();
				}
			}else{
				// The other fields are set only on the enabled path, so when Tapjoy is off the points
				// calls have no callback to use.
				this.mContext = mContext;
				this.offersWallCallBack = offersWallCallBack;
				initTapjoy();
			}
		}
	}
	
	private void initTapjoy(){
		if(mContext != null && ManagetUtil.checkNetWorkInfo(mContext) != 0 ){
			String tapjoy_id = OnlineConfigAgent.getInstance().getConfigParams(mContext, "tapjoy_id");
			String tapjoy_key = OnlineConfigAgent.getInstance().getConfigParams(mContext, "tapjoy_key");
			// With a missing id or key, no connect request is made, so isConnectSuccess stays
			// false and every later call falls back or does nothing.
			if(!TextUtils.isEmpty(tapjoy_id) && !TextUtils.isEmpty(tapjoy_key)){
				Hashtable<String,Object> connectFlags = new Hashtable<String,Object>();            
				connectFlags.put("enable_logging", "true");
				TapjoyConnect.requestTapjoyConnect(mContext,tapjoy_id, tapjoy_key, connectFlags, new TapjoyConnectNotifier() {
					
					@Override
					public void connectSuccess() {
						isConnectSuccess = true;
					}
					
					@Override
					public void connectFail() {
						isConnectSuccess = false;
					}
				});
			}
		}
	}
	
	
	/**
	 * Tapjoy显示积分墙
	 */
	public void TapjoyShowOffer(){
		LogUtil.i("TapjoyShowOffer... ");
		// The offer wall falls back both when the connection is not up and when the SDK reports a
		// failed response.
		if(isConnectSuccess && TapjoyConnect.getTapjoyConnectInstance() != null){
			TapjoyConnect.getTapjoyConnectInstance().showOffers(new TapjoyOffersNotifier() {
				
				@Override
				public void getOffersResponseFailed(String arg0) {
					if(recleyInterface != null){
						recleyInterface.offersRecley();
					}
				}
				
				@Override
				public void getOffersResponse() {
				}
			});
		}else{
			if(recleyInterface != null){
				recleyInterface.offersRecley();
			}
		}
	}
	
	
	/**
	 * Tapjoy获取积分
	 */
	public void getTapPoints(){
		// Without a connection no callback fires at all, so callers get no answer rather than an
		// error.
		if(isConnectSuccess && TapjoyConnect.getTapjoyConnectInstance() != null){
			TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyNotifier() {
				
				@Override
				public void getUpdatePointsFailed(String error) {
					if(offersWallCallBack != null){
						// On failure, the error text is passed in the currency-name slot with a
						// total of 0, so a zero total alone does not show whether the call failed.
						offersWallCallBack.getPoints(error, 0);
					}
				}
				
				@Override
				public void getUpdatePoints(String currencyName, int pointTotal) {
					if(offersWallCallBack != null){
						offersWallCallBack.getPoints(currencyName, pointTotal);
					}
				}
			});
		}
	}
	
	/**
	 * Tapjoy消费积分
	 */
	public void spentPoints(int spentPoints){
		if(isConnectSuccess && TapjoyConnect.getTapjoyConnectInstance() != null){
			// The result goes to the same getPoints callback as getTapPoints, with the same error
			// convention.
			TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(spentPoints,new TapjoySpendPointsNotifier() {

				@Override
				public void getSpendPointsResponseFailed(String error) {
					if(offersWallCallBack != null){
						offersWallCallBack.getPoints(error, 0);
					}
				}

				@Override
				public void getSpendPointsResponse(String currencyName, int pointTotal) {
					if(offersWallCallBack != null){
						offersWallCallBack.getPoints(currencyName, pointTotal);
					}
				} 
			});
		}
	}
	/**
	 * 奖励积分
	 */
	public void awardPoints(int awardPoints){
		if(isConnectSuccess && TapjoyConnect.getTapjoyConnectInstance() != null){
			// Awards follow the same path; the amount is passed on as given, so its sign and range
			// are left to the SDK.
			TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(awardPoints, new TapjoyAwardPointsNotifier() {
				
				@Override
				public void getAwardPointsResponseFailed(String error) {
					if(offersWallCallBack != null){
						offersWallCallBack.getPoints(error, 0);
					}
				}
				
				@Override
				public void getAwardPointsResponse(String currencyName, int pointTotal) {
					if(offersWallCallBack != null){
						offersWallCallBack.getPoints(currencyName, pointTotal);
					}
				}
			});
		}
	}
}
