package com.taltavik.newgameproject.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import ads.manager.AdManager;
import app.AppGlobals;
import app.PackLifecycle;
import app.analytics.AnalyticsManager;
import app.analytics.CampaignTracker;
import app.analytics2.ExperimentManager;
import app.collision.GameManager;
import app.controller.GameController;
import app.dynamicconfig.DynamicConfig;
import app.gpgs.GpgsManager;
import app.iap.IapProducts;
import app.util.Utility;
import game.graphics.Prefs;
import game.level.GameApp;
import platform.android.AndroidPlatform;
import recording.RecordingConfig;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.controllers.Controllers;

import org.json.JSONException;

/**
 * The game's activity. It hosts the game (GameApp) in libGDX's loop on the headless backend with a stand-in
 * renderer, hands the touches and keys to it, starts the platform services and passes its lifecycle on to them.
 */
public class AndroidLauncher extends Activity {

    public AndroidPlatform platform;
    public GameApp gameApp;
    public HeadlessApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        setContentView(layout);

        AppGlobals.context = this;
        AppGlobals.activity = this;
        AppGlobals.currentActivity = this;
        AppGlobals.bannerLayout = layout;
        AppGlobals.refresh();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) AppGlobals.intentExtras.put(key, extras.get(key));
        }
        try {
            AppGlobals.config.put("iap_publickey", "IAP_PUBLIC_KEY");
            AppGlobals.config.put("gpgs", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppGlobals.remoteConfig.put("flurry_key", "FLURRY_API_KEY");
        AppGlobals.remoteConfig.put("gameAnalytics_gameKey", "GAMEANALYTICS_GAME_KEY");
        AppGlobals.remoteConfig.put("gameAnalytics_secretKey", "GAMEANALYTICS_SECRET_KEY");
        // the ad networks' app key and ad unit ids (AdManager's waterfalls), placeholders as well
        for (String key : new String[]{"admob_start", "admob_middle", "unity_start", "unity_middle", "unityVideo_video",
                "admobVideo_unitID", "facebook_NativeAd_key", "admob_nativeAd_key", "admob_banner", "unity_key"}) {
            AppGlobals.configParams.put(key, key.toUpperCase());
        }

        // a touch screen: the on-screen controls and their layout editing
        GameManager.isReady = getResources().getConfiguration().touchscreen != Configuration.TOUCHSCREEN_NOTOUCH;
        platform = new AndroidPlatform(this);
        // a remote's d-pad (a TV): GameManager.isLoaded, the pause screen's help
        platform.isDpadDeviceConnected();
        platform.setGameView(layout);
        gameApp = new GameApp(platform);

        Gdx.gl = GLStandIn.create();
        Gdx.gl20 = Gdx.gl;
        application = new HeadlessApplication(gameApp);
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        application.postRunnable(new Runnable() {
            @Override
            public void run() {
                gameApp.resize(metrics.widthPixels, metrics.heightPixels);
            }
        });

        platform.startInitialization();
    }

    /** Starts the services (LaunchTask, off the UI thread), in the order they depend on each other. */
    public void initializePlatformServices() {
        AppGlobals.launchCount = Integer.parseInt(Prefs.getString("launchCount", "0"));
        AppGlobals.sessionNum = AppGlobals.launchCount;
        AppGlobals.dayNum = Integer.parseInt(Utility.getDaysSinceFirstLaunch());

        AdManager.initSettings();
        AdManager.loadHardCodedWaterfall();
        AdManager.setListener(gameApp);
        AdManager.initAds();
        // the spots the screens look for from the start (hasCachedAd): the session's first interstitial and the two
        // rewarded videos (the second waits until the first is used)
        AdManager.load("start");
        AdManager.load("video1");
        AdManager.load("video2");

        // before the remote config, whose answer loads the recording config
        RecordingConfig.reset();

        ExperimentManager.setDefaultGameViewId2(501);
        ExperimentManager.initialize();
        // a launch from a notification carries experiment values and in-app messages as extras
        Bundle extras = getIntent().getExtras();
        if (extras != null) ExperimentManager.processBundleExtras(extras.keySet(), extras);
        AppGlobals.firebaseReady = true;
        AnalyticsManager.init2();
        CampaignTracker.reset();

        IapProducts.initialize();

        DynamicConfig.setEnabled(true);
        DynamicConfig.restart();

        GpgsManager.setListener(gameApp);
        GpgsManager.initialize();

        Controllers.addListener(GameController.getInstance());
        AppGlobals.appReady = true;
    }

    // touches and keys go to the game on its render thread

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int index = event.getActionIndex();
        final int pointer = event.getPointerId(index);
        final int x = (int) event.getX(index);
        final int y = (int) event.getY(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                application.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        gameApp.touchDown(x, y, pointer, 0);
                    }
                });
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                application.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        gameApp.touchUp(x, y, pointer, 0);
                    }
                });
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    final int p = event.getPointerId(i);
                    final int px = (int) event.getX(i);
                    final int py = (int) event.getY(i);
                    application.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            gameApp.touchDragged(px, py, p);
                        }
                    });
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // the keys of a TV remote go to its own handler, the others to the game pad's
        GameController.selectHandler(event.getDevice() != null ? event.getDevice().getName() : "", keyCode);
        application.postRunnable(new Runnable() {
            @Override
            public void run() {
                gameApp.keyDown(keyCode);
            }
        });
        return true;
    }

    @Override
    public boolean onKeyUp(final int keyCode, KeyEvent event) {
        application.postRunnable(new Runnable() {
            @Override
            public void run() {
                gameApp.keyUp(keyCode);
            }
        });
        return true;
    }

    // lifecycle: the game's pause/resume on its thread, the services through AppGlobals.lifecycleListeners

    @Override
    protected void onStart() {
        super.onStart();
        for (PackLifecycle listener : AppGlobals.lifecycleListeners.toArray(new PackLifecycle[0])) listener.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        application.postRunnable(new Runnable() {
            @Override
            public void run() {
                gameApp.resume();
            }
        });
        for (PackLifecycle listener : AppGlobals.lifecycleListeners.toArray(new PackLifecycle[0])) listener.onResume(this);
    }

    @Override
    protected void onPause() {
        application.postRunnable(new Runnable() {
            @Override
            public void run() {
                gameApp.pause();
            }
        });
        for (PackLifecycle listener : AppGlobals.lifecycleListeners.toArray(new PackLifecycle[0])) listener.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        for (PackLifecycle listener : AppGlobals.lifecycleListeners.toArray(new PackLifecycle[0])) listener.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        AppGlobals.appExited = true;
        for (PackLifecycle listener : AppGlobals.lifecycleListeners.toArray(new PackLifecycle[0])) listener.onDestroy(this);
        application.exit();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (PackLifecycle listener : AppGlobals.lifecycleListeners.toArray(new PackLifecycle[0])) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
