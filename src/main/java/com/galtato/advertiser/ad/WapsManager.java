/*
 * Wraps the Waps AppConnect SDK behind a lazily created singleton that serves banner,
 * interstitial, offer wall and virtual-currency calls. init must run first, because it stores the
 * activity and callbacks that every later call reads. It leaves them unset when there is no
 * network or the online parameter waps_visible is empty or "no", and then calls each of the four
 * RecleyInterface hooks instead. Show methods re-check the network and a per-format online
 * parameter, and interstitial requests and shows are reported through RequestManager.
 */
package com.galtato.advertiser.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import com.galtato.advertiser.http.Const;
import com.galtato.advertiser.http.RequestManager;
import com.galtato.advertiser.model.Advertiser;
import com.galtato.advertiser.util.LogUtil;
import com.galtato.advertiser.util.MResource;
import com.galtato.advertiser.util.ManagetUtil;
import com.umeng.onlineconfig.OnlineConfigAgent;

/**
 * Waps广告系统
 */
public class WapsManager {
    /**
     * Passed as the second argument to AppConnect.getInstance in init, alongside the online
     * waps_id.
     */
    private final static String appId = "galtato";
    private AdCallBack adCallBack;
    private OffersWallCallBack offersWallCallBack;
    private RecleyInterface recleyInterface;
    private Activity activity;
    /**
     * The banner container from the last WapsShowBanner call, returned unchanged when a show is
     * skipped and removed from the layout on the next show.
     */
    private View adView;

    private WapsManager() {
    }

    /**
     * Holder idiom: the instance is built when getInstance first loads this class, and class
     * initialization guards against two instances.
     */
    private static class InnerClass {
        private static WapsManager wapsManager = new WapsManager();
    }

    public static WapsManager getInstance() {
        return InnerClass.wapsManager;
    }

    public void init(final Activity activity, RecleyInterface recleyInterface, final AdCallBack adCallBack, final OffersWallCallBack offersWallCallBack) {
        if (activity == null || ManagetUtil.checkNetWorkInfo(activity) == 0) {
            return;
        }
        // An empty value disables Waps here, unlike the per-format checks below, where only a
        // non-empty value other than "yes" disables a format.
        String waps_visible = OnlineConfigAgent.getInstance().getConfigParams(activity, "waps_visible");
        if (TextUtils.isEmpty(waps_visible) || "no".equals(waps_visible)) {
            if (recleyInterface != null) recleyInterface.bannerRecley();
            if (recleyInterface != null) recleyInterface.intertitialRecley();
            if (recleyInterface != null) recleyInterface.vedioRecley();
            if (recleyInterface != null) recleyInterface.offersRecley();
            return;
        }
        this.activity = activity;
        this.adCallBack = adCallBack;
        this.offersWallCallBack = offersWallCallBack;
        this.recleyInterface = recleyInterface;
        // AppConnect is set up with the online waps_id first; IntertitialInit then reads it back
        // with getInstance(activity).
        String waps_id = OnlineConfigAgent.getInstance().getConfigParams(activity, "waps_id");
        AppConnect.getInstance(waps_id, appId, activity);
        IntertitialInit();
    }

    //首先要初始化WapsManager
    public View WapsShowBanner() {
        // Before a successful init the activity is null, so this returns adView, which is null
        // until a banner has been shown.
        LogUtil.i("WapsShowBanner... ");
        if (activity == null || ManagetUtil.checkNetWorkInfo(activity) == 0) {
            return adView;
        }
        String banner_visible = OnlineConfigAgent.getInstance().getConfigParams(activity, "waps_banner_visible");
        // Example: a missing parameter shows the banner, "yes" shows it, and "no" calls
        // bannerRecley and returns the previous adView.
        if (!TextUtils.isEmpty(banner_visible) && !"yes".equals(banner_visible) ) {
            if (recleyInterface != null) recleyInterface.bannerRecley();
            return adView;
        }
        // Requires a RelativeLayout with id galtatoAdLayout in the current activity's layout;
        // without it addView throws a NullPointerException.
        RelativeLayout layout = (RelativeLayout) activity
                .findViewById(MResource.getIdByName(activity, "id", "galtatoAdLayout"));
        //声明banner广告条的容器
        LinearLayout adLayout = new LinearLayout(activity);
        adLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        //将Android banner广告条控件放入AppConnect类中的showBannerAd方法中
        AppConnect.getInstance(activity).showBannerAd(activity, adLayout);
        //将showBannerAd填充到布局之中
        String banner_toporbottom = OnlineConfigAgent.getInstance().getConfigParams(activity, "waps_banner_toporbottom");
        // Any value other than "top", including none, pins the banner to the parent's bottom.
        if ("top".equals(banner_toporbottom)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }
        layout.removeView(adView); // the banner of an earlier show leaves the layout
        layout.addView(adLayout, params);
        adView = adLayout;//使Banner可以根据位置移除 ，挂在界面上的广告显示与隐藏可以使用
        return adView;
    }

