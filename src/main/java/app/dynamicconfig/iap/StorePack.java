/*
 * Builds one store pack from its JSON config and tracks where and in which state it is shown. The
 * constructor registers the pack in AppGlobals.packs, then parses attributes before fetching
 * files, because the asset_id read from attributes picks the subdirectory the files go to; icon
 * and action blocks are optional. Display state is kept per spot: isAvailableAt records
 * currentSpot, and isInState, setState and isIconShowing then act on that spot, so it must be
 * called first. trackEvent reports analytics and onResume starts a pending download.
 */
package app.dynamicconfig.iap;

import app.AppGlobals;
import app.PackLifecycle;
import app.analytics.AnalyticsManager;
import app.dynamicconfig.DynamicConfig;
import app.util.ParamMap;
import app.util.Utility;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store pack built from its JSON config.
 *
 * The config holds an "attributes" object and a "files" array, and may hold
 * an "icon" object and an "action" object.
 */
public class StorePack implements PackLifecycle {

    /**
     * Set from the config's top-level "type": "offer" gives OFFER, any other value IAP; trackEvent
     * uses it to split impression and click event names.
     */
    public enum PackType {
        IAP,
        OFFER
    }

    /**
     * Valid types of actions for the item
     */
    public enum PackAction {
        NONE,

        RATE_APP,

        INSTALL_APP
    }

    /**
     * Valid states of the pack
     */
    public enum PackState {
        IDLE, // Initial state

        ENABLED,

        SHOWN,

        PURCHASED, // Set by markPurchased

        SHOWING,

        MINIMIZED
    }

    public enum PackEvent {
        IMPRESSION,
        CLICK,
        PURCHASE,
        ALREADY_PURCHASED,
        PURCHASE_CANCELLED,
        OFFER_COMPLETE,
        OFFER_INCOMPLETE,
        DISMISS
    }

    /**
     * Id of this pack
     */
    public String packId;

    /**
     * Specify what type of pack this is
     */
    public PackType type;

    /**
     * Config JSON for this pack
     */
    public JSONObject config;

    /**
     * Time left until expiration, in ms
     */
    public long expireTime;

    /**
     * Minimum and maximum launch counts
     */
    public int minimumLaunchCount, maximumLaunchCount;

    /**
     * Animation name
     */
    public String animation;

    /**
     * Animation files
     */
    public File atlasFile, pngFile, jsonFile, skelFile;

    /**
     * Asset id, also the subdirectory holding the pack's files
     */
    public String assetId;
    /**
     * Keeps an enabled pack in any queried state, see isInState
     */
    public boolean stayAlive = false;

    /**
     * IAP item info, see setIapInfo
     */
    public String iapItemName, iapItemPrice, iapItemCurrency;

    /**
     * When set, a download task is started on resume
     */
    public boolean downloadPending = false;

    /**
     * Type of action for the item
     */
    public PackAction packAction;

    /**
     * Action delay and url if provided in the store pack
     */
    public int actionDelay = 0;
    public String actionUrl = null;

    /**
     * Delay parameter, read from the configuration
     */
    public int delay;

    /**
     * Flag that determines whether or not it is the last chance to purchase
     */
    public boolean lastChance;

    /**
     * Spot last passed to isAvailableAt; isInState, setState and isIconShowing read it, so it is
     * null until that first call.
     */
    public String currentSpot;

    /**
     * State of the pack and a config to determine in which spots it can show up
     */
    public PackState state;
    /**
     * Maps each plain spot name from the attributes to its own PackState, starting at IDLE.
     */
    public ParamMap spotStates;  // Spot based state management
    /**
     * Holds up to three String arrays: "spot" for plain spots, "fcfs" for spots sharing fcfsState,
     * and "icon_spot" for spots where the icon may show.
     */
    public ParamMap spotConfig;
    /**
     * One state shared by every spot in the "fcfs" list, so setting it at one of them changes it
     * for all.
     */
    public PackState fcfsState; //  First come first served state management

    /**
     * Pack position and scale
     */
    public float positionX, positionY, scale, importScale;

    /**
     * Bones for the price and time texts
     */
    public String priceBone, timeBone;

    public float priceFontScale, timeFontScale;

    /**
     * Output map
     */
    public ParamMap outputMap;


    /**
     *Icon properties
     */
    public File iconFile;

