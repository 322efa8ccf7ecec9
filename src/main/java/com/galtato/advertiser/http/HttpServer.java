/*
 * Posts BaseRequest objects on an AsyncTask and records the outcome in RuiyouPre preferences by
 * command. sendRequest runs in the background: it serializes the request, posts it through
 * HttpConnectWrapper asking for gzip, and reads the whole body as a string. For app info and the
 * three ad counters, a body of exactly "1" marks success, and anything else hands the data back to
 * RequestManager's save methods. Push replies are stored as returned. onPostExecute then calls the
 * request's callback with its CommandID, whether or not the post succeeded.
 */
package com.galtato.advertiser.http;

import android.content.Context;
import android.os.AsyncTask;

import com.galtato.advertiser.model.Advertiser;
import com.galtato.advertiser.util.IOUtil;
import com.galtato.advertiser.util.LogUtil;
import com.galtato.advertiser.util.RuiyouPre;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * 本类
 * 
 * 通过HTTP POST发送请求，并根据请求类型处理服务器的响应；
 */
public class HttpServer {
	private static final String TAG = " HttpServer";
	/**
	 * Shared by every task of the singleton; each excuteHttpRequest call replaces it, and
	 * sendRequest reads it when the background work runs.
	 */
	private Context mContext;

	private static class SingletonHodler {
		private final static HttpServer httpServer = new HttpServer();
	}

	private HttpServer() {
	}

	public static HttpServer getInstance() {
		return SingletonHodler.httpServer;
	}

	public void excuteHttpRequest(Context mContext, BaseRequest request) {
		this.mContext = mContext;
		new HttpTask().execute(request);
	}

	class HttpTask extends AsyncTask<BaseRequest, Void, Void> {
		/**
		 * Saved in doInBackground so that onPostExecute, which runs on the UI thread, can reach
		 * the callback.
		 */
		private BaseRequest request;

		@Override
		protected Void doInBackground(BaseRequest... requests) {
			// Only the first request is sent; extra arguments to execute are ignored, and a null
			// first argument also skips the callback.
			if (null != requests[0]) {
				request = requests[0];
				this.sendRequest(requests[0]);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (null != request) {
				if (null !=request.callback) {
					request.callback.callback(request.CommandID);
				}
			}
		}

		private String sendRequest(BaseRequest request) {
			HttpConnectWrapper hcw = null;
			InputStream is = null;
			String str = null;
			try {
				hcw = new HttpConnectWrapper();
				Hashtable<String, String> mHeads = new Hashtable<String, String>();
				mHeads.put("accept-encoding", "gzip");
				String url = request.URL;
				// getBytes uses the platform default charset; a null body posts no data.
				String data = request.toJson();
				is = hcw.httpPost(url, data != null ? data.getBytes() : null,
						mHeads);
				LogUtil.i(TAG, "sendRequest: "+url+"/"+data);

				// A null stream, meaning the response could not be read, skips every branch, so
				// nothing is saved for retry.
				if (is != null) {
					str = IOUtil.InputStream2String(is);
					switch (request.CommandID) {
					case IRequest.COMMAND_APP_INFO:
						if ("1".equals(str)) {// 提交成功
							RuiyouPre.getInstance(mContext).saveInt(
									Const.KEY_APPINFO_RESULT, 1);
						}else{// 提交不成功--保存起来
							if(request instanceof AppInfoRequest)
								RequestManager.getInstance().saveAppInfo(mContext,
									((AppInfoRequest)request).getAppInfo());
						}
						break;
					case IRequest.COMMAND_AD_TYPE_LOAD_COUNT:
						// The else belongs to the inner if, so a request of another class does
						// nothing here. On success the cleared data key becomes, for example,
						// key_advertiser_request_data_Waps_intertitial.
						if(request instanceof AdvertiserInfoRequest)
						if ("1".equals(str)) {// 提交成功
							Advertiser ad = ((AdvertiserInfoRequest) request).getAdvertiser();
							RuiyouPre
									.getInstance(mContext)
									.saveInt(
											Const.KEY_ADVERTISER_REQUEST_RESULT+"_"+ad.getAd_name()+"_"+ad.getAd_type(),
											1);
							RuiyouPre
									.getInstance(mContext)
									.saveString(
											Const.KEY_ADVERTISER_REQUEST_DATA+"_"+ad.getAd_name()+"_"+ad.getAd_type(),
											null);
						}else{// 提交不成功--保存起来
							RequestManager.getInstance().saveAdTypeAndRequestCount(mContext,
									((AdvertiserInfoRequest)request).getAdvertiser());
	
						}
						break;
					case IRequest.COMMAND_AD_TYPE_SHOW_COUNT:
						if(request instanceof AdvertiserInfoRequest)
						if ("1".equals(str)) {// 提交成功
							Advertiser ad = ((AdvertiserInfoRequest) request).getAdvertiser();
							RuiyouPre
									.getInstance(mContext)
									.saveInt(
											Const.KEY_ADVERTISER_SHOW_RESULT+"_"+ad.getAd_name()+"_"+ad.getAd_type(),
											1);
							RuiyouPre
									.getInstance(mContext)
									.saveString(
											Const.KEY_ADVERTISER_SHOW_DATA+"_"+ad.getAd_name()+"_"+ad.getAd_type(),
											null);
						}else{// 提交不成功--保存起来
							RequestManager.getInstance().saveAdTypeAndShowCount(mContext,
									((AdvertiserInfoRequest)request).getAdvertiser());
	
						}
						break;
					case IRequest.COMMAND_AD_TYPE_CLICK_COUNT:
						if(request instanceof AdvertiserInfoRequest)
						if ("1".equals(str)) {// 提交成功
							Advertiser ad = ((AdvertiserInfoRequest) request).getAdvertiser();
							RuiyouPre
									.getInstance(mContext)
									.saveInt(
											Const.KEY_ADVERTISER_CLICK_RESULT+"_"+ad.getAd_name()+"_"+ad.getAd_type(),
											1);
							RuiyouPre
									.getInstance(mContext)
									.saveString(
											Const.KEY_ADVERTISER_CLICK_DATA+"_"+ad.getAd_name()+"_"+ad.getAd_type(),
											null);
						}else{// 提交不成功--保存起来
							RequestManager.getInstance().saveAdTypeAndClickCount(mContext,
									((AdvertiserInfoRequest)request).getAdvertiser());
	
						}
						break;
					case IRequest.COMMAND_GET_PUSH:
						LogUtil.i(TAG, "COMMAND_GET_PUSH: "+str);
						// The body is stored without checking it, and saveMsgUpdate(true) is set
						// on every reply that reaches this case.
						RuiyouPre.getInstance(mContext).savePushMsg(str);
						RuiyouPre.getInstance(mContext).saveMsgUpdate(true);
						break;
					}
			   }

			} catch (Exception e) {
				// Any failure, including one in toJson or in a retry save, is printed and
				// swallowed; the callback still runs afterward.
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return str;
		}

	}
}
