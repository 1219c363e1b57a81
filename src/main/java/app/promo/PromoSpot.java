/*
 * Holds one promo spot's placement, display type and asset files. downloadAssets picks the promo
 * directory. For types other than "web_view", it first reuses a complete skeleton animation if one
 * is cached. Otherwise it downloads or copies each asset URL. For a web view asset with a version
 * in extras, it POSTs the device parameters and saves the response under a spot-specific name. It
 * returns true only when every listed file exists.
 */
package app.promo;

import app.PackDownloadTask;
import app.tools.Log2;
import app.util.ParamMap;
import app.util.Utility;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import org.json.JSONArray;

public class PromoSpot {

    public int loadedCount;

    public enum PromoType {
        PROMO_ANIM,
        TRANSPARENT_WEB_VIEW,
        WEB_VIEW,
        NATIVE_AD
    }

    public enum AssetFormat {
        JSON,
        BINARY
    }

    public String spotId;
    public String animationName;
    public float positionX;
    public float positionY;
    public int rotation;
    public float scaleX;
    public float scaleY;
    public boolean isNativeAd;
    public int index;
    public int timeout;
    public String path;
    public int duration;
    public int width;
    public int height;
    public File atlasFile;
    public File jsonFile;
    public File binaryFile;
    public String downloadUrl;
    public float depth;
    public int retryCount;
    public ParamMap params;
    public String webViewUrl;

    public File[] files;
    public String boundingBoxName;
    public String animationFolder;
    public String postData;

    public boolean loaded;
    public AssetFormat format;
    public JSONArray assets;
    public ParamMap extras;

    public PromoType type;


    /**
     * Integer positions are stored as floats. The spot starts as PROMO_ANIM with JSON format, the
     * "promoAnim" animation folder and the "boundingbox2" bounding box. The postData field is set
     * to null here.
     */
    public PromoSpot(String spotId, boolean isNativeAd, String animationName, int positionX, int positionY, int rotation, float scaleX, float scaleY , String path, int duration, int index, int timeout, int width, int height, String postData) {
        this.isNativeAd = isNativeAd;

        this.index = index;
        this.timeout = timeout;
        this.path = path;
        this.duration = duration;
        this.width = width;
        this.height = height;

        downloadUrl = null;
        retryCount = 0;
        loadedCount = 0;
        params = new ParamMap();
        webViewUrl = null;


        boundingBoxName = "boundingbox2";
        this.postData = null;

        loaded = false;
        format = AssetFormat.JSON;
        assets = null;

        this.spotId = spotId;
        this.animationName = animationName;
        this.positionX = (float) positionX;
        this.positionY = (float) positionY;
        this.rotation = rotation;
        this.scaleX = (float) scaleX;
        this.scaleY = (float) scaleY;

        animationFolder = "promoAnim";

        extras = new ParamMap();

        type = PromoType.PROMO_ANIM;
    }