    /**
     * Only hides the container; it stays in the layout until the next WapsShowBanner removes it.
     */
    public void WapsHideBanner() {
        if (adView != null) adView.setVisibility(View.GONE);
    }

    /**
     * Prepares pop ads for the stored activity; init calls it, and a call made before init passes
     * a null activity.
     */
    public void IntertitialInit() {
        if (AppConnect.getInstance(activity) != null) {
            AppConnect.getInstance(activity).initPopAd(activity);
        }
    }

    public void WapsShowIntertitial() {
        LogUtil.i("WapsShowIntertitial... ");
        if (activity == null || ManagetUtil.checkNetWorkInfo(activity) == 0) {
            return;
        }
        String intertitial_visible = OnlineConfigAgent.getInstance().getConfigParams(activity, "waps_intertitial_visible");
        if (!TextUtils.isEmpty(intertitial_visible) && !"yes".equals(intertitial_visible)) {
            if (recleyInterface != null) recleyInterface.intertitialRecley();
            return;
        }

        // Describes this event as Waps/intertitial, so RequestManager counts fall under that name
        // and type.
        Advertiser ad = new Advertiser();
        ad.setAd_name(Const.NAME_WAPS);
        ad.setAd_type(Const.TYPE_INTERTITIAL);
        AppConnect.getInstance(activity).showPopAd(activity);
        // The request count is reported on every call that gets past the checks, while the show
        // count and onIntertitialOpened follow only when hasPopAd reports an ad.
        RequestManager.getInstance().RequestOfAdTypeAndRequestCount(activity, ad);
        //检查是否有插屏广告
        if (AppConnect.getInstance(activity).hasPopAd(activity)) {
            RequestManager.getInstance().RequestOfAdTypeAndShowCount(activity, ad);
            if (adCallBack != null) adCallBack.onIntertitialOpened();
        }
    }

    /**
     * Unlike the other show methods, this one checks neither the network nor an online parameter.
     */
    public void WapsShowOffers() {
        LogUtil.i("WapsShowOffers... ");
        if (AppConnect.getInstance(activity) != null) {
            AppConnect.getInstance(activity).showOffers(activity);
        }
    }

    //获取当前用户的虚拟货币数量
    public void getPoints() {
        // Queries the balance asynchronously; on failure the error text arrives in the
        // currency-name slot with a total of 0, so a total of 0 alone does not mark a failure.
        if (AppConnect.getInstance(activity) != null) {
            AppConnect.getInstance(activity).getPoints(new UpdatePointsNotifier() {
                @Override
                public void getUpdatePoints(String currencyName, int pointTotal) {
                    if (offersWallCallBack != null) {
                        offersWallCallBack.getPoints(currencyName, pointTotal);
                    }
                }

                @Override
                public void getUpdatePointsFailed(String error) {
                    if (offersWallCallBack != null) {
                        offersWallCallBack.getPoints(error, 0);
                    }
                }
            });
        }
    }

    //消费用户的虚拟货币
    public void spentPoints(int point) {
        // Same callback shape as getPoints; on success pointTotal is whatever total the SDK
        // reports after spending point.
        if (AppConnect.getInstance(activity) != null) {
            AppConnect.getInstance(activity).spendPoints(point, new UpdatePointsNotifier() {
                @Override
                public void getUpdatePoints(String currencyName, int pointTotal) {
                    if (offersWallCallBack != null) {
                        offersWallCallBack.getPoints(currencyName, pointTotal);
                    }
                }

                @Override
                public void getUpdatePointsFailed(String error) {
                    if (offersWallCallBack != null) {
                        offersWallCallBack.getPoints(error, 0);
                    }
                }
            });
        }
    }

    //奖励用户虚拟货币
    public void awardPoints(int point) {
        // Same callback shape as getPoints, reporting the total the SDK gives after adding point.
        if (AppConnect.getInstance(activity) != null) {
            AppConnect.getInstance(activity).awardPoints(point, new UpdatePointsNotifier() {
                @Override
                public void getUpdatePoints(String currencyName, int pointTotal) {
                    if (offersWallCallBack != null) {
                        offersWallCallBack.getPoints(currencyName, pointTotal);
                    }
                }

                @Override
                public void getUpdatePointsFailed(String error) {
                    if (offersWallCallBack != null) {
                        offersWallCallBack.getPoints(error, 0);
                    }
                }
            });
        }
    }

}
