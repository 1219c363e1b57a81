/*
 * Shows the end-of-chapter results screen: a title, candy and treasure counts, a next-level
 * button, an optional watch-ad button with an animated skeleton, and an optional five-star
 * feedback overlay. The constructor builds the buttons and calls load for images and positions,
 * and reset saves unlock progress to Prefs and decides whether the overlay opens. Taps mostly set
 * flags rather than acting at once: paintGUI turns showPleaseWait into pendingAction after drawing
 * one "Please Wait" frame, and update then consumes pendingAction through handleRewardChoice and
 * handleNextLevel. The static showResults and adWatched flags are shared by all instances and
 * decide which selectables are registered, which taps react and what is drawn.
 */
package app.screens;

import app.TextureBinder;
import app.analytics.AnalyticsManager;
import app.collision.BitmapFont;
import app.collision.Button;
import app.collision.ClassRegistry;
import app.collision.GameManager;
import app.collision.GameView;
import app.collision.Vector2;
import app.game.player.CandyItems;
import app.game.locale.Localization;
import app.iap.IapTracker;
import app.menu.HelpScreen;
import app.store.popup.StorePopup;
import app.tools.Log2;
import app.util.ParamMap;
import ads.manager.AdManager;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import game.graphics.ObjectList;
import game.graphics.Prefs;
import game.graphics.SkeletonDrawer;
import game.level.AdRewardEgg;
import game.level.Assets;
import game.level.CandyPickup;
import game.level.CandyPickup2;
import game.level.FrameTimer;
import game.level.FruitCounter;
import game.level.GameApp;
import game.level.GameConfig;
import game.level.GameProgress;
import game.level.GameplayScreen;
import game.level.InputRouter;
import game.level.Ads;
import game.level.StoryScreen;
import game.stage.Stage;
import game.store.ShopManager;

import java.util.Locale;

public class ChapterFinishedScreen extends Screen implements IapTracker.IapTrackerListener {
    public ObjectList<Button> buttons;
    public BitmapFont font;
    public BitmapFont smallFont;
    public FrameTimer pulse;
    /**
     * Set to 25 in the constructor and used only to draw effectImage enlarged 25 times and centred
     * on screen in the intro-image branch of paintGUI.
     */
    public float scale;
    public Bitmap2 starsOneTwo;
    public Bitmap2 starsThreeFour;
    public Bitmap2 starsFive;
    public Bitmap2 starsInitial;
    public Bitmap2 effectImage;
    /**
     * Set by onUserSelection when dialog 11 is answered with any choice other than 0; update
     * clears it and calls GameApp.onGameEnd(501) on the next frame.
     */
    public boolean openStore;
    /**
     * Set by paintGUI right after it draws the "Please Wait" frame and consumed by the next
     * update, so the slow level switch runs only after that frame is on screen.
     */
    public boolean pendingAction;
    /**
     * Set by reset for level id 14 outside a chapter; paintGUI then draws effectImage once, clears
     * it and ends with onGameEnd(506).
     */
    public boolean showIntroImage;
    /**
     * Recreated on every reset but started only on the level-14 intro path.
     */
    public FrameTimer delayTimer;
    public boolean showPleaseWait;
    /**
     * Set by handleNextLevel when the purchase gate stops progress; update clears it and opens
     * dialog 11 with YES and NO choices, whose answer arrives in onUserSelection.
     */
    public boolean purchasePending;
    public Bitmap2 submitImage;
    public Vector2 submitPos;
    public Bitmap2 baseImage;
    public Vector2 centerPos;
    /**
     * Star x positions are fractions of an 800-wide layout, so at width 800 they are 226, 296,
     * 365, 432 and 505 and at 1600 they double, while y stays at 335 at any size.
     */
    public Vector2 starPos1;
    public Vector2 starPos2;
    public Vector2 starPos3;
    public Vector2 starPos4;
    public Vector2 starPos5;
    public Bitmap2 emptyStarImage;
    public Bitmap2 fullStarImage;
    /**
     * Static, so it survives across instances; the constructor clears it, reset may set it, and a
     * review-button tap or a submit or outside tap in pointerPressed toggles it.
     */
    public static boolean showResults = false;
    /**
     * Stays 0 until a star is tapped, then holds 1 to 5; paintGUI uses it to pick the header art
     * and how many stars are filled, and pointerPressed sends it on submit.
     */
    public int rating;
    /**
     * Becomes true inside removeWatchAdItems when a type-65 button is removed, and is cleared by
     * reset and clearAdWatched; while true the ad button is neither registered nor its skeleton
     * drawn.
     */
    public static boolean adWatched;
    public static void clearAdWatched() {
        adWatched = false;
    }

