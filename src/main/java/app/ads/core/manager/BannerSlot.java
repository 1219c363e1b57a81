package app.ads.core.manager;

/** The size of a spot's banner: sizeType "default", "smart", "large", "adaptive", or "" for width x height. */
public class BannerSlot {
    public String sizeType = "default";
    public int width;
    public int height;

    public String getSizeType() {
        return sizeType;
    }
}
