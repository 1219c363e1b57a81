/*
 * Shows a confirm-purchase popup over the store, drawn from a Spine skeleton kept in shared static
 * fields, and turns confirmed or externally reported purchases into granted items. create builds
 * the skeleton drawer, a hit-testing Camera and centred text blocks. handleMove plays press
 * animations for the buy or cancel box, and handleEvent either starts a ShopManager purchase or
 * shows a not-enough-candies dialog. Each onUpdate polls ShopManager through processPurchase; once
 * an upgrade or purchase state appears, it grants the item or shows a dialog and clears the scene.
 * grantItem applies an item by kind, logs analytics, refreshes the parent, saves the fruit count
 * and syncs, and applyPurchases maps string keys onto those kinds.
 */
package app.store.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import app.tools.Log2;
import app.collision.BitmapFont;
import app.collision.Camera;
import app.collision.GameManager;
import app.collision.TextBlock;
import app.collision.Vector2;
import game.level.Assets;
import game.level.FruitCounter;
import game.level.GameApp;
import game.level.GameConfig;
import app.store.hat.BaseScreen;
import com.game.main.gui.store.FlyingFlags;
import app.store.hat.Resources;
import app.game.player.Player2;
import game.store.ShopManager;
import app.analytics.AnalyticsManager;
import app.util.ParamMap;
import com.game.platform.sync.DataSync;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import game.graphics.Prefs;
import game.graphics.SkeletonDrawer;

public class StorePopup extends BaseScene {
	/**
	 * Dialog button actions shared by every popup, built once by initPopupActions; slot 0 closes
	 * to the pop-up scene, slot 1 is null.
	 */
	public static Runnable[] popupActions;

	/**
	 * The same ids serve as animation ids in handleMove and as trigger ids compared in
	 * handleEvent.
	 */
	public static final int buyPressId = DialogManager.idOf("buyPress");
	public static final int cancelPressId = DialogManager.idOf("cancelPress");
	public static StorePopup instance;
	public static TextureAtlas skeletonAtlas;
	public static SkeletonData skeletonData;

	/**
	 * Counts drawOverlay calls up to 5, after which the dimming backdrop is drawn.
	 */
	public int frameCounter;
	/**
	 * Clears the shared skeleton and actions, so the next initPopupActions rebuilds the action
	 * array.
	 */
	public static void reset() {

		skeletonAtlas = null;
		skeletonData = null;

		popupActions = null;
	}

	public TextBlock messageBox;
	/**
	 * Bone whose x scale drives the text scale while the popup animates.
	 */
	public Bone boneSkeleton;
	public Vector2 messagePosition;
	public TextBlock secondMessageBox;

	public StorePopup(int id, BaseScreen parent) {
		super(id, parent);

	}

