/*
 * Builds the view tree for a full-screen interstitial ad from one Content item, in one of four
 * styles chosen by a style constant. The constructor picks the portrait or landscape creative,
 * decodes it into imageView, wires the shared listener fields, and leaves the result in rootView.
 * The listeners handle touch tinting, the action click (store page or simulated download) and
 * closing the host activity. updateLayout sizes the image and, for the Chartboost styles, places
 * the close button in pixels scaled from density, then reloads the bitmap; it recomputes
 * everything from the current orientation on each call. DownloadProgress holds the progress dialog
 * state used by the download path.
 */
package co.prisavan.ad.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import co.prisavan.ad.json.op.Interstitial.Content;
import co.prisavan.ad.util.LogUtil;
import co.prisavan.ad.util.PhoneUtil;
import co.prisavan.ad.util.ResourceUtil;

public final class InterstitialView {

	/**
	 * Style codes passed to the constructor; any other value matches no case, so rootView stays
	 * null.
	 */
	public static final int VIEW_STYLE_FULLSCREEN = 0;
	public static final int VIEW_STYLE_CHARTBOOST = 1;
	public static final int VIEW_STYLE_ADMOB = 2;
	public static final int VIEW_STYLE_CHARTBOOST_SPLASH = 3;

	/**
	 * Ad box sizes in density-independent units for VIEW_STYLE_ADMOB; the _IN_PAD pair applies
	 * when PhoneUtil.tablet is true.
	 */
	static final int ADMOB_WIDTH = 280;
	static final int ADMOB_WIDTH_IN_PAD = 560;
	static final int ADMOB_HEIGHT = 400;
	static final int ADMOB_HEIGHT_IN_PAD = 800;

	private static final String TAG = "InterstitialView";

	/**
	 * The host Activity, kept as a Context; CloseClickListener casts it back to Activity in order
	 * to finish it.
	 */
	Context context;
	int style;
	/**
	 * Filled from the default display; its density converts the dp sizes in updateLayout to
	 * pixels.
	 */
	DisplayMetrics metrics;

	ImageView imageView;
	/**
	 * Only the Chartboost branches assign this field, and updateLayout's Chartboost case positions
	 * it, so the field must be set before that case runs; the fullscreen and ADMOB branches use a
	 * local button instead.
	 */
	ImageButton closeButton;

	public interface ImpressionListener {
		public void onShow();

		public void onClick();
	}

	/**
	 * May stay null; ActionClickListener checks it before calling onClick.
	 */
	public ImpressionListener listener;

