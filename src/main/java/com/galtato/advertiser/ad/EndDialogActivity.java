/*
 * Abstract base Activity that ties an app's lifecycle to analytics, the ad managers and an exit
 * dialog. onCreate refreshes the online config, runs the subclass's galtatoSDKInit and sends a
 * push-data request through HttpServer. onResume resumes Tapjoy when there is a network, notifies
 * MobclickAgent and AdManager, and creates the FullScreenExitDialog; onPause and onDestroy mirror
 * these calls. Each back press is first offered to that dialog.
 */
package com.galtato.advertiser.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.galtato.advertiser.http.GetPushRequest;
import com.galtato.advertiser.http.HttpServer;
import com.galtato.advertiser.http.IRequest;
import com.galtato.advertiser.util.ManagetUtil;
import com.tapjoy.TapjoyConnect;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

public abstract class EndDialogActivity extends Activity implements
		FullScreenExitDialog.FullScreenExitOnClickListen {

	private FullScreenExitDialog fullScreenExitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OnlineConfigAgent.getInstance().updateOnlineConfig(this);
		// galtatoSDKInit runs after the config update is requested, but may still see the
		// previously cached values.
		galtatoSDKInit();
		GetPushRequest request = new GetPushRequest(IRequest.COMMAND_GET_PUSH,
					"http://203.0.113.10/pushsdk/PushServlet?action=getData", null);
		request.setPushRequest(this);
		HttpServer.getInstance().excuteHttpRequest(this,request);
	}

	@Override
	public void onBackPressed() {

		// When the dialog shows its exit ad, the back press is consumed and the activity stays
		// open. When there is no dialog, or no ad is shown, the default back handling runs.
		if (fullScreenExitDialog != null
				&& fullScreenExitDialog.showFullExitAd()) {
			return;
		} else {
			super.onBackPressed();
		}

	}

	@Override
	protected void onResume() {

		// A result of 0 from checkNetWorkInfo leaves Tapjoy untouched.
		if(ManagetUtil.checkNetWorkInfo(this)==0){
			 
			}else{
				if (TapjoyConnect.getTapjoyConnectInstance() != null) {
					TapjoyConnect.getTapjoyConnectInstance().appResume();
				}
			}

		MobclickAgent.onResume(this);
		AdManager.getInstance().onResume();
		// The dialog is built once, on the first resume where getParentView returns a view; until
		// then each resume tries again.
		if (fullScreenExitDialog == null && getParentView() != null) {
			fullScreenExitDialog = new FullScreenExitDialog(this,
					getParentView());
			fullScreenExitDialog.setFullScreenExitOnClickListen(this);
		}

		super.onResume();
	}

	@Override
	protected void onPause() {

		// This is the same network gate as in onResume, so Tapjoy is paused only when it could
		// have been resumed.
		if(ManagetUtil.checkNetWorkInfo(this)==0){
			 
			}else{
				if (TapjoyConnect.getTapjoyConnectInstance() != null) {
					TapjoyConnect.getTapjoyConnectInstance().appPause();
				}
			}
		
			
			MobclickAgent.onPause(this);
			AdManager.getInstance().onPause();
		
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		AdManager.getInstance().onDestroy();
		super.onDestroy();
	}

	public abstract View getParentView();

	public abstract void galtatoSDKInit();

}
