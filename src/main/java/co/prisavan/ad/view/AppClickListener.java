/*
 * Opens the store page for one row of the more-apps list, after logging an "onMoreClick" analytics
 * event with the app id through MobclickAgent.
 */
package co.prisavan.ad.view;

import android.app.Activity;
import android.view.View;

import co.prisavan.ad.json.op.App;
import co.prisavan.ad.util.OnlineConfigUtil;
import co.prisavan.ad.util.SocialUtil;

import com.umeng.analytics.MobclickAgent;

final class AppClickListener implements android.view.View.OnClickListener {

	final Activity activity;
	final App app;

	AppClickListener(Activity activity, App app) {
		this.activity = activity;
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		MobclickAgent.onEvent(activity, "onMoreClick", app.id);
		SocialUtil.openStore(activity, app.id,
				OnlineConfigUtil.getMarket(), app.getIntent().component);
	}
}