    /**
     * The type and extras parameters hide the fields with the same names; type is compared to
     * "web_view" without regard to case. Any exception, including a missing or bad asset list,
     * makes the method return false.
     */
    public boolean downloadAssets(JSONArray assets, String type, ParamMap extras) {
        try {
            String dirPath;
            // A cached promo path from PackDownloadTask takes precedence over the "promoAnim"
            // directory.
            if (PackDownloadTask.cachedPromoPath != null) {
                dirPath = PackDownloadTask.cachedPromoPath;
            }
            else {
                dirPath = PackDownloadTask.getDirectory("promoAnim");
            }
            File dir = new File(dirPath);
            File animDir = new File(dir, animationFolder);
            if (!type.equalsIgnoreCase("web_view")) {//skel animation
                atlasFile = new File(animDir, "skeleton.atlas");
                jsonFile = new File(animDir, "skeleton.json");
                binaryFile = new File(animDir, "skeleton.skel");

                File image = new File(animDir, "skeleton.png");
                // A cached animation needs the atlas, the png and either a json or a skel file,
                // with the binary format preferred. This early return leaves files as it was.
                if (atlasFile.exists() && image.exists() && (jsonFile.exists() || binaryFile.exists())) {
                    if (binaryFile.exists()) {
                        format = AssetFormat.BINARY;
                    }
                    else {
                        format = AssetFormat.JSON;
                    }
                    // animation files are already present
                    return true;
                }
            }

            files = new File[assets.length()];
            for (int i=0; i<assets.length(); i++) {
                String url = assets.getString(i);
                // The file name is the text after the last '/'. For example, "dir/sub/b.png" gives
                // "b.png".
                String fileName = url.substring(url.lastIndexOf('/') + 1);
                String filePath;
                if (!type.equalsIgnoreCase("web_view")) {
                    filePath = animDir.getPath() + "/" + fileName;
                }
                else {
                    filePath = dirPath + "/" + fileName;
                    //for web view do an extra POST and then modify the file name so that it does not collide with previous promos.

                    if (extras.get(fileName) != null) {
                        //rename file
                        String[] parts = fileName.split("\\.");
                        // For example, "promo.html" with version 7 in extras gives "promo.7" and
                        // the path "<dir>/<spotId>_promo.7". A name without a dot makes parts[1]
                        // throw, so the method returns false.
                        String ext = parts[1];
                        Object versionCode = extras.get(fileName);
                        fileName = fileName.replace(ext, "" + versionCode);
                        filePath = dirPath + "/" + spotId + "_" + fileName;

                        // The payload is the device query string plus spotID. When the response is
                        // null, nothing is written, so the final check fails unless the file is
                        // already there.
                        String payload = Utility.toQueryString(Utility.buildPostParams(false)) + "&spotID=" + spotId;
                        String response = Utility.sendRequest(url, payload, "POST");

                        File file = new File(filePath);
                        if (response != null) {
                            BufferedWriter bw = null;
                            FileWriter fw = null;
                            try {
                                fw = new FileWriter(file);
                                bw = new BufferedWriter(fw);
                                bw.write(response);
                                bw.close();
                            }
                            catch (Exception e) {
                                try {
                                    file.delete();
                                    if (fw != null) {
                                        fw.close();
                                    }
                                    if (bw != null) {
                                        bw.close();
                                    }
                                }
                                catch (Exception e2) {
                                    e.printStackTrace();
                                }

                            }

                        }
                        files[i] = file;
                        // Skips the existence and download step below, which applies only to
                        // unversioned files.
                        continue;
                    }

                }

                File file = new File(filePath);
                files[i] = file;
                // An existing file is reused as it is; its contents are not compared with the URL.
                if (!file.exists()) { //file needed to be downloaded
                    //Downloading file
                    if (url.startsWith("assets/")) {
                        if (!Utility.copyFileFromAssets2(url, filePath)) {
                            log("Failed to copy file " + url);
                            return false;
                        }
                    }
                    else {
                        if (!Utility.downloadFile(url, filePath)) {
                            log("Failed to download file " + url);
                            return false;
                        }
                    }
                }

            }

            // The binary format is preferred again; if neither skeleton file exists, the format is
            // left unchanged.
            if (!type.equalsIgnoreCase("web_view")) {
                if (binaryFile.exists()) {
                    format = AssetFormat.BINARY;
                }
                else  if (jsonFile.exists()) {
                    format = AssetFormat.JSON;
                }
            }

            // Every entry is checked, so one missing file makes the result false.
            boolean downloaded = true;
            for (File file : files) {
                if (!file.exists()) {
                    downloaded = false;
                }
            }
            return downloaded;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public String toString() {
        return "PromoSpot{" +
                "spotID='" + spotId + '\'' +
                ", animation='" + animationName + '\'' +
                ", positionX=" + positionX +
                ", positionY=" + positionY +
                ", rotation=" + rotation +
                ", scaleX=" + scaleX +
                ", scaleY=" + scaleY +
                ", isNativeAd=" + isNativeAd +
                '}';
    }


    /**
     * Adds the "<<Promo Spot>>" tag to Log2 output.
     */
    public final void log(String s) {
        Log2.log("<<Promo Spot>> " + s);
    }

}
