/*
 * Shows one interstitial ad as an overlay window drawn over the app. The constructor parses the ad
 * JSON into an AdInfo. createViews() then loads and blurs the cached image, builds the views and
 * reads the screen size, and it must run before show(), which uses adLayoutParams and those sizes
 * to fit the ad and add it to the WindowManager. show() posts a CloseButtonRunnable that attaches
 * the close button later. Clicks and closing share a ClickListener, and close() plays an exit
 * animation or calls removeAd(), which takes the window down, frees the bitmap and asks
 * Interstitial to cache the next ad.
 */
package net.evlara.android.interstitial;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import net.evlara.android.base.core.device.DeviceInfo;
import net.evlara.android.base.core.report.ErrorReporter;
import net.evlara.android.base.core.text.StringUtils;
import net.evlara.android.base.runtime.TaskScheduler;
import net.evlara.android.base.runtime.log.Logger;
import net.evlara.android.interstitial.model.AdInfo;
import net.evlara.android.interstitial.resource.FileCache;
import net.evlara.android.interstitial.resource.InterstitialResources;
import net.evlara.android.interstitial.resource.InterstitialStrings;
import net.evlara.android.interstitial.util.AnimationHelper;
import net.evlara.android.interstitial.util.BitmapUtils;
import net.evlara.android.interstitial.util.BlurUtils;
import net.evlara.android.interstitial.util.ClickTracker;
import net.evlara.android.interstitial.util.GifImageView;
import net.evlara.android.interstitial.util.PlainImageView;

import org.json.JSONObject;

public class AdInterstitialView {

    protected RelativeLayout container;
    protected WindowManager windowManager;
    Context context;
    /**
     * Built in createViews() and used by show() when the container is added to the WindowManager.
     */
    private WindowManager.LayoutParams windowParams;
    /**
     * Created in createViews() as fill-parent; show() overwrites its width and height with the
     * computed ad size before the window is added.
     */
    private RelativeLayout.LayoutParams adLayoutParams;

    ImageView adView;
    ImageButton closeBtn;
    RelativeLayout overlayLayout;
    private JSONObject adJson;
    AdInfo adInfo;

    // view related
    private BitmapDrawable imageDrawable;
    private String imagePath;
    private int adWidth, adHeight;
    /**
     * Image width divided by height, set in createViews(); it stays 1 if no drawable was measured.
     */
    private float aspectRatio = 1;

    /**
     * Four corners as x/y radius pairs, in pixels, shared by the ad background and the install
     * overlay.
     */
    private static float[] cornerRadii = { 10, 10, 10, 10, 10, 10, 10, 10 };
    public static Bitmap closeIcon = InterstitialResources.closeIcon();
    private ClickListener clickListener;
    public static Bitmap buttonNormal = BitmapUtils.toBitmap(InterstitialResources.buttonNormalImage());
    public static Bitmap buttonPressed = BitmapUtils.toBitmap(InterstitialResources.buttonPressedImage());
    /**
     * Checked by show(); set when the JSON is empty, the cached image is missing, or building
     * views throws.
     */
    private boolean loadFailed = false;

    private final String showTimeKey = InterstitialStrings.showTimeKey();
    private SharedPreferences prefs;

    private InterstitialListener listener;
    private final int defaultAnimType = 1;
    private final int maxAnimType = 4;

    private boolean shown = false;
    private int pendingCount = 0;
    /**
     * The screen fields stay 0 until createViews() reads DeviceInfo; show() treats 0 as unknown
     * and falls back to fixed dp sizes.
     */
    private int screenHeight = 0;
    private int screenWidth = 0;
    private int screenWidthDp = 0;
    private int animType = 0;
    private final String metaDataKey = InterstitialStrings.animTypeMetaKey();
    final int animDuration = 500;
    /**
     * Set while an exit animation runs so that a second close() returns early.
     */
    boolean animating = false;

    private final String overlayColor = "#99333333";