    /**
     * Adds buttons in a fixed order: the type-1 next-level button, then the type-65 watch-ad
     * button only when ads are enabled, then the type-4 review button only when reviews are
     * enabled and devMode is off.
     */
    public ChapterFinishedScreen(int id, GameView owner) {
        super(id, owner);
        this.scale = 25.0f;
        this.buttons = new ObjectList<>();
        // On a 1280x720 screen this puts the next-level button at (921, 504), because 921.6 and
        // 504.0 are truncated by the int cast.
        int leftOffset = (int)(GameManager.screenWidth  * 0.72f);
        int topOffset = (int)(GameManager.screenHeight * 0.70f);

        this.buttons.add(Button.create(1,leftOffset,topOffset, Screen.nextLevelImage));

        if(!GameApp.adsDisabled){
            // The watch-ad button is kept in nextButton as well as in the list, because load
            // places the ad skeleton on it and reset adds it back to the list.
            this.nextButton = Button.create(65,(int)(GameManager.screenWidth  * 0.90f),(int)(GameManager.screenHeight  * 0.80f),100,100);
            this.buttons.add(this.nextButton);
        }

        leftOffset = (int)(GameManager.screenWidth  * 0.3f);
        if (DialogManager.isReviewEnabled() && !GameApp.devMode)
            this.buttons.add(Button.create(4, leftOffset, topOffset, Screen.reviewImage));


        // Fonts are loaded before GameApp.fontsSecondary is read; Spanish switches the title to
        // Assets.font instead.
        Assets.loadFonts();
        this.font = GameApp.fontsSecondary;
        if(Localization.getLanguage() == Localization.Language.spanish){
            font = Assets.font;
        }
        this.smallFont = Bitmap2.font;
        // load reads nextButton's position when ads are enabled, so it has to run after the button
        // above is created.
        this.load();

        this.effectImage = new Bitmap2("Images/GameObjects/effects4.png");

        // Clears the static flag, which an earlier instance may have left set, so the overlay does
        // not open before reset decides.
        showResults=false;
        TextureBinder.enabled = true;
    }

    /**
     * Acts only when GameApp.skipIntro is set and only for dialog 11: choice 0 delivers purchase
     * 39 through a store popup at once, and any other choice sets openStore for update to handle.
     */
    @Override
    public void onUserSelection(int arg0, int arg1) {
        if(GameApp.skipIntro) {
            if (arg0 == 11) {
                if (arg1 == 0) {
                    ShopManager.deliverPurchase(39,StorePopup.create(39,null));
                    return;
                }
                this.openStore = true;
            }
        }
    }


    @Override
    public void onEvent(int arg0, float arg1, String arg2) {
    }

