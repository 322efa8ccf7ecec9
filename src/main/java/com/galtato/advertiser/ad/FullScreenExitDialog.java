/*
 * Fills a full-screen exit popup with six ad slots and handles taps on them and on its exit, more
 * and cancel buttons. The ad list from RuiyouPre is split into pinned ads, unpinned normal ads and
 * ads with a banner picture. The five icon slots take pinned ads first and then rotate through the
 * normal ads. The middle slot rotates through banner ads. Both rotation indexes are saved after
 * each showing, so the next showing continues where the last stopped. A tap on a slot opens the
 * market link of the ad bound to it, and the exit button calls the registered listener before
 * dismissing.
 */
package com.galtato.advertiser.ad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtato.advertiser.model.PushModel;
import com.galtato.advertiser.util.MResource;
import com.galtato.advertiser.util.RuiyouPre;

import java.util.ArrayList;
import java.util.List;

public class FullScreenExitDialog extends PopupWindow implements View.OnClickListener {
	private ImageView top_l_img;
	private TextView top_l_tv;
	private ImageView top_r_img;
	private TextView top_r_tv;
	private ImageView middle_img;
	private ImageView bottom_l_img;
	private TextView bottom_l_tv;
	private ImageView bottom_m_img;
	private TextView bottom_m_tv;
	private ImageView bottom_r_img;
	private TextView bottom_r_tv;
	public List<PushModel> pushModelList;
	private List<PushModel> topList;
	private List<PushModel> normalList;
	private List<PushModel> bannerList;
	/**
	 * Rotation index into normalList, saved as the exit-full position.
	 */
	public int lIST_POSITION = 0;
	/**
	 * Rotation index into bannerList, saved as the banner position.
	 */
	public int lIST_POSITION2 = 0;
	/**
	 * Ads bound to the six slots in the order top-left, top-right, middle banner, bottom-left,
	 * bottom-middle, bottom-right; onClick opens entries by this index.
	 */
	private PushModel[] pushModel = new PushModel[6];
	
	/**
	 * Receives exitApp when the exit button is tapped; it may stay null, in which case the popup
	 * only dismisses.
	 */
	private FullScreenExitOnClickListen fullScreenExitOnClickListen;
	private Context context;
	private View view;
	/**
	 * Anchor view whose window the popup is shown over.
	 */
	private View parent;
	private RuiyouPre ruiyouPre;
	public FullScreenExitDialog(Context context, View parent) {
		super(context);
		this.context = context;
		this.parent = parent;

		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(MResource.getIdByName(context, "layout",
				"exitdialog"), null);
		// Every id looked up here must exist in the exitdialog layout, because each result is used
		// at once to set a listener or is kept for binding.
		view.findViewById(MResource.getIdByName(context, "id",
				"yes")).setOnClickListener(this);
		view.findViewById(MResource.getIdByName(context, "id", "more"))
				.setOnClickListener(this);
		view.findViewById(MResource.getIdByName(context, "id", "cancel"))
				.setOnClickListener(this);

		top_l_img = (ImageView) view.findViewById(MResource.getIdByName(
				context, "id", "top_l_img"));
		top_l_img.setOnClickListener(this);
		top_l_tv = (TextView) view.findViewById(MResource.getIdByName(context,
				"id", "top_l_tv"));

		top_r_img = (ImageView) view.findViewById(MResource.getIdByName(
				context, "id", "top_r_img"));
		top_r_img.setOnClickListener(this);
		top_r_tv = (TextView) view.findViewById(MResource.getIdByName(context,
				"id", "top_r_tv"));

		middle_img = (ImageView) view.findViewById(MResource.getIdByName(
				context, "id", "middle_img"));
		middle_img.setOnClickListener(this);
		bottom_l_img = (ImageView) view.findViewById(MResource.getIdByName(
				context, "id", "bottom_l_img"));
		bottom_l_img.setOnClickListener(this);
		bottom_l_tv = (TextView) view.findViewById(MResource.getIdByName(
				context, "id", "bottom_l_tv"));

		bottom_m_img = (ImageView) view.findViewById(MResource.getIdByName(
				context, "id", "bottom_m_img"));
		bottom_m_img.setOnClickListener(this);
		bottom_m_tv = (TextView) view.findViewById(MResource.getIdByName(
				context, "id", "bottom_m_tv"));

		bottom_r_img = (ImageView) view.findViewById(MResource.getIdByName(
				context, "id", "bottom_r_img"));
		bottom_r_img.setOnClickListener(this);
		bottom_r_tv = (TextView) view.findViewById(MResource.getIdByName(
				context, "id", "bottom_r_tv"));
		
		this.setContentView(view);

		initData();
		// Binds the slots once at construction; the indexes moved here are not saved.
		if (pushModelList.size() > 0) {
			instanceView();
		}
	}

