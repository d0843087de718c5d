/*
 * Runnable that, when run, asks its stored GameHelper to connect, passing false.
 */
package co.prisavan.social.game.helper;

/**
 * 连接服务的Runnable.
 *
 */
final class ConnectRunnable implements Runnable {

	/** helper. */
	final GameHelper helper;

	ConnectRunnable(GameHelper helper) {
		super();
		this.helper = helper;
	}

	public final void run() {
		helper.connect(false);
	}

}
