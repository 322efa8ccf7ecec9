/*
 * Lists the PushModel entries from the stored push message and opens an entry's download URL when
 * it is tapped. onCreate loads the layout by resource name and binds the list view. It then builds
 * the data: the list from RuiyouPre's ApplicationMsg is reordered by sort, so that top entries
 * move forward, and is handed to WallpaperItemAdapter. A tap goes through onItemClick, which first
 * needs a storage path and then fires an ACTION_VIEW intent for the entry's URL.
 */
package com.galtato.advertiser.ad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galtato.advertiser.model.ApplicationMsg;
import com.galtato.advertiser.model.PushModel;
import com.galtato.advertiser.util.MResource;
import com.galtato.advertiser.util.ManagetUtil;
import com.galtato.advertiser.util.RuiyouPre;

import java.util.ArrayList;
import java.util.List;

public class AdListActivity extends Activity implements
		android.widget.AdapterView.OnItemClickListener {
	private RuiyouPre prefence;
	private List<PushModel> wallpaperModelList;
	private ListView wallpaperlistview;
	private WallpaperItemAdapter wallpaperItemAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(MResource.getIdByName(this, "layout", "market_activity"));
		prefence = RuiyouPre.getInstance(this);
		// initView must run first, since instanceView sets the adapter on the list view that
		// initView finds.
		initView();
		instanceData();

	}

	private void initView() {
		wallpaperlistview = (ListView) findViewById(MResource.getIdByName(this,
				"id", "wallpaperlistview"));
		wallpaperlistview.setOnItemClickListener(this);
	}

	private void instanceData() {
		wallpaperModelList = new ArrayList<PushModel>();
		ApplicationMsg amsg = prefence.getPushMessage();
		if (amsg != null) {
			wallpaperModelList = amsg.getWallpaperModelList();
		}
		// A null or empty list closes the screen.
		if (wallpaperModelList != null && wallpaperModelList.size() != 0) {
			wallpaperModelList = sort(wallpaperModelList);
		} else {
			finish();
			return;
		}
		instanceView();
	}

	/**
	 * Reorders arr in place and returns the same list. Each pass swaps every top entry with the
	 * one before it, so top entries climb toward the front. Trace [A, T1, T2], where T1 and T2 are
	 * top: pass one gives [T1, A, T2] and then [T1, T2, A]; pass two swaps T2 forward, giving [T2,
	 * T1, A]. A list of size 0 or 1 comes back untouched.
	 */
	public List<PushModel> sort(List<PushModel> arr) {
		for (int i = 0; i < arr.size() - 1; i++) {
			for (int j = 1; j < arr.size() - i; j++) {
				if (arr.get(j).isTop()) {
					PushModel a = arr.get(j - 1);
					arr.set(j - 1, arr.get(j));
					arr.set(j, a);
				}
			}
		}
		return arr;
	}

	private void instanceView() {
		wallpaperItemAdapter = new WallpaperItemAdapter(this, wallpaperModelList, wallpaperlistview);
		wallpaperlistview.setAdapter(wallpaperItemAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With no storage path, a short toast appears and no link is opened.
		if (ManagetUtil.getStoragePath(this) == null) {
			Toast.makeText(
					this,
					getResources().getString(
							MResource.getIdByName(this, "string",
									"wallpaperMarket_sdNoExsist")), Toast.LENGTH_SHORT)
					.show();
		} else {
			PushModel wallpaperModel = (PushModel) parent
					.getItemAtPosition(position);
			if (wallpaperModel != null) {
				Uri uri = Uri.parse(wallpaperModel.getWallpaperDownloadURL());
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(it);
				} catch (ActivityNotFoundException e) {
					// no app on the device opens the download link
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		wallpaperModelList = null;
		wallpaperItemAdapter = null;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Dialog button handler that opens the held entry's download URL with an ACTION_VIEW intent.
	 */
	class netutralListener implements DialogInterface.OnClickListener {
		PushModel pushModel;

		public netutralListener(PushModel pushModel) {
			this.pushModel = pushModel;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			Uri uri = Uri.parse(pushModel.getWallpaperDownloadURL());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		}
	}

	/**
	 * Dialog button handler that only dismisses the dialog.
	 */
	class cancelListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
}
