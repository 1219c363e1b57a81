/*
 * Holds the placement, trigger conditions and asset locations for one promo animation spot, and
 * fetches that spot's files into local storage. prepareAssets resolves a root directory through
 * PromoAnimStore and reuses a complete skeleton set already on disk when one is present. Otherwise
 * it copies or downloads each listed file, then records whether the skeleton is binary or JSON.
 */
package com.taltavik.riextensions.admanager.promoanims;

import com.taltavik.riextensions.utilities.Logger;
import com.taltavik.riextensions.utilities.KeyValueStore;
import com.taltavik.riextensions.utilities.FileUtils;

import java.io.File;

import org.json.JSONArray;

public class PromoSpot {

    public String spotId;
    public String animationName;


    public enum SkeletonType {
        JSON, BINARY;
    }

    public enum AdType {
        PROMO_ANIM, TRANSPARENT_WEB_VIEW, WEB_VIEW, NATIVE_AD
    }




    public int positionX;
    public int positionY;
    public int rotation;
    public float scaleX;
    public float scaleY;
    public boolean isNativeAd;

    //#Promo Anim Conditions
    public int minCount;
    public int maxCount;
    public String assetId;
    public int delay;
    public int startFrame;
    public int endFrame;



    //#Promo Anim Extra Data
    public File skeletonAtlasFile;
    public File skeletonJsonFile;
    public File skeletonBinaryFile;
    public String fallbackName;
    public int hitCount;
    public int showCount;
    File[] assetFiles;
    public float scaleFactor;
    public KeyValueStore store;
    public String cachedPath;
    public String boundingBoxName;
    public String skinName;
    public String folderName;

    public boolean isLoaded;

    public SkeletonType skeletonType;
    public AdType adType;
    public JSONArray extraData;


    /**
     * Only placement and condition values come from the caller; the other fields get fixed
     * defaults, including a JSON skeleton type, the promoAnim subfolder, the PROMO_ANIM type and a
     * new KeyValueStore.
     */
    public PromoSpot(String spotId, boolean isNativeAd, String animationName, int positionX, int positionY, int rotation, float scaleX, float scaleY, String assetId, int delay, int minCount, int maxCount, int startFrame, int endFrame) {
    this.isNativeAd = isNativeAd;
    this.spotId = spotId;
    this.animationName = animationName;

    this.positionX = positionX;
    this.positionY = positionY;
    this.rotation = rotation;
    this.scaleX = scaleX;
    this.scaleY = scaleY;

    this.minCount = minCount;
    this.maxCount = maxCount;
    this.assetId = assetId;
    this.delay = delay;
    this.startFrame = startFrame;
    this.endFrame = endFrame;


    this.fallbackName = null;
    this.hitCount = 0;
    this.showCount=0;
    this.store = new KeyValueStore();
    this.cachedPath = null;
    this.boundingBoxName = "boundingbox2";
    this.skinName = null;
    this.isLoaded = false;
	this.skeletonType = SkeletonType.JSON;
    // Subfolder under the root path where prepareAssets looks for, and stores, the files of every
    // ad type other than web_view.
    this.folderName = "promoAnim";
    this.extraData = null;
    this.adType = AdType.PROMO_ANIM;
}


    /**
     * The adType argument, not the field, decides the layout: web_view files (any letter case) go
     * straight into the root path, every other type into root/folderName. Returns false on the
     * first failed copy or download, on any exception such as one from a null adType, or when a
     * listed file is still missing at the end.
     */
    public boolean prepareAssets(JSONArray filePaths, String adType) {
        boolean success = false;
        try {
            //initializing paths
            String rootPath = null;
            // A preset PromoAnimStore.rootPath takes priority; otherwise the directory is looked
            // up by name.
            if (PromoAnimStore.rootPath != null) {
                rootPath = PromoAnimStore.rootPath;
            } else {
                rootPath = PromoAnimStore.getDirectory("promoAnim");
            }
            File rootfolder = new File(rootPath);
            File folder = new File(rootfolder, folderName);


            if (!adType.equalsIgnoreCase("web_view")) {
                //first check if the files already exists or not
                this.skeletonAtlasFile = new File(folder, "skeleton.atlas");
                this.skeletonJsonFile = new File(folder, "skeleton.json");
                this.skeletonBinaryFile = new File(folder, "skeleton.skel");
                File skelPngFile = new File(folder, "skeleton.png");
                // Fast path: an atlas, a PNG and either skeleton form already on disk mean
                // filePaths is not read at all; the binary .skel wins when both forms exist.
                if (skeletonAtlasFile.exists() && skelPngFile.exists() && (skeletonJsonFile.exists() || skeletonBinaryFile.exists())) {
                    if (this.skeletonBinaryFile.exists())
                        this.skeletonType = SkeletonType.BINARY;
                    else
                        this.skeletonType = SkeletonType.JSON;
                    return true;
                }

            }

            //check if the files exists in local or not
            this.assetFiles = new File[filePaths.length()];
            for (int i = 0; i < filePaths.length(); i++) {
                String filePath = filePaths.getString(i);
                // Keeps only the last path segment, so anim/v2/skeleton.atlas is stored as
                // skeleton.atlas, and two paths with the same last segment map to one local file.
                String filename = filePath.substring(filePath.lastIndexOf('/') + 1);
                String localPath = null;
                if (!adType.equalsIgnoreCase("web_view"))
                    localPath = folder.getPath() + "/" + filename;
                else
                    localPath = rootPath + "/" + filename;

                File localFile = new File(localPath);
                assetFiles[i] = localFile;
                if (!localFile.exists()) {
                    // Paths starting with assets/ are copied from the app's bundled assets and all
                    // others are downloaded; a local file that already exists is kept as it is.
                    if (filePath.startsWith("assets/")) {
                        if (!FileUtils.copyAsset(filePath, localPath)) {
                            logMessage("Failed to copy file " + filePath);
                            // An early return leaves the later entries of assetFiles null.
                            return false;
                        }
                    } else if (!FileUtils.download(filePath, localPath)) {
                        logMessage("Failed to download file " + filePath);
                        return false;
                    }
                }
            }

            if (!adType.equalsIgnoreCase("web_view")) {
                // If neither skeleton file exists, skeletonType keeps its earlier value.
                if (this.skeletonBinaryFile.exists())
                    this.skeletonType = SkeletonType.BINARY;
                else if (this.skeletonJsonFile.exists())
                    this.skeletonType = SkeletonType.JSON;
            }

            success = true;
            // This final check catches files that were reported as copied or downloaded but are
            // not on disk.
            for (File file : assetFiles) {
                if (!file.exists())
                    success = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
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

    private void logMessage(String message) {
        Logger.log("<<Promo Spot>> " + message);
    }

}