	/**
	 * 初始化广告数据
	 */
	private void initData() {
		ruiyouPre = RuiyouPre.getInstance(context);
		pushModelList = new ArrayList<PushModel>();
		normalList = new ArrayList<PushModel>();
		bannerList = new ArrayList<PushModel>();
		pushModelList = ruiyouPre.getPushModelList();
		if (pushModelList != null && pushModelList.size() > 0) {
			// getNormalList also rebuilds topList and bannerList, so it must run before the
			// bannerList bound check below.
			normalList = getNormalList(pushModelList);
			// A saved index beyond the current list resets to 0; for example, a saved 7 with 5
			// normal ads starts at 0.
			lIST_POSITION = ruiyouPre.getExitFullPosition();
			if (lIST_POSITION > normalList.size() - 1) {
				lIST_POSITION = 0;
			}
			lIST_POSITION2 = ruiyouPre.getBannerPosition();
			if (lIST_POSITION2 > bannerList.size() - 1) {
				lIST_POSITION2 = 0;
			}
		}
	}

	/**
	 * 实例化广告UI
	 */
	private void instanceView() {
		// Slots are filled in screen order, so each unpinned icon slot takes the next normal ad;
		// with no pinned ads and index 0, the five icon slots receive normal ads 0, 1, 2, 3 and 4,
		// wrapping sooner when there are fewer.
		pushModel[0] = getPushModel(1);
		if (pushModel[0] != null) {
			setImg(top_l_img, pushModel[0].getWallpaperIconURL());
			top_l_tv.setText(pushModel[0].getWallpaperName());
		}

		pushModel[1] = getPushModel(2);
		if (pushModel[1] != null) {
			setImg(top_r_img, pushModel[1].getWallpaperIconURL());
			top_r_tv.setText(pushModel[1].getWallpaperName());
		}

		pushModel[2] = getBannerPushModel();
		if (pushModel[2] != null) {
			// A missing banner picture hides the middle image, and setImg then leaves it
			// unchanged.
			if (pushModel[2].getWallpaperBannerPic() == null) {
				middle_img.setVisibility(View.GONE);
			}
			setImg(middle_img, pushModel[2].getWallpaperBannerPic());
		}

		pushModel[3] = getPushModel(3);
		if (pushModel[3] != null) {
			setImg(bottom_l_img, pushModel[3].getWallpaperIconURL());
			bottom_l_tv.setText(pushModel[3].getWallpaperName());
		}

		pushModel[4] = getPushModel(4);
		if (pushModel[4] != null) {
			setImg(bottom_m_img, pushModel[4].getWallpaperIconURL());
			bottom_m_tv.setText(pushModel[4].getWallpaperName());
		}

		pushModel[5] = getPushModel(5);
		if (pushModel[5] != null) {
			setImg(bottom_r_img, pushModel[5].getWallpaperIconURL());
			bottom_r_tv.setText(pushModel[5].getWallpaperName());
		}
	}

	
	/**
	 * 拆分出置顶列表和图片推荐列表，返回非置顶的普通广告列表
	 */
	private List<PushModel> getNormalList(List<PushModel> arr) {
		List<PushModel> ll = new ArrayList<PushModel>();
		// Works on a copy so removing pinned ads does not alter the caller's list. An ad can be in
		// both topList and bannerList.
		ll.addAll(arr);
		topList = new ArrayList<PushModel>();
		bannerList = new ArrayList<PushModel>();
		// List order is kept, so pinned slots follow the stored order and normalList keeps the
		// remaining ads in their original order.
		for (int i = 0; i < ll.size(); i++) {
			if (ll.get(i).isTop()) {
				topList.add(ll.get(i));
			}

			if (!TextUtils.isEmpty(ll.get(i).getWallpaperBannerPic())) {
				bannerList.add(ll.get(i));
			}
		}
		ll.removeAll(topList);
		return ll;
	}

	/**
	 * 获取指定位置的广告实体，优先取置顶广告，否则轮播普通广告
	 */
	private PushModel getPushModel(int postion) {
		PushModel pushModel = new PushModel();
		// Slot n takes the n-th pinned ad when at least n are pinned, and otherwise takes
		// normalList at lIST_POSITION and advances it with wrap-around. With 2 pinned ads, slots 1
		// and 2 are pinned and slots 3 to 5 rotate normal ads. When neither source has an ad, a
		// freshly constructed PushModel is returned rather than null.
		if (topList.size() > postion - 1) {
			pushModel = topList.get(postion - 1);
		} else if (normalList != null && lIST_POSITION < normalList.size()) {
			pushModel = normalList.get(lIST_POSITION);
			lIST_POSITION += 1;
			if (lIST_POSITION > normalList.size() - 1) {
				lIST_POSITION = 0;
			}
		}
		return pushModel;
	}

