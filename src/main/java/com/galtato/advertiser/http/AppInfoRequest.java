/*
 * Carries one AppInfo along with BaseRequest's command id, URL and callback. toJson sends that
 * object's fields as JSON; for the AppInfo declared here, which has no fields, that is {}.
 */
package com.galtato.advertiser.http;

import com.google.gson.Gson;
import com.galtato.advertiser.model.AppInfo;

import org.json.JSONException;

public class AppInfoRequest extends BaseRequest {

  private static final long serialVersionUID = 4023378712593611529L;

  private AppInfo appInfo;

  public AppInfoRequest(int CommandID, String URL, LoadDataCallback callback, AppInfo appInfo) {
    super(CommandID, URL, callback);
    this.appInfo = appInfo;
  }

  public AppInfo getAppInfo() {
    return appInfo;
  }

  @Override
  public String toJson() throws JSONException {
    return new Gson().toJson(appInfo);
  }

}
