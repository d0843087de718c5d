package co.prisavan.social.game.helper;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

final class AppStateCallback implements ResultCallback {

	final GamesClient client;
	final co.prisavan.social.game.ResultCallback callback;

	AppStateCallback(GamesClient client, co.prisavan.social.game.ResultCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public final void onResult(Result result) {
		AppStateManager.StateResult r = (AppStateManager.StateResult) result;
		if (r.getStatus().isSuccess()) {
			callback.onResult(r.getLoadedResult().getLocalData());
		} else {
			callback.onResult(null);
		}
	}

}
