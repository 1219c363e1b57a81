/*
 * Static helpers that collect device, app and session details into a ParamMap, send them to the
 * app's server over HttpURLConnection, and handle files, preferences, URLs and work on the UI
 * thread. buildBasicParams and buildPostParams pull from the smaller getters below, and
 * buildPostParams also adds remote config, intent extras and stored preferences. toQueryString
 * flattens a map into '&key=value' text, which sendRequest and uploadFile split again and
 * buildMoreGamesUrl appends to a URL. Nearly every method casts the shared AppGlobals.context,
 * several of them to Activity, so that field must be set first. Two SharedPreferences handles are
 * cached in static fields on first use, and most network and file helpers return null or false on
 * failure.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.AppGlobals;
import app.tools.Log2;
import app.data.StoredData;
import app.dynamicconfig.Signature;

import remoteconfig.RemoteConfigHelper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Holds only static state apart from getStoredData, so each caller sees the same cached
 * preferences, game size and voided-purchases URL.
 */
@SuppressWarnings("ALL")
public class Utility
{
    /**
     * Cached handle to the shared extension preferences file, filled lazily by getExtensionPrefs
     * and read by getPref, putPref and removePreference.
     */
    public static SharedPreferences extensionPrefs;
    /**
     * Logical game width in pixels, returned by getGameWidth and reported next to the real screen
     * width in the parameter maps.
     */
    public static int gameWidth = 800;
    public static int gameHeight = 480;
    /**
     * Set only by buildVoidedPurchasesUrl; it stays null until that method has run.
     */
    public static String voidedPurchasesUrl;

    /**
     * Reads the physical display height from the Activity's default display. On API 17 and later
     * getRealMetrics includes system bars, while older versions fall back to getMetrics, which
     * leaves them out. AppGlobals.context must be an Activity, or the cast throws.
     */
    public static int getScreenHeight()
    {
        int h = getGameHeight();

        DisplayMetrics metrics = new DisplayMetrics();

        if (Build.VERSION.SDK_INT >= 17)
            ((Activity) AppGlobals.context).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        else
            ((Activity) AppGlobals.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);


        int hScreen = metrics.heightPixels;

        return hScreen;
    }

    public static void trackEvent(String category,String action,Map<String, String> paramMap,Object lable) {
    }
    /**
     * Maps the advertising ID to a flag. getAdvertisingId returns "NA" only when the user has
     * limited ad tracking, which gives "0". Every other result gives "1", including the empty
     * string returned when tracking is disabled or the lookup fails.
     */
    public static String getTrackingParam(){
        String param;
        String trackingID = getAdvertisingId();
        if(trackingID != null && trackingID.equals("NA")) {
            param = "0";
        }else{
            param = "1";
        }
        return param;
    }

    public static void logError(String errorMsg, Throwable error) {
    }


    /**
     * Same display lookup as getScreenHeight but returns widthPixels. On API 17 and later the real
     * width, including any system bars, is reported.
     */
    public static int getScreenWidth()
    {
        int w = getGameWidth();

        DisplayMetrics metrics = new DisplayMetrics();

        if (Build.VERSION.SDK_INT >= 17)
            ((Activity) AppGlobals.context).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        else
            ((Activity) AppGlobals.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);


        int wScreen = metrics.widthPixels;
        return wScreen;
    }

