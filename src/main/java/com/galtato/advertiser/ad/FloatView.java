/*
 * Shows one rotating ad icon as a small overlay that slides in from the right, and remembers which
 * ad comes next. The constructor inflates the layout and reads the saved rotation index and ad
 * list from RuiyouPre. It hides the whole view when there are no ads. Once the slide-in ends, the
 * close control is wired to fade the overlay out, and the current ad's icon is loaded and bound to
 * a click that opens its market link. The index then advances with wrap-around and is saved, so
 * the next FloatView built starts at the following ad.
 */
package com.galtato.advertiser.ad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtato.advertiser.model.PushModel;
import com.galtato.advertiser.util.MResource;
import com.galtato.advertiser.util.RuiyouPre;

import java.util.List;

public class FloatView extends FrameLayout {
	public List<PushModel> pushModelList;
	public ImageView image;
	private LinearLayout closelayout;
	private TextView tv;
	/**
	 * Index into pushModelList of the ad to show next; it wraps to 0 and is persisted through
	 * RuiyouPre.
	 */
	public int lIST_POSITION = 0;
	/**
	 * Ad whose icon is on screen; the icon's click handler reads it when tapped.
	 */
	private PushModel pushModel;
	private Context context;
	private float density;
	private RuiyouPre ruiyouPre;
	/**
	 * Cleared once the close fade finishes, so the icon no longer opens a link after the overlay
	 * is dismissed.
	 */
	private boolean clickable = true;

	public FloatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		density = context.getResources().getDisplayMetrics().density;

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(MResource.getIdByName(context, "layout",
				"float_view"), null);
		closelayout = (LinearLayout) v.findViewById(MResource.getIdByName(
				context, "id", "closelayout"));
		image = (ImageView) v.findViewById(MResource.getIdByName(context, "id",
				"image"));
		tv = (TextView) v.findViewById(MResource.getIdByName(context, "id",
				"tv"));
		addView(v);
		initData();
		
		// initData has already filled pushModelList; with no ads the overlay is removed from
		// layout and no animation or listener is set up.
		if (pushModelList == null || pushModelList.size() < 1) {
			this.setVisibility(View.GONE);
		} else {
			loadFloatAd();
		}
	}

	/**
	 * Restores the saved rotation index and resets it to 0 when the list has shrunk below it; for
	 * example, a saved 4 with 3 ads starts again at 0.
	 */
	private void initData() {
		ruiyouPre = RuiyouPre.getInstance(context);
		lIST_POSITION = ruiyouPre.getFloatPosition();
		pushModelList = ruiyouPre.getPushModelList();
		if (lIST_POSITION > pushModelList.size() - 1) {
			lIST_POSITION = 0;
		}
	}

	private void loadFloatAd() {

		// Starts 40 dp to the right (40 * density pixels, e.g. 120 px at density 3.0) and slides
		// to its resting place over one second; fillAfter keeps the final position.
		TranslateAnimation translateAnimation = new TranslateAnimation(40 * density, 0, 0, 0);
		translateAnimation.setDuration(1000);
		translateAnimation.setFillAfter(true);
		this.startAnimation(translateAnimation);

		translateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				tv.setVisibility(View.GONE);

				// This class sets no listener on the close control until after the slide-in, so it
				// only reacts once the animation has ended.
				closelayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Fades the whole overlay to transparent over 600 ms; fillAfter keeps it
						// invisible afterwards.
						AlphaAnimation animation = new AlphaAnimation(1, 0);
						animation.setDuration(600);
						animation.setFillAfter(true);

						FloatView.this.startAnimation(animation);
						animation.setAnimationListener(new Animation.AnimationListener() {

									@Override
									public void onAnimationStart(Animation animation) {
									}

									@Override
									public void onAnimationRepeat(Animation animation) {
									}

									@Override
									public void onAnimationEnd(Animation animation) {
										// After the fade, the icon's click is disabled both
										// through the flag and setClickable, and the icon and
										// close control are hidden.
										clickable = false;
										layout(480, 50, -100, 700);
										if (closelayout != null) {
											closelayout.setVisibility(GONE);
										}
										if (image != null) {
											image.setVisibility(GONE);
											image.setClickable(false);
										}
									}
								});
					}

				});

				if (pushModelList.size() > 0) {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (pushModelList != null) {

								image.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										if (clickable && pushModel != null
												&& !TextUtils.isEmpty(pushModel.getWallpaperDownloadURL())
												&& pushModel.getWallpaperDownloadURL().toLowerCase().contains("market://")) {
											Uri uri = Uri.parse(pushModel.getWallpaperDownloadURL());
											Intent it = new Intent(Intent.ACTION_VIEW, uri);
											try {
												context.startActivity(it);
											} catch (ActivityNotFoundException e) {
												// no app on the device opens market links
											}
										}
									}
								});

								// A drawable returned at once is used directly; a null return
								// shows the default icon, and the callback sets the real image
								// whenever it fires.
								Drawable dr = AsyncImageLoader.getImgInstance(
										context).loadDrawable(
										pushModelList.get(lIST_POSITION)
												.getWallpaperIconURL(),
										new AsyncImageLoader.ImageCallback() {

											@Override
											public void imageLoaded(Drawable imageDrawable,
													String imageUrl) {
												image.setBackground(imageDrawable);
											}
										});

								if (dr != null) {
									image.setBackground(dr);
								} else {
									image.setBackgroundResource(MResource
											.getIdByName(context, "drawable",
													"app_default"));
								}

								// Records the shown ad for the click handler, then advances; with
								// 3 ads and index 2, ad 2 is shown and the index wraps to 0 before
								// being saved.
								pushModel = pushModelList.get(lIST_POSITION);
								lIST_POSITION += 1;
								if (lIST_POSITION > pushModelList.size() - 1) {
									lIST_POSITION = 0;
								}
								ruiyouPre.saveFloatPositon(lIST_POSITION);
							}
						}
					});
				}
			}
		});
	}

}