    /**
     * The x range starts at pos.x and spans the image height to the right, while the y range spans
     * the image width centred on pos.y, all with strict comparisons. For pos (300, 335) and an
     * image 40 high and 50 wide, a hit needs 300 < x < 340 and 310 < y < 360.
     */
    public boolean isInside(float x, float y, Vector2 pos, Bitmap2 image) {
            if (x > pos.x && x < pos.x + image.getHeight()
                    && y > pos.y - image.getWidth() / 2 && y < pos.y + image.getWidth() / 2)
                return true;
            return false;
    }
    /**
     * Reacts only while the feedback overlay is shown; stars are tested from 1 to 5 and the first
     * hit sets rating, and only when no star is hit is the submit box tested.
     */
    @Override
    public void pointerPressed(int arg0, int tapX, int tapY) {
        if(showResults){
            boolean found = false;
            if(this.isInside(tapX, tapY, starPos1, fullStarImage)) {
                found = true;
                rating = 1;
            }
            else if(this.isInside(tapX, tapY, starPos2, fullStarImage)) {
                found = true;
                rating = 2;
            }
            else if(this.isInside(tapX, tapY, starPos3, fullStarImage)) {
                found = true;
                rating = 3;
            }
            else if(this.isInside(tapX, tapY, starPos4, fullStarImage)) {
                found = true;
                rating = 4;
            }
            else if(this.isInside(tapX, tapY, starPos5, fullStarImage)) {
                found = true;
                rating = 5;
            }

            if(!found) {
                // a tap on submit sends the rating, a tap elsewhere closes the feedback box
                if (tapX > this.submitPos.x - this.submitImage.getHeight() / 2 && tapX < this.submitPos.x + this.submitImage.getHeight() / 2
                        && tapY > this.submitPos.y - this.submitImage.getWidth() / 2 && tapY < this.submitPos.y + this.submitImage.getWidth() / 2) {
                    try{

                        ParamMap params = new ParamMap();
                        // Sent as text; it is 0 when submit is tapped before any star.
                        params.put("User_Rating", ""+rating);
                        AnalyticsManager.logEvent("RateApp", params, false);

                    }catch(Exception e){  Log2.error("Error while logging event");}

                    // Marks the rating as done in Prefs before the overlay closes.
                    Prefs.put("rateApp", "rated");
                    showResults = false;
                    // Removes the type-4 review buttons so the overlay cannot be reopened from
                    // this screen.
                    for (int i = 0; i < buttons.size(); i++) {
                        if (buttons.get(i).getType() == 4) {
                            buttons.remove(i);
                        }
                    }
                    // Ratings 0 to 4 get a thank-you message, while only 5 opens the app's store
                    // page through the platform shell.
                    if (rating <= 4) {
                        DialogManager.showMessage("Adventure Story 2", "Thank you for rating");
                    }
                    if (rating == 5) {
                        GameApp.instance.shell.openStorePage();
                    }
                }else{
                    // A tap that hits neither a star nor submit closes the overlay and records
                    // nothing.
                    showResults = false;
                }
            }
        }
    }

    @Override
    public void onUserInput(String arg0) {

    }

    /**
     * The level-14 case outside a chapter returns early, so it skips the unlock, the cleared mark,
     * the overlay decision and the ad-button reset below.
     */
    @Override
    public void reset() {
        this.delayTimer = new FrameTimer(0.1f);
        if (GameProgress.getCurrentLevel().getId() == 14 && !GameProgress.inChapter) {
            this.showIntroImage = true;
            this.delayTimer.start();
            return;
        }

        // Outside a chapter, the next level is unlocked only when the saved latest-unlocked value
        // matches the current level; the episode cap is 20 levels, or 10 when currentIndex is 1.
        // For example, with index 1, level 9 unlocks level 10 but level 10 unlocks nothing.
        if(!GameProgress.inChapter) {

            String assetId = GameProgress.getCurrentLevel().getLevelName();
            String key = GameConfig.getLatestUnlockedKey(GameProgress.currentIndex());
            if(GameProgress.matches(Prefs.get(key, null),GameProgress.getCurrentLevel()) && GameProgress.levelInEpisode(GameProgress.getCurrentLevel()) < 20  && GameProgress.currentIndex() != 1){
                // unlock next level
                if(GameProgress.nextItem() != null) {
                    // Marks the next level OPEN and moves the latest-unlocked key forward to it,
                    // so that level is the one that must match next time.
                    Prefs.put(GameProgress.nextItem().getLevelName(), "OPEN");
                    Prefs.put(key,GameProgress.nextItem().getLevelName());
                }

            }else if(GameProgress.matches(Prefs.get(key, null),GameProgress.getCurrentLevel())&& GameProgress.levelInEpisode(GameProgress.getCurrentLevel()) < 10  && GameProgress.currentIndex() == 1
                     && GameProgress.nextItem() != null){
                // for first chapter
                Prefs.put(GameProgress.nextItem().getLevelName(), "OPEN");
                Prefs.put(key,GameProgress.nextItem().getLevelName());
            }
            // The fruit count is saved only on this non-chapter path.
            FruitCounter.saveFruitCount();
        }

        // Written on every path past the early return, inside chapters too.
        Prefs.put(GameProgress.getCurrentLevel().getLevelName()+"cleared","CLEARED");
        if(DialogManager.isReviewEnabled() && !GameApp.devMode)
            showResults = true;

        // Removes any type-65 buttons and then adds nextButton back at the end of the list.
        if(!GameApp.adsDisabled) {
            removeWatchAdItems();
            this.buttons.add(this.nextButton);
        }

        // Has to follow removeWatchAdItems, which sets adWatched to true whenever it removes a
        // button.
        adWatched = false;
        InputRouter.reset();
    }