    /**
     * Returns true only when an active network exists and reports itself connected. A missing
     * active network gives false rather than an exception.
     */
    public static boolean isNetworkConnected()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) ((Activity) AppGlobals.context).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Compares the calling thread's Looper with the main Looper. A background thread without a
     * Looper gets null here, which yields false.
     */
    public static boolean isMainThread()
    {
        return Looper.myLooper() == Looper.getMainLooper();
    }


    /**
     * Delegates to hasBinary, so the result is true as soon as a file named su exists in one of
     * the directories listed there.
     */
    public static boolean isRooted()
    {
        return hasBinary("su");
    }


    /**
     * A new Random is created per call and nextInt() is unbounded, so the result can be any int,
     * negative values included.
     */
    public static int randomNumber()
    {
        Random r = new Random();
        return r.nextInt();
    }


    /**
     * Builds the voided-purchases endpoint of the Android Publisher API for this package and
     * appends the token stored under voided_api_auth_token as the access_token query value. If the
     * token is absent, the concatenation inserts the text null.
     */
    public static void buildVoidedPurchasesUrl()
    {
        String packageName = getAppPackage();
        voidedPurchasesUrl = "https://www.googleapis.com/androidpublisher/v2/applications/" + packageName + "/purchases/voidedpurchases?access_token=" + AppGlobals.storage.get("voided_api_auth_token");
    }


    /**
     * Builds the smaller parameter set. Unlike buildPostParams, it has no advertising ID,
     * installed apps, intent extras, remote-config values or stored preferences. Numeric values
     * are turned into strings by prefixing "", except androidSDKVersion, which is stored as an
     * Integer.
     */
    public static ParamMap buildBasicParams()
    {
        ParamMap params = new ParamMap();

        //----------------------- Basic Params ------------------------
        params.put("platform", "android");
        params.put("appName", "" + getAppName());
        params.put("appVersion", "" + getAppVersionCode());
        params.put("screenWidth", "" + getScreenWidth());
        params.put("screenHeight", "" + getScreenHeight());
        params.put("gameScreenWidth", "" + getGameWidth());
        params.put("gameScreenHeight", "" + getGameHeight());
        params.put("sessionID", "" + AppGlobals.sessionId);
        params.put("version", "12");
        params.put("customUA", "" + getDeviceInfo());
        // launchCount comes from the extension preferences and defaults to "1" when nothing has
        // been stored.
        params.put("launchCount", getPref("launchCount", "1"));
        params.put("appVersionName", "" + getAppVersionName());

        params.put("packageName",getAppPackage());
        params.put("buildType",getBuildType());
        params.put("deviceModel",getDeviceModel());
        params.put("osVersion",getSdkVersion());
        params.put("androidVersion", Build.VERSION.RELEASE);
        params.put("androidSDKVersion", Integer.valueOf(Build.VERSION.SDK_INT));

        return params;
    }



    /**
     * Builds the full set of POST parameters in a fixed order: basic device and app values, build
     * information, remote-config entries, intent extras and, when addPreferences is true, every
     * stored preference. Each later group is put after the earlier ones, so its keys go in last.
     * The remote-config and intent-extra steps catch their own exceptions, which lets a failure
     * there drop only that group.
     */
    public static ParamMap buildPostParams(boolean addPreferences)
    {
        ParamMap params = new ParamMap();
        //----------------------- Basic Params ------------------------
        params.put("platform", "android");
        params.put("appName", "" + getAppName());
        params.put("appVersion", "" + getAppVersionCode());
        params.put("screenWidth", "" + getScreenWidth());
        params.put("screenHeight", "" + getScreenHeight());
        params.put("screenHeight", "" + getScreenHeight());
        params.put("gameScreenWidth", "" + getGameWidth());
        params.put("gameScreenHeight", "" + getGameHeight());
        params.put("sessionID", "" + AppGlobals.sessionId);
        params.put("DexSupportVal", "" + AppGlobals.dexSupport);
        params.put("version", "12");
        params.put("customUA", "" + getDeviceInfo());
        // The advertising ID is added only when tracking is enabled, and getCountryCode removes
        // this key again before calling the server.
        if(AppGlobals.trackingEnabled)
            params.put("deviceUID", "" + getAdvertisingId());
        params.put("launchCount", getPref("launchCount", "1"));
        params.put("appVersionName", "" + getAppVersionName());
        params.put("installedApps", getInstalledApps());
        params.put("notificationSignature", Signature.compute(null));

        //----------------------- Build related Information --------------
        params.put("packageName",getAppPackage());
        params.put("buildType",getBuildType());
        params.put("deviceModel",getDeviceModel());
        params.put("osVersion",getSdkVersion());
        params.put("trackingParam",getTrackingParam());
        params.put("androidVersion", Build.VERSION.RELEASE);
        params.put("androidSDKVersion", Integer.valueOf(Build.VERSION.SDK_INT));
        params.put("userAgeConsent", Boolean.valueOf(AppGlobals.userAgeConsent));
        //----------------- Add Remote Config Params  ------------
        try {
            // Each remote-config key with the postParam_ prefix is sent with the prefix removed.
            // For example, postParam_region with value eu is posted as region=eu.
            for(String key:RemoteConfigHelper.getKeysByPrefix("postParam_")){
                String value = RemoteConfigHelper.getString(key);
                key  =  key.replace("postParam_","");
                params.put(key,value);

            }
        }catch (Exception e){
            Log2.log("Failed to append Remote config post params");
        }
        //------------------ Add Intent Extras ------------------------
        try{
            // Every intent extra is added through toString() on both key and value. A null value
            // throws, which ends the loop and logs the failure.
            for(Object key:AppGlobals.intentExtras.keys())
            {
                params.put(key.toString(), AppGlobals.intentExtras.get(key).toString());
            }
        }catch (Exception e)
        {
            Log2.log("Failed to append intent extras post param");
        }

        //----------------------- Add stored preferences ------------------------
        if(addPreferences)
        {
            //Read both extension prefs and game prefs
            SharedPreferences preferences = getExtensionPrefs();
            // The forcePref argument has no effect on which file is returned, because getAppPrefs
            // caches the first handle it opens.
            SharedPreferences gamePreferences = getAppPrefs(true);

            // copy all prefs to this map
            Map<String,Object> keys = new HashMap<>();
            // Extension preferences go into the HashMap first and game preferences second, so on a
            // shared key the game preference value is the one posted.
            keys.putAll(preferences.getAll());
            keys.putAll(gamePreferences.getAll());


            for (Map.Entry<String,Object> entry : keys.entrySet())
            {
                // Entries with a null key are skipped, because they cannot become a parameter
                // name.
                if(entry != null && entry.getKey() != null) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }

        return params;
    }

    public static SharedPreferences appPrefs;
    /**
     * Returned as-is by getGameFlags, and this class never assigns it.
     */
    public static boolean[] gameFlags;

    public static boolean[] getGameFlags() {
        return gameFlags;
    }

    /**
     * Copies an asset to a file path, removing every "assets/" from the source so that
     * "assets/data.bin" opens data.bin in the AssetManager. Both streams are closed in finally.
     * The result is true when the target exists after the copy, and false on any exception.
     */
    public static boolean copyFileFromAssets2(String fromFile,String toFile)
    {
        Log2.log("Utility >>> copyFileFromAssets("+fromFile+","+toFile+")");
        InputStream in = null;
        OutputStream out = null;
        String filename = fromFile.replace("assets/",""); // Get the file name
        File outfile = new File(toFile);

        try {
            AssetManager am = ((Context)AppGlobals.context).getAssets();
            in = am.open(filename);
            out = new FileOutputStream(outfile);

            byte[] buff = new byte[1024];

            int read;

            while((read = in.read(buff)) != -1)
            {
                out.write(buff, 0, read);
            }

            return outfile.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                if(in != null)
                    in.close();

                if(out != null)
                    out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Performs a GET and returns the body with its lines joined without separators, because
     * readLine strips line endings. On 301 or 302 it calls itself on the first Location header
     * value. It returns null on any exception and on a redirect with no headers.
     */
    public static String fetchUrl(String urlString) {
        //------------- Connect to url with GET and read the response --------------
        try {

            URL url = new URL(urlString);
            HttpURLConnection conn;
            if (urlString.contains("https://"))
                conn = (HttpsURLConnection) url.openConnection();
            else
                conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.connect();


            //Follows redirects, otherwise reads the data and returns it.
            int responseCode = conn.getResponseCode();
            // Only 301 and 302 are followed. Every other status, including error codes, goes to
            // the body-reading branch, where getInputStream may throw and lead to the null return.
            if ((responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                    || responseCode == HttpURLConnection.HTTP_MOVED_PERM)) {
                Map<String, List<String>> map = conn.getHeaderFields();
                if(map != null && map.size() != 0) {
                    String newUrl = map.get("Location").get(0);
                    if(newUrl != null)
                        return fetchUrl(newUrl);
                    return null;
                }

                return null;
            } else {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                String inputLine;
                StringBuffer response = new StringBuffer();

                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();

                return response.toString();
            }
        } catch (Exception e) {
            System.out.println("error in conn0:" + e);
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Runs the Runnable immediately when already on the main thread, so the caller waits for it.
     * Otherwise it is posted through the Activity, and this method returns before it runs.
     */
    public static void runOnUiThread2(Runnable r)
    {
        if (isMainThread())
        {
            r.run();
        }
        else
        {
            ((Activity) AppGlobals.context).runOnUiThread(r);
        }
    }

    /**
     * Blocks the calling thread. An interrupt is printed and swallowed, so the sleep simply ends
     * early.
     */
    public static void sleep(int ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Tries three sources in order and returns the first non-empty result in upper case. The order
     * is the SIM network ISO code, then the server's /misc/country.php answer, then a geocoder
     * lookup of the last known location. This can block on network I/O, so it must not run on the
     * main thread.
     */
    public static String getCountryCode()
    {
        String countryCode = null;
        try
        {
            TelephonyManager tm = (TelephonyManager)((Context) AppGlobals.context).getSystemService(Context.TELEPHONY_SERVICE);
            if(tm != null){
               countryCode = tm.getNetworkCountryIso();
                if(countryCode != null){
                    if(!countryCode.isEmpty()){
                        return countryCode.toUpperCase();
                    }
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        //Get from Server
        ParamMap params = buildPostParams(false);
        // The server request is built without stored preferences, and deviceUID is removed so the
        // advertising ID is not sent with it.
        params.remove("deviceUID");
        countryCode = sendRequest(AppGlobals.server + "/misc/country.php", Utility.toQueryString(params), "POST");

        if(countryCode != null && !countryCode.isEmpty()){
            return countryCode.toUpperCase();
        }

        //Get From Geocoder
        String permissions[] = new String[]{"android.permission.ACCESS_COARSE_LOCATION","android.permission.ACCESS_FINE_LOCATION"};

        // On newer SDK versions the location permissions have to be requested at runtime
        if (Build.VERSION.SDK_INT > 23) {
            // On API levels above 23 location permission is requested from the Activity with
            // request code 5. The request is asynchronous, so the check below sees only what was
            // already granted.
            ActivityCompat.requestPermissions((Activity) AppGlobals.context, permissions, 5);
        }

        LocationManager locationManager = (LocationManager) ((Context) AppGlobals.context).getSystemService(Context.LOCATION_SERVICE);
        // A value of 0 is PackageManager.PERMISSION_GRANTED. The method returns null only when
        // neither the fine nor the coarse location permission is granted.
        if (ContextCompat.checkSelfPermission((Context) AppGlobals.context, "android.permission.ACCESS_FINE_LOCATION") != 0 &&
                ContextCompat.checkSelfPermission((Context) AppGlobals.context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return null;
        } else {
            Location location = null;
            // Every enabled provider is asked for its last known location. The last non-null
            // answer in list order is kept, and "network" is tried again only when all of them
            // returned null.
            List<String> providers = locationManager.getProviders(true);
            if (providers != null) {
                Iterator it = providers.iterator();
                while (true) {
                    if (it.hasNext()) {
                        Location l = locationManager.getLastKnownLocation((String) it.next());
                        if (l != null) {
                            location = l;
                        }
                    } else {
                        break;
                    }
                }
            }
            if (location == null) {
                location = locationManager.getLastKnownLocation("network");
            }
            Geocoder geocoder = new Geocoder((Context) AppGlobals.context, Locale.getDefault());
            try {
                if (location != null) {
                    // Only the first address is used, and its country name is upper-cased. If no
                    // location or address is found, the method returns the earlier server result,
                    // which may be null or empty.
                    List<Address> listAddresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (listAddresses != null && !listAddresses.isEmpty()) {
                        countryCode =listAddresses.get(0).getCountryName();
                        return countryCode.toUpperCase();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return countryCode;
    }


    /** the more-games page, with the device and app parameters */
    public static String moreGamesUrl = AppGlobals.server + "/moregames/";

    /**
     * Strips the leading '&' that toQueryString always adds. For example, a=1 and b=2 give
     * moreGamesUrl + "?a=1&b=2". moreGamesUrl was fixed when the class loaded, so later changes to
     * AppGlobals.server do not change it.
     */
    public static String buildMoreGamesUrl(ParamMap params)
    {
        String query = toQueryString(params);
        return moreGamesUrl + "?" + (query.startsWith("&") ? query.substring(1) : query);
    }

    /**
     * Each key gets "&key=value" with no URL encoding, in the order ParamMap.keys() returns. For
     * example, a=1 and b=2 become "&a=1&b=2", and an empty map gives "". Keys must be Strings or
     * the cast throws.
     */
    public static String toQueryString(ParamMap params)
    {
        String postParams = "";
        Object[] keys = params.keys();

        for (int i = 0; i < keys.length; i++)
        {
            String key = (String) keys[i];
            postParams += "&" + key + "=" + params.get(key);
        }

        return postParams;
    }


    /**
     * Clears two game preference files with commit(), which writes synchronously. One file's name
     * is built from the app name with spaces turned into underscores, and the other is a fixed
     * game file. The extension preferences, and the handle cached in appPrefs, are left as they
     * are.
     */
    public static void clearPrefs()
    {
        String gamePreferencesName = "com.taltavik." + getAppName().replace(" ", "_");
        SharedPreferences prefs = ((Context) AppGlobals.context).getSharedPreferences(gamePreferencesName, Context.MODE_PRIVATE);
        prefs.edit().clear().commit();

        prefs = ((Context) AppGlobals.context).getSharedPreferences("com.taltavik.game", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
    }


    /**
     * Opens a URL with ACTION_VIEW, pinned to the market component when resolveMarketComponent
     * finds one. If no activity handles the intent, the exception is printed and nothing opens.
     */
    public static void openUrl(String url)
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            ComponentName cn = resolveMarketComponent(url, intent);

            if (cn != null)
            {
                intent.setComponent(cn);
            }

            ((Context) AppGlobals.context).startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
        }
    }


    public static ComponentName resolveMarketComponent(String url, Intent intent)
    {
        try
        {
            if (url.contains("market://"))
            {
                List<ResolveInfo> appList = ((Context) AppGlobals.context).getPackageManager().queryIntentActivities(intent, 0);

                for (ResolveInfo info : appList)
                {
                    ActivityInfo activity = info.activityInfo;
                    String packageName = activity.applicationInfo.packageName;

                    if (packageName.contains("android"))
                    {
                        return new ComponentName(packageName, activity.name);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * A null key, or the text "null" in any letter case, is ignored. Otherwise the key is removed
     * from the extension preferences with apply(), which writes asynchronously.
     */
    public static void removePreference(String key)
    {
        if ((key == null) || (key.equalsIgnoreCase("null")))
        {
            return;
        }

        SharedPreferences extensionPrefs = getExtensionPrefs();
        extensionPrefs.edit().remove(key).apply();
    }


    /**
     * Writes one ZIP entry named after the source file's name, without its directories. It returns
     * true when the ZIP path exists afterwards and false on an IOException. The source stream is
     * closed only on the success path.
     */
    public static boolean zipFile(String filePath, String zipfilePath)
    {
        byte[] buffer = new byte[1024];
        File file = new File(filePath);
        ZipOutputStream zipos = null;
        FileInputStream in = null;
        FileOutputStream fos = null;

        try
        {
            fos = new FileOutputStream(zipfilePath);
            zipos = new ZipOutputStream(fos);
            zipos.putNextEntry(new ZipEntry(file.getName()));
            int len;
            in = new FileInputStream(file);

            while ((len = in.read(buffer)) > 0)
            {
                zipos.write(buffer, 0, len);
            }

            in.close();
            zipos.closeEntry();
            File f = new File(zipfilePath);
            return f.exists();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (zipos != null)
                    zipos.close();
                if (fos != null)
                    fos.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Reads a string from the extension preferences. A null key, or the text "null" in any case,
     * returns defaultVal without touching the file.
     */
    public static String getPref(String key,String defaultVal)
    {
        if ((key == null) || (key.equalsIgnoreCase("null")))
        {
            return defaultVal;
        }


        String data = getExtensionPrefs().getString(key, defaultVal);

        return data;
    }

    /**
     * Adds the time since AppGlobals.startTime to the stored total, saves the sum and returns it.
     * For example, a stored 60000 and 5000 ms elapsed store and return 65000. Each call adds the
     * full elapsed time again.
     */
    public static long getGameTimeSpent()
    {
        long oldTime = Long.parseLong(DataStore.get("GameTimeSpent", "0"));
        DataStore.put("GameTimeSpent", "" + (getElapsedTime() + oldTime));

        return oldTime+getElapsedTime();
    }

    /**
     * Applies the same null and "null" key guard as getPref, then stores the value with apply(),
     * so the write reaches disk asynchronously.
     */
    public static void putPref(String key, String value)
    {
         if ((key == null) || (key.equalsIgnoreCase("null")))
        {
            return;
        }
        SharedPreferences yypPrefs = getExtensionPrefs();
        SharedPreferences.Editor editor = yypPrefs.edit();
        editor.putString(key, value);
        editor.apply();
    }


    /**
     * Fetches and decodes an image in one step. Any Throwable, including decode errors or
     * OutOfMemoryError, is printed and gives null. BitmapFactory also returns null for data it
     * cannot decode.
     */
    public static Bitmap downloadBitmap(String address)
    {
        Log2.log("Downloading bitmap:" + address);
        try
        {
            URL url = new URL(address);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();

            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Answers a fixed set of parameter names with the same values the param builders use. Any
     * other key, or an exception while computing one, gives "NA".
     */
    public static String getParamValue(String key)
    {
        try
        {
            switch (key)
            {
                case ("platform"):
                    return "android";

                case ("appVersion"):
                    return "" + getAppVersionCode();

                case ("customUA"):
                    return "" + getDeviceInfo();

                case ("appVersionName"):
                    return "" + getAppVersionName();

                case ("installedApps"):
                    return getInstalledApps();

                case ("buildType"):
                    return getBuildType();

                case ("androidVersion"):
                    return ""+Build.VERSION.RELEASE;

                case ("androidSDKVersion"):
                    return ""+Build.VERSION.SDK_INT;

                default:
                    return "NA";
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return "NA";
    }


    public static int getGameHeight()
    {
        return gameHeight;
    }


    public static int getGameWidth()
    {
        return gameWidth;
    }


    /**
     * Milliseconds since AppGlobals.startTime, so the result depends on that field having been set
     * at startup.
     */
    public static long getElapsedTime()
    {
        long stop = System.currentTimeMillis();
        return (stop - AppGlobals.startTime);
    }


    /**
     * Reads buildType from AppGlobals.storage, and a missing entry gives "NA".
     */
    public static String getBuildType()
    {
        if (AppGlobals.storage.get("buildType") != null)
        {
            return (String) AppGlobals.storage.get("buildType");
        }

        return "NA";
    }


    /**
     * Prefers the installedApps value from AppGlobals.config and saves it to the extension
     * preferences for later runs. Without config it uses the saved value, and the app's own
     * package name is the last fallback. A config read error leaves whichever value was set last.
     */
    public static String getInstalledApps()
    {
        String apps = getAppPackage();

        try
        {
            if (AppGlobals.config != null && AppGlobals.config.has("installedApps"))
            {
                apps = AppGlobals.config.getString("installedApps");
                putPref("installedApps", apps);
            }
            else
            {
                apps = getPref("installedApps", apps);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return apps;
    }


    /**
     * Formats today as day_month_year with two-digit day and month, in the device's default time
     * zone. getDaysSinceFirstLaunch parses this same pattern.
     */
    public static String getCurrentDate()
    {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd_MM_yyyy");
        String formattedDate = df.format(c.getTime());

        return formattedDate;
    }


    /**
     * Both dates are parsed at midnight in the same pattern, and their millisecond difference is
     * truncated to whole days. For example, 172800000 ms gives "2". When no firstLaunchDate is
     * stored, today is used and the result is "0", and a parse failure also gives "0". Nothing is
     * stored here.
     */
    public static String getDaysSinceFirstLaunch()
    {
        String today = getCurrentDate();
        String firstLaunchDate = getPref("firstLaunchDate", today);
        SimpleDateFormat myFormat = new SimpleDateFormat("dd_MM_yyyy");
        long diff = 0;
        try
        {
            Date firstDate = myFormat.parse(firstLaunchDate);
            Date secondDate = myFormat.parse(today);
            diff = secondDate.getTime() - firstDate.getTime();
        }
        catch (ParseException e1)
        {
            e1.printStackTrace();
            return "0";
        }
        return String.valueOf(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));
    }


    /**
     * Sends a multipart/form-data POST. It writes the file as the uploaded_file part, with the
     * full filePath as its filename, then one text/plain part per buildPostParams(true) entry,
     * then the closing boundary. It returns true only for a 200 response, and false on any other
     * status or exception.
     */
    public static boolean uploadFile(String url, String filePath)
    {
        Log2.log("Utility.java >>> uploadFileToServer("+url+", "+filePath+")");
        //------------------ CLIENT REQUEST ---------------------------
        File file = new File(filePath);
        FileInputStream fileInputStream = null;
        HttpURLConnection conn = null;
        DataOutputStream dos = null;

        final String lineEnd = "\r\n";
        final String twoHyphens = "--";
        // Each part starts with "--" plus this boundary on its own line, and the body ends with
        // "--*****--". This must match the boundary given in the Content-Type header.
        final String boundary = "*****";
        final int maxBufferSize = 1048576;

        try
        {    // open a URL connection
            //------------------ CLIENT REQUEST ---------------------------
            URL myurl = new URL(url);
            if(url.contains("https://"))
                conn = (HttpsURLConnection) myurl.openConnection();
            else
                conn = (HttpURLConnection) myurl.openConnection();
            // Allow Inputs & Outputs
            conn.setDoInput(true);
            conn.setDoOutput(true);



            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("enctype", "multipart/form-data");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

                String savedFilePath = filePath;

                fileInputStream = new FileInputStream(file);
                dos = new DataOutputStream(conn.getOutputStream());

                dos.writeBytes(twoHyphens + boundary + lineEnd);
                dos.writeBytes("Content-Disposition: form-data; name=\"uploaded_file\";filename=\"" + savedFilePath + "\"" + lineEnd);


                dos.writeBytes(lineEnd);

                // create a buffer of maximum size
                int bufferSize = Math.min(fileInputStream.available(), maxBufferSize);
                // available() sets the size of each read, capped at 1048576 bytes, and the loop
                // ends when a read returns 0 or -1.
                final byte[] buffer = new byte[bufferSize];
                int bytesRead = fileInputStream.read(buffer,0,bufferSize);

                while (bytesRead>0)
                {
                    dos.write(buffer,0,bufferSize);
                    bufferSize = Math.min(fileInputStream.available(), maxBufferSize);
                    bytesRead = fileInputStream.read(buffer,0,bufferSize);
                }

                // send multipart form data necessary after file data...
                dos.writeBytes(lineEnd);

                Uri.Builder paramBuilder = new Uri.Builder();
                // Post parameters are rebuilt by splitting the query string on '&' and then '='.
                // Only pieces with a name and a value become parts, and a value is cut at its next
                // '='.
                String[] paramsData = Utility.toQueryString(Utility.buildPostParams(true)).split("&");
                for(int j=0; j < paramsData.length; j++)
                {
                    if (paramsData[j].contains("="))
                    {
                        String data[] = paramsData[j].split("=");

                        if (data.length >= 2)
                        {

                            dos.writeBytes(twoHyphens + boundary + lineEnd);
                            
                            dos.writeBytes("Content-Disposition: form-data; name=\"" + data[0] + "\"" + lineEnd);

                            dos.writeBytes("Content-Type: text/plain;charset=UTF-8" + lineEnd);
                            dos.writeBytes(lineEnd);
                            dos.writeBytes(data[1]);
                            dos.writeBytes(lineEnd);

                        }
                    }
                }
                dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);


            // Response code from the server
            int serverResponseCode = conn.getResponseCode();


            if(serverResponseCode == 200)
            {
                return true;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

        }
        finally
        {
            try
            {
                //close the streams //
                if (fileInputStream != null)
                {
                    fileInputStream.close();
                }
                if (dos != null)
                {
                    dos.flush();
                    dos.close();
                }
                if (conn != null)
                {
                    conn.disconnect();
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Streams the response into saveLocation in 16 KiB chunks. Parent directories are created
     * first, and any existing file is overwritten. It returns whether the file exists afterwards,
     * or false on any exception. The finally block closes both streams and disconnects on every
     * path.
     */
    public static boolean downloadFile(String fileURL, String saveLocation)
    {
        Log2.log("Utility.java >>> downloadFileFromServer("+fileURL+", "+saveLocation+")");
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream os = null;
        File file = new File(saveLocation);
        try
        {
            URL url = new URL(fileURL);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();



            file.getParentFile().mkdirs();
            file.createNewFile();
            os = new FileOutputStream(saveLocation);
            byte data[] = new byte[16384];
            int count;
            while ((count = is.read(data)) > 0)
                os.write(data, 0, count);
            boolean exist = file.exists();
            return exist;
        }
        catch (Exception e)
        {
            Log2.log("Utility>> Exception while downloading file from server");
            e.printStackTrace();
            return false;
        }
        finally
        {
            try
            {
                if (is != null)
                    is.close();
                if (os != null)
                    os.close();
                if (conn != null)
                    conn.disconnect();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    public static String getSdkVersion()
    {
        return String.valueOf(Build.VERSION.SDK_INT);
    }


    public static String getDeviceModel()
    {
        return Build.MODEL;
    }


    public static String getAppPackage()
    {
        return ((Context)AppGlobals.context).getPackageName();
    }


    /**
     * The format is "MODEL; BRANDAndroid; DEVICE; MANUFACTURER; SDK", with the brand joined
     * directly to the word Android.
     */
    public static String getDeviceInfo()
    {
        return Build.MODEL + "; " + Build.BRAND + "Android; " + Build.DEVICE + "; " + Build.MANUFACTURER + "; " + Build.VERSION.SDK_INT;
    }


    /**
     * Returns "" when tracking is disabled or the ID cannot be read, and "NA" when the user has
     * limited ad tracking. Otherwise it returns the ID. getAdvertisingIdInfo blocks, and the Play
     * services library refuses calls on the main thread, so callers should run this in the
     * background.
     */
    public static String getAdvertisingId()
    {
        if(AppGlobals.trackingEnabled)
        {
            AdvertisingIdClient.Info adInfo = null;

            try
            {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo((Context)AppGlobals.context);
            }
            catch (IOException | b.f.b.d.e.e_2 e)
            {
            }
            catch(b.f.b.d.e.f_2 e)
            {
                e.printStackTrace();
            }
            catch(SecurityException e){
                e.printStackTrace();
            }

            if (adInfo != null)
            {
                if (adInfo.isLimitAdTrackingEnabled())
                {
                    return "NA";
                }

                return adInfo.getId();
            }
        }

        return "";
    }


    /**
     * Wraps the message and duration in a MessageRunnable and hands it to runOnUiThread2, so it
     * runs on the main thread whichever thread calls this.
     */
    public static void showDialog(final String msg,final int duration)
    {
        Runnable r = new MessageRunnable(msg, duration);

        Utility.runOnUiThread2(r);
    }





    /**
     * Reads a whole file as a String: from the APK assets when inAssets is true, otherwise from
     * the app's files directory. A missing private file returns null, and any exception leaves
     * content null. Asset bytes are decoded as UTF-8, while the private file is re-read by a
     * Scanner with the \A delimiter, which returns the entire file as one token.
     */
    public static String readFileContents(boolean inAssets, String path)
    {
        File file;
        InputStream is = null;
        byte[] buffer = null;
        String content = null;

        try
        {
            final java.io.File file1 = ((Context)AppGlobals.context).getFilesDir();
            file = new File(file1, path);
            if(inAssets){
                is = ((Context)AppGlobals.context).getAssets().open(path);
                int size = is.available();
                buffer = new byte[size];
            }else{
                if (file.exists())
                {
                    buffer = new byte[(int) file.length()];
                    is = new FileInputStream(file);
                }
                else
                {
                    return null;
                }
            }
            if(buffer != null) {
                is.read(buffer);
                try
                {
                    if(inAssets)
                        content = new String(buffer, "UTF-8");
                    else
                        content = new Scanner(file).useDelimiter("\\A").next();
                }
                finally
                {
                    is.close();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return content;
    }


    /**
     * Pads the shorter version string with ".0" until the lengths match, strips the dots and
     * subtracts the numbers. For example, the current version 1.2 against 1.3.1 pads to 1.2.0 and
     * gives 131 - 120 = 11. A positive result means the argument is higher. Non-numeric parts make
     * parseInt throw.
     */
    public static int compareVersion(String version)
    {
        String currentAppVersionNumber = Utility.getAppVersionName();
        while (currentAppVersionNumber.length() > version.length())
        {
            version = version + ".0";
        }
        while (currentAppVersionNumber.length() < version.length())
        {
            currentAppVersionNumber = currentAppVersionNumber + ".0";
        }
        int currentNumber = Integer.parseInt(currentAppVersionNumber.replace(".", ""));
        int appVersionNumber = Integer.parseInt(version.replace(".", ""));
        Log2.log("appVersionNumber : " + appVersionNumber + " - currentAppVersionNumber : " + currentNumber);
        return appVersionNumber - currentNumber;
    }

    // Looks for the binary in the usual system binary folders
    public static boolean hasBinary(String binaryName)
    {
        boolean b = false;

        // Paths are checked in this order, and the loop stops at the first existing file.
        String[] paths = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};

        for (String path : paths)
        {
            File file = new File(path + binaryName);

            if (file.exists())
            {
                b = true;
                break;
            }
        }

        return (b) ? true : false;
    }


    /**
     * Deletes children before their directory, because File.delete() fails on a non-empty
     * directory. Failed deletions are not reported.
     */
    public static void deleteRecursive(File fileOrDirectory)
    {
        Log2.log("Deleting " + fileOrDirectory.getPath());
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }


    public static void refreshState()
    {
        AppGlobals.refresh();
    }


    /**
     * Resolves the label resource from the manifest, so it depends on the application label being
     * a string resource. The result also forms the name of the game preferences file.
     */
    public static String getAppName()
    {
        ApplicationInfo applicationInfo = ((Context)AppGlobals.context).getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return ((Context)AppGlobals.context).getString(stringId);
    }


    /**
     * Returns the versionCode as a string, or "-1" if the package lookup fails.
     */
    public static String getAppVersionCode()
    {
        int versionCode = -1;
        try
        {
            PackageInfo pInfo = ((Context)AppGlobals.context).getPackageManager().getPackageInfo(((Context)AppGlobals.context).getPackageName(), 0);
            versionCode = pInfo.versionCode;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return versionCode + "";
    }


    /**
     * Returns the versionName, or "" if the lookup fails. A null versionName becomes the text
     * "null" through the concatenation.
     */
    public static String getAppVersionName()
    {
        String versionName = "";
        try
        {
            PackageInfo pInfo = ((Context)AppGlobals.context).getPackageManager().getPackageInfo(((Context)AppGlobals.context).getPackageName(), 0);
            versionName = pInfo.versionName;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return versionName + "";
    }


    /**
     * Returns the first-install time in epoch milliseconds as text, or "" if the package lookup
     * fails.
     */
    public static String getFirstInstallTime()
    {
        String firstInstallTime = "";

        try
        {
            long installTime = ((Context)AppGlobals.context).getPackageManager().getPackageInfo(getAppPackage(), 0).firstInstallTime;
            firstInstallTime = installTime + "";
        }
        catch (Exception e)
        {
        }

        return firstInstallTime;
    }

    /**
     * Starts a new thread for each call that runs a UrlRunnable for the URL. The thread is not
     * kept, so callers cannot join or cancel it.
     */
    public static void runInBackground(String url)
    {
        Thread background = new Thread(new UrlRunnable(url));
        background.start();
    }


    /** Posts the device and app parameters to the given url. **/
    public static String postToServer(String url)
    {
        ParamMap params = buildPostParams(true);
        String paramsData = toQueryString(params);

        try
        {
            String content = sendRequest(url, paramsData, "POST");
            return content;
        }
        catch (Exception e)
        {

        }

        return null;

    }

    /**
     * With null paramsData it becomes a GET through fetchUrl. Otherwise it rebuilds the
     * '&key=value' text into a URL-encoded form body, sends it with the given method and returns
     * the body lines joined. 301 and 302 are followed by a GET to the Location target, and any
     * exception gives null.
     */
    public static String sendRequest(String url, String paramsData, String method)
    {
        Log2.log("connection server: " + url);
        if (paramsData == null)
        {
            return fetchUrl(url);
        }

        try
        {
            //------------------ CLIENT REQUEST ---------------------------
            URL myurl = new URL(url);
            HttpURLConnection conn;
            if(url.contains("https://"))
                conn = (HttpsURLConnection) myurl.openConnection();
            else
                conn = (HttpURLConnection) myurl.openConnection();
            conn.setRequestMethod(method);
            conn.setDoInput(true);
            conn.setDoOutput(true);


            //------------ ADD POST PARAMETERS TO CONNECTION OBJECT ---------------------------
            Uri.Builder builder = new Uri.Builder();
            String[] paramsArray = paramsData.split("&");

            for(int i=0; i < paramsArray.length; i++)
            {
                if (paramsArray[i].contains("="))
                {
                    String data[] = paramsArray[i].split("=");

                    if (data.length >= 2)
                    {
                        builder.appendQueryParameter(data[0], data[1]);
                        Log2.log(data[0] + " ==> " + data[1]);
                    }
                }
                else
                {
                    // A piece without '=' is sent under the name singleParam, and a piece with '='
                    // but no value text is dropped.
                    String data = paramsArray[i];
                    builder.appendQueryParameter("singleParam", data);
                }
            }

            // Uri.Builder percent-encodes names and values, which toQueryString leaves raw. The
            // body must be fully written before getResponseCode is read.
            String query = builder.build().getEncodedQuery();
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(query);
            writer.flush();
            writer.close();
            os.close();





            //----------------------- SEND REQUEST ------------------------
            conn.connect();

            //----------------------- GET RESPONSE ------------------------
            int responseCode = conn.getResponseCode();
            if ((responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                    || responseCode == HttpURLConnection.HTTP_MOVED_PERM)) {
                Map<String, List<String>> map = conn.getHeaderFields();
                if(map != null && map.size() != 0) {
                    String newUrl = map.get("Location").get(0);
                    if(newUrl != null)
                        return fetchUrl(newUrl);
                    return null;
                }
                return null;
            } else {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                String inputLine;
                StringBuffer response = new StringBuffer();

                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();
                Log2.log("Server response: " + response.toString());
                return response.toString();
            }
        }
        catch (Exception ex)
        {
            System.out.println("error in conn1:" + ex);
            ex.printStackTrace();
        }

        return null;
    }



    /**
     * Merges two game preference files into a StoredData, converting each value with toString().
     * The fixed game file is read second, so its values win on a shared key. A null value would
     * throw in toString().
     */
    public StoredData getStoredData()
    {
        String gamePreferencesName = "com.taltavik." + getAppName().replace(" ", "_");
        final SharedPreferences gamePrefs = ((Context)AppGlobals.context).getSharedPreferences(gamePreferencesName, Context.MODE_PRIVATE);
        Map<String,?> keys = gamePrefs.getAll();
        Map<String,String> newEntries = new HashMap<String,String>();

        for (Map.Entry<String,?> entry : keys.entrySet())
        {
            newEntries.put(entry.getKey(), entry.getValue().toString());
        }

        String gamePreferencesName2 = "com.taltavik.game";
        final SharedPreferences gamePrefs2 = ((Context)AppGlobals.context).getSharedPreferences(gamePreferencesName2, Context.MODE_PRIVATE);
        Map<String,?> keys2 = gamePrefs2.getAll();

        for (Map.Entry<String,?> entry : keys2.entrySet())
        {
            newEntries.put(entry.getKey(), entry.getValue().toString());
        }

        StoredData data = new StoredData(newEntries);

        return data;
    }




    /**
     * Opens the game preferences file on first use and caches it in appPrefs. Later calls return
     * that handle even after the file is cleared.
     */
    public static SharedPreferences getAppPrefs(boolean forcePref)
    {
        if (appPrefs == null)
        {
            String gamePreferencesName = "com.taltavik." + getAppName().replace(" ", "_");
            appPrefs = ((Context)AppGlobals.context).getSharedPreferences(gamePreferencesName, Context.MODE_PRIVATE);
        }

        return appPrefs;
    }


    /**
     * Opens the shared extension preferences file on first use and caches it. Every call after
     * that returns the same handle.
     */
    public static SharedPreferences getExtensionPrefs()
    {
        if (extensionPrefs == null)
        {
            String preferencesName = "com.taltavik.extension";
            extensionPrefs = ((Context)AppGlobals.context).getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        }

        return extensionPrefs;
    }


}
