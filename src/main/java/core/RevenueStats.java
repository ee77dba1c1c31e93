/*
 * Keeps two running totals in memory only, under the instance lock so that adders on different
 * threads lose no updates; both totals restart at zero with each process.
 */
package core;

/**
 * The ad revenue earned in this run by rewarded and by interstitial ads, in thousandths of the
 * currency unit as AdmobAdapter adds it.
 */
public class RevenueStats {
    private double rewardRevenue;
    private double interstitialRevenue;

    public synchronized void addRewardRevenue(double value) {
        rewardRevenue += value;
    }

    public synchronized void addInterstitialRevenue(double value) {
        interstitialRevenue += value;
    }

    public synchronized double getRewardRevenue() {
        return rewardRevenue;
    }

    public synchronized double getInterstitialRevenue() {
        return interstitialRevenue;
    }
}
