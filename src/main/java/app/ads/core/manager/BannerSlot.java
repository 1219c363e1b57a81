package app.ads.core.manager;

/** Where and how big a spot's banner is: sizeType "default", "smart", "large", "adaptive", or "" for width x height. */
public class BannerSlot {
    public String sizeType = "default";
    public int width;
    public int height;

    public String getSizeType() {
        return sizeType;
    }
}
