/*
 * Common contract for every ad source: query readiness, start a load, and show, each reporting a
 * boolean.
 */
package co.prisavan.ad.adapter;

public interface AdAdapter {
	boolean isReady();

	boolean load();

	boolean show();
}
