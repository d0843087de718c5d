/*
 * Builds a full-screen "More" list of other apps from an App array for the given activity. A title
 * bar holds the centered heading and a close image that hides the whole list. Below it, a
 * ScrollView holds one row per app showing its cached icon, name, price and store label. Tapping a
 * row goes through AppClickListener, which logs an analytics event and opens that app's store
 * page.
 */
package co.prisavan.ad.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.prisavan.ad.json.op.App;
import co.prisavan.ad.util.OnlineConfigUtil;
import co.prisavan.ad.util.ResourceUtil;

/**
 * Abstract and holding only a static method, so it acts purely as a factory.
 */
public abstract class MoreAppsView {

	/**
	 * Returns the root layout for the caller to attach. A null array throws when iterated; an
	 * empty array yields just the title bar and an empty list.
	 */
	public static View createView(App[] apps, final Activity activity) {

		LinearLayout rootLayout = new LinearLayout(activity);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		int id = activity.getResources().getIdentifier("quit_background",
				"drawable", activity.getPackageName());
		// Same fallback as the interstitial: getIdentifier gives 0 when quit_background is absent,
		// which leaves plain black.
		if (id == 0) {
			rootLayout.setBackgroundColor(Color.BLACK);
		} else {
			rootLayout.setBackgroundResource(id);
		}
		// A click listener makes the root consume taps, so touches on empty space do not reach
		// views beneath it.
		rootLayout.setOnClickListener(new EmptyClickListener());

		LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		RelativeLayout titleLayout = new RelativeLayout(activity);
		rootLayout.addView(titleLayout, rootLayoutParams);

		RelativeLayout.LayoutParams titleViewLP = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		titleViewLP.addRule(RelativeLayout.CENTER_IN_PARENT);

		TextView titleView = new TextView(activity);
		titleView.setTextAppearance(activity,
				android.R.style.TextAppearance_Large);
		titleView.setText("More");
		titleLayout.addView(titleView, titleViewLP);

		RelativeLayout.LayoutParams closeLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		closeLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeLP.addRule(RelativeLayout.CENTER_VERTICAL);

		ImageView closeButton = new ImageView(activity);
		int close = activity.getResources().getIdentifier("close", "drawable",
				activity.getPackageName());
		if (close == 0) {
			closeButton
					.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		} else {
			closeButton.setBackgroundResource(close);
		}

		titleLayout.addView(closeButton, closeLP);

		// Closing only hides the root layout with GONE; the activity and the view stay alive.
		closeButton.setOnClickListener(new HideClickListener(rootLayout));

		LinearLayout.LayoutParams scrollLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		ScrollView scrollView = new ScrollView(activity);
		rootLayout.addView(scrollView, scrollLP);

		LinearLayout listLayout = new LinearLayout(activity);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(listLayout, scrollLP);

		LinearLayout.LayoutParams itemLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// These margins are raw pixels and are not scaled by density.
		itemLP.setMargins(20, 5, 20, 5);

		for (App app : apps) {
			// The host app's own entry is skipped by matching its package name against app.id.
			if (activity.getPackageName().equals(app.id)) {
				continue;
			}
			LinearLayout item = new LinearLayout(activity);
			item.setOrientation(LinearLayout.HORIZONTAL);
			item.setBackgroundColor(Color.DKGRAY);
			item.getBackground().setAlpha(208);

			ImageView emblemImageView = new ImageView(activity);

			// decodeFile returns null when the cached icon is missing or unreadable, and in that
			// case the platform default app icon is shown.
			Bitmap bitmap = BitmapFactory.decodeFile(ResourceUtil
					.getCachePath(app.getIcon()));
			if (bitmap != null) {
				emblemImageView.setImageBitmap(bitmap);
			} else {
				emblemImageView
						.setImageResource(android.R.drawable.sym_def_app_icon);
			}
			emblemImageView.setPadding(6, 6, 6, 6);

			LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.FILL_PARENT);

			item.addView(emblemImageView, iconLayoutParams);

			LinearLayout.LayoutParams commonLayoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			commonLayoutParams.setMargins(10, 5, 10, 5);

			LinearLayout innerLayout = new LinearLayout(activity);
			innerLayout.setOrientation(LinearLayout.VERTICAL);
			item.addView(innerLayout, commonLayoutParams);

			TextView nameTV = new TextView(activity);
			nameTV.setTextAppearance(activity,
					android.R.style.TextAppearance_Medium);
			nameTV.setText(app.name);
			innerLayout.addView(nameTV);

			TextView priceTV = new TextView(activity);
			// A null or empty price is shown as FREE.
			priceTV.setText(TextUtils.isEmpty(app.price) ? "FREE" : app.price);
			innerLayout.addView(priceTV);

			TextView storeTV = new TextView(activity);
			// Market code 1 gets the Amazon Appstore label; every other code falls back to Google
			// Play.
			switch (OnlineConfigUtil.getMarket()) {
			case 1:
				storeTV.setText("on Amazon Appstore");
				break;
			default:
				storeTV.setText("on Google Play");
				break;
			}
			innerLayout.addView(storeTV);

			listLayout.addView(item, itemLP);

			// Each row gets its own listener holding its App.
			item.setOnClickListener(new AppClickListener(activity, app));
		}
		return rootLayout;
	}
}
