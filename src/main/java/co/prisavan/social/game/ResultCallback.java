/*
 * Receives the single result of an asynchronous operation.
 */
package co.prisavan.social.game;

public interface ResultCallback<T> {

	void onResult(T obj);
}
