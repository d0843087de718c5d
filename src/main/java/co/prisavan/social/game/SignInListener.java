/*
 * Notified when a sign-in attempt ends, either failed or succeeded.
 */
package co.prisavan.social.game;

public interface SignInListener {

	void onSignInFailed();

	void onSignInSucceeded();

}
