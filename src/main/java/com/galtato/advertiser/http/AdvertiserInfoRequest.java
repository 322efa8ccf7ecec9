/*
 * Carries one Advertiser along with BaseRequest's command id, URL and callback. toJson serialises
 * only the advertiser's fields with a new Gson each time, so a null advertiser gives the text
 * null.
 */
package com.galtato.advertiser.http;

import com.google.gson.Gson;
import com.galtato.advertiser.model.Advertiser;

import org.json.JSONException;

/**
 * Reports a request, show or click of one advertiser; CommandID tells which.
 */
public class AdvertiserInfoRequest extends BaseRequest {

  private static final long serialVersionUID = 7316480951370520941L;

  private Advertiser advertiser;

  public AdvertiserInfoRequest(int CommandID, String URL, LoadDataCallback callback, Advertiser advertiser) {
    super(CommandID, URL, callback);
    this.advertiser = advertiser;
  }

  public Advertiser getAdvertiser() {
    return advertiser;
  }

  @Override
  public String toJson() throws JSONException {
    return new Gson().toJson(advertiser);
  }

}