	public InterstitialView(Activity activity, Content content, int style) {
		context = activity;
		this.style = style;
		metrics = new DisplayMetrics();

		// Metrics are read before any layout code because updateLayout depends on metrics.density.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Created once, before the switch, so every style shares the same image view and the
		// listener fields below.
		imageView = new ImageView(context);

		switch (style) {

		case VIEW_STYLE_FULLSCREEN: {

			FrameLayout frame = new FrameLayout(context);
			frame.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			frame.setFocusable(true);

			// getIdentifier returns 0 when the host app has no drawable named quit_background, so
			// the frame falls back to plain black.
			int id = context.getResources().getIdentifier("quit_background",
					"drawable", context.getPackageName());
			if (id == 0) {
				frame.setBackgroundColor(Color.BLACK);
			} else {
				frame.setBackgroundResource(id);
			}

			frame.setOnClickListener(new LayoutClickListener(this));

			FrameLayout.LayoutParams imageLP = new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			imageLP.gravity = Gravity.CENTER;

			String filepath = getImagePath(content);
			LogUtil.info(TAG, "image file: " + filepath);

			// FIT_XY stretches the creative over the whole frame and ignores its aspect ratio; a
			// file that fails to decode gives a null bitmap and leaves the view empty.
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setImageBitmap(BitmapFactory
					.decodeFile(filepath, null));
			frame.addView(imageView, imageLP);

			// The Content travels in the view tag, and ActionClickListener reads it back on click.
			imageView.setTag(content);
			imageView.setOnTouchListener(touchListener);
			imageView.setOnClickListener(actionListener);

			FrameLayout.LayoutParams closeLP = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			closeLP.gravity = Gravity.TOP | Gravity.RIGHT;

			ImageButton closeButton = new ImageButton(context);
			closeButton.setBackgroundColor(Color.TRANSPARENT);
			int close = context.getResources().getIdentifier("close",
					"drawable", context.getPackageName());
			// Without a host drawable named close, the platform dialog button is used as the
			// image; a drawable that is found is set as the background instead.
			if (close == 0) {
				closeButton.setImageResource(android.R.drawable.btn_dialog);
			} else {
				closeButton.setBackgroundResource(close);
			}
			frame.addView(closeButton, closeLP);

			closeButton.setOnClickListener(closeListener);

			rootView = frame;
		}
			break;

		case VIEW_STYLE_ADMOB: {

			FrameLayout frame = new FrameLayout(context);
			frame.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			frame.setFocusable(true);

			// A dark vertical gradient running from 0xff222222 to opaque black sits behind the ad.
			frame.setBackgroundDrawable(new GradientDrawable(
					Orientation.TOP_BOTTOM, new int[] { 0xff222222,
							0xff111111, 0xff000000 }));

			frame.setOnClickListener(emptyClickListener);

			String filepath = getImagePath(content);
			LogUtil.info(TAG, "image file: " + filepath);

			// No bitmap is set here; updateLayout below sizes the view and decodes filepath.
			imageView.setScaleType(ScaleType.FIT_XY);
			frame.addView(imageView);

			imageView.setTag(content);
			imageView.setOnTouchListener(touchListener);
			imageView.setOnClickListener(actionListener);

			updateLayout(filepath);

			FrameLayout.LayoutParams closeLP = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The ADMOB close button sits in the top-left corner with no margins.
			closeLP.gravity = Gravity.TOP | Gravity.LEFT;

			ImageButton closeButton = new ImageButton(context);
			closeButton.setBackgroundColor(Color.TRANSPARENT);
			closeButton.setImageResource(android.R.drawable.btn_dialog);

			frame.addView(closeButton, closeLP);

			closeButton.setOnClickListener(closeListener);

			rootView = frame;
		}
			break;

		case VIEW_STYLE_CHARTBOOST:
		case VIEW_STYLE_CHARTBOOST_SPLASH: {

			FrameLayout frame = new FrameLayout(context);
			frame.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			frame.setFocusable(true);

			frame.setBackgroundColor(Color.BLACK);
			// Only the non-splash style is translucent, with alpha 208 of 255 (about 82% opaque);
			// the splash style keeps an opaque black backdrop.
			if (VIEW_STYLE_CHARTBOOST == style) {
				frame.getBackground().setAlpha(208);
			}

			frame.setOnClickListener(emptyClickListener);

			FrameLayout.LayoutParams imageLP = new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			imageLP.gravity = Gravity.CENTER;

			// cbImage draws the cb_frame decoration; it is added first, so imageView and the close
			// button stack above it in the FrameLayout.
			ImageView cbImage = new ImageView(context);
			int cb_frame = context.getResources().getIdentifier("cb_frame",
					"drawable", context.getPackageName());
			cbImage.setImageResource(cb_frame);
			frame.addView(cbImage, imageLP);

			String filepath = getImagePath(content);
			LogUtil.info(TAG, "image file: " + filepath);

			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setImageBitmap(BitmapFactory.decodeFile(filepath, null));

			frame.addView(imageView);

			imageView.setTag(content);
			imageView.setOnTouchListener(touchListener);
			imageView.setOnClickListener(actionListener);

			// This assigns the field rather than a local, because updateLayout's Chartboost case
			// moves this button.
			closeButton = new ImageButton(context);
			closeButton.setBackgroundColor(Color.TRANSPARENT);
			int cb_close = context.getResources().getIdentifier("cb_close",
					"drawable", context.getPackageName());
			closeButton.setImageResource(cb_close);

			frame.addView(closeButton);

			closeButton.setOnClickListener(closeListener);

			// Called only after all children exist, since it sets layout params on both imageView
			// and closeButton.
			updateLayout(filepath);
			rootView = frame;
		}
			break;
		}
	}

	/**
	 * Chooses the creative by the current configuration orientation: portrait uses the portrait
	 * value, and anything else (landscape or undefined) uses the landscape value; each is mapped
	 * through ResourceUtil.getCachePath.
	 */
	private String getImagePath(Content content) {
		String filepath;
		boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		if (portrait) {
			filepath = ResourceUtil.getCachePath(content.getCreative().portrait);
		} else {
			filepath = ResourceUtil.getCachePath(content.getCreative().landscape);
		}
		return filepath;
	}

	/**
	 * Holds the pixel sizes computed during one updateLayout call.
	 */
	final class AdSizes {
		int width;
		int height;

		int topMargin;
		int rightMargin;
	}

	final int padding = 48;