    /**
     * Fulfill message from the action config
     */
    public String fulfillMessage;

    /**
     * Condition ID if this pack is conditional based
     */
    public String conditionId;

    /**
     * Timestamp of the pack
     */
    public long timestamp;

    /**
     * Icon properties
     */
    public float iconScale, iconImportScale, iconPositionX, iconPositionY;

    /**
     * Set to this in the constructor and passed to the state-change listener in markPurchased.
     */
    public StorePack self = null;

    /**
     * Defaults are set before parsing so that a JSONException part way through leaves the
     * remaining fields at these values; the pack is added to AppGlobals.packs even when parsing
     * fails.
     */
    public StorePack(JSONObject json, String pack_id) {

        self = this;
        AppGlobals.packs.add(self);
        packId = pack_id;
        DynamicIap.logInternal("Product ID to be displayed"+packId);
        config = json;
        outputMap = new ParamMap();
        stayAlive = false;
        downloadPending = false;
        actionDelay = 0;
        timestamp = 0;
        actionUrl = null;
        packAction = PackAction.NONE;
        fulfillMessage = null;

        spotConfig = new ParamMap();
        spotStates = new ParamMap();

        state = fcfsState = PackState.IDLE;
        type = PackType.IAP;

        // Parse the config
        try {
            // A missing "attributes" or "files" key throws JSONException, which skips all later
            // parsing, icon and action included.
            JSONObject attributes = json.getJSONObject("attributes");
            parseAttributes(attributes);

            // Must follow parseAttributes, which sets assetId, the subdirectory downloadFiles
            // writes into.
            JSONArray files = json.getJSONArray("files");
            downloadFiles(files);

            // See if there is an icon
            if (json.has("icon")) {
                JSONObject icon = json.getJSONObject("icon");
                parseIcon(icon);
            }

            // Check to see if there is an action defined
            if (json.has("action")) {
                JSONObject action = json.getJSONObject("action");
                parseAction(action);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps the part after the last '/' of each entry as the local name, e.g.
     * "packs/p1/icon_big.png" becomes "icon_big.png" under directoryPath, or under
     * directoryPath/assetId when assetId is set and not "null".
     */
    public final void downloadFiles(JSONArray json) {

        int count = 0;
        String iconFileName = "";
        try {
            while (count < json.length()) {
                String fileName = json.getString(count);
                int index = fileName.lastIndexOf('/');
                index++;
                String text = fileName.substring(index);
                // A name containing "icon" becomes the icon file; if several do, the last one
                // wins.
                if (text.contains("icon")) {
                    iconFileName = text;
                }
                String filePath;
                if (assetId == null || assetId.equals("") || assetId.equals("null")) {
                    filePath = DynamicIap.directoryPath + "/" + text;
                } else {
                    filePath = DynamicIap.directoryPath + "/" + assetId + "/" + text;
                }
                File file = new File(filePath);
                // A name resolving outside directoryPath, for example through "..", ends the
                // method; as with a failed copy or download, the return skips setting the
                // animation and icon files, which stay null.
                if (!isInsideDirectory(file)) {
                    DynamicIap.logInternal("Invalid file path " + fileName);
                    return;
                }
                // Files already on disk are reused; names starting with "assets/" are copied from
                // bundled assets, anything else is downloaded from the entry as given.
                if (!file.exists()) {
                    if (fileName.startsWith("assets/")) {
                        if (!Utility.copyFileFromAssets2(fileName, filePath)) {
                            DynamicIap.logInternal("Failed to copy file " + fileName);
                            return;
                        }
                    } else {
                        if (!Utility.downloadFile(fileName, filePath)) {
                            DynamicIap.logInternal("Failed to download file " + fileName);
                            return;
                        }
                    }
                }
                count++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Construct the local path for the animation
        String assetDir = (assetId == null || assetId.equals("") || assetId.equals("null")) ? DynamicIap.directoryPath : DynamicIap.directoryPath + "/" + assetId;
        // Animation files always use the fixed skeleton.* names in the asset directory, whatever
        // the files list held.
        atlasFile = new File(assetDir + "/skeleton.atlas");
        pngFile = new File(assetDir + "/skeleton.png");
        jsonFile = new File(assetDir + "/skeleton.json");
        skelFile = new File(assetDir + "/skeleton.skel");
        // Without an icon name from the list, icon.png in the same directory is assumed.
        if (iconFileName.equalsIgnoreCase("")) {
            iconFile = new File(assetDir + "/icon.png");
        } else {
            iconFile = new File(assetDir + "/" + iconFileName);
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and links, against directoryPath.
     */
    private static boolean isInsideDirectory(File file) {
        try {
            String base = new File(DynamicIap.directoryPath + "/").getCanonicalPath();
            // The trailing separator keeps a sibling such as /data/packs2 from passing a prefix
            // check against /data/packs.
            if (!base.endsWith(File.separator)) {
                base += File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside.
            return false;
        }
    }

    /**
     * Runs only when packId is set. Expiry, delay, launch counts and type come from the top-level
     * config, the rest from the attributes object; numbers are parsed from strings with
     * Integer.parseInt and Float.parseFloat, whose NumberFormatException the JSONException handler
     * does not catch.
     */
    public final void parseAttributes(JSONObject attributes) {
        if (packId != null) {
            try {
                if (config.has("expire_time")) {
                    // expire_time is an absolute time in ms; subtracting now gives the remainder,
                    // e.g. now + 60000 yields 60000, and a past time gives a negative value.
                    expireTime = config.getLong("expire_time") - System.currentTimeMillis();
                }
                if (config.has("delay")) {
                    delay = Integer.parseInt(config.getString("delay"));
                }
                if (config.has("maximum_launch_count")) {
                    maximumLaunchCount = Integer.parseInt(config.getString("maximum_launch_count"));
                }
                if (config.has("minimum_launch_count")) {
                    minimumLaunchCount = Integer.parseInt(config.getString("minimum_launch_count"));
                }
                if (config.has("type")) {
                    String str = config.getString("type");

                    switch (str) {
                        case "offer": {
                            type = PackType.OFFER;
                            break;
                        }
                        default: {
                            type = PackType.IAP;
                        }
                    }
                }

                // animation is required; without it JSONException ends parsing here and later
                // attributes, asset_id included, stay unset.
                animation = attributes.getString("animation");
                if (attributes.has("last_chance")) {
                    lastChance = Boolean.parseBoolean(attributes.getString("last_chance"));
                }
                if (attributes.has("spot")) {
                    JSONArray sp = attributes.getJSONArray("spot");
                    // Iterate through to find out the spots for this pack
                    if (sp != null) {
                        String[] spots = new String[sp.length()];
                        int count = 0;
                        for (int i = 0; i < sp.length(); i++) {
                            // An entry with '|' lists first-come-first-served spots, e.g.
                            // "home|store" stores ["home","store"] under "fcfs", and a later such
                            // entry replaces it; other entries become plain spots starting at
                            // IDLE.
                            if (sp.getString(i) != null && sp.getString(i).contains("|")) {
                                spotConfig.put("fcfs", sp.getString(i).split("\\|"));
                            } else if (sp.getString(i) != null) {
                                spots[count] = sp.getString(i);
                                spotStates.put(sp.getString(i), PackState.IDLE);
                                count++;
                            }
                        }
                        // Create a map for spots
                        if (count > 0) {
                            // copyOf trims the array to the plain spots, e.g. three entries with
                            // one fcfs entry leave two.
                            spotConfig.put("spot", Arrays.copyOf(spots, count));
                        }
                        // If the spot is not defined, pack is ready for showing
                    } else {
                        state = PackState.ENABLED;
                    }
                }
                if (attributes.has("position")) {
                    // position is "x,y", e.g. "0.5,0.25" gives positionX 0.5 and positionY 0.25;
                    // scale below keeps only the part before a comma.
                    positionX = Float.parseFloat(attributes.getString("position").split(",")[0]);
                    positionY = Float.parseFloat(attributes.getString("position").split(",")[1]);
                }
                if (attributes.has("import_scale")) {
                    importScale = Float.parseFloat(attributes.getString("import_scale"));
                }
                if (attributes.has("scale")) {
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
                // The literal string "null" is treated as no condition.
                if (attributes.has("condition_id") && !attributes.getString("condition_id").equalsIgnoreCase("null")) {
                    conditionId = attributes.getString("condition_id");
                }
                if (attributes.has("output_ids")) {
                    JSONArray outputs = attributes.getJSONArray("output_ids");
                    for (int i = 0; i < outputs.length(); i++) {
                        // Each output is "key|value", e.g. "reward|coins" puts coins under reward;
                        // an entry without '|' throws ArrayIndexOutOfBoundsException.
                        String output = outputs.getString(i);
                        String[] parts = output.split("\\|");
                        outputMap.put(parts[0], parts[1]);
                    }
                }
                // An absent asset_id gives the empty string, which downloadFiles treats as no
                // subdirectory.
                if (attributes.has("asset_id")) {
                    assetId = attributes.getString("asset_id");
                } else {
                    assetId = "";
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * position, scale, import_scale and spot are all required; a missing one throws JSONException
     * and leaves later icon fields unset. The spot array is stored whole under "icon_spot" when at
     * least one entry is non-null.
     */
    public final void parseIcon(JSONObject icon) {
        try {
            iconPositionX = Float.parseFloat(icon.getString("position").split(",")[0]);
            iconPositionY = Float.parseFloat(icon.getString("position").split(",")[1]);
            iconScale = Float.parseFloat(icon.getString("scale"));
            iconImportScale = Float.parseFloat(icon.getString("import_scale"));
            JSONArray spotJson = icon.getJSONArray("spot");
            String[] spots = new String[spotJson.length()];
            int count = 0;
            for (int i = 0; i < spotJson.length(); i++) {
                if (spotJson.getString(i) != null) {
                    spots[i] = spotJson.getString(i);
                    count++;
                }
            }

            if (count > 0) {
                spotConfig.put("icon_spot", spots);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unknown type values map to NONE, and an absent type keeps the NONE set by the constructor;
     * url, delay and fulfillMessage are copied only when present.
     */
    public final void parseAction(JSONObject actionJson) {
        try {
            // Parse action and url if provided
            if (actionJson.has("type")) {
                String str = actionJson.getString("type");
                switch (str) {
                    case "rate_app": {
                        packAction = PackAction.RATE_APP;
                        break;
                    }
                    case "install_app": {
                        packAction = PackAction.INSTALL_APP;
                        break;
                    }
                    default: {
                        packAction = PackAction.NONE;
                        break;
                    }
                }
            }
            if (actionJson.has("url")) {
                actionUrl = actionJson.getString("url");
            }
            if (actionJson.has("delay")) {
                actionDelay = actionJson.getInt("delay");
            }
            if (actionJson.has("fulfillMessage")) {
                fulfillMessage = actionJson.getString("fulfillMessage");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * All three keys must be present, since toString is called directly on each value.
     */
    public void setIapInfo(ParamMap params) {
        // Record the IAP item info
        iapItemName = params.get("iap_item_name").toString();
        iapItemPrice = params.get("iap_item_price").toString();
        iapItemCurrency = params.get("iap_item_currency").toString();
    }

    /**
     * Records the spot, then returns true at the first match: a plain spot still IDLE, an fcfs
     * spot while the shared fcfsState is IDLE, or an icon spot once the pack is SHOWN there or in
     * the fcfs group. List matching ignores case, but spotStates is looked up with spot as given.
     */
    public boolean isAvailableAt(String spot) {
        currentSpot = spot;
        if (spotConfig.has("spot")) {
            String[] spots = (String[]) spotConfig.get("spot");
            for (String str : spots) {
                if (str.equalsIgnoreCase(spot) && spotStates.has(spot) && spotStates.get(spot) == PackState.IDLE)
                    return true;
            }
        }
        if (spotConfig.has("fcfs")) {
            String[] spots = (String[]) spotConfig.get("fcfs");
            for (String str : spots) {
                if (str.equalsIgnoreCase(spot) && fcfsState == PackState.IDLE)
                    return true;
            }
        }
        if (spotConfig.has("icon_spot")) {
            String[] spots = (String[]) spotConfig.get("icon_spot");
            for (String str : spots) {
                if (str.equalsIgnoreCase(spot) && ((spotStates.has(spot) && spotStates.get(spot) == PackState.SHOWN) || fcfsState == PackState.SHOWN))
                    return true;
            }
        }
        return false;
    }

    /*
     Checks whether the icon is shown at the current spot
     */
    public boolean isIconShowing() {
        // Same icon test as isAvailableAt, but on the stored currentSpot and without changing it.
        if (spotConfig.has("icon_spot")) {
            String[] spots = (String[]) spotConfig.get("icon_spot");
            for (String str : spots) {
                if (str.equalsIgnoreCase(currentSpot) && ((spotStates.has(currentSpot) && spotStates.get(currentSpot) == PackState.SHOWN) || fcfsState == PackState.SHOWN))
                    return true;
            }
        }
        return false;
    }

    /**
     * Checks the per-spot state of currentSpot, then the shared fcfs state; if neither matches, an
     * ENABLED pack with stayAlive passes for any query, otherwise false.
     */
    public boolean isInState(PackState query) {
        if (spotConfig.has("spot")) {
            String[] spots = (String[]) spotConfig.get("spot");
            for (String str : spots) {
                if (str.equalsIgnoreCase(currentSpot) && spotStates.has(currentSpot) && spotStates.get(currentSpot) == query)
                    return true;
            }
        }
        if (spotConfig.has("fcfs")) {
            String[] spots = (String[]) spotConfig.get("fcfs");
            for (String str : spots) {
                if (str.equalsIgnoreCase(currentSpot) && fcfsState == query)
                    return true;
            }
        }
        return state == PackState.ENABLED && stayAlive;
    }

    /**
     * Changes only currentSpot's state: its spotStates entry if it is a plain spot and fcfsState
     * if it is in the fcfs list, possibly both; the overall state field is untouched and an
     * unlisted spot changes nothing.
     */
    public void setState(PackState s) {
        if (spotConfig.has("spot")) {
            String[] spots = (String[]) spotConfig.get("spot");
            for (String str : spots) {
                if (str.equalsIgnoreCase(currentSpot)) {
                    spotStates.put(currentSpot, s);
                }
            }
        }
        if (spotConfig.has("fcfs")) {
            String[] spots = (String[]) spotConfig.get("fcfs");
            for (String str : spots) {
                if (str.equalsIgnoreCase(currentSpot)) {
                    fcfsState = s;
                }
            }
        }
    }

    /**
     * The spot parameter is DynamicConfig.screenName, not currentSpot. Only IMPRESSION and CLICK
     * choose offer_ or pack_ names by type; the other events log one name for both types.
     */
    public void trackEvent(PackEvent e) {
        ParamMap params = new ParamMap();
        params.put("pack", packId);
        params.put("spot", DynamicConfig.screenName);
        switch (e) {
            case IMPRESSION:
                if (type == PackType.OFFER)
                    AnalyticsManager.logEvent("offer_impression", params, false);
                else
                    AnalyticsManager.logEvent("pack_impression", params, false);
                break;
            case CLICK:
                if (type == PackType.OFFER)
                    AnalyticsManager.logEvent("offer_click", params, false);
                else
                    AnalyticsManager.logEvent("pack_click", params, false);
                break;
            case PURCHASE:
                AnalyticsManager.logEvent("pack_purchase", params, false);
                break;
            case PURCHASE_CANCELLED:
                AnalyticsManager.logEvent("pack_purchaseCancelled", params, false);
                break;
            case ALREADY_PURCHASED:
                AnalyticsManager.logEvent("pack_alreadyPurchased", params, false);
                break;
            case DISMISS:
                AnalyticsManager.logEvent("pack_dismiss", params, false);
                break;
            case OFFER_COMPLETE:
                AnalyticsManager.logEvent("offer_complete", params, false);
                break;
            case OFFER_INCOMPLETE:
                AnalyticsManager.logEvent("offer_incomplete", params, false);
                break;
            default:
                break;
        }
    }

    /**
     * Marks the pack as purchased and notifies the listener
     */
    public void markPurchased() {
        // Sets only the overall state; per-spot and fcfs states stay as they were.
        state = PackState.PURCHASED;
        DynamicConfig.listener.onStateChanged(self);
    }

    /**
     * Only onResume acts; the other lifecycle callbacks do nothing.
     */
    @Override
    public void onCreate(Object bundle) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume(Object activity) {
        if (downloadPending) {
            // The flag is cleared before the thread starts, so a later resume does not start a
            // second download for the same request.
            downloadPending = false;
            try {
                (new Thread(new PackDownloadTask(this))).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause(Object activity) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy(Object activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Object extras) {
    }
}
