/** Stand-in for EvlaRa's AdInfo: the ad fields the interstitial view reads. */
package net.evlara.android.interstitial.model;

import org.json.JSONObject;

public class AdInfo {
    public String imageUrl = "";
    /** 0 square, 1 portrait. */
    public int displayType;
    /** Milliseconds before the close button appears. */
    public int closeDelay;
    public String packageName = "";
    public String clickUrl = "";
    public String target = "";

    public void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        imageUrl = json.optString("imageUrl", "");
        displayType = json.optInt("displayType", 0);
        closeDelay = json.optInt("closeDelay", 0);
        packageName = json.optString("packageName", "");
        clickUrl = json.optString("clickUrl", "");
        target = json.optString("target", "");
    }
}