    /**
     * When ads are enabled, the skeleton plays the double-candies animation if either video zone
     * has a cached ad and the network is up, and otherwise the loading animation; it sits 45 units
     * above the watch-ad button.
     */
    @Override
    public void load() {


        if (!GameApp.adsDisabled) {
            this.skeletonPlayer = new SkeletonDrawer(this, Assets.watchAdAtlas, Assets.watchAdData);
            if ((AdManager.hasCachedAd("video1") || AdManager.hasCachedAd("video2")) && GameApp.isNetworkAvailable()) {
                this.skeletonPlayer.setAnimation(AdRewardEgg.doubleCandiesKey, true);
            }else{
                this.skeletonPlayer.setAnimation(AdRewardEgg.loadingKey, true);
            }
            this.skeletonPlayer.update();
            this.skeletonPlayer.skeleton.setX(nextButton.getX());
            this.skeletonPlayer.skeleton.setY(nextButton.getY() + 45);

        }

        starsInitial = new Bitmap2("Images/GUI/levelClearedScreen/initial.png");
        starsOneTwo = new Bitmap2("Images/GUI/levelClearedScreen/1and2Star.png");
        starsThreeFour = new Bitmap2("Images/GUI/levelClearedScreen/3and4star.png");
        starsFive = new Bitmap2("Images/GUI/levelClearedScreen/55stars.png");
        emptyStarImage = new Bitmap2("Images/GUI/levelClearedScreen/reviewempty.png");
        fullStarImage = new Bitmap2("Images/GUI/levelClearedScreen/reviewFull.png");

        baseImage = new Bitmap2("Images/GUI/levelClearedScreen/base.png");
        submitImage = new Bitmap2("Images/GUI/levelClearedScreen/submit.png");
        // centerPos anchors the overlay base, header art and texts; submitPos is at 85% of the
        // height, 612 on a 720-high screen.
        this.centerPos = new Vector2(GameManager.screenWidth / 2, GameManager.screenHeight / 2);
        this.starPos1 = new Vector2(GameManager.screenWidth * 226 / 800, 335);
        this.starPos2 = new Vector2(GameManager.screenWidth * 296 / 800, 335);
        this.starPos3 = new Vector2(GameManager.screenWidth * 365 / 800, 335);
        this.starPos4 = new Vector2(GameManager.screenWidth * 432 / 800, 335);
        this.starPos5 = new Vector2(GameManager.screenWidth * 505 / 800, 335);
        // The pulse timer is created stopped.
        this.pulse = new FrameTimer(2.0f);
        this.pulse.stop();
        this.submitPos = new Vector2(GameManager.screenWidth / 2, GameManager.screenHeight * 0.85f);
    }

    /**
     * While the overlay shows, the screen textures are released and every button is hidden;
     * separately, the watch-ad button is hidden once the ad is watched or when ads are disabled.
     */
    @Override
    public void removeSelectables() {
        if (showResults) {
            TextureBinder.release(starsInitial);
            TextureBinder.release(starsOneTwo);
            TextureBinder.release(starsThreeFour);
            TextureBinder.release(starsFive);
            TextureBinder.release(Screen.nextLevelImage);
            for (int i = 0; i < buttons.size(); i++) {
                Ads.setButtonVisible(buttons.get(i), false);
            }
            TextureBinder.release(Screen.reviewImage);
            TextureBinder.release(baseImage);
        }
        if (adWatched || GameApp.adsDisabled) {
            Ads.setButtonVisible(nextButton, false);
        }
    }

