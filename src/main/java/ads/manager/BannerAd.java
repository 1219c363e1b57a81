package ads.manager;

import app.ads.core.manager.BannerSlot;

/** A banner: loaded like any ad, then kept on the banner layout while visible. */
public abstract class BannerAd extends Ad {
    public boolean visible;
    public BannerSlot slot;

    @Override
    public boolean loadAd2(String spot, String adUnitId) {
        return loadBanner(spot, adUnitId);
    }

    @Override
    public void dispose() {
        release();
    }

    public abstract boolean loadBanner(String spot, String adUnitId);

    public abstract void release();

    public abstract void removeBanner();

    public abstract void attachToLayout();

    public abstract void setPosition(float x, float y);
}
