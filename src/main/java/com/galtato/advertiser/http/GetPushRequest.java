/*
 * Body for fetching pushed items: a PushRequest with market id GM and the app name that
 * MResource.getMeteDate reads under RU_APP.
 */
package com.galtato.advertiser.http;

import android.content.Context;

import com.google.gson.Gson;
import com.galtato.advertiser.model.PushRequest;
import com.galtato.advertiser.util.MResource;

import org.json.JSONException;

public class GetPushRequest extends BaseRequest {

  private static final long serialVersionUID = -8926860249895193365L;

  private PushRequest pushRequest;

  public GetPushRequest(int CommandID, String URL, LoadDataCallback callback) {
    super(CommandID, URL, callback);
  }

  /**
   * Must run before toJson; otherwise Gson serializes the null field as the text null.
   */
  public void setPushRequest(Context mContext) {
    pushRequest = new PushRequest();
    pushRequest.setMarketID("GM");

    String appName = MResource.getMeteDate(mContext, "RU_APP");
    pushRequest.setAppName(appName);

  }

  @Override
  public String toJson() throws JSONException {
    return new Gson().toJson(pushRequest);
  }

}