    /**
     * Mirrors removeSelectables: without the overlay the next-level image and the buttons are
     * registered, and with it only the submit image.
     */
    @Override
    public void addSelectables() {
        if (!showResults) {
            Ads.register(Screen.nextLevelImage);
            for (int i = 0; i < buttons.size(); i++) {
                // the watch-ad button is skipped once the ad was watched
                if (buttons.get(i).getType() != 65 || !adWatched) {
                    Ads.register(buttons.get(i), false);
                }
            }
            // The watch-ad button is registered a second time on its own, but only while the ad is
            // unwatched and ads are enabled.
            if (!adWatched && !GameApp.adsDisabled) {
                Ads.register(nextButton);
            }
        } else {
            Ads.register(submitImage);
        }
    }

    /**
     * Disposes the shared menu background and clears the field, which the draw calls in paintGUI
     * read.
     */
    @Override
    public void pause() {
        Screen.menuBackground.dispose2();
        Screen.menuBackground = null;
    }

    /**
     * Checks run in a fixed order, and each early return leaves the rest for the next frame: the
     * purchase dialog, then openStore, then pendingAction, then the automatic chapter advance, and
     * only otherwise the skeleton animation.
     */
    @Override
    public void update() {
        if(GameApp.skipIntro) {
            if (purchasePending) {
                purchasePending = false;
                DialogManager.showDialog(11, "Buy Full Game ", "Please purchase full game to continue playing. Would you like to buy now? ", new String[]{"YES", "NO"});
            }
        }
        if (openStore) {
            openStore = false;
            GameApp.onGameEnd(501);
            return;
        }

        if (pendingAction) {
            pendingAction = false;

            handleRewardChoice();
            return;
        }

        // Inside a chapter, the screen moves on without waiting for input: it bumps chapterIndex,
        // advances progress, clears Stage.vehicle and requests reward 506.
        if (GameProgress.inChapter) {
            GameProgress.chapterIndex++;
            GameProgress.advance();
            Stage.vehicle = null;
            GameApp.requestReward(506);
            return;
        }
        if (!GameApp.adsDisabled)
            skeletonPlayer.update();
    }

    /**
     * When progress is complete, only StoryScreen.ending is set; otherwise the next item is
     * activated, marked OPEN and saved as latest unlocked. Both paths end with onGameEnd(506),
     * unless the purchase gate returns first.
     */
    public final void handleNextLevel() {
        if (GameProgress.isComplete()) {
            StoryScreen.ending = true;

        }else {

            if(GameApp.skipIntro) {
                // With skipIntro on, moving into the level named "6Egg" while item 39's cost reads
                // -1 stops here before any activation or onGameEnd, and update shows the purchase
                // dialog on the next frame.
                if (GameProgress.nextItem().getLevelName().equalsIgnoreCase("6Egg") && ShopManager.getItemCost(39) == -1) {
                    purchasePending = true;
                    // show store if not purchased
                    return;
                }
            }
            GameProgress.activate(GameProgress.nextItem());

            Prefs.put(GameProgress.getCurrentLevel().getLevelName(), "OPEN");
            String key = GameConfig.getLatestUnlockedKey(GameProgress.currentIndex());
            Prefs.put(key, GameProgress.getCurrentLevel().getLevelName());

        }
        GameApp.onGameEnd(506);
    }

    /**
     * Mode 3 goes to the next level only below episode level 10 and otherwise ends with 512; mode
     * 1 always goes to the next level; any other mode ends with 509 below level 20 and 502 from
     * level 20 on. For example, mode 2 at level 20 gives 502.
     */
    public final void handleRewardChoice() {
        if (HelpScreen.mode == 3) {
            if (GameProgress.levelInEpisode(GameProgress.getCurrentLevel()) < 10) {
                handleNextLevel();
            } else {
                GameApp.onGameEnd(512);
            }
            return;
        }
        if (HelpScreen.mode == 1) {
            handleNextLevel();
            return;
        }
        if (GameProgress.levelInEpisode(GameProgress.getCurrentLevel()) < 20) {
            GameApp.onGameEnd(509);
        } else {
            GameApp.onGameEnd(502);
        }
    }

