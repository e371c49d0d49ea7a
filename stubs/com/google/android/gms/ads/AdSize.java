// Stand-in for the Google Mobile Ads SDK's AdSize: the two banner sizes that the app picks from,
// in dp.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize FULL_BANNER = new AdSize(468, 60);

	final int width, height;

	/**
	 * The constructor is private in this stub, while the SDK's AdSize has a public one for custom
	 * sizes.
	 */
	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
