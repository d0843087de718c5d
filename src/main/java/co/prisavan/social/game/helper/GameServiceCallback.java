/*
 * Receives the outcome of a connection attempt: failed or succeeded.
 */
package co.prisavan.social.game.helper;

public interface GameServiceCallback {

	void onConnectionFailed();

	void onConnectionSucceeded();

}