    /**
     * The "Please Wait" branch draws one frame and hands off to update through pendingAction, so
     * the level switch starts only after the message is shown.
     */
    @Override
    public void paintGUI(PolygonSpriteBatch canvas) {
        if (showPleaseWait) {
            Bitmap2.draw(canvas, Screen.menuBackground, 0.0f, 0.0f, 400.0f, 240.0f, 0.0f, 1.0f, 1.0f);

            Assets.font.drawTextTinted("Please Wait", canvas, (GameManager.screenWidth * 0.5f - Assets.font.measureWidth("Please Wait") / 2), (GameManager.screenHeight * 0.5f), 255, 255, 255, 255, 1.0f);
            pendingAction = true;
            showPleaseWait = false;
            return;
        }
        // Nothing is drawn inside a chapter, since update advances from it on the same frames.
        if (GameProgress.inChapter) {
            return;
        }
        if (showIntroImage) {
            StoryScreen.ending = true;
            showIntroImage = false;
            // Centres the image scaled by 25, so an image 32 units in size is offset 16 × 25 = 400
            // units from the screen centre.
            Bitmap2.draw(canvas, this.effectImage, ((GameManager.screenWidth / 2) - ((this.effectImage.getHeight() / 2) * this.scale)), (GameManager.screenHeight / 2) - ((this.effectImage.getWidth() / 2) * this.scale), 0.0f, 0.0f, 0.0f, this.scale, this.scale);
            GameApp.onGameEnd(506);
            return;
        }
        Bitmap2.draw(canvas, Screen.menuBackground, 0.0f, 0.0f, 400.0f, 240.0f, 0.0f, 1.0f, 1.0f);

        Stage.drawOverlay(canvas);

        // Marks the current level unlocked on every frame that reaches this point.
        GameProgress.getCurrentLevel().setUnlocked(true);

        float len = this.font.measureWidth("CHAPTER FINISHED");
        this.font.drawTextTinted("CHAPTER FINISHED", canvas, (GameManager.screenWidth * 0.5f - len / 2), (GameManager.screenHeight * 0.095f), 255, 255, 255, 255, 1.0f);

        // Shows CandyItems.pendingCosts over CandyPickup2.collectedCount, for example "12/30".
        String amountStr = Integer.toString(CandyItems.pendingCosts);
        amountStr += "/";
        amountStr += Integer.toString(CandyPickup2.collectedCount);
        Assets.font.drawTextTinted(Localization.translate("CANDIES COLLECTED") + "\t\t\t\t\t\t:\t" + amountStr, canvas,(GameManager.screenWidth * 0.1f) , (GameManager.screenHeight * 0.30f), 253, 232, 61, 255, 1.0f);

        // Shows FruitCounter.sessionCount over CandyPickup.levelCandyCount, with the same
        // tab-padded label layout as the candy line.
        String totalStr = Integer.toString(CandyPickup.levelCandyCount);
        amountStr = Integer.toString(FruitCounter.sessionCount);
        Assets.font.drawTextTinted(Localization.translate("TREASURE COLLECTED") + "\t\t\t\t\t\t:\t" + amountStr + "/" + totalStr, canvas,(GameManager.screenWidth * 0.1f),(GameManager.screenHeight*0.40f),253,232,61,  255, 1.0f);

        CandyItems.drawPlayerHudScaled(canvas, Assets.font, Assets.bananaImage,0.8f);


        // Buttons are drawn before the skeleton, so the ad animation appears over the watch-ad
        // button.
        for (int i = 0; i < this.buttons.size(); i++) {
            this.buttons.get(i).draw(canvas);
        }

        if(!adWatched && !GameApp.adsDisabled)
            SkeletonDrawer.draw(canvas, skeletonPlayer.skeleton);


        // The overlay is a white fill at alpha 200 with the base image, a header chosen by rating,
        // five stars, the submit image and three centred lines of text on top.
        if(showResults)
        {
            Bitmap2.fillRect(canvas, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 255, 255, 255, 200);
            Bitmap2.draw(canvas, this.baseImage, this.centerPos.x - this.baseImage.getHeight() / 2, this.centerPos.y - this.baseImage.getWidth() / 2);
            // 0 shows the initial art, 1–2 and 3–4 share art, and any other value, 5 in practice,
            // falls to the last branch.
            if(rating==0)
                Bitmap2.draw(canvas, this.starsInitial, this.centerPos.x - this.baseImage.getHeight() * 0.5f - this.starsInitial.getHeight() / 2, this.centerPos.y + this.baseImage.getWidth() * 0.20f - this.baseImage.getWidth() / 2);
            else if(rating==1||rating==2)
                Bitmap2.draw(canvas, this.starsOneTwo, this.centerPos.x - this.baseImage.getHeight() * 0.5f - this.starsOneTwo.getHeight() / 2, this.centerPos.y + this.baseImage.getWidth() * 0.20f - this.baseImage.getWidth() / 2);
            else if(rating==3||rating==4)
                Bitmap2.draw(canvas, this.starsThreeFour, this.centerPos.x - this.baseImage.getHeight() * 0.5f - this.starsThreeFour.getHeight() / 2, this.centerPos.y + this.baseImage.getWidth() * 0.20f - this.baseImage.getWidth() / 2);
            else
                Bitmap2.draw(canvas, this.starsFive, this.centerPos.x - this.baseImage.getHeight() * 0.5f - this.starsFive.getHeight() / 2, this.centerPos.y + this.baseImage.getWidth() * 0.20f - this.baseImage.getWidth() / 2);


            // Star n is drawn full when rating is at least n, so rating 3 fills the first three;
            // every vertical offset uses the empty star's width.
            if(rating>0)
                Bitmap2.draw(canvas, this.fullStarImage, this.starPos1.x, this.starPos1.y - this.emptyStarImage.getWidth() / 2);
            else
                Bitmap2.draw(canvas, this.emptyStarImage, this.starPos1.x, this.starPos1.y - this.emptyStarImage.getWidth() / 2);
            if(rating>1)
                Bitmap2.draw(canvas, this.fullStarImage, this.starPos2.x, this.starPos2.y - this.emptyStarImage.getWidth() / 2);
            else
                Bitmap2.draw(canvas, this.emptyStarImage, this.starPos2.x, this.starPos2.y - this.emptyStarImage.getWidth() / 2);
            if(rating>2)
                Bitmap2.draw(canvas, this.fullStarImage, this.starPos3.x, this.starPos3.y - this.emptyStarImage.getWidth() / 2);
            else
                Bitmap2.draw(canvas, this.emptyStarImage, this.starPos3.x, this.starPos3.y - this.emptyStarImage.getWidth() / 2);

            if(rating>3)
                Bitmap2.draw(canvas, this.fullStarImage, this.starPos4.x, this.starPos4.y - this.emptyStarImage.getWidth() / 2);
            else
                Bitmap2.draw(canvas, this.emptyStarImage, this.starPos4.x, this.starPos4.y - this.emptyStarImage.getWidth() / 2);

            if(rating>4)
                Bitmap2.draw(canvas, this.fullStarImage, this.starPos5.x, this.starPos4.y - this.emptyStarImage.getWidth() / 2);
            else
                Bitmap2.draw(canvas, this.emptyStarImage, this.starPos5.x, this.starPos4.y - this.emptyStarImage.getWidth() / 2);
            Bitmap2.draw(canvas, this.submitImage, this.submitPos.x - this.submitImage.getHeight() / 2, this.submitPos.y - this.submitImage.getWidth() / 2);
            // Each line is centred by halving its measured width and scaling by its draw scale: a
            // 200-unit-wide "FEEDBACK" gives 200 / 2 × 0.7 = 70.
            float offset = smallFont.measureWidth("FEEDBACK") / 2 *0.7f;
            smallFont.drawText("FEEDBACK", canvas, GameManager.screenWidth / 2 - offset, this.centerPos.y - this.baseImage.getWidth() * 0.40f, 0.7f);
            offset = smallFont.measureWidth("LOVING IT?") / 2 *0.7f;
            smallFont.drawText("LOVING IT?", canvas, GameManager.screenWidth / 2 - offset, this.centerPos.y - this.baseImage.getWidth() * 0.1f, 0.7f);
            offset = smallFont.measureWidth("RATE YOUR EXPERIENCE") / 2 *0.6f;
            smallFont.drawText("RATE YOUR EXPERIENCE", canvas, GameManager.screenWidth / 2 - offset, this.centerPos.y + this.baseImage.getWidth() * 0.05f, 0.6f);
        }
    }

