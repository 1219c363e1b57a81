/*
 * Turns one pushed JSON config into a dynamic in-app purchase offer: its display attributes,
 * locally cached animation and icon files, and show state per placement spot. The constructor
 * parses attributes before files because the asset_id read there picks the cache subdirectory.
 * Spots come in three kinds in spotsByKind: plain spots, each with its own entry in spotStates;
 * first-come spots taken from a pipe-joined entry, which share the single state field; and icon
 * spots, eligible only once the offer is shown. canShowAtSpot records the spot being asked about,
 * and setState, matchesState and isIconSpotShown act on that recorded spot, so it has to be called
 * first.
 */
package com.taltavik.riextensions.pushmessage.dynamicConfig.dynamicIAP;

import com.taltavik.riextensions.utilities.KeyValueStore;
import com.taltavik.riextensions.utilities.FileUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicIAPProduct {

    public float positionX;
    public float positionY;
    public float importScale;
    public float scale;

    public float priceFontScale;
    public float timeFontScale;

    /**
     * The last spot passed to canShowAtSpot; it is null until that method is first called.
     */
    private String currentSpot;
    /**
     * Maps the keys spot, fcfs and icon_spot to String arrays of spot ids.
     */
    public KeyValueStore spotsByKind = new KeyValueStore();
    public KeyValueStore spotStates ;
    public KeyValueStore outputIds = new KeyValueStore();

    public String animation;
    public String priceBone;
    public String timeBone;

    public File atlasFile;
    public File jsonFile;
    public File binaryFile;
    public File pngFile;
    /**
     * Milliseconds left until expiry, measured at the moment the config was parsed.
     */
    public long  expireTime;
    public File iconFile;
    public float iconPositionX;
    public float iconPositionY;
    public float iconScale;
    public float iconImportScale;
    boolean lastChance;

    public int maxLaunchCount;
    public int delay;
    public State state;
    public State enabledState;
    boolean stayAlive = false;

    public String productId, itemName, itemPrice, itemCurrency;
    JSONObject json;
    public String assetId, conditionId;

    /**
     * A JSONException from any of the three lookups skips that step and every later one; a missing
     * files array, for example, leaves the file and icon fields unset.
     */
    public DynamicIAPProduct(JSONObject data, String product) {
        productId = product;
        DynamicIAPManager.logDebug("Product ID to be displayed" +product);
        json = data;
        spotStates = new KeyValueStore();
        state = State.IDLE;
        enabledState = State.IDLE;
        try {
            parseAttributes(data.getJSONObject("attributes"));
            parseFiles(data.getJSONArray("files"));
            parseIcon(data.getJSONObject("icon"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private void parseAttributes(JSONObject attributes) {

        if(productId != null) {
            try {
                // expire_time, delay and maximum_launch_count are read from the top-level object,
                // not from attributes; an expire_time 60000 ms after the current time gives an
                // expireTime of 60000.
                if (json.has("expire_time")) {
                    expireTime = json.getLong("expire_time") - System.currentTimeMillis();
                }

                if (json.has("delay")) {
                    delay = Integer.parseInt(json.getString("delay"));
                }

                if (json.has("maximum_launch_count")) {
                    maxLaunchCount = Integer.parseInt(json.getString("maximum_launch_count"));
                }

                // animation is required: if it is missing, the JSONException ends parsing here,
                // and the later attributes, asset_id included, keep their defaults.
                animation = attributes.getString("animation");

                if (attributes.has("last_chance")) {
                    lastChance = Boolean.parseBoolean(attributes.getString("last_chance"));
                }

                if (attributes.has("spot")) {
                    JSONArray jsonspots_raw = attributes.getJSONArray("spot");
                    if (jsonspots_raw != null) {

                            String[] spots = new String[jsonspots_raw.length()];                                                                                        //if spot not equal to null -> start parsing of spot in string form
                            int numberOfSpawns = 0;
                            for (int i = 0; i < jsonspots_raw.length(); i++) {

                                // An entry containing | becomes the first-come list; for example,
                                // [a, b|c, d] gives spot [a, d] and fcfs [b, c], with a and d
                                // starting as IDLE. A second piped entry replaces the first list.
                                if (jsonspots_raw.getString(i) != null && jsonspots_raw.getString(i).contains("|")) {                               //splitting case for spots
                                    String[] fcfsSpotIDs = jsonspots_raw.getString(i).split("\\|");
                                    spotsByKind.put("fcfs", fcfsSpotIDs);

                                } else if (jsonspots_raw.getString(i) != null) {                                                                  //non-split spots stored in spots by kind

                                    spots[numberOfSpawns++] = jsonspots_raw.getString(i);
                                    spotStates.put(jsonspots_raw.getString(i), State.IDLE);
                                }
                            }
                            // copyOf trims the array to the plain entries and drops the slots left
                            // empty by piped ones.
                            if (numberOfSpawns > 0)
                                spotsByKind.put("spot", java.util.Arrays.copyOf(spots, numberOfSpawns));
                    } else {

                        enabledState = State.ENABLED;
                    }
                }

                if (attributes.has("position")) {
                    // position is given as x,y, so 120,40 sets positionX to 120 and positionY to
                    // 40.
                    positionX = Float.parseFloat(attributes.getString("position").split(",")[0]);
                    positionY = Float.parseFloat(attributes.getString("position").split(",")[1]);
                }

                if (attributes.has("import_scale")) {
                    importScale = Float.parseFloat(attributes.getString("import_scale"));
                }

                if (attributes.has("scale")) {
                    // Only the first comma-separated component is kept.
                    scale = Float.parseFloat(attributes.getString("scale").split(",")[0]);
                }

                if (attributes.has("priceBone")) {
                    priceBone = attributes.getString("priceBone");
                }

                if (attributes.has("price_font_scale")) {
                    priceFontScale = Float.parseFloat(attributes.getString("price_font_scale"));
                }

                if (attributes.has("timeBone")) {
                    timeBone = attributes.getString("timeBone");
                }

                if (attributes.has("time_font_scale")) {
                    timeFontScale = Float.parseFloat(attributes.getString("time_font_scale"));
                }

                if (attributes.has("stayAlive")) {
                    stayAlive = attributes.getBoolean("stayAlive");
                }
                if (attributes.has("condition_id")) {
                    // The literal text null, in any letter case, leaves conditionId unset.
                    if(!attributes.getString("condition_id").equalsIgnoreCase("null")) {
                        conditionId = attributes.getString("condition_id");
                    }
                }


                //outputIds
                if (attributes.has("output_ids")) {
                    JSONArray outputIdsArray = attributes.getJSONArray("output_ids");
                    for (int i = 0; i < outputIdsArray.length(); i++) {
                        // Each entry has the form key|value, so a|b stores b under a.
                        String[] outputIdSplit = outputIdsArray.getString(i).split("\\|");
                        outputIds.put(outputIdSplit[0], outputIdSplit[1]);
                    }
                }




                if(attributes.has("asset_id")) {
                    assetId = attributes.getString("asset_id");
                }
                else {
                    // An absent asset_id becomes the empty string, which parseFiles treats the
                    // same as no subfolder.
                    assetId="";
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private void parseFiles(JSONArray files) {
        // Ends up as the last listed file whose name contains icon; if it stays empty, icon.png is
        // used below.
        String iconFileName="";
        try {
            for(int i = 0; i < files.length(); i++) {
                String file = files.getString(i);
                String file_name = file.substring(file.lastIndexOf('/')+1);
                if(file_name.contains("icon")) {
                    iconFileName = file_name;
                }

                String localPath = null;
                // Files go directly into cachePath when assetId is null, empty or the text null,
                // and into cachePath/assetId otherwise.
                if(assetId == null || assetId.equals("") || assetId.equals("null"))
                    localPath = DynamicIAPManager.cachePath + "/" +file_name;
                else
                    localPath = DynamicIAPManager.cachePath + "/" +assetId + "/" +file_name;
                File localFile = new File(localPath);
                // Rejects any path whose canonical form leaves the cache directory, such as a file
                // name or assetId with .. segments.
                if(!isInsideCachePath(localFile)) {
                    DynamicIAPManager.logDebug("Invalid local path for file "+file);
                    // Each rejection or failed fetch returns at once, before the skeleton and icon
                    // File fields below are assigned, so those fields stay null.
                    return;
                }
                // An existing cached file is reused without its contents being checked.
                if(!localFile.exists()) {
                    if(file.startsWith("assets/")) {
                        if(!FileUtils.copyAsset(file, localPath)) {
                            DynamicIAPManager.logDebug("Failed to copy file "+file);
                            return;
                        }
                    } else if(!FileUtils.download(file, localPath)) {
                        DynamicIAPManager.logDebug("Failed to download file "+file);
                        return;
                    }
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the same directory rule as the per-file paths above.
        String assetDir = (assetId == null || assetId.equals("") || assetId.equals("null")) ? DynamicIAPManager.cachePath : DynamicIAPManager.cachePath + "/" + assetId;
        atlasFile = new File(assetDir + "/skeleton.atlas");
        pngFile = new File(assetDir + "/skeleton.png");
        jsonFile = new File(assetDir + "/skeleton.json");
        binaryFile = new File(assetDir + "/skeleton.skel");

        if(iconFileName.equalsIgnoreCase("") )
            iconFile = new File(assetDir + "/icon.png");
        else
            iconFile = new File(assetDir + "/" + iconFileName);
    }

    private static boolean isInsideCachePath(File file) {
        try {
            String base = new File(DynamicIAPManager.cachePath + "/").getCanonicalPath();
            // The trailing separator keeps a sibling from matching: with a base of /data/cache/,
            // the path /data/cache2/x fails the prefix test.
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the cache.
            return false;
        }
    }

    private void parseIcon(JSONObject icon) {

        try {
            // The icon object needs position, scale, import_scale and spot; a missing key skips
            // every icon field after it.
            iconPositionX = Float.parseFloat(icon.getString("position").split(",")[0]);
            iconPositionY = Float.parseFloat(icon.getString("position").split(",")[1]);

            iconScale = Float.parseFloat(icon.getString("scale"));
            iconImportScale = Float.parseFloat(icon.getString("import_scale"));
            JSONArray jsonspots_raw = icon.getJSONArray("spot");

            String[] spots = new String[jsonspots_raw.length()];
            int numberOfSpawns = 0;
            for (int i = 0; i < jsonspots_raw.length(); i++) {

                 if (jsonspots_raw.getString(i) != null) {

                    // Unlike plain spots, entries keep their own index, and the full-length array
                    // is stored.
                    spots[i] = jsonspots_raw.getString(i);
                    numberOfSpawns++;
                }
            }
            if (numberOfSpawns > 0)
                spotsByKind.put("icon_spot", spots);



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void setItemDetails(KeyValueStore itemDetails) {
        itemName = itemDetails.get("iap_item_name").toString();
        itemPrice = itemDetails.get("iap_item_price").toString();
        itemCurrency = itemDetails.get("iap_item_currency").toString();
    }

    boolean canShowAtSpot(String spotId) {
        // Records the spot even when the result is false, so later state calls act on this spot.
        currentSpot = spotId;
        if(spotsByKind.contains("spot")) {
            String[] spots = (String[]) spotsByKind.get("spot");
            for (String spot : spots) {
                // A plain spot is eligible while its own entry in spotStates is IDLE.
                if (spot.equalsIgnoreCase(spotId) && spotStates.contains(spotId) && spotStates.get(spotId) == State.IDLE) {
                    return true;
                }
            }
        }
        if(spotsByKind.contains("fcfs")) {
            String[] spots = (String[]) spotsByKind.get("fcfs");
            for (String spot : spots) {
                // A first-come spot is eligible while the shared state is IDLE, so after
                // setState(SHOWN) at b, c from the same group is no longer eligible.
                if (spot.equalsIgnoreCase(spotId) && state == State.IDLE) {
                    return true;
                }
            }
        }
        if(spotsByKind.contains("icon_spot")) {
            String[] spots = (String[]) spotsByKind.get("icon_spot");
            for (String spot : spots) {
                // An icon spot is eligible only after the offer is SHOWN, in either this spot's
                // own state or the shared state.
                if (spot.equalsIgnoreCase(spotId) && ((spotStates.contains(spotId) && spotStates.get(spotId) == State.SHOWN) || state == State.SHOWN)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Uses the same icon test as canShowAtSpot, but against the spot recorded by the last
     * canShowAtSpot call.
     */
    public boolean isIconSpotShown() {
        if(spotsByKind.contains("icon_spot")) {
            String[] spots = (String[]) spotsByKind.get("icon_spot");
            for (String spot : spots) {
                if (spot.equalsIgnoreCase(currentSpot) && (spotStates.contains(currentSpot) && spotStates.get(currentSpot) == State.SHOWN || state == State.SHOWN)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Updates the per-spot entry when the current spot is plain and the shared state when it is
     * first-come; an icon-only spot changes nothing.
     */
    public void setState(State newState) {
        if(spotsByKind.contains("spot")) {
        String[] spots = (String[])spotsByKind.get("spot");
        for(String spot : spots) {
            if(spot.equalsIgnoreCase(currentSpot)) {
                spotStates.put(currentSpot, newState);
            }
        }
    }
        if(spotsByKind.contains("fcfs")) {
            String[] spots = (String[])spotsByKind.get("fcfs");
            for(String spot : spots) {
                if(spot.equalsIgnoreCase(currentSpot)) {
                    state = newState;
                }
            }
        }


    }
    boolean matchesState(State expectedState) {
        if(spotsByKind.contains("spot")) {
        String[] spots = (String[])spotsByKind.get("spot");
        for(String spot : spots) {
            if(spot.equalsIgnoreCase(currentSpot) && spotStates.contains(currentSpot) && spotStates.get(currentSpot) ==  expectedState) {
                return true;
            }
        }
    }
        if(spotsByKind.contains("fcfs")) {
        String[] spots = (String[])spotsByKind.get("fcfs");
        for(String spot : spots) {
            if(spot.equalsIgnoreCase(currentSpot) && state == expectedState) {
                return true;
            }
        }
    }
        // This fallback applies when the current spot matches neither list, and it is true only
        // for an enabled stayAlive product.
        return enabledState == State.ENABLED && stayAlive;
    }



    public enum State {
        IDLE,
        ENABLED,
        SHOWN,
        PURCHASED,
        SHOWING,
        MINIMIZED,
    }

}