	/**
	 * The store font is loaded once and shared; if loading throws, the trace is printed and the
	 * popup is still built.
	 */
	public static StorePopup create(int id, BaseScreen parent) {
		try {
			if (Resources.storeFont == null) {
				Resources.storeFont = new BitmapFont("Images/GUI/storeScreen/font/storeFont1");
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		StorePopup popup = new StorePopup(id, parent);
		// loadSkeleton has no guard, so every create reloads the atlas and skeleton data, while
		// initPopupActions only builds once.
		loadSkeleton();
		initPopupActions();
		popup.painter = new SkeletonDrawer(popup, skeletonAtlas, skeletonData);
		// Centres the skeleton on screen; the Camera built next hit-tests against it for
		// handleMove.
		popup.painter.skeleton.setPosition(GameManager.screenWidth / 2, GameManager.screenHeight / 2);
		popup.timer = new Camera(popup.painter.skeleton);
		popup.setStep(0);

		// Default 400 by 100 prompt; alignment 1 is used for both axes here and in the other
		// create.
		popup.messageBox = new TextBlock(Resources.storeFont, 400, 100, "\nAre you sure?", 1.0F);

		popup.messageBox.setHAlign(1);
		popup.messageBox.setVAlign(1);
		popup.boneSkeleton = popup.painter.skeleton.findBone("bone");
		popup.messagePosition = new Vector2();
		return popup;
	}

	public static StorePopup getInstance() {

		// When no instance is set, this returns a fresh popup with id 0 and no parent that is not
		// stored and has none of create's painter, timer or text setup.
		return instance != null ? instance : new StorePopup(0, null);

	}

	public static void initPopupActions() {

		if (popupActions == null) {

			popupActions = (new Runnable[] {

					new CloseStorePopupTask(),

					null });
		}

	}

	/**
	 * Atlas and JSON share a base path; the 1.2 scale enlarges every bone and attachment as the
	 * data is read.
	 */
	public static void loadSkeleton() {
		skeletonAtlas = Assets.loadAtlas("Images/GUI/storeScreen/popUps/skeleton" + ".atlas");
		SkeletonJson loader = new SkeletonJson(skeletonAtlas);
		loader.setScale(1.2F);
		skeletonData = loader.readSkeletonData(

		Gdx.files.internal("Images/GUI/storeScreen/popUps/skeleton" + ".json"));
	}

	/**
	 * Stores the ADS_REMOVED preference and raises three GameApp flags; many grant kinds call it
	 * after applying their item.
	 */
	public static void removeAds() {

		Log2.log("Removing ads...", (short) 1);
		 Prefs.putString("ADS_REMOVED","TRUE");

		GameApp.flagY = true;
		GameApp.flagZ = true;
		GameApp.musicPending = true;

		Log2.log("Removing ads..." + GameApp.flagY, (short) 1);
	}

	/**
	 * Frames left before the message text appears; drawOverlay subtracts 16 per call.
	 */
	public int countdown = 100;

	@Override
	public void drawOverlay(PolygonSpriteBatch g) {

		// On the fifth call frameCounter reaches 5 and stays there, so the black fill with 150 as
		// its last argument is drawn from then on.
		frameCounter++;
		if(frameCounter>=5){
			frameCounter=5;
			Bitmap2.fillRect(g, 0, 0,GameManager.screenWidth,GameManager.screenHeight, 0,0,0, 150);
		}
		SkeletonDrawer.draw(g, this.painter.skeleton);
		// From 100, the countdown falls 84, 68, 52, 36, 20, 4, -12, so text is first drawn on the
		// eighth call.
		if (countdown < 0) {

			// Null once the popup has closed itself in processPurchase or grantItem, which stops
			// text drawing.
			if ((this.messageBox != null)) {

				
				// Centres horizontally; with an 800-wide screen and a 400-wide box, x is 200.
				messagePosition.x = GameManager.screenWidth / 2 - messageBox.width / 2;

				messagePosition.y = 100;

				// Text follows the bone's x scale, except while the animation in stateIds[1] is
				// playing, when the last scale is kept.
				if (painter.currentAnim != stateIds[1]) {
					messageBox.lineScale = boneSkeleton.getScaleX();
					if (secondMessageBox != null) {
						secondMessageBox.lineScale = boneSkeleton.getScaleX();

					}
				}
				messageBox.draw(g, messagePosition.x, messagePosition.y);

				if (secondMessageBox != null) {
					messagePosition.x = GameManager.screenWidth / 2 - secondMessageBox.width / 2;
					// The second box sits directly below the first, offset by the first box's
					// maxHeight (160 after the four-argument create).
					secondMessageBox.draw(g, messagePosition.x, messagePosition.y + messageBox.maxHeight);

				}
			}

		} else {

			countdown -=16;
		}

	}

	/**
	 * Phase 1 grants the popup's own kind.
	 */
	@Override
	public void handlePhase(int phase) {
		switch (phase) {
		
		case 1:

			grantItem(kind);

			break;

		}

	}

	@Override
	public void handleEvent(int trigger) {
		if (trigger == buyPressId) {
			// Purchase state 1 means too few candies; outside dev mode the dialog's first action
			// closes to the pop-up scene.
			if (ShopManager.getPurchaseState(kind) == 1) {
				GameApp.playInsufficientSound();
				if (!GameApp.devMode) {
					DialogManager
							.showDialog(
									3,
									"Sorry",
									"You don't have enough candies to buy this item. Would you like to buy candies?",new String[] { "YES", "NO" }, popupActions);
				} else {
					DialogManager
							.showMessage(
									"Not enough Candies!",
									"Sorry you don't have sufficient Candies "
											);
				}
				// The store popup is closed right away, whichever message was shown.
				Resources.setScene(null);

			} else {
				// Starts the purchase; its outcome is picked up later by processPurchase polling
				// ShopManager each update.
				ShopManager.buyItem(kind, this);
				setStep(2);
			}
		} else if (trigger == cancelPressId) {
			setStep(2);
		}

	}

	/**
	 * items[0] is a fruit amount and every later entry is a kind passed to grantItem; for {500, 6,
	 * 7} it adds 500 fruits and grants 6 then 7, each running grantItem's closing steps.
	 */
	public final void grantComboItems(int cvalue) {
		Log2.debug("ITEM ID:"+  ShopManager.ComboTable._comboPack.get(Integer.valueOf(cvalue)));
		int[] items = ShopManager.ComboTable._comboPack.get(Integer.valueOf(cvalue));

		FruitCounter.addFruits(items[0]);

		for (int i = 1; i <= items.length - 1; i++) {
			grantItem(items[i]);
		}
	}

	@Override
	public void onStart() {

		// Passes false with the cancel-press id when the popup opens and plays a click.
		this.painter.setAnimation(cancelPressId, false);
		GameApp.playClickSound();
	}

	@Override
	public void handleUp(int x, int y, int touchIndex) {
	}

	@Override
	public void handleDown(int x, int y, int touchIndex) {
	}

	@Override
	public void onUpdate() {
		// Polled before the animation updates, so a finished purchase closes the popup within the
		// same frame.
		processPurchase();
		this.painter.update();
		this.timer.update();

	}

	public final void processPurchase() {
		int PurchaseState;
		// Upgrade states 1 and 2 both grant the item and close; any other value falls through to
		// the purchase-state check.
		int upgradeState = ShopManager.getUpgradeState(this.kind);

		switch (upgradeState) {

		case 1:
		case 2:
			grantItem(this.kind);
			Resources.setScene(null);

			messageBox = null;

			return;

		}

		// Only states 1 and 2 act; any other state returns and leaves the popup open for the next
		// poll.
		PurchaseState = ShopManager.getPurchaseState(this.kind);

		switch (PurchaseState) {
		case 1:
			// don't have enough fruits to buy that item
			GameApp.playInsufficientSound();

			if (!GameApp.devMode) {
				DialogManager.showDialog(
								3,
								"Sorry",
								"You don't have enough candies to buy this item. Would you like to buy candies?",
								new String[] { "YES", "NO" }, popupActions);
			} else {
				DialogManager
						.showMessage("Not enough Candies!",
								"Sorry you don't have sufficient Candies ");
			}
			Resources.setScene(null);

			messageBox = null;

			break;
		case 2:
			int category = ShopManager.getItemCategory(this.kind);
			// the item has already been purchased
			if ((category == 0)|| (category == 1)){
								DialogManager.showDialog(1, "Hurray!!!","You have already purchased this item.",new String[] { "OK" });
												
			} else if (category == 2) {
				Resources.upgradeMaxed = true;
				DialogManager.showDialog(2, "Hurray!!!","You have upgraded this item to maximum level.",new String[] { "OK" });

			}
			Resources.setScene(null);

			messageBox = null;

			break;

		default:
			return;
		}

	}

	/**
	 * Applies a purchased item, reports the purchase and closes the popup.
	 */
	public final void grantItem(int kind) {
		// Analytics label; only kinds 0 and 38 change it, and kind 0's label suppresses the store
		// event below.
		String powerFulFullteDsuccess = "";
		
		// Kind 206 plays no purchase sound; every other kind plays adSound when sounds are on and
		// it is loaded.
		if (kind == 206) {
			Log2.debug("/*  Dont play sound");
		} else if (GameApp.soundsOn && GameApp.adSound != null) {
			GameApp.adSound.play();
		}
		Log2.debug("FULL FILL PURCHASED..........................");
		// The switch uses the parameter, while each getItemCost call reads the field kind.
		switch (kind) {
		case 0:
			ShopManager.upgradeItem(0,
					ShopManager.getItemCost(this.kind) + 1);
			Prefs.putString("PLAYER_SKIN_STORAGE", "0");
			// Kinds 0 to 5 store their own index as the player skin; with flagS set, the matching
			// skin's flying flag is raised and its "flying" animation started.
			if(GameApp.flagS){
				FlyingFlags.flyingSkin0=true;
				Resources.skinPlayer0.setAnimation("flying", -1);

			}
			powerFulFullteDsuccess="SKIN_CHINGU";
			break;
		case 1:
			ShopManager.upgradeItem(1,
					ShopManager.getItemCost(this.kind) + 1);

			Prefs.putString("PLAYER_SKIN_STORAGE", "1");
			if(GameApp.flagS){
				FlyingFlags.flyingSkin1=true;
				Resources.skinPlayer1.setAnimation("flying", -1);
			}
			break;

		case 2:
			ShopManager.upgradeItem(2,
					ShopManager.getItemCost(this.kind) + 1);
			Prefs.putString("PLAYER_SKIN_STORAGE", "2");
			if(GameApp.flagS){
				FlyingFlags.flyingSkin2=true;
				Resources.skinPlayer2.setAnimation("flying", -1);
			}
			// Of the skins, only kinds 2, 3 and 4 also remove ads.
			removeAds();
			break;

		case 3:
			ShopManager.upgradeItem(3,
					ShopManager.getItemCost(this.kind) + 1);
			Prefs.putString("PLAYER_SKIN_STORAGE", "3");
			if(GameApp.flagS){
				FlyingFlags.flyingSkin3=true;
				Resources.skinPlayer3.setAnimation("flying", -1);
			}
			removeAds();
			break;

		case 4:
			ShopManager.upgradeItem(4,
					ShopManager.getItemCost(this.kind) + 1);
			Prefs.putString("PLAYER_SKIN_STORAGE", "4");
			if(GameApp.flagS){
				FlyingFlags.flyingSkin4=true;
				Resources.skinPlayer4.setAnimation("flying", -1);
			}
			removeAds();
			break;

		case 5:
			ShopManager.upgradeItem(5,
					ShopManager.getItemCost(this.kind) + 1);
			Prefs.putString("PLAYER_SKIN_STORAGE", "5");
			if(GameApp.flagS){
				FlyingFlags.flyingSkin5=true;
				Resources.skinPlayer5.setAnimation("flying", -1);
			}
			break;

		// Plain upgrades: raise the item level and nothing else.
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 19:
		case 20:
		case 21:
		case 22:
		case 24:
		case 25:
		case 26:
		case 27:
			ShopManager.upgradeItem(kind,
					ShopManager.getItemCost(this.kind) + 1);
			break;

		case 18:
		case 35:
		case 36:
			ShopManager.upgradeItem(kind,
					ShopManager.getItemCost(this.kind) + 1);
			removeAds();
			break;

		// Kind 29 changes no item but still runs the closing, saving and sync steps below.
		case 29:
			break;

		case 30:
		case 31:
		case 33:
		case 34:
		case 37:
			ShopManager.upgradeItem(kind,
					ShopManager.getItemCost(this.kind) + 1);
			
			// Hat kinds store their own number as the hat skin preference.
			Prefs.putString("PLAYER_HAT_SKIN_STORAGE",
					""+kind);
			break;

		case 38:
			ShopManager.upgradeItem(38,
					ShopManager.getItemCost(this.kind) + 1);
			Prefs.putString("PLAYER_HAT_SKIN_STORAGE", "38");
			powerFulFullteDsuccess="NO_HAT";
			break;

		case 39:
			if(GameApp.levelUnlockEnabled)
            {
            	// With levelUnlockEnabled the item's own apply runs and ads are removed; otherwise
            	// control reaches case 32.
            	ShopManager.getItem(kind).apply();
            	removeAds();
            	break;
            }
			// falls through to the jogging hat grant
		case 32:
			ShopManager.upgradeItem(32,
					ShopManager.getItemCost(this.kind) + 1);
			
			Prefs.putString("PLAYER_HAT_SKIN_STORAGE", "32");
			break;

		case 201:
			removeAds();
			break;

		case 202:
		case 215:
			// Candy bundles refresh the HUD with a bundle constant, then remove ads; 202 and 215
			// share the small bundle.
			ShopManager.refreshHud(ShopManager.candyBundleSmall);
			removeAds();
			break;

		case 203:
			ShopManager.refreshHud(ShopManager.candyBundleXL);
			removeAds();
			break;

		case 204:
			ShopManager.refreshHud(ShopManager.candyBundleMedium);
			removeAds();
			break;

		case 205:
			ShopManager.refreshHud(ShopManager.candyBundleLarge);
			removeAds();
			break;

		// Logs a store ad-watch event before showing the ad; a failure while building it is logged
		// and the ad still shows.
		case 206:
			Log2.debug("/* showAd fulfill");
			try{
                ParamMap parameters = new ParamMap();
                parameters.put("Launch Count ", Prefs.getString("launchCount","Unable To read Launch Count"));
                parameters.put("Current Candies",""+FruitCounter.getFruitCount());
                AnalyticsManager.logEvent("watch Ad store", parameters, false);
            }
             catch(Exception e)
             {
                 Log2.debug("Error While Creating Analytics watch ad store Event");
             }

			GameApp.showAdNow();
			break;

		case 207:
		case 208:
		case 209:
			Log2.debug("COMBO pack...");

			// Each combo entry runs a nested grantItem, so logging, closing and sync happen once
			// per entry and again when this call ends.
			grantComboItems(kind);
			
			removeAds();
			
			break;

		case 210:
			ShopManager.refreshHud(ShopManager.candyBundleXXL);
			removeAds();
			break;
		case 211:
			ShopManager.refreshHud(ShopManager.candyBundleMax);
			removeAds();
			break;
		case 212:
			ShopManager.refreshHud(ShopManager.candyBundleJackpot);
			removeAds();
			break;
		case 213:
			ShopManager.refreshHud(ShopManager.candyBundleHuge);
			removeAds();
			break;

		default:
			break;
		}
		
		// Failures while building or sending the store event are caught, so the closing steps
		// always run.
		try{
			if(!powerFulFullteDsuccess.equalsIgnoreCase("SKIN_CHINGU")){
            
            ParamMap parameters = new ParamMap();
            parameters.put("Lives ",""+Player2.lives);
            parameters.put("Launch Count ", Prefs.getString("launchCount","Unable To read Launch Count"));
            parameters.put("Current Candies",""+FruitCounter.getFruitCount());
            parameters.put("Item purchased",""+powerFulFullteDsuccess);
            
            AnalyticsManager.logEvent("store fullFill event", parameters, false);

        }
        }
         catch(Exception e)
         {
             Log2.debug("Error While Creating Analytics store Event");
         }

		// Lets the parent store screen redraw its state after the grant.
		if(this.parent!=null){
		this.parent.refresh();
		}
		
		// Closing here and nulling messageBox also hides text if the popup is still drawn.
		Resources.setScene(null);
		
		messageBox = null;

		// Fruit count is saved and then synced after every grant, including those made by
		// applyPurchases.
		FruitCounter.saveFruitCount();
	
		DataSync.sync();
		
		
	}

	public static StorePopup create(int promptKind, BaseScreen parent,
			TextBlock msg1, TextBlock msg2) {
		// Kind 209 shrinks the first message before create runs.
		if (promptKind == 209) {
			msg1.scale = 0.45F;
		}
		StorePopup popup = create(promptKind, parent);

		// msg1 is used as passed, so its width, maxHeight and wrap are set on the caller's object;
		// msg2 is cloned before it is changed.
		popup.messageBox = msg1;
		popup.messageBox.width = 400;
		popup.messageBox.maxHeight = 160;
		popup.messageBox.wrap();

		popup.messageBox.setHAlign(1);
		popup.messageBox.setVAlign(1);

		popup.secondMessageBox = msg2.clone();
		popup.secondMessageBox.width = 300;
		popup.secondMessageBox.wrap();
		popup.secondMessageBox.scale = 0.7f;
		return popup;
	}

	@Override
	public void handleMove(int x, int y, int touchIndex) {

		// Hit-tests the touch against the skeleton's boxes; a tag other than buybox or cancelbox
		// does nothing.
		String tag = this.timer.hitTest(x, y);

		Log2.debug("bounding box "+tag);

		if ("buybox".equals(tag)) {

			this.painter.setAnimation(buyPressId, false);

		} else if ("cancelbox".equals(tag)) {

			this.painter.setAnimation(cancelPressId, false);
			GameApp.playClickSound();
		}
	}

	

	@Override
	public void handleEventData(int eventData, float fv, String sv) {

	}

	
	
	/**
	 * Grants every item named by a key of the given map.
	 * @param decodedPramaMap
	 */
    public  void applyPurchases(  ParamMap decodedPramaMap ){
       		// Keys must be Strings, since each one is cast; they are handled in the order keys()
       		// returns.
       		Object[] Paramkeys =  decodedPramaMap.keys(); 
    		String[] keyStr =   new String[Paramkeys.length];
     
    		for( int i=0;i<Paramkeys.length;i++){
    			keyStr[i] = (String)Paramkeys[i];
    		}

    		for( int i=0;i<keyStr.length;i++){
    			String Storekey = keyStr[i];
    			String Paramvalue = (String)decodedPramaMap.get(keyStr[i]);  
    			// Keys match without regard to case and unknown keys are skipped; only
    			// FRUITS_DYNAMIC and LIVES read their value.
    			if( Storekey.equalsIgnoreCase("GREEN_DINO_HEALTH_UPGRADE") ){
    				grantItem(15);
    			} else
    			if( Storekey.equalsIgnoreCase("PINK_DINO_HEALTH_UPGRADE") ){
    				grantItem(17);
    			} else
    			if( Storekey.equalsIgnoreCase("GREEN_DINO_SPIKE_IMMUNITY") ){
    				grantItem(16);
    			} else
    			if( Storekey.equalsIgnoreCase("PINK_DINO_SPIKE_IMMUNITY") ){
    				grantItem(24);
    			}else
    			if( Storekey.equalsIgnoreCase("HEALTH_UPGRADE") ){
    				grantItem(6);
    			} else
    			if( Storekey.equalsIgnoreCase("CHECKPOINT_HEALTH_UPGRADE") ){
    				grantItem(11);
    			} else
    			if( Storekey.equalsIgnoreCase("CHECKPOINT_INVISIBLITY") ){
    				grantItem(12);
    			}else
    			if( Storekey.equalsIgnoreCase("FAIRY_UPGRADE") ){
    				grantItem(10);
    			}else
    			if( Storekey.equalsIgnoreCase("THROWN_ENEMY_IMMUNITY") ){
    				grantItem(14);
    			} else
    			if( Storekey.equalsIgnoreCase("MAGNET_UPGRADE") ){ 
    				grantItem(8);
    			}else
    			if( Storekey.equalsIgnoreCase("GLIDE_UPGRADE") ){
    				grantItem(7);
    			}else
    			if( Storekey.equalsIgnoreCase("UNLIMITED_AMMO") ){
    				grantItem(13);
    			}else
    			if( Storekey.equalsIgnoreCase("CHINGZILLA_UPGRADE") ){
    				grantItem(9);
    			} else
    			if( Storekey.equalsIgnoreCase("SKIN_CHINGU") ){
    				grantItem(0);
    			}else
    			if( Storekey.equalsIgnoreCase("SKIN_CHINGU_ALIEN") ){
    				grantItem(1);
    			}else
    			if( Storekey.equalsIgnoreCase("SKIN_CHINGU_BUNNY") ){
    				grantItem(3);
    			}else
    			if( Storekey.equalsIgnoreCase("SKIN_CHINGU_ALIEN_FEMALE") ){
    				grantItem(2);
    			}else
    			if( Storekey.equalsIgnoreCase("SKIN_CHINGU_COLOUR") ){
    				grantItem(4);
    			}else
    			if( Storekey.equalsIgnoreCase("SKIN_CHINGU_HIP") ){
    				grantItem(5);
    			}else
    			if( Storekey.equalsIgnoreCase("ONE_UP") ){
    				grantItem(19);
    			}else
    			if( Storekey.equalsIgnoreCase("TWO_UP") ){
    				grantItem(20);
    			}else
    			if( Storekey.equalsIgnoreCase("FIVE_UP") ){
    				grantItem(21);
    			}else
    			if( Storekey.equalsIgnoreCase("STONE") ){
    				grantItem(22);
    			}else
    			if( Storekey.equalsIgnoreCase("BOSS_RUSH_MODE") ){
    				grantItem(26);
    			}else
    			if( Storekey.equalsIgnoreCase("INCREASE_BONUS_AREA_TIMER") ){
    				grantItem(25);
    			}else
    			if( Storekey.equalsIgnoreCase("DOUBLE_CANDIES") ){
    				grantItem(18);
    			}else
    			if( Storekey.equalsIgnoreCase("TRIPLE_JUMP") ){
    				grantItem(35);
    			}else
    			if( Storekey.equalsIgnoreCase("COMBO_PACK_1") ){
    				grantItem(207);
    			}else
    			if( Storekey.equalsIgnoreCase("COMBO_PACK_2") ){
    				grantItem(208);
    			}else
    			if( Storekey.equalsIgnoreCase("COMBO_PACK_3") ){
    				grantItem(209);
    			}else
    			if( Storekey.equalsIgnoreCase("FRUITPACK_1") ){
    				grantItem(202);
    			}else
				if( Storekey.equalsIgnoreCase("FRUITPACK_IN_GAME") ){
					grantItem(215);
				}
				else
    			if( Storekey.equalsIgnoreCase("FRUITPACK_2") ){
    				grantItem(203);
    			}else
    			if( Storekey.equalsIgnoreCase("FRUITPACK_3") ){
    				grantItem(204);
    			}else
    			if( Storekey.equalsIgnoreCase("FRUITPACK_4") ){
    				grantItem(205);
    			}else
    			if( Storekey.equalsIgnoreCase("FRUITPACK_5") ){
    				grantItem(210);
    			}else
    			if( Storekey.equalsIgnoreCase("FRUITPACK_6") ){
    				grantItem(211);
    			}else
    			if( Storekey.equalsIgnoreCase("FRUITPACK_7") ){
    				grantItem(212);
    			}else
    			if( Storekey.equalsIgnoreCase("FRUITPACK_8") ){
    				grantItem(213);
    			}else
    			if( Storekey.equalsIgnoreCase("REMOVE_ADS") ){ 
    				grantItem(201);
    			}else
    			if( Storekey.equalsIgnoreCase("UNLOCK_NEXT_LEVEL") ){
    				grantItem(29);
    			}
    			else if (Storekey.equalsIgnoreCase("NO_HAT")){
    		       grantItem(38);
    		    } else 
    		    
    			if( Storekey.equalsIgnoreCase("HAT_BIDDU") ){
    				grantItem(30);
    			}else
    			if( Storekey.equalsIgnoreCase("HAT_CROWN") ){
    				grantItem(31);
    			}else
    			if( Storekey.equalsIgnoreCase("HAT_JOGGING") ){
    				grantItem(32);
    			}else
    			if( Storekey.equalsIgnoreCase("HAT_SANTA") ){
    				grantItem(33);
    			}else
    			if( Storekey.equalsIgnoreCase("HAT_REDINDIAN") ){
    				grantItem(34);
    			}
    			else if (Storekey.equalsIgnoreCase("HAT_VIKING")) {
    				grantItem(37);

    			}
    			else if (Storekey.equalsIgnoreCase("HALF_STORE_PRICES")){
					grantItem(27);
				}
				else if (Storekey.equalsIgnoreCase("UNLIMITED_LIVES")){
					grantItem(36);

				}
				else if (Storekey.equalsIgnoreCase("WATCH_ADS")) {
					grantItem(206);

				} else
    			if( Storekey.equalsIgnoreCase("FRUITS_DYNAMIC") ){
    				// The value must parse as an int or this throws; the parsed amount goes
    				// straight to the HUD refresh.
    				ShopManager.refreshHud(Integer.parseInt(Paramvalue));
    				removeAds();
    			} else
                if( Storekey.equalsIgnoreCase("LIVES") ){
					// Adds the value to the stored lives, or to menuIndex if none is stored;
					// stored "3" and value "2" give 5, which is saved and copied to Player2.lives.
					GameConfig.pendingState = Integer.parseInt(Prefs.getString(GameConfig.playerLifeKey,""+GameConfig.menuIndex));
					GameConfig.pendingState += Integer.parseInt(Paramvalue);
					Prefs.putString(GameConfig.playerLifeKey,""+GameConfig.pendingState);
					Player2.lives = GameConfig.pendingState;

                } else
                if( Storekey.equalsIgnoreCase("FIRE_TV_LOCK_GAME") ){
                	grantItem( 39 );
                }
    		}
          
         }

	
}
