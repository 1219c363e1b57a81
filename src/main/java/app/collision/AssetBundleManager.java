/*
 * Keeps track of downloadable zip bundles of game assets: which are extracted on local storage,
 * which are being fetched, and which should be fetched next. initBundles must run first, and the
 * query methods call it lazily while preloadedBundles is null. It restores the extracted list from
 * the preferences, drops entries whose stored checksum differs from GameApp.bundleVersions, links
 * each level bundle to the next one, and starts a background preload. preloadBundle tries a
 * shipped zip, then a local zip, then a server download with an MD5 check, extracting into
 * assets_bundles_extracted. The static maps are shared between worker threads and the render
 * thread, where posted tasks record results, switch screens and show messages.
 */
package app.collision;

import app.AppGlobals;
import app.tools.Log2;
import app.util.Utility;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import game.graphics.DialogManager;
import game.graphics.Downloader;
import game.graphics.ObjectList;
import game.graphics.Prefs;
import game.graphics.StringMap;
import game.level.DownloadScreen;
import game.level.GameApp;
import game.level.GameProgress;
import game.level.GameplayScreen;
import app.collision.GameView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AssetBundleManager {
	/**
	 * Bundle key to the screen id to open once that bundle's download finishes for a waiting
	 * caller. registerAndDownload only adds a key that is absent, so the first id wins, and
	 * downloadBundleWithRetries clears the entry after a successful extraction.
	 */
	public static StringMap<String, Integer> gameViewIds = new StringMap<String, Integer>(); 
	/**
	 * Bundle key to the screen that asked for it. The first registration wins, and
	 * PackDownloadTask removes the entry when it switches screens.
	 */
	public static StringMap<String, Screen> bundleCallbacks = new StringMap<String, Screen>(); 	
	/**
	 * Keys of the episode 1 level bundles, without ".zip". initBundles links index i to index i+1
	 * with ".zip" appended, so the order here is the background download order.
	 */
	public static String[] episode1BundleNames = new String[] {				
		"maps_Episodes_Episode1_2IslandPet",
		"maps_Episodes_Episode1_3Pirate",
		"maps_Episodes_Episode1_4PiratePuzzle",
		"maps_Episodes_Episode1_5Candy",
		"maps_Episodes_Episode1_6Egg",
		"maps_Episodes_Episode1_7Egg2",
		"maps_Episodes_Episode1_8Egg3",
		"maps_Episodes_Episode1_9Forest",
		"maps_Episodes_Episode1_10Witch",
		"maps_Episodes_Episode1_11Witch2",
		"maps_Episodes_Episode1_12Witch3",
		"maps_Episodes_Episode1_13WitchBoss",
		"maps_Episodes_Episode1_14WitchBoss2"
	};
	/**
	 * Episode 2 keys, chained the same way; index 18 links on to the first episode 3 bundle.
	 */
	public static String[] episode2BundleNames = new String[] {				
		"maps_Episodes_Episode2_2piratesOfCaribbean",
		"maps_Episodes_Episode2_3speechBubble",
		"maps_Episodes_Episode2_4FallDown",
		"maps_Episodes_Episode2_5wildWest",
		"maps_Episodes_Episode2_6Candy1",
		"maps_Episodes_Episode2_7eggAndMushroom",
		"maps_Episodes_Episode2_8mushroom",
		"maps_Episodes_Episode2_9dayOfDead",
		"maps_Episodes_Episode2_10Candy2",
		"maps_Episodes_Episode2_11Forest1",
		"maps_Episodes_Episode2_12Forest2",
		"maps_Episodes_Episode2_13wildWest",
		"maps_Episodes_Episode2_14PeaShooter",
		"maps_Episodes_Episode2_15dayOfDead",
		"maps_Episodes_Episode2_16maxicanDayOfDead",
		"maps_Episodes_Episode2_17mushromShakeMove",
		"maps_Episodes_Episode2_18Treadmill",
		"maps_Episodes_Episode2_19speechBubbles",
		"maps_Episodes_Episode2_20treadmill"
	};
	/**
	 * Episode 3 keys. initBundles writes the episode 3 chain with literal strings, so editing this
	 * array does not change that chain.
	 */
	public static String[] episode3BundleNames = new String[] {				
		"maps_Episodes_Episode3_L2_IslandPet",
		"maps_Episodes_Episode3_L3_Pirate",
		"maps_Episodes_Episode3_L4_PiratePuzzle",
		"maps_Episodes_Episode3_L5_Candy",
		"maps_Episodes_Episode3_L6_Candy2",
		"maps_Episodes_Episode3_L7_Egg1",
		"maps_Episodes_Episode3_L8_Egg2",
		"maps_Episodes_Episode3_L9_Forest1",
		"maps_Episodes_Episode3_L10_Witch1",
	};
	/**
	 * Path prefixes that findEpisodeBundle matches file names against. The first match in array
	 * order wins, and a file under none of them maps to no bundle.
	 */
	public static String[] assetPaths = new String[]{
		"maps/Episodes/Episode1/2IslandPet",
		"maps/Episodes/Episode1/3Pirate",
		"maps/Episodes/Episode1/4PiratePuzzle",
		"maps/Episodes/Episode1/5Candy",
		"maps/Episodes/Episode1/6Egg",
		"maps/Episodes/Episode1/7Egg2",
		"maps/Episodes/Episode1/8Egg3",
		"maps/Episodes/Episode1/9Forest",
		"maps/Episodes/Episode1/10Witch",
		"maps/Episodes/Episode1/11Witch2",
		"maps/Episodes/Episode1/12Witch3",
		"maps/Episodes/Episode1/13WitchBoss",
		"maps/Episodes/Episode1/14WitchBoss2",
		
		"maps/Episodes/Episode2/1IslandAndPirate",
		"maps/Episodes/Episode2/2piratesOfCaribbean",
		"maps/Episodes/Episode2/3speechBubble",
		"maps/Episodes/Episode2/4FallDown",
		"maps/Episodes/Episode2/5wildWest",
		"maps/Episodes/Episode2/6Candy1",
		"maps/Episodes/Episode2/7eggAndMushroom",
		"maps/Episodes/Episode2/8mushroom",
		"maps/Episodes/Episode2/9dayOfDead",
		"maps/Episodes/Episode2/10Candy2",
		"maps/Episodes/Episode2/11Forest1",
		"maps/Episodes/Episode2/12Forest2",
		"maps/Episodes/Episode2/13wildWest",
		"maps/Episodes/Episode2/14PeaShooter",
		"maps/Episodes/Episode2/15dayOfDead",
		"maps/Episodes/Episode2/16maxicanDayOfDead",
		"maps/Episodes/Episode2/17mushromShakeMove",
		"maps/Episodes/Episode2/18Treadmill",
		"maps/Episodes/Episode2/19speechBubbles",
		"maps/Episodes/Episode2/20treadmill",
		
		"maps/Episodes/Episode3/L1_Island",
		"maps/Episodes/Episode3/L2_IslandPet",
		"maps/Episodes/Episode3/L3_Pirate",
		"maps/Episodes/Episode3/L4_PiratePuzzle",
		"maps/Episodes/Episode3/L5_Candy",
		"maps/Episodes/Episode3/L6_Candy2",
		"maps/Episodes/Episode3/L7_Egg1",
		"maps/Episodes/Episode3/L8_Egg2",
		"maps/Episodes/Episode3/L9_Forest1",
		"maps/Episodes/Episode3/L10_Witch1",

		"maps/levelSelect2",
		"maps/levelSelect3",
		"Images/GUI/story/endStory",
		"audio/music/level",
		"enemies/boss",
	};
	/**
	 * Archives PreloadAllTask fetches in the background at start, in this order. They carry
	 * ".zip", which preloadBundle strips before building the key.
	 */
	public static String[] bundleZipNames = new String[] {
		"maps_Episodes_Episode1_2IslandPet.zip",
		"audio_music_level.zip",
		"enemies_boss.zip",	
		"Images_GUI_story_endStory.zip"
	};
	
	/**
	 * Two level music tracks in audio/music/level, the folder whose bundle key is
	 * audio_music_level.
	 */
	public static String[] audioTrackPaths = new String[] {
		"audio/music/level/level1.ogg",
		"audio/music/level/level2.ogg",										
	};
	public static String[] noBundles = new String[0];
	/**
	 * handleFailure sends the player to the menu only while this is true, and it clears the flag.
	 * A run of failures therefore causes one menu switch, until initBundles or
	 * setMenuPending(true) sets it again.
	 */
	public static boolean menuViewPending = true;
	public static ObjectList assetRegistry = new ObjectList<>();
	
	/**
	 * Filled by downloadBundleWithRetries, so preloadBundle can move a running download to the
	 * foreground and cancelDownload can stop it.
	 */
	public static StringMap<String, Downloader> downloaders; //<Bundle Name, Downloader>
	
	//Bundles requested in the foreground while they were already preloading
	public static StringMap<String, String> retryBundles; 
		
	/**
	 * Keys are bundle keys without ".zip". Bundles extracted from a shipped or local zip get an
	 * empty checksum. While this is null, initBundles has not run, and isPreloaded, isPreloading,
	 * preloadBundle, ensureAssetLoaded and getBundleFile use that to trigger it.
	 */
	public static StringMap<String, String> preloadedBundles; //<Bundle Name, Checksum>
	/**
	 * A key is present from the start of preloadBundle until extraction or giving up, so
	 * concurrent requests return early instead of fetching twice.
	 */
	public static StringMap<String, String> loadingBundles; //<Bundle Name ......... isPreloading Info>	
	public static StringMap<String, String> bundleTags;
		
	/**
	 * Archive name (with ".zip") of a requested bundle, mapped to the archives ensureAssetLoaded
	 * should fetch next in the background.
	 */
	public static StringMap<String, String[]> bundleDependencies;
		
	/**
	 * Replaces every tracking map, so calling it again forgets any download in progress and any
	 * promotion to the foreground.
	 */
	public static void initBundles() {
		Downloader.enabled = false;
		menuViewPending = true;
		
		retryBundles = new StringMap<String, String>();
		preloadedBundles = new StringMap<String, String>();
		loadingBundles = new StringMap<String, String>();
		bundleTags = new StringMap<String, String>();
		downloaders = new StringMap<String, Downloader>();
		bundleDependencies = new StringMap<String, String[]>();
		
		//Get stored bundle info
		String preloaded = Prefs.getString("preloaded_assets_bundles", null);
		// Restores only when the extracted folder exists. Otherwise the list starts empty, and
		// every bundle counts as not yet extracted.
		if(preloaded != null && Gdx.files.local("assets_bundles_extracted").exists()) {
			
			String zipNames = "";
			// The stored format is "key,checksum|key,checksum". For example, "a,x1|b," yields a
			// mapped to x1 and b mapped to "".
			String[] entries = MathUtils.split(preloaded, "|");
			String[] zipNamesArr = new String[entries.length];											
			if(entries.length > 0) {
				for(int i = 0; i < entries.length; i++) {
					
					String[] keyVal = MathUtils.split(entries[i], ",");
					preloadedBundles.put(keyVal[0], (1 < keyVal.length) ? keyVal[1] : "");
					
					zipNamesArr[i] = keyVal[0];
					if(i != (entries.length - 1)) {
						zipNames += keyVal[0] + ".zip" + "|";
					} else {
						zipNames += keyVal[0] + ".zip";
					}					
				}
			}
			
			// Stored entries are paired with version strings by position, not by name. With stored
			// "a,v1|b,v2" and versions "v1,v3", a is kept and b is dropped, so b is fetched again.
			// Entries beyond the version list are compared with "" and are dropped unless their
			// stored checksum is empty.
			String currentVersion = GameApp.bundleVersions;
			// A version string of "Bundle Name not defined", "", or "null" skips the check, and
			// the restored list is kept as it is.
			if(currentVersion != null && !currentVersion.equalsIgnoreCase("Bundle Name not defined") && !currentVersion.equalsIgnoreCase("") && !currentVersion.equalsIgnoreCase("null")) {
				String[] newVersions = MathUtils.split(currentVersion, ",");
				for(int i = 0; i < zipNamesArr.length; i++) {
					if(preloadedBundles.containsKey(zipNamesArr[i])) {
						String currVersion = (i < newVersions.length) ? newVersions[i] : "";
						
						//Check to see if bundle need to be updated and re-downloaded						
						if(!preloadedBundles.get(zipNamesArr[i]).equals(currVersion)) {
							preloadedBundles.remove(zipNamesArr[i]);
						}						
					}
				}
			}
		}
		
		// Requesting the bundle of episode 1 level n queues the bundle of level n+1. The last
		// level leads to the end-story bundle, which leads to the first level of episode 2.
		bundleDependencies.put(AssetBundleManager.episode1BundleNames[0] + ".zip", new String[]{AssetBundleManager.episode1BundleNames[1] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode1BundleNames[1] + ".zip", new String[]{AssetBundleManager.episode1BundleNames[2] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode1BundleNames[2] + ".zip", new String[]{AssetBundleManager.episode1BundleNames[3] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode1BundleNames[3] + ".zip", new String[]{AssetBundleManager.episode1BundleNames[4] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode1BundleNames[4] + ".zip", new String[]{AssetBundleManager.episode1BundleNames[5] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode1BundleNames[5] + ".zip", new String[]{AssetBundleManager.episode1BundleNames[6] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode1BundleNames[6] + ".zip", new String[]{AssetBundleManager.episode1BundleNames[7] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode1BundleNames[7] + ".zip", new String[]{AssetBundleManager.episode1BundleNames[8] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode1BundleNames[8] + ".zip", new String[]{AssetBundleManager.episode1BundleNames[9] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode1BundleNames[9] + ".zip", new String[]{AssetBundleManager.episode1BundleNames[10] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode1BundleNames[10] + ".zip", new String[]{AssetBundleManager.episode1BundleNames[11] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode1BundleNames[11] + ".zip", new String[]{AssetBundleManager.episode1BundleNames[12] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode1BundleNames[12] + ".zip", new String[]{"Images_GUI_story_endStory.zip"});
		
		bundleDependencies.put("Images_GUI_story_endStory.zip", new String[]{"maps_Episodes_Episode2_1IslandAndPirate.zip"});
		// The level select 2 bundle also leads into episode 2 level 1.
		bundleDependencies.put("maps_levelSelect2.zip", new String[]{"maps_Episodes_Episode2_1IslandAndPirate.zip"});		
		
		bundleDependencies.put("maps_Episodes_Episode2_1IslandAndPirate.zip", new String[]{AssetBundleManager.episode2BundleNames[0] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode2BundleNames[0] + ".zip", new String[]{AssetBundleManager.episode2BundleNames[1] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode2BundleNames[1] + ".zip", new String[]{AssetBundleManager.episode2BundleNames[2] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode2BundleNames[2] + ".zip", new String[]{AssetBundleManager.episode2BundleNames[3] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode2BundleNames[3] + ".zip", new String[]{AssetBundleManager.episode2BundleNames[4] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode2BundleNames[4] + ".zip", new String[]{AssetBundleManager.episode2BundleNames[5] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode2BundleNames[5] + ".zip", new String[]{AssetBundleManager.episode2BundleNames[6] + ".zip"});		
		bundleDependencies.put(AssetBundleManager.episode2BundleNames[6] + ".zip", new String[]{AssetBundleManager.episode2BundleNames[7] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode2BundleNames[7] + ".zip", new String[]{AssetBundleManager.episode2BundleNames[8] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode2BundleNames[8] + ".zip", new String[]{AssetBundleManager.episode2BundleNames[9] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode2BundleNames[9] + ".zip", new String[]{AssetBundleManager.episode2BundleNames[10] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode2BundleNames[10] + ".zip", new String[]{AssetBundleManager.episode2BundleNames[11] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode2BundleNames[11] + ".zip", new String[]{AssetBundleManager.episode2BundleNames[12] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode2BundleNames[12] + ".zip", new String[]{AssetBundleManager.episode2BundleNames[13] + ".zip"});		
		bundleDependencies.put(AssetBundleManager.episode2BundleNames[13] + ".zip", new String[]{AssetBundleManager.episode2BundleNames[14] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode2BundleNames[14] + ".zip", new String[]{AssetBundleManager.episode2BundleNames[15] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode2BundleNames[15] + ".zip", new String[]{AssetBundleManager.episode2BundleNames[16] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode2BundleNames[16] + ".zip", new String[]{AssetBundleManager.episode2BundleNames[17] + ".zip"});
		bundleDependencies.put(AssetBundleManager.episode2BundleNames[17] + ".zip", new String[]{AssetBundleManager.episode2BundleNames[18] + ".zip"});
		
		// The last episode 2 level and level select 3 both lead into episode 3 level 1, and from
		// there the chain runs level by level.
		bundleDependencies.put(AssetBundleManager.episode2BundleNames[18] + ".zip", new String[]{"maps_Episodes_Episode3_L1_Island.zip"});		
		bundleDependencies.put("maps_levelSelect3.zip", new String[]{"maps_Episodes_Episode3_L1_Island.zip"});		
		
		bundleDependencies.put("maps_Episodes_Episode3_L1_Island.zip", new String[]{"maps_Episodes_Episode3_L2_IslandPet.zip"});
		bundleDependencies.put("maps_Episodes_Episode3_L2_IslandPet.zip", new String[]{"maps_Episodes_Episode3_L3_Pirate.zip"});
		bundleDependencies.put("maps_Episodes_Episode3_L3_Pirate.zip", new String[]{"maps_Episodes_Episode3_L4_PiratePuzzle.zip"});
		bundleDependencies.put("maps_Episodes_Episode3_L4_PiratePuzzle.zip", new String[]{"maps_Episodes_Episode3_L5_Candy.zip"});
		bundleDependencies.put("maps_Episodes_Episode3_L5_Candy.zip", new String[]{"maps_Episodes_Episode3_L6_Candy2.zip"});
		bundleDependencies.put("maps_Episodes_Episode3_L6_Candy2.zip", new String[]{"maps_Episodes_Episode3_L7_Egg1.zip"});
		bundleDependencies.put("maps_Episodes_Episode3_L7_Egg1.zip", new String[]{"maps_Episodes_Episode3_L8_Egg2.zip"});
		bundleDependencies.put("maps_Episodes_Episode3_L8_Egg2.zip", new String[]{"maps_Episodes_Episode3_L9_Forest1.zip"});
		bundleDependencies.put("maps_Episodes_Episode3_L9_Forest1.zip", new String[]{"maps_Episodes_Episode3_L10_Witch1.zip"});				
		
		// Started only after every map above is built, because the preload reads them on its own
		// thread.
		Thread pThread = new Thread(new PreloadAllTask());
		pThread.start();
	}
	
	/**
	 * The check here uses the name as given. A name like "enemies_boss.zip" never matches a stored
	 * key, so the check that matters is the one preloadBundle makes after stripping ".zip".
	 */
	public static void preloadIfMissingAsync(String bundleName, boolean background, boolean createBundleHandler) {
		if(!AssetBundleManager.isPreloaded(bundleName)) {
			AssetBundleManager.preloadBundle(bundleName, background, createBundleHandler);
		}
	}
	
	/**
	 * Always downloads on the calling thread when needed, so the caller waits through all retries.
	 */
	public static void preloadIfMissing(String bundleName, boolean background) {
		if(!AssetBundleManager.isPreloaded(bundleName)) {
			AssetBundleManager.preloadBundle(bundleName, background, false);
		}
	}
	
	/**
	 * Returns true only when the bundle was already extracted or was just extracted from a shipped
	 * or local zip. It returns false while another request is loading it, after starting or
	 * running a download, and when anything throws.
	 */
	public static boolean preloadBundle(String bundleName, boolean background, boolean createBundleHandler) {
		if(preloadedBundles == null) {
			initBundles();
		}
		// For example, "maps/Episodes/Episode3/L1_Island.zip" becomes the path
		// "maps/Episodes/Episode3/L1_Island" and the key "maps_Episodes_Episode3_L1_Island".
		String path = bundleName.replace(".zip", "");
		String key = path.replace("/", "_");
		try {
			if(isPreloaded(key)) {
				System.out.println("Asset Bundle already preloaded:" + key);
				return true;
			}
			// A foreground request for a bundle that is already loading is recorded in
			// retryBundles and moves its downloader to the foreground. When that download ends,
			// the waiting screen opens or the failure reaches the player.
			if(loadingBundles.containsKey(key)) {
				if(!background) {
					retryBundles.put(path, path);
					Downloader downloader = downloaders.get(key);
					if(downloader != null) {
						downloader.setInBackground(false, key);
					}
					System.out.println("Preloading on foregroud:" + key);
				}
				System.out.println("Asset Bundle already preloading:" + key);
				return false;
			}
			System.out.println("Preloading Asset bundle:" + key);
			// Marked before any file work, so a second call for the same key takes the branch
			// above.
			loadingBundles.put(key, "");
			
			// A zip shipped inside the app is extracted and left in place. If extraction fails,
			// the code goes on to the local zip and then to the download.
			FileHandle internalZip = Gdx.files.internal("assets_bundles/" + path + ".zip");
			if(internalZip.exists()) {
				System.out.println("Asset bundle found in internal storage: " + path);
				if(!isPreloaded(key)) {
					if(unzipBundle(internalZip, Gdx.files.getLocalStoragePath() + File.separator + "assets_bundles_extracted" + File.separator)) {
						notifyBundleReady(key, "");
						loadingBundles.remove(key);
						return true;
					}
					System.out.println("Asset bundle unzip failed: " + path);
				}
			}
			
			// The local zip is deleted whether extraction succeeds or fails; after a failure the
			// bundle is downloaded again.
			FileHandle localZip = Gdx.files.local("assets_bundles/" + path + ".zip");
			if(localZip.exists()) {
				System.out.println("Asset bundle found in local storage: " + path);
				if(!isPreloaded(key) && unzipBundle(localZip, Gdx.files.getLocalStoragePath() + File.separator + "assets_bundles_extracted" + File.separator)) {
					notifyBundleReady(key, "");
					localZip.delete();
					loadingBundles.remove(key);
					return true;
				}
				System.out.println("Asset bundle unzip failed, deleting...: " + path);
				localZip.delete();
			}
			
			// With createBundleHandler set, the download runs on a new thread and this call
			// returns at once. Otherwise it blocks until all attempts are done.
			if(createBundleHandler) {
				new Thread(new PackLogger(path, key, background)).start();
			} else {
				downloadBundleWithRetries(path, key, background);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Normalises backslashes and strips a leading or trailing slash. It returns the key of the
	 * first prefix that appears in the name followed by the end, a space or '/'. For example,
	 * "maps/Episodes/Episode1/3Pirate/map.tmx" gives "maps_Episodes_Episode1_3Pirate", while
	 * "maps/Episodes/Episode1/3PirateX" does not match that prefix. Names already under
	 * assets_bundles_extracted give null.
	 */
	public static String findEpisodeBundle(String filename) {
		String name = filename.replace('\\', '/');
		if(name.startsWith("/")) {
			name = name.substring(1);
		}
		if(name.endsWith("/")) {
			name = name.substring(0, name.length() - 1);
		}	
		
		if(!name.contains("assets_bundles_extracted")) {
			for(int i = 0; i < assetPaths.length; i++) {
				if(name.contains(assetPaths[i])) {
					int index = name.indexOf(assetPaths[i]) + assetPaths[i].length();
					if(index == name.length() || (name.charAt(index) == ' ') || (name.charAt(index) == '/')) {
						// None of the current prefixes ends with '/', so only the branch below
						// produces results.
						if(assetPaths[i].endsWith("/")) {							
							return (assetPaths[i] + name.substring(name.lastIndexOf("/") + 1)).replace("/", "_");
						}
						
						return (assetPaths[i]).replace("/", "_");
					}
				}
			}
		}
		return null;		
	}
	
	/**
	 * Returns true when the caller has to wait or cannot find the file: the file belongs to no
	 * bundle, or its bundle had to be requested. Returns false when the file ships inside the app,
	 * or when its bundle is already extracted, after queuing the next bundle in the chain.
	 */
	public static boolean ensureAssetLoaded(String filename) {
		if(preloadedBundles == null) {
			initBundles();
		}
		
		//Skip if asset already loaded
		if(Gdx.files.internal(filename).exists()) {
			return false;
		}
				
		String bundleName = findEpisodeBundle(filename);
		if(bundleName == null) {
			System.out.println("This file is missing from bundles please add it" + filename);
			return true;
		} 
		
		//Check if bundle file exists in storage
		FileHandle bundle = Gdx.files.local("assets_bundles_extracted/" + filename);		
		if (!bundle.exists()) { //If not... send for re-preload			
			if(isPreloaded(bundleName)) {				
				preloadedBundles.remove(bundleName);							
				Object[] keys = preloadedBundles.keys();
				Object[] values = preloadedBundles.values();
				String packs = "";					
				
				// Writes "key,value|" for each entry, and the last '|' is cut off before storing.
				for (int i = 0; i < keys.length; i++) {
					String val = (i < values.length) ? values[i].toString() : "";
					packs += keys[i] + "," + (val) + "|";
				}				
	
				//Remove last | and store bundle info again			
				Prefs.putString("preloaded_assets_bundles", packs.isEmpty() ? "" : packs.substring(0, packs.length() - 1));			
			}
		}
		
		if (!isPreloaded(bundleName)) { //If not send for re-download
			// A pending level id becomes the screen to open when the bundle arrives. It is reset
			// to -1 so a later miss does not reuse it.
			if (GameManager.lastLevel != -1) {
				registerAndDownload(bundleName, GameManager.lastLevel, GameManager.currentScreen, true);
				
				GameManager.lastLevel = -1;				
				Screen currentScreen = GameManager.currentScreen;
				if(currentScreen != null) {
					// With screen id 500 current and the gameplay screen at id 400,
					// MemoryErrorTask tells the player and switches to screen 501.
					if (currentScreen.screenId == 500) {
						Screen currentGameplayScreen = GameplayScreen.currentScreen;
						if(currentGameplayScreen != null && currentGameplayScreen.screenId == 400) {
							Gdx.app.postRunnable(new MemoryErrorTask());
						}
					}
				} else {
					Gdx.app.postRunnable(new MissingBundleTask());
				}				
			} else {
				// No level is waiting, so the bundle is requested in the foreground with no screen
				// to open afterwards.
				registerAndDownload(bundleName, -1, null, true);
			}			
			
			// The next bundles in the chain are fetched in the background on their own threads.
			// The names carry ".zip", so preloadBundle is where a bundle already present is
			// finally detected.
			String[] dependencies = bundleDependencies.get(bundleName + ".zip");
			if(dependencies != null) {
				for (String name : dependencies) {
					if (!isPreloaded(name) && !isPreloading(name)) {
						Log2.log("Is Preloaded " + isPreloaded(bundleName) + " Is Preloading" + isPreloading(bundleName));
						preloadIfMissingAsync(name, true, true);
					}
				}
			}			
			return true; 			
		} 
		
		// Even when the bundle is present, the next one in the chain is queued, so the download
		// stays ahead of the player.
		String[] dependencies = bundleDependencies.get(bundleName + ".zip");
		if(dependencies != null) {
			for (String name : dependencies) {
				if (!isPreloaded(name) && !isPreloading(name)) {
					Log2.log("Is Preloaded " + isPreloaded(bundleName) + " Is Preloading" + isPreloading(bundleName));
					preloadIfMissingAsync(name, true, true);
				}
			}
		}
		
		return false;
	}
	
	public static StringMap getBundleCallbacks() {
		return bundleCallbacks;
	}
	
	public static StringMap getDownloaders() {
		return downloaders;
	}
	
	public static String[] getBundleZipNames() {
		return bundleZipNames;
	}
	
	/**
	 * Always requests in the foreground on a new thread. If the bundle is already loading in the
	 * background, this promotes it via retryBundles, and the registered screen opens when it
	 * completes.
	 */
	public static void registerAndDownload(String bundleName, int gameViewId, Screen callBack, boolean isBackground) {
		if(gameViewId != -1 && !gameViewIds.containsKey(bundleName)) {
			gameViewIds.put(bundleName, gameViewId);
		}
		if(callBack != null && !bundleCallbacks.containsKey(bundleName)) {
			bundleCallbacks.put(bundleName, callBack);
		}
		preloadIfMissingAsync(bundleName, false, true);
	}
	
	/**
	 * The flag is passed on as the background argument, so true means no failure menu for this
	 * bundle.
	 */
	public static void startPreload(String bundleName, boolean preload) {		
		AssetBundleManager.preloadIfMissing(bundleName, preload);
	}	
	
	public static boolean setMenuPending(boolean b) {
		menuViewPending = b;
		return b;
	}
	
	/**
	 * Deactivates every registered downloader, then removes only the entry for the given name from
	 * the map.
	 */
	public static void cancelDownload(String bundleName) {
		if(downloaders != null) {
			for (Object e : downloaders.keys()) {
				Downloader d = downloaders.get(e.toString());
				if(d != null) {
					d.setActive(false);
				}
			}
			
			//Remove downloader
			downloaders.remove(bundleName);		
		}
	}
	
	public static boolean checkPreloaded(String bundleName) {
		return isPreloaded(bundleName);
	}
	
	public static void cancelBundle(String appBundle) {
		cancelDownload(appBundle);	
	}
	
	/**
	 * Matches the exact key, so "x" and "x.zip" are different entries.
	 */
	public static boolean isPreloaded(String bundleName) {
		if(preloadedBundles == null){
			initBundles();
		}
		return preloadedBundles.containsKey(bundleName);
	}
	
	/**
	 * True from the start of preloadBundle until the bundle is extracted or given up.
	 */
	public static boolean isPreloading(String bundleName) {
		if(preloadedBundles == null) {
			initBundles();
		}
		return loadingBundles.containsKey(bundleName);
	}
	
	public static StringMap getLoadingBundles() {
		return loadingBundles;
	}
	
	/**
	 * Returns the internal file when it exists. Otherwise it returns the path under
	 * assets_bundles_extracted, whether or not that file exists yet.
	 */
	public static FileHandle getBundleFile(String filename) {
		if(preloadedBundles == null) {
			initBundles();
		}
		FileHandle retFile = Gdx.files.internal(filename);
		
		if (retFile.exists()) {
			return retFile;
		} else {
			String bundleKey = findEpisodeBundle(filename);
			if (bundleKey == null) {
				return Gdx.files.local("assets_bundles_extracted/" + filename);
			} else {
				return Gdx.files.local("assets_bundles_extracted/" + filename);				
			}
		}
	}
	
	public static void downloadBundle(String preloadBundle, String key, boolean isOnBg) {
		AssetBundleManager.downloadBundleWithRetries(preloadBundle, key, isOnBg);
	}
	
	//Downloads from remote storage and unzips the file on success
	public static void downloadBundleWithRetries(String preloadBundle, String key, boolean isOnBg) {		
		// Up to three attempts, with a 3 second wait between them. Each attempt asks the server
		// for the archive's url, checksum and size, then downloads and checks the archive.
		int noOfTries = 3;
		boolean preloadSuccess = false;
		
		while(noOfTries > 0) {			
			try {		        	
				if(DownloadScreen.hasInternet()){
					String localBundle = "assets_bundles/" + preloadBundle + ".zip";
					String url = AppGlobals.server + "/RemoteAssets/getAssetBundle.php";
					// Desktop builds send a fixed package name; other platforms send the
					// parameters built by Utility.
					String data = "&packageName=com.example.adventurestory2";
					if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
						data = Utility.toQueryString(Utility.buildPostParams(false));
					}
					
		            // The reply is JSON with "url", "checksum" and "filesize". A missing key
		            // throws, which the outer catch turns into ending the loop without further
		            // attempts.
		            String jsonResp = DialogManager.request(url, data + "&bundleName=" + preloadBundle + ".zip");
		            
		            if(jsonResp != null) {
		            	JsonValue j = new JsonReader().parse(jsonResp);
			            String fileUrl = j.getString("url");
			            String bundleChecksum = j.getString("checksum");
			            long fileSize = j.getLong("filesize");
			                        
			            // Foreground downloads get maxTries 3. The downloader is stored under the
			            // key so preloadBundle and cancelDownload can reach it.
			            Downloader downloader = new Downloader(1);
			            if(!isOnBg) {
			            	downloader.maxTries = 3;
			            }
			            downloaders.put(key, downloader);
			            downloader.download(preloadBundle, fileUrl, Gdx.files.local(localBundle), fileSize, isOnBg);
						
						FileHandle zip = Gdx.files.local("assets_bundles/" + preloadBundle + ".zip");
						boolean isValidChecksum = false;
						try {
							// The archive is checked right after download returns. md5Checksum
							// yields a 32-digit lowercase hex string, or "" if reading fails.
							isValidChecksum = (AssetBundleManager.md5Checksum(zip).equals(bundleChecksum));
						} catch(GdxRuntimeException e) {
							e.printStackTrace();
						}
						String extractPath = Gdx.files.getLocalStoragePath() + "assets_bundles_extracted/";
						
						//Check if pack passes checksum 
						if(!isValidChecksum) {
							System.out.println("Incorrect bundle checksum: " + (AssetBundleManager.md5Checksum(zip)) + " :" + preloadBundle);
							unzipAsync(zip);
						} else {										
							if (zip.exists() && isValidChecksum) {
								System.out.println("Asset bundle found in remote storage: " + preloadBundle);
								// On success, the server checksum is recorded (initBundles
								// compares it with the version list at the next start) and the
								// archive is deleted.
								if (unzipBundle(zip, extractPath)) {											
									notifyBundleReady(key, bundleChecksum);
								
									unzipAsync(zip);		    		            	
		    		            	loadingBundles.remove(key);		    		            	
		    		            	preloadSuccess = true;
		    		            	if(AssetBundleManager.gameViewIds.get(key) != null) {
			    		            	int gameViewId = AssetBundleManager.gameViewIds.get(key);		
			    		            	// A screen opens only for a foreground request, or for a
			    		            	// background one that was promoted. For example, if key k
			    		            	// is preloading and a foreground call adds k to
			    		            	// retryBundles with id 12 registered, PackDownloadTask(k,
			    		            	// 12) is posted.
			    		            	if(gameViewId != -1 && ((!isOnBg) || AssetBundleManager.retryBundles.containsKey(key))) {
				    		            	System.out.println("Setting gameView:" + gameViewId);
				    		            	DialogManager.dismissAll();
				    		            	Gdx.app.postRunnable(new PackDownloadTask(key, gameViewId));
			    		            	}
			    		            	AssetBundleManager.retryBundles.remove(key);
			    		            	AssetBundleManager.gameViewIds.remove(key);
		    		            	}
		    		            	break;
		    		            }
								//The unzip failure is handled here, so no retry and no failure box afterwards
								preloadSuccess = true;
								unzipAsync(zip);
								loadingBundles.remove(key);
								System.out.println("unzip failed.." + key + " is On bg " + isOnBg);
								if(!isOnBg) {
									handleFailure(key, 1);
								}	
		    		            downloaders.remove(key);
		    		            break;
							}
						}
		            }	            
			        // This was the last attempt and a connection was present, so reason 2 is used;
			        // without a connection, reason 3 is used, and MenuTask shows it as a
			        // connection message.
			        if(noOfTries <= 1) {
			        	System.out.println("Max tries over..but internet is connected" + key + " is On bg " + isOnBg);
			        	if(!isOnBg) {
			        		handleFailure(key, 2);
			        	}
			        	break;
			        }
		        } else if(noOfTries <= 1) {
		        	System.out.println("Max tries over..no internet" + key + " is On bg " + isOnBg);
		        	if(!isOnBg) {
		        		handleFailure(key, 3);
		        	}
		        	break;
		        }
				// Reached after every failed attempt that is not the last.
				System.out.println("Max tries over.." + key + " is On bg " + isOnBg);
				noOfTries--;		
				if(noOfTries > 0) {
					DialogManager.waitFor(3000);
				}
			} catch(Exception e) {					
				e.printStackTrace();
				// Any exception ends the attempts at once, without the failure menu unless the
				// bundle was promoted.
				break;
			}										
		}
		// A bundle promoted to the foreground that still failed reports reason 4, even though its
		// download ran in the background.
		if(AssetBundleManager.retryBundles.containsKey(key) && !preloadSuccess) {
			downloaders.remove(key);
			AssetBundleManager.retryBundles.remove(key);
			handleFailure(key, 4);
		}
    	// Always cleared, so a later call can request the bundle again.
    	loadingBundles.remove(key);
	}
	
	/**
	 * The id travels to MenuTask as the reason; only reason 3 gets its own message.
	 */
	public static void handleFailure(String key, int id) {
		cancelDownload(key);		
		
		if(menuViewPending) {
			menuViewPending = false;
			System.out.println("Setting gameView:" + "Menu View");
			DialogManager.dismissAll();
			Screen currentScreen = GameManager.currentScreen;
			// Not posted when screen 501, the one MenuTask opens, is already current.
			if(currentScreen == null || currentScreen.screenId != 501) {
				Gdx.app.postRunnable(new MenuTask(id, key));
			}			
		}		
	}
	
	public static void unzipAsync(FileHandle zip) {
		(new Thread(new UnzipTask(zip))).start();
	}
	
	/**
	 * Returns true only if at least one file entry was written, so an archive holding only folders
	 * gives false. An entry that fails the path check or cannot get its folder ends extraction
	 * with false and leaves the files already written in place.
	 */
	public static boolean unzipBundle(FileHandle zip, String extractPath) {			
		File dir = new File(extractPath);
	    if(!dir.exists()) dir.mkdirs();
	    
	    boolean ret = false;
	    byte[] buffer = new byte[1024];
	    try{
	    	//get the zip file content
	    	ZipInputStream zis = new ZipInputStream(zip.read());
	    	//get the zipped file list entry
	    	ZipEntry ze = zis.getNextEntry();

	    	while(ze != null) {
	    	   String fileName = ze.getName();
	    	   // Backslash separators in entry names are turned into '/' before the path is built.
	    	   File newFile = new File(extractPath, fileName.replace("\\", "/"));

	    	   //Reject entries that would be written outside the extract folder
	    	   if(!newFile.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
	    		   return false;
	    	   }

	    	   //create all non exists folders
	    	   File parentProduct = ze.isDirectory() ? newFile : newFile.getParentFile();
	    	   if(!parentProduct.isDirectory() && !parentProduct.mkdirs()) {
	    		   return false;
	    	   }

	    	   if(ze.isDirectory()) {
	    		   zis.closeEntry();
	    		   ze = zis.getNextEntry();
	    		   continue;
	    	   }
	    		   
	    	   // An existing file at that path is overwritten.
	    	   FileOutputStream fos = new FileOutputStream(newFile);

	           int len;
	           while ((len = zis.read(buffer)) > 0) {
	               fos.write(buffer, 0, len);
	           }
	                
	           fos.close();
	           ret = true;
	           zis.closeEntry();
	           ze = zis.getNextEntry();
	    	}
	    	zis.closeEntry();
	    	zis.close();
	    	
	    	zip.read().close();
	    } catch(IOException e) {
    	    e.printStackTrace();
    	}
	    return ret;
    }
		
	/**
	 * The maps are updated on the render thread. Until the task runs, isPreloaded stays false, and
	 * callers that already removed the key from loadingBundles leave it in neither map.
	 */
	public static void notifyBundleReady(String bundleName, String checkSum) {				
		Gdx.app.postRunnable(new NotifyReadyTask(bundleName, checkSum));
	}
	
	/**
	 * Reads in 16 KB blocks. The digest is turned into a positive BigInteger and printed as hex,
	 * then left-padded with zeros to 32 characters, since leading zero bytes would otherwise
	 * shorten it. Any error returns "".
	 */
	public static String md5Checksum(FileHandle file) {
        try {
        	byte[] buffer = new byte[16384];
            MessageDigest digest = MessageDigest.getInstance("MD5");           
            InputStream is = file.read();            
            while (true) {
            	int bytesRead = is.read(buffer);
            	// A read of -1 at the end of the stream, or of 0, ends the loop.
            	if (bytesRead <= 0) {
            		break;
            	}
                digest.update(buffer, 0, bytesRead);
            }            
            byte[] md5sum = digest.digest();
            BigInteger bigInt = new BigInteger(1, md5sum);
            String output = bigInt.toString(16);
            // Fill to 32 chars
            output = String.format("%32s", output).replace(' ', '0');
            is.close();
            return output;
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return "";
    }
    

	/** Preloads the bundles the game ships in the background, one after the other. */
	public static final class PreloadAllTask implements Runnable {
		@Override
		public void run() {
			// Each call blocks until that archive is extracted or given up, so the archives come
			// one at a time.
			for (int i = 0; i < bundleZipNames.length; i++) {
				preloadIfMissing(bundleZipNames[i], true);
			}
		}
	}

	/** Downloads a bundle on its own thread. */
	public static final class PackLogger implements Runnable {
		public final String path;
		public final String key;
		public final boolean background;

		public PackLogger(String path, String key, boolean background) {
			this.path = path;
			this.key = key;
			this.background = background;
		}

		@Override
		public void run() {
			// Runs the blocking retry loop off the caller's thread.
			downloadBundleWithRetries(path, key, background);
		}
	}

	/** Deletes a downloaded bundle archive once it is extracted or found broken. */
	public static final class UnzipTask implements Runnable {
		public final FileHandle zip;

		public UnzipTask(FileHandle zip) {
			this.zip = zip;
		}

		@Override
		public void run() {
			// The existence check lets it be called on an archive that is already gone.
			if (zip.exists()) {
				zip.delete();
			}
		}
	}

	/** The level being loaded misses a bundle: tells the player and goes back to the menu. */
	public static final class MemoryErrorTask implements Runnable {
		@Override
		public void run() {
			// Switches to screen 501 after queuing the message.
			DialogManager.showMessage("Download", "The level could not be loaded, please try again.");
			GameApp.changeScreen(501);
		}
	}

	/** A bundle is missing while no screen is shown: tells the player. */
	public static final class MissingBundleTask implements Runnable {
		@Override
		public void run() {
			DialogManager.showMessage("Download", "Some game data is missing and is being downloaded.");
		}
	}

	/** A bundle asked for in the foreground is ready: shows the screen that waited for it. */
	public static final class PackDownloadTask implements Runnable {
		public final String key;
		public final int gameViewId;

		public PackDownloadTask(String key, int gameViewId) {
			this.key = key;
			this.gameViewId = gameViewId;
		}

		@Override
		public void run() {
			// The callback is removed first, so a new request for the same bundle can register a
			// new screen.
			bundleCallbacks.remove(key);
			GameApp.changeScreen(gameViewId);
		}
	}

	/** A bundle could not be had: back to the menu with the reason. */
	public static final class MenuTask implements Runnable {
		public final int reason;
		public final String key;

		public MenuTask(int reason, String key) {
			this.reason = reason;
			this.key = key;
		}

		@Override
		public void run() {
			// the level (or boss rush) whose files could not be had is no longer the one chosen: play leads to the
			// level select
			GameProgress.reset();
			GameProgress.setChapter(0);
			GameApp.changeScreen(501);
			// Reason 3 is the no-connection case from downloadBundleWithRetries; reasons 1, 2 and
			// 4 share the generic message.
			if (reason == 3) {
				DialogManager.showMessage("Download", "No internet connection. Please connect and try again.");
			} else {
				DialogManager.showMessage("Download", "The download failed. Please try again.");
			}
		}
	}

	/** Records a bundle as extracted (with its checksum) and stores the list in the preferences. */
	public static final class NotifyReadyTask implements Runnable {
		public final String bundleName;
		public final String checksum;

		public NotifyReadyTask(String bundleName, String checksum) {
			this.bundleName = bundleName;
			this.checksum = checksum;
		}

		@Override
		public void run() {
			// Writes the same "key,checksum|key,checksum" format that initBundles parses, with no
			// trailing '|'.
			preloadedBundles.put(bundleName, checksum);
			loadingBundles.remove(bundleName);
			Object[] keys = preloadedBundles.keys();
			String packs = "";
			for (int i = 0; i < keys.length; i++) {
				packs += keys[i] + "," + preloadedBundles.get(keys[i]) + (i < keys.length - 1 ? "|" : "");
			}
			Prefs.putString("preloaded_assets_bundles", packs);
		}
	}
}