	/**
	 * Works in dp: it picks per-density defaults, then multiplies each value by metrics.density
	 * and rounds by adding 0.5 and truncating. Fullscreen needs no sizing and only reloads the
	 * bitmap.
	 */
	public final void updateLayout(String filepath) {

		switch (style) {

		case VIEW_STYLE_CHARTBOOST:
		case VIEW_STYLE_CHARTBOOST_SPLASH: {
			AdSizes szChartboost = new AdSizes();
			// These defaults apply to any PhoneUtil.densityDpi not matched by the cases below.
			int width = 240;
			int height = 350;
			int topMargin = 58;
			int rightMargin = 4;
			// Example: at DENSITY_XHIGH with density 2.0, on a phone in portrait, the width is
			// 276*2+0.5, truncated to 552 px; the height is 800, the top margin 176, and the right
			// margin keeps the default 4 and becomes 8.
			switch (PhoneUtil.densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				width = 220;
				height = 316;
				topMargin = 24;
				rightMargin = 6;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				topMargin = 30;
				rightMargin = 3;
				break;
			case DisplayMetrics.DENSITY_HIGH:
				topMargin = 58;
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				width = 276;
				height = 400;
				topMargin = 88;
				break;
			default:
				break;
			}

			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// rotated frame: width/height and the two margins swap
				szChartboost.height = (int) ((PhoneUtil.tablet ? 460 : width) * metrics.density + 0.5f);
				szChartboost.width = (int) ((PhoneUtil.tablet ? 667 : height) * metrics.density + 0.5f);
				szChartboost.rightMargin = (int) ((PhoneUtil.tablet ? 84 : topMargin) * metrics.density + 0.5f);
				szChartboost.topMargin = (int) ((PhoneUtil.tablet ? 24 : rightMargin) * metrics.density + 0.5f);
			} else {
				szChartboost.width = (int) ((PhoneUtil.tablet ? 460 : width) * metrics.density + 0.5f);
				szChartboost.height = (int) ((PhoneUtil.tablet ? 667 : height) * metrics.density + 0.5f);
				szChartboost.topMargin = (int) ((PhoneUtil.tablet ? 84 : topMargin) * metrics.density + 0.5f);
				szChartboost.rightMargin = (int) ((PhoneUtil.tablet ? 24 : rightMargin) * metrics.density + 0.5f);
			}

			FrameLayout.LayoutParams imageLP = new FrameLayout.LayoutParams(
					szChartboost.width, szChartboost.height);
			imageLP.gravity = Gravity.CENTER;

			imageView.setLayoutParams(imageLP);

			// The close button is pinned to the top-right corner of the frame and offset inward by
			// the computed margins.
			FrameLayout.LayoutParams closeLP = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			closeLP.gravity = Gravity.TOP | Gravity.RIGHT;

			closeLP.topMargin = szChartboost.topMargin;
			closeLP.rightMargin = szChartboost.rightMargin;
			closeButton.setLayoutParams(closeLP);
			break;
		}

		// Example: a phone in portrait with density 1.5 gets a width of 280*1.5+0.5, truncated to
		// 420 px, and a height of 600 px; in landscape the two values are swapped.
		case VIEW_STYLE_ADMOB: {
			AdSizes szAdmob = new AdSizes();
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

				szAdmob.height = (int) (0.5f + metrics.density
						* (PhoneUtil.tablet ? ADMOB_WIDTH_IN_PAD : ADMOB_WIDTH));
				szAdmob.width = (int) (0.5f + metrics.density
						* (PhoneUtil.tablet ? ADMOB_HEIGHT_IN_PAD : ADMOB_HEIGHT));
			} else {
				szAdmob.width = (int) (0.5f + metrics.density
						* (PhoneUtil.tablet ? ADMOB_WIDTH_IN_PAD : ADMOB_WIDTH));
				szAdmob.height = (int) (0.5f + metrics.density
						* (PhoneUtil.tablet ? ADMOB_HEIGHT_IN_PAD : ADMOB_HEIGHT));
			}

			FrameLayout.LayoutParams imageLP = new FrameLayout.LayoutParams(
					szAdmob.width, szAdmob.height);
			imageLP.gravity = Gravity.CENTER;

			imageView.setLayoutParams(imageLP);
			break;
		}

		case VIEW_STYLE_FULLSCREEN:
			break;
		}

		// Runs for every style, so Chartboost images are decoded a second time here and ADMOB
		// images are decoded only here.
		imageView.setImageBitmap(BitmapFactory.decodeFile(filepath, null));
	}

	/**
	 * Root of the built tree, assigned at the end of each constructor branch.
	 */
	View rootView;

	/**
	 * Shows a horizontal progress dialog for the download path. Its DownloadHandler is bound to
	 * the constructing thread's looper, and ProgressThread feeds it one message per step: 100
	 * steps at 20 ms each take about two seconds before the APK is opened.
	 */
	final class DownloadProgress {

		final InterstitialView outer = InterstitialView.this;

		final int maxProgress = 100;
		final int delayMs = 20;

		ProgressDialog progressDialog;
		Handler handler;
		String apkPath;

		DownloadProgress(String apkPath) {
			handler = new DownloadHandler(this);
			this.apkPath = apkPath;

			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle("");
			progressDialog.setMessage("Download game...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// The max of 100 matches the 100 messages ProgressThread sends, so the bar fills
			// exactly when DownloadHandler's equality check fires.
			progressDialog.show();
			progressDialog.setMax(maxProgress);
			progressDialog.setProgress(0);
		}
	}

	/**
	 * Field initializers run before the constructor body, so these listeners already exist when
	 * the switch attaches them; if they were created after the switch, null listeners would be
	 * attached.
	 */
	View.OnTouchListener touchListener = new ImageTouchListener(this);

	View.OnClickListener actionListener = new ActionClickListener(this);

	View.OnClickListener closeListener = new CloseClickListener(this);

	View.OnClickListener emptyClickListener = new NoOpClickListener(this);
}
