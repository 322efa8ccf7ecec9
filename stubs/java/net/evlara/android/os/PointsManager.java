/**
 * Stand-in for EvlaRa's PointsManager: a balance kept in the app's SharedPreferences, starting at
 * 0; every change is posted to the registered PointsChangeNotify.
 */
package net.evlara.android.os;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PointsManager {
    private static final String PREFS_NAME = "evlara_points";
    private static final String KEY_BALANCE = "balance";

    private static PointsManager instance;

    private final Context app;
    private final List<PointsChangeNotify> changeNotifies = new CopyOnWriteArrayList<PointsChangeNotify>();
    private final List<PointsEarnNotify> earnNotifies = new CopyOnWriteArrayList<PointsEarnNotify>();

    private PointsManager(Context app) {
        this.app = app;
    }

    /** One instance per application. */
    public static synchronized PointsManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.app != app) {
            instance = new PointsManager(app);
        }
        return instance;
    }

    public void registerNotify(PointsChangeNotify notify) {
        if (notify != null && !changeNotifies.contains(notify)) {
            changeNotifies.add(notify);
        }
    }

    public void unRegisterNotify(PointsChangeNotify notify) {
        changeNotifies.remove(notify);
    }

    public void registerPointsEarnNotify(PointsEarnNotify notify) {
        if (notify != null && !earnNotifies.contains(notify)) {
            earnNotifies.add(notify);
        }
    }

    public void unRegisterPointsEarnNotify(PointsEarnNotify notify) {
        earnNotifies.remove(notify);
    }

    public int queryPoints() {
        return prefs().getInt(KEY_BALANCE, 0);
    }

    public synchronized boolean awardPoints(int amount) {
        setBalance(queryPoints() + amount);
        return true;
    }

    public synchronized boolean spendPoints(int amount) {
        int balance = queryPoints();
        if (amount > balance) {
            return false;
        }
        setBalance(balance - amount);
        return true;
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void setBalance(final int total) {
        prefs().edit().putInt(KEY_BALANCE, total).commit();
        Handler main = new Handler(Looper.getMainLooper());
        for (final PointsChangeNotify notify : changeNotifies) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    notify.onPointBalanceChange(total);
                }
            });
        }
    }
}
