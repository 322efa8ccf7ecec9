/** Stand-in for EvlaRa's AdManager: keeps the id that decides whether the EvlaRa stand-ins fill. */
package net.evlara.android;

import android.content.Context;

import net.evlara.android.base.runtime.log.Logger;

public class AdManager {
    private static AdManager instance;

    private final Context app;
    private String id;

    private AdManager(Context app) {
        this.app = app;
    }

    /** One instance per application, so a new application (a new test) starts uninitialised. */
    public static synchronized AdManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.app != app) {
            instance = new AdManager(app);
        }
        return instance;
    }

    public void init(String id, String key) {
        this.id = id;
        Logger.d("init " + id);
    }

    /** The fill rule of every EvlaRa stand-in: an id was given, it is not empty and not "nofill...". */
    public static boolean fills(Context context) {
        String id = getInstance(context).id;
        return id != null && id.length() > 0 && !id.startsWith("nofill");
    }
}
