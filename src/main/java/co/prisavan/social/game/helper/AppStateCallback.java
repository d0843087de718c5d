/*
 * Adapts an asynchronous saved-state load to the program's own ResultCallback. It passes on the
 * loaded local bytes when the status succeeds and null otherwise, so callers see a failed load
 * only as a null result.
 */
package co.prisavan.social.game.helper;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.ResultCallback;

final class AppStateCallback implements ResultCallback<AppStateManager.StateResult> {

	final GamesClient client;
	final co.prisavan.social.game.ResultCallback callback;

	AppStateCallback(GamesClient client, co.prisavan.social.game.ResultCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public final void onResult(AppStateManager.StateResult result) {
		if (result.getStatus().isSuccess()) {
			callback.onResult(result.getLoadedResult().getLocalData());
		} else {
			callback.onResult(null);
		}
	}

}
