/**
 * Stand-in for EvlaRa's Interstitial: with no ad server it holds one placeholder ad (a solid-colour
 * image in the cache) when the fill rule allows, and shows it through AdInterstitialView.
 */
package net.evlara.android.interstitial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import net.evlara.android.AdManager;
import net.evlara.android.base.runtime.log.Logger;
import net.evlara.android.interstitial.resource.FileCache;

import org.json.JSONObject;

public class Interstitial {
    public static final String PREFS_NAME = "evlara_interstitial";
    public static final int ANIM_ADVANCE = 2;
    public static boolean showing = false;

    /** Not a network address: it only names the placeholder's file in the cache. */
    static final String PLACEHOLDER_URL = "evlara://placeholder/interstitial.png";
    static final int PLACEHOLDER_COLOR = 0xFF00897B;

    private static Interstitial instance;

    private final Context app;
    private int animationType = ANIM_ADVANCE;
    private JSONObject ad;

    private Interstitial(Context app) {
        this.app = app;
    }

    /** One instance per application; a new application starts with nothing showing. */
    public static synchronized Interstitial getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.app != app) {
            instance = new Interstitial(app);
            showing = false;
        }
        return instance;
    }

    public void setAnimationType(int type) {
        animationType = type;
    }

    public void loadAds() {
        ad = null;
        if (!AdManager.fills(app)) {
            Logger.d("interstitial: no fill");
            return;
        }
        try {
            File file = FileCache.getFile(app, PLACEHOLDER_URL);
            Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(PLACEHOLDER_COLOR);
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            JSONObject json = new JSONObject();
            json.put("imageUrl", PLACEHOLDER_URL);
            json.put("displayType", 0);
            json.put("closeDelay", 2000);
            json.put("packageName", "");
            json.put("clickUrl", "");
            json.put("target", "https://example.com/");
            ad = json;
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /** Uses up the held ad; the view asks for the next one (cacheNextAd) when it closes or fails. */
    public void showAd(Activity activity, final InterstitialListener listener) {
        if (showing) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.showFailed();
                    }
                }
            });
            return;
        }
        JSONObject json = ad != null ? ad : new JSONObject();
        ad = null;
        showing = true;
        AdInterstitialView view = new AdInterstitialView(activity, json, listener);
        view.setAnimType(animationType);
        view.createViews();
        view.scheduleTask();
    }

    public void cacheNextAd() {
        loadAds();
    }

    public void onStop() {
        Logger.d("interstitial: onStop");
    }

    public void onDestroy() {
        ad = null;
    }
}