    /**
     * All visible drawing happens in paintGUI; this only clears the Bitmap2 buffers each frame.
     */
    @Override
    public void paint(PolygonSpriteBatch canvas, float frameTime) {

        Bitmap2.clearBuffers();

    }

    @Override
    public void deallocate() {
        ClassRegistry.register(this, null, false);

    }

    /**
     * Removes type-65 buttons from the list and sets adWatched only when it finds one; any
     * exception is swallowed.
     */
    public void removeWatchAdItems() {
        try {
            for (int i = 0; i < buttons.size(); i++) {
                if (buttons.get(i).getType() == 65) {
                    buttons.remove(i);
                    adWatched = true;
                }
            }
        }catch(Exception e){}
    }

    /**
     * The buttons are scanned in list order and a hit is handled by type: 0 restarts through the
     * owner cast to GameplayScreen, 1 requests the "Please Wait" handoff unless the overlay is
     * open, 2 ends with 501, 4 opens the overlay, and 65 starts a rewarded ad.
     */
    @Override
    public void pointerReleased(int arg0, int tapX, int tapY) {
        for (int i = 0; i < buttons.size(); i++) {
            Button btn = buttons.get(i);
            if (btn.contains(tapX, tapY)) {


                switch (btn.getType()) {
                    case 0:
                        GameApp.playClickSound();
                        ((GameplayScreen) this.owner).restartGame();
                        return;
                    case 1:
                        GameApp.playClickSound();
                        if ( !showResults )
                            showPleaseWait = true;
                        return;

                    case 2:
                        GameApp.playClickSound();
                        GameApp.onGameEnd(501);
                        return;
                    // break leaves only the switch, so the loop goes on testing the remaining
                    // buttons.
                    case 4:
                        if(!GameApp.devMode)
                            showResults = true;
                        break;
                    case 65:
                        if (!GameApp.adsDisabled) {
                            if (!adWatched) {

                                try{
                                    ParamMap params = new ParamMap();
                                    // If Prefs has no launch count, the fallback text is logged in
                                    // its place.
                                    params.put("Launch Count ", Prefs.get("launchCount","Unable To read Launch Count"));
                                    params.put("Current Candies", ""+ FruitCounter.getFruitCount());
                                    AnalyticsManager.logEvent("watch Ad LevelClear", params, false);

                                }catch(Exception e){  Log2.error("Error While Creating Analytics watch ad levelClear");}

                                GameApp.playClickSound();
                                // Records reward id 1 before showing the ad, so the reward handler
                                // knows which reward this ad is for.
                                GameApp.lastRewardId = 1;
                                GameApp.showAdNow();
                            }

                        }
                        return;

                }
            }
        }
    }





