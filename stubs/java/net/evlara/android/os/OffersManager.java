/**
 * Stand-in for EvlaRa's OffersManager: the offer wall is a plain Dialog saying "EvlaRa offers",
 * shown when the fill rule allows.
 */
package net.evlara.android.os;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import net.evlara.android.AdManager;
import net.evlara.android.base.runtime.log.Logger;

public class OffersManager {
    private static OffersManager instance;

    private final Context app;
    /** The context last handed to getInstance; showOffersWall() shows its dialog there. */
    private WeakReference<Context> current;
    private Dialog wall;

    private OffersManager(Context app) {
        this.app = app;
    }

    /** One instance per application. */
    public static synchronized OffersManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.app != app) {
            instance = new OffersManager(app);
        }
        instance.current = new WeakReference<Context>(context);
        return instance;
    }

    public void onAppLaunch() {
        Logger.d("offers: onAppLaunch");
    }

    public void showOffersWall() {
        Context context = current.get();
        if (context instanceof Activity) {
            showOffersWallDialog((Activity) context, null);
        } else {
            Logger.d("offers: no activity to show the wall in");
        }
    }

    /** The listener, when given, is told when the wall is dismissed. */
    public void showOffersWallDialog(Activity activity, DialogInterface.OnDismissListener listener) {
        if (!AdManager.fills(app)) {
            Logger.d("offers: no fill");
            return;
        }
        TextView text = new TextView(activity);
        text.setText("EvlaRa offers");
        text.setTextColor(Color.WHITE);
        text.setTextSize(24);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(0xFF00897B);
        text.setPadding(48, 96, 48, 96);
        wall = new Dialog(activity);
        wall.setContentView(text);
        wall.setOnDismissListener(listener);
        wall.show();
    }

    public void onAppExit() {
        if (wall != null && wall.isShowing()) {
            wall.dismiss();
        }
        wall = null;
    }
}