	/**
	 * 获取图片推荐位的实体
	 */
	private PushModel getBannerPushModel() {
		PushModel pushModel = new PushModel();
		// Same rotation for the middle slot over bannerList; with an empty bannerList the fresh
		// PushModel is returned and the index stays 0.
		if (lIST_POSITION2 < bannerList.size()) {
			pushModel = bannerList.get(lIST_POSITION2);
			lIST_POSITION2 += 1;
			if (lIST_POSITION2 > bannerList.size() - 1) {
				lIST_POSITION2 = 0;
			}
		}
		return pushModel;
	}

	/**
	 * 弹出退出全屏广告对话框
	 */
	public boolean showFullExitAd() {
		// Returns false only when there are no ads; when the popup is already showing, it returns
		// true without rebinding.
		if (!isShowing()) {
			if (pushModelList == null || pushModelList.size() == 0) {
				return false;
			}
			// Reloads the saved indexes because instanceView in the constructor already advanced
			// them; without this a showing would skip ads.
			lIST_POSITION = ruiyouPre.getExitFullPosition();
			if (lIST_POSITION > normalList.size() - 1) {
				lIST_POSITION = 0;
			}
			lIST_POSITION2 = ruiyouPre.getBannerPosition();
			if (lIST_POSITION2 > bannerList.size() - 1) {
				lIST_POSITION2 = 0;
			}
			if (pushModelList.size() > 0) {
				instanceView();
				// Saving after binding stores indexes already advanced past the shown ads, so the
				// next showing starts with the following ones.
				ruiyouPre.saveExitFullPosition(lIST_POSITION);
				ruiyouPre.saveBannerPositon(lIST_POSITION2);
			}

			// The popup covers the whole display in pixels and is placed at the top-left of
			// parent's window.
			DisplayMetrics dm = context.getResources().getDisplayMetrics();

			setHeight(dm.heightPixels);
			setWidth(dm.widthPixels);

			showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
		}
		return true;
	}

	/**
	 * 加载退出全屏广告的图片
	 */
	private void setImg(final View view, String url) {
		// An empty or null URL leaves the view unchanged. A drawable returned at once is used
		// directly; otherwise the default picture shows until the callback delivers a non-null
		// image.
		if (!TextUtils.isEmpty(url)) {
			Drawable dr = AsyncImageLoader.getImgInstance(context).loadDrawable(
					url, new AsyncImageLoader.ImageCallback() {

						@Override
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl) {
							if (imageDrawable != null && view != null) {
								view.setBackground(imageDrawable);
							}
						}
					});
			if (dr != null) {
				view.setBackground(dr);
			} else {
				view.setBackgroundResource(MResource.getIdByName(context,
						"drawable", "app_default"));
			}
		}
	}

	/**
	 * 跳转应用市场
	 */
	private void startGooglePlay(int index) {
		if (!TextUtils.isEmpty(pushModel[index].getWallpaperDownloadURL())
				&& pushModel[index].getWallpaperDownloadURL()
						.toLowerCase().contains("market://")) {
			Uri uri = Uri.parse(pushModel[index].getWallpaperDownloadURL());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			try {
				context.startActivity(it);
			} catch (ActivityNotFoundException e) {
				// no app on the device opens market links
			}
		}
	}

	public void setFullScreenExitOnClickListen(
			FullScreenExitOnClickListen fullScreenExitOnClickListen) {
		this.fullScreenExitOnClickListen = fullScreenExitOnClickListen;
	}

	public interface FullScreenExitOnClickListen {
		public void exitApp();
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name on each tap and compared with the tapped view; the slot images
		// map to pushModel indexes 0 to 5.
		if (v.getId() == MResource.getIdByName(context, "id", "top_l_img")) {
			startGooglePlay(0);
		} else if (v.getId() == MResource.getIdByName(context, "id",
				"top_r_img")) {
			startGooglePlay(1);
		} else if (v.getId() == MResource.getIdByName(context, "id",
				"middle_img")) {
			// The banner slot opens a link only when banner ads exist.
			if (bannerList == null || bannerList.size() <= 0) {
			} else {
				startGooglePlay(2);
			}
		} else if (v.getId() == MResource.getIdByName(context, "id",
				"bottom_l_img")) {
			startGooglePlay(3);
		} else if (v.getId() == MResource.getIdByName(context, "id",
				"bottom_m_img")) {
			startGooglePlay(4);
		} else if (v.getId() == MResource.getIdByName(context, "id",
				"bottom_r_img")) {
			startGooglePlay(5);
		} else if (v
				.getId() == MResource.getIdByName(context, "id", "yes")) {
			// The exit listener runs before the popup is dismissed.
			if (fullScreenExitOnClickListen != null) {
				fullScreenExitOnClickListen.exitApp();
			}
			dismiss();
		} else if (v.getId() == MResource.getIdByName(context, "id",
				"more")) {
			// Opens AdListActivity from this popup's context, then closes the popup.
			Intent intent = new Intent(context, AdListActivity.class);
			context.startActivity(intent);
			dismiss();
		} else if (v.getId() == MResource.getIdByName(context, "id",
				"cancel")) {
			dismiss();
		}
	}
}
