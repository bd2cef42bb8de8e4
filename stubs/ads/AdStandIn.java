/*
 * Stand-in for the ad service (a banner and interstitial ads), which is not rebuilt here. It
 * shows no ads: it only keeps whether the banner would show and counts the interstitials asked
 * for, so that the game's ad calls run and can be seen.
 */
package ads;

public class AdStandIn {
    private static boolean bannerVisible = false;
    private static int interstitials = 0;

    public static synchronized void setBannerVisible(boolean visible) {
        bannerVisible = visible;
    }

    public static synchronized boolean isBannerVisible() {
        return bannerVisible;
    }

    public static synchronized void showInterstitial() {
        interstitials++;
    }

    public static synchronized int getInterstitials() {
        return interstitials;
    }
}