    public AdInterstitialView(Context context, JSONObject ad,
                              InterstitialListener interstitialListener) {
        this.context = context;
        this.listener = interstitialListener;
        this.adJson = ad;
        // An empty JSON string marks the ad as failed, but parsing still runs so adInfo is never
        // null.
        if (StringUtils.isEmpty(ad.toString())) {
            loadFailed = true;
        }
        adInfo = new AdInfo();
        adInfo.parse(this.adJson);
        // The same preferences file receives the show timestamp written by recordShowTime().
        prefs = context.getSharedPreferences(Interstitial.PREFS_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Convert dp to device px
     */
    private int dpToPx(float dp) {
        // Scales by display density and truncates; at density 1.5, 48dp gives 72px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Lowercases the text after the last dot, so "x/Banner.GIF" counts as a GIF; a null path
     * throws inside the try and yields false.
     */
    private static boolean isGif(String imagePath) {
        boolean ret = false;
        try {
            String suffix = imagePath.substring(imagePath.lastIndexOf(".") + 1)
                    .toLowerCase();
            if (suffix.equals("gif")) {
                ret = true;
            }
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * Copies the whole file in 2048-byte chunks; returns null if opening or reading throws, and
     * the output buffer starts at the size available() reports.
     */
    private static byte[] readFileBytes(File f) {
        byte[] src = null;
        try {
            InputStream in = new FileInputStream(f);
            ByteArrayOutputStream out = new ByteArrayOutputStream(
                    in.available());
            byte[] ch = new byte[2048];
            int readLength = -1;
            while ((readLength = in.read(ch)) != -1) {
                out.write(ch, 0, readLength);
            }
            src = out.toByteArray();
            try {
                in.close();
                out.close();
            } catch (Throwable e) {
            }
        } catch (Throwable e) {
        }
        return src;
    }


    /**
     * Returns true only when a blurred drawable was produced; a missing cached file also sets
     * loadFailed, while other false results leave that to createViews().
     */
    private boolean prepareImage() {
        try {
            File f = FileCache.getFile(context, adInfo.imageUrl);
            if (f == null || !f.exists()) {
                loadFailed = true;
                return false;
            }
            String imgDrawableKey = InterstitialResources
                    .drawableKey(f.getName());

            // A path is resolved only for keys that carry the resource prefix; other keys fall
            // through to return false.
            if (imgDrawableKey.startsWith(InterstitialResources.KEY_PREFIX)) {
                imagePath = InterstitialResources.pathFromUri(Uri
                        .parse(imgDrawableKey));

                // When the key resolves to no path, the cached file's own absolute path is used
                // instead.
                if (StringUtils.isEmpty(imagePath)) {

                    File file = FileCache.getFile(context, adInfo.imageUrl);
                    if (file == null || !file.exists()) {
                        loadFailed = true;
                    } else {
                        imagePath = f.getAbsolutePath();
                    }
                }
                // The bitmap loaded from imagePath is passed to BlurUtils with radius 10, and the
                // result becomes the drawable shown in non-GIF ads.
                imageDrawable = BlurUtils.blur(
                        context,
                        new BitmapDrawable(context.getResources(), imagePath), 10);
                if (imageDrawable != null) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sizes the ad from displayType, adds the window, then schedules the close button and runs the
     * listener, overlay and enter animation in that order.
     */
    final void show() {
        try {
            if (!loadFailed) {
                Logger.d(InterstitialStrings.showLog());
                boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;


                // Portrait-style ad. Height is 80% of screen width, and width follows the image
                // ratio, capped at 85% of screen height when that is known. Example: width 1080
                // gives height 864; ratio 0.75 gives width 648.
                if (adInfo.displayType == 1) {// 竖图
                    Logger.d("竖图展示");
                    if (screenWidth != 0) {
                        adHeight = (int) (screenWidth * 0.8);
                    } else {
                        adHeight = dpToPx(500);
                    }

                    adWidth = (int) (adHeight * aspectRatio);
                    adWidth = (int) (screenHeight != 0 && adWidth > screenHeight * 0.85 ? screenHeight * 0.85
                            : adWidth);

                    // In landscape the portrait size is replaced: screen height 1080 gives height
                    // 864 and width 864 * 5 / 6 = 720.
                    if (isLandscape) {
                        if (screenHeight != 0) {
                            adHeight = (int) (screenHeight * 0.8);
                        } else {
                            adHeight = dpToPx(300);
                        }

                        adWidth = adHeight * 5 / 6;
                    }

                } else if (adInfo.displayType == 0) {// 方块
                    // Square-style ad: height is 80% of screen height, width follows the ratio
                    // capped at 85% of screen width; height 1920 gives 1536, ratio 0.75 gives
                    // 1152, capped to 918 on a 1080 wide screen; other displayType values leave
                    // the sizes unchanged.
                    Logger.d("方块展示");
                    if (screenHeight != 0) {
                        adHeight = (int) (screenHeight * 0.8);
                    } else {
                        adHeight = dpToPx(300);
                    }

                    adWidth = (int) (adHeight * aspectRatio);
                    adWidth = (int) (screenWidth != 0 && adWidth > screenWidth * 0.85 ? screenWidth * 0.85
                            : adWidth);
                }

                // These must be set before addView so the first layout pass uses the computed
                // size.
                adLayoutParams.height = adHeight;
                adLayoutParams.width = adWidth;
                if (windowManager != null) {
                    if (container != null) {
                        windowManager.addView(container,
                                windowParams);
                    } else {
                        Logger.d(" container is null");
                    }

                } else {
                    Logger.d("mWindowManager is null");
                }

                // The close button appears only after adInfo.closeDelay on the main thread; shown
                // is set without waiting for it.
                new Handler(context.getMainLooper()).postDelayed(
                        new CloseButtonRunnable(this), adInfo.closeDelay);
                shown = true;

                if (listener != null) {
                    listener.showSuccess();
                }
                // Runs after sizing because the overlay copies adWidth and adHeight.
                addInstallButton();// 安装按钮
                startAnimation();
            } else {
                // Clearing the shared flag on failure lets Interstitial try another ad.
                Interstitial.showing = false;
                Logger.d(InterstitialStrings.showFailedLog());
                if (listener != null) {
                    listener.showFailed();
                }
            }
        } catch (Throwable e) {
            // Any exception also clears the showing flag, so a failed show does not leave it set.
            Logger.error(e);
            Interstitial.showing = false;
        }
    }

    /**
     * Stores the current time under showTimeKey with a synchronous commit.
     */
    private void recordShowTime() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(showTimeKey, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Does nothing once container is null, so a second call after a removal is harmless.
     */
    final void removeAd() {
        try {
            if (container != null) {
                container.setVisibility(View.INVISIBLE);
                // The view leaves the window before its children are stripped and the bitmap is
                // recycled, because a recycled bitmap cannot be drawn.
                windowManager.removeView(container);
                container.removeView(adView);
                container.removeView(closeBtn);
                container.removeAllViews();
                if (listener != null) {
                    listener.onAdClosed();
                }
                Interstitial.getInstance(context).cacheNextAd();
                // Requests the next ad before freeing this one's image.
                releaseResources();
                adView = null;
                container = null;
                Interstitial.showing = false;
                System.gc();
            }
        } catch (Exception e) {
            // Failures still clear the showing flag so later ads are not blocked.
            Interstitial.showing = false;
        }
    }

    /**
     * Values 0 to 2 are kept; others are replaced by the manifest meta-data value, defaulting to
     * 2. With 5 requested and meta-data 7, the result is 2 after the final clamp.
     */
    public void setAnimType(int animType) {
        this.animType = animType;
        if (animType < 0
                || animType > 2) {
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                this.animType = appInfo.metaData.getInt(metaDataKey,
                        2);
            } catch (Exception e) {
                this.animType = 2;
            }
        }

        // A meta-data value outside 0 to 2 is clamped to 2 as well.
        if (this.animType < 0
                || this.animType > 2) {
            this.animType = 2;
        }
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Builds the ad image view, the close button and the window layout
     * parameters; marks the load as failed when the image is unavailable.
     */
    public void createViews() {
        try {
            boolean images = prepareImage();
            if (images) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    // GIF ads get GifImageView so the raw file bytes can be played; on older
                    // platforms a plain ImageView is used.
                    if (isGif(adInfo.imageUrl)) {
                        adView = new GifImageView(
                                context);
                    } else {
                        adView = new PlainImageView(
                                context);
                    }
                } else {
                    adView = new ImageView(context);
                }
                // Id 1 is the anchor the close button aligns its top and right edges to.
                adView.setId(1);
                adLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT);
                adLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                adView.setLayoutParams(adLayoutParams);
                adView.setScaleType(ImageView.ScaleType.FIT_XY);
                adView.setHapticFeedbackEnabled(true);
                clickListener = new ClickListener(this);
                adView.setOnClickListener(clickListener);

                // A white rounded shape behind a 5dp padding frames the image with a white border.
                ShapeDrawable shapeDrawableRect = new ShapeDrawable(
                        new RoundRectShape(cornerRadii, null, null));
                shapeDrawableRect.getPaint().setARGB(255, 255, 255, 255);
                adView.setBackgroundDrawable(shapeDrawableRect);

                int padding = dpToPx(5);

                if (imageDrawable != null) {
                    adView.setPadding(padding, padding, padding, padding);

                    // This repeats the test that chose GifImageView, so the cast below matches the
                    // created view.
                    if (isGif(adInfo.imageUrl)
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        File file = new File(imagePath);
                        if (file != null && file.exists()) {
                            byte[] mImageData = readFileBytes(file);
                            ((GifImageView) adView)
                                    .setGifImage(mImageData);
                        }
                    } else {
                        adView.setImageDrawable(imageDrawable);
                    }

                    // For a 600x800 image this gives 0.75, which show() multiplies by the ad
                    // height.
                    aspectRatio = (float) imageDrawable.getIntrinsicWidth()
                            / imageDrawable.getIntrinsicHeight();
                } else {
                    adView.setPadding(padding, padding, padding, padding);
                    Drawable img = BitmapDrawable.createFromPath(imagePath);
                    if (img == null) {
                        loadFailed = true;
                        Interstitial.getInstance(context).cacheNextAd();
                        return;
                    }
                    adView.setImageDrawable(img);
                }

                DeviceInfo device = DeviceInfo.getInstance(context);

                // Metrics are read in their own try so a failure reports the error and leaves
                // zeros, which show() replaces with dp sizes.
                try {

                    screenWidthDp = device.getScreenWidthDp();
                    screenHeight = device.getScreenHeight();
                    screenWidth = device.getScreenWidth();

                } catch (Throwable t) {
                    ErrorReporter.report(t);
                }

                container = new RelativeLayout(context);
                container.setId(81);
                container.setBackgroundColor(Color.TRANSPARENT);
                windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
                windowParams = new WindowManager.LayoutParams();
                closeBtn = new ImageButton(context);// 背景色是透明
                closeBtn.setImageBitmap(closeIcon);
                closeBtn.setBackgroundColor(Color.TRANSPARENT);
                closeBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);

                RelativeLayout.LayoutParams closeLayoutParams;

                int closeBtnSize, closeBtnOverhang;// 关闭按钮大小
                // Both branches use a 48dp button; only the overhang differs, 4dp above 320dp
                // screen width and 3dp otherwise.
                if (screenWidthDp > 320) {
                    closeBtnSize = dpToPx(48);
                    closeBtnOverhang = dpToPx(4);
                } else {
                    closeBtnSize = dpToPx(48);
                    closeBtnOverhang = dpToPx(3);
                }

                closeLayoutParams = new RelativeLayout.LayoutParams(closeBtnSize,
                        closeBtnSize);

                closeLayoutParams.addRule(RelativeLayout.ALIGN_TOP, 1);
                closeLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 1);
                // Negative margins push the button past the ad's top-right corner by the overhang.
                closeLayoutParams.topMargin = -closeBtnOverhang;
                closeLayoutParams.rightMargin = -closeBtnOverhang;
                closeBtn.setLayoutParams(closeLayoutParams);
                closeBtn.setOnClickListener(clickListener);
                // The window covers the whole screen.
                windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowParams.format = PixelFormat.TRANSPARENT;
                windowParams.gravity = Gravity.CENTER;

                try {
                    // An attached dialog window stays tied to the token of the window it belongs
                    // to.
                    windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                } catch (Throwable ee) {
                }

                // The window takes no key focus and lets touches outside its bounds reach windows
                // behind it.
                windowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                // Everything behind the window is dimmed to 70%.
                windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                windowParams.dimAmount = 0.7f;

                // Only the image is added now; the overlay comes from addInstallButton() and the
                // close button from CloseButtonRunnable.
                container.addView(adView);
            } else {
                loadFailed = true;
                Interstitial.getInstance(context).cacheNextAd();
            }
        } catch (Exception e) {
            Interstitial.getInstance(context).cacheNextAd();
            loadFailed = true;
            e.printStackTrace();
        }
    }

    /**
     * Builds a dimmed overlay the size of the ad with one centered action button; it starts
     * hidden, and any error is swallowed so the ad still shows.
     */
    public void addInstallButton() {
        try {
            overlayLayout = new RelativeLayout(context);

            RelativeLayout.LayoutParams layoutParams;
            int overlayButtonHeight = dpToPx(40);
            int overlayButtonWidth = dpToPx(115);

            ShapeDrawable shapeDrawableRect = new ShapeDrawable(
                    new RoundRectShape(cornerRadii, null, null));
            shapeDrawableRect.getPaint().setColor(Color.parseColor(overlayColor));

            // Uses the size computed in show(), so calling this earlier would give a zero-sized
            // overlay.
            layoutParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            if (overlayLayout != null) {

                if (shapeDrawableRect != null) {
                    overlayLayout.setBackgroundDrawable(shapeDrawableRect);
                } else {
                    overlayLayout.setBackgroundColor(Color.parseColor(overlayColor));
                }

                overlayLayout.setVisibility(RelativeLayout.GONE);
                overlayLayout.setLayoutParams(layoutParams);

                Button installButton = new Button(context);
                // The label follows the same packageName test that handleClick() uses to choose
                // between opening and installing.
                if (StringUtils.isEmpty(adInfo.packageName)) {
                    installButton.setText("More Details");
                } else {
                    installButton.setText("Install Now");
                }

                installButton.setTextColor(Color.parseColor("#663300"));
                installButton.setBackgroundColor(Color.TRANSPARENT);
                installButton.setId(4);

                RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                        overlayButtonWidth, overlayButtonHeight);

                buttonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                StateListDrawable stateDrawable = new StateListDrawable();

                BitmapDrawable pressed = new BitmapDrawable(
                        buttonPressed);

                BitmapDrawable unpressed = new BitmapDrawable(
                        buttonNormal);
                // StateListDrawable picks the first matching state set, so the pressed entry must
                // come before the plain enabled one.
                stateDrawable.addState(new int[]{
                        android.R.attr.state_pressed,
                        android.R.attr.state_enabled}, pressed);
                stateDrawable.addState(new int[]{android.R.attr.state_enabled},
                        unpressed);

                installButton.setBackgroundDrawable(stateDrawable);
                installButton.setOnClickListener(clickListener);

                overlayLayout.addView(installButton, buttonLayoutParams);
            }

            if (container != null && overlayLayout != null) {
                container.addView(overlayLayout);
            } else {
                Logger.d("container or overlayLayout is null");
            }

        } catch (Throwable t) {

        }
    }

    /**
     * Notifies the listener, then opens adInfo.target when there is no package name, or tracks
     * with code 1 and installs when there is a package but no clickUrl; when both are set only the
     * listener and close() run.
     */
    protected void handleClick() {
        if (listener != null) {
            listener.onAdClick();
        }
        if (StringUtils.isEmpty(adInfo.packageName)) {
            ClickTracker.open(context, adInfo, adInfo.target);
        } else if (StringUtils.isEmpty(adInfo.clickUrl)) {
            ClickTracker.track(context, adInfo, 1);
            ClickTracker.install(context,
                    adInfo);
        }
        close();
    }

    /**
     * Sent by CloseButtonRunnable: tracks with code 0 and stores the show time.
     */
    protected void markShown() {
        ClickTracker.track(context, adInfo, 0);
        recordShowTime();
    }

    /**
     * Synchronized so overlapping calls from clicks and the close button see one animating state;
     * returns false only when an exception is caught.
     */
    public synchronized boolean close() {

        try {

            Logger.d("close dialog");
            if (closeBtn != null) {// 关闭按钮
                closeBtn.setVisibility(View.GONE);
            }

            if (overlayLayout != null) {// 蒙层
                overlayLayout.setVisibility(View.GONE);
            }

            this.shown = false;
            // An exit already in progress is left alone, and the call still reports success.
            if (animating) {
                return true;
            } else {
                this.shown = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    AnimatorSet animator = null;
                    // animType 0 has no exit animation, so the animator stays null and removeAd()
                    // runs at once.
                    if (animType == 2) {
                        animator = AnimationHelper.exit(context, adView,
                                animDuration);
                    } else if (animType == 1) {
                        animator = AnimationHelper.exitSecondary(context, adView,
                                animDuration);
                    }

                    // Otherwise the ad stays on screen with the animator, and an
                    // AnimationEndListener is attached.
                    if (animator == null) {
                        removeAd();
                    } else {
                        animating = true;
                        animator.addListener(new AnimationEndListener(this));
                    }
                } else {
                    removeAd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Recycles the blurred bitmap and, for GIFs, releases the player; it must run only after the
     * views have left the window.
     */
    public void releaseResources() {
        try {
            if (imageDrawable != null) {
                Bitmap bitmap = imageDrawable.getBitmap();
                if (bitmap != null) {
                    bitmap.recycle();
                }
                imageDrawable.setCallback(null);
                imageDrawable = null;
            }

            // The instanceof test keeps the cast valid when an older platform created a plain
            // ImageView for a GIF.
            if (isGif(adInfo.imageUrl)
                    && adView != null
                    && adView instanceof GifImageView) {
                ((GifImageView) adView).release();
                adView.destroyDrawingCache();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * animType 2 uses the main enter animation, 1 the secondary one, and 0 none.
     */
    public void startAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (animType == 2) {
                AnimationHelper.enter(context, adView, animDuration);
            } else if (animType == 1) {
                AnimationHelper.enterSecondary(context, adView, animDuration);
            }
        }
    }

    /**
     * Hands showTask to TaskScheduler; scheduling errors are printed and otherwise ignored.
     */
    public void scheduleTask() {
        try {
            TaskScheduler.schedule(showTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created once per instance during construction and keeps a reference back to this view.
     */
    private Runnable showTask = new ShowTask(this);

}