    @Override
    public void onStateEnd(int arg0) {
    }

    @Override
    public void onExit() {

    }

    @Override
    public void resume() {

    }

    /**
     * Any zone id that contains "video" in any letter case switches the skeleton to the
     * double-candies animation.
     */
    @Override
    public void onStatusChangedText(String adZoneId) {
        super.onStatusChangedText(adZoneId);
        String adZoneIdLowerCase = adZoneId.toLowerCase(Locale.ENGLISH);

        if(adZoneIdLowerCase.contains("video")) {
            this.skeletonPlayer.setAnimation(AdRewardEgg.doubleCandiesKey, true);
        }
    }
    /**
     * Only a message equal to "OK", ignoring case, reactivates the current level by its name; any
     * other message is ignored.
     */
    @Override
    public void onDialogClosed(String message, String title, String modalTitle) {
        if (!message.equalsIgnoreCase("OK")) {
            return;
        }
        GameProgress.activateById(GameProgress.getCurrentLevel().getLevelName());
    }
    /**
     * For a video zone, the skeleton falls back to the loading animation unless the double-candies
     * animation is already set.
     */
    @Override
    public void onStatusChanged(String adZoneId) {
        super.onStatusChanged(adZoneId);
        adZoneId = adZoneId.toLowerCase(Locale.ENGLISH);
            if (skeletonPlayer.currentAnim != AdRewardEgg.doubleCandiesKey && adZoneId.contains("video")) {
                this.skeletonPlayer.setAnimation(AdRewardEgg.loadingKey, true);
            }
    }
}
