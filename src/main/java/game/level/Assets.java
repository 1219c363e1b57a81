/*
 * Keeps, in static fields, the texture atlases, Spine skeleton data, bitmaps, frame arrays and
 * fonts that game objects and screens draw from. Most skeleton loaders follow one pattern: return
 * at once when the atlas field is already set (unless a reload flag forces a new load), get the
 * atlas through loadAtlas, build a SkeletonBinary or SkeletonJson on that atlas, set its scale,
 * then read the skeleton file into the matching data field. Skin helpers turn the current level's
 * category from GameProgress into atlas paths, so category-dependent loaders need a current level.
 * Most unload methods only null fields; deallocate runs them all, then resets the whole class.
 */
package game.level;

import app.collision.AssetBundleManager;
import app.collision.BitmapFont;
import game.core.StaticFields;
import game.graphics.Bitmap2;
import game.graphics.Frame;
import game.level.enemies.Hen;
import app.game.player.Player2;

import java.io.IOException;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

public class Assets {

    /**
     * Scale handed to most enemy skeleton loaders. Each loader reads it when it runs, so changing
     * it affects only skeletons loaded afterwards, or ones loaded again with reload set to true.
     */
    public static float defaultScale = 0.5F;

    /**
     * Fields below mostly come in atlas/data pairs. Every guarded loader tests only the atlas
     * field, so a pair must be set and cleared together: if only the data were nulled, the guard
     * would still see the atlas and skip reading the skeleton again.
     */
    public static TextureAtlas rabbitsAtlas;
    public static SkeletonData rabbitsData;
    public static TextureAtlas bunnyAtlas;
    public static SkeletonData bunnyData;
    public static TextureAtlas spareCharacterAtlas;
    public static TextureAtlas chinguAtlas;
    public static SkeletonData chinguData;
    public static TextureAtlas carrotAtlas;
    public static SkeletonData carrotData;
    public static TextureAtlas greenDinoAtlas;
    public static SkeletonData greenDinoData;
    public static TextureAtlas pinkDinoAtlas;
    public static SkeletonData pinkDinoData;
    public static TextureAtlas chingzillaAtlas;
    public static SkeletonData chingzillaData;
    /**
     * Set by loadFlowerTurret together with the turret skeleton, and only on the call that
     * actually loads that skeleton.
     */
    public static Bitmap2 peaImage;
    /**
     * Written both by loadPorcupineSpike, which is guarded on this field, and by loadPorcupine,
     * which sets it whenever it loads the porcupine skeleton.
     */
    public static Bitmap2 porcupineSpikeImage;
    /**
     * Filled by loadImpactEffect, which has no guard, so each call replaces the array with a fresh
     * one.
     */
    public static Bitmap2[] impactEffectImages;
    public static TextureAtlas tyreAtlas;
    public static SkeletonData tyreData;
    /**
     * The dial and body pairs are always loaded together by loadWatch, whose guard only looks at
     * watchDialAtlas.
     */
    public static TextureAtlas watchDialAtlas;
    public static SkeletonData watchDialData;
    public static TextureAtlas watchBodyAtlas;
    public static SkeletonData watchBodyData;
    public static TextureAtlas shellAtlas;
    public static SkeletonData shellData;
    public static TextureAtlas checkpointAtlas;
    public static SkeletonData checkpointData;
    public static TextureAtlas swingAtlas;
    public static SkeletonData swingData;
    public static TextureAtlas lavaRisingAtlas;
    public static SkeletonData lavaRisingData;
    public static TextureAtlas lavaRisingLowerAtlas;
    public static SkeletonData lavaRisingLowerData;
    public static TextureAtlas spareLavaAtlas;
    public static SkeletonData spareLavaData;
    public static TextureAtlas lavaMountainAtlas;
    public static SkeletonData lavaMountainData;
    public static TextureAtlas lavaFloatingAtlas;
    public static SkeletonData lavaFloatingData;
    public static TextureAtlas lavaBubblesAtlas;
    public static SkeletonData lavaBubblesData;
    public static TextureAtlas lavaSplashAtlas;
    public static SkeletonData lavaSplashData;
    public static TextureAtlas spareHazardAtlas;
    public static SkeletonData spareHazardData;
    public static TextureAtlas cannonAtlas;
    public static SkeletonData cannonData;
    public static TextureAtlas sunsetAtlas;
    public static SkeletonData sunsetData;
    public static Bitmap2 sunsetBackgroundImage;
    public static Bitmap2 sunsetForegroundImage;
    public static TextureAtlas coconutTreeAtlas;
    public static SkeletonData coconutTreeData;
    public static TextureAtlas leaf01Atlas;
    public static SkeletonData leaf01Data;
    public static TextureAtlas leaf02Atlas;
    public static SkeletonData leaf02Data;
    public static TextureAtlas leaf03Atlas;
    public static SkeletonData leaf03Data;
    public static TextureAtlas leaf04Atlas;
    public static SkeletonData leaf04Data;
    public static TextureAtlas bushAtlas;
    public static SkeletonData bushData;
    public static TextureAtlas plant1Atlas;
    public static SkeletonData plant1Data;
    public static TextureAtlas plant2Atlas;
    public static SkeletonData plant2Data;
    public static TextureAtlas plant3Atlas;
    public static SkeletonData plant3Data;
    public static TextureAtlas plant4Atlas;
    public static SkeletonData plant4Data;
    public static TextureAtlas plant5Atlas;
    public static SkeletonData plant5Data;
    public static TextureAtlas plant6Atlas;
    public static SkeletonData plant6Data;
    public static TextureAtlas plant7Atlas;
    public static SkeletonData plant7Data;
    public static TextureAtlas plant8Atlas;
    public static SkeletonData plant8Data;
    public static TextureAtlas plant9Atlas;
    public static SkeletonData plant9Data;
    public static TextureAtlas plant10Atlas;
    public static SkeletonData plant10Data;
    public static TextureAtlas fishAtlas;
    public static SkeletonData fishData;
    public static TextureAtlas plant11Atlas;
    public static SkeletonData plant11Data;
    public static TextureAtlas plant12Atlas;
    public static SkeletonData plant12Data;
    public static TextureAtlas plant13Atlas;
    public static SkeletonData plant13Data;
    public static TextureAtlas plant14Atlas;
    public static SkeletonData plant14Data;
    public static TextureAtlas jungleAtlas;
    public static SkeletonData jungleData;
    public static TextureAtlas desertGrassAtlas;
    public static SkeletonData desertGrassData;
    public static TextureAtlas monsterFaceAtlas;
    public static SkeletonData monsterFaceData;
    public static TextureAtlas sparePlantAtlas;
    public static SkeletonData sparePlantData;
    public static TextureAtlas cableCartAtlas;
    public static SkeletonData cableCartData;
    public static TextureAtlas candyPlatformAtlas;
    public static SkeletonData candyPlatformData;
    public static TextureAtlas wildWestPlatformAtlas;
    public static SkeletonData wildWestPlatformData;
    public static TextureAtlas speechBubblePlatformAtlas;
    public static SkeletonData speechBubblePlatformData;
    public static TextureAtlas piratePlatformAtlas;
    public static SkeletonData piratePlatformData;
    public static TextureAtlas islandPlatformAtlas;
    public static SkeletonData islandPlatformData;
    public static TextureAtlas witchPlatformAtlas;
    public static SkeletonData witchPlatformData;
    public static TextureAtlas eggPlatformAtlas;
    public static SkeletonData eggPlatformData;
    public static TextureAtlas forestPlatformAtlas;
    public static SkeletonData forestPlatformData;
    public static TextureAtlas inOutPlatformAtlas;
    public static SkeletonData inOutPlatformData;
    public static TextureAtlas cloudPlatformAtlas;
    public static SkeletonData cloudPlatformData;
    public static TextureAtlas spikeAtlas;
    public static SkeletonData spikeData;
    public static TextureAtlas spareCollectibleAtlas;
    public static SkeletonData spareCollectibleData;
    public static Bitmap2 spareCollectibleImage;
    public static TextureAtlas switchAtlas;
    public static SkeletonData switchData;
    public static TextureAtlas spareSwitchAtlas;
    public static SkeletonData spareSwitchData;
    public static TextureAtlas sparePropAtlas;
    public static SkeletonData sparePropData;
    public static TextureAtlas spareTrapAtlas;
    public static SkeletonData spareTrapData;
    public static Bitmap2 spareTrapImage;
    public static TextureAtlas spareDecorationAtlas;
    public static SkeletonData spareDecorationData;
    public static TextureAtlas tutorialPanelAtlas;
    public static SkeletonData tutorialPanelData;
    public static TextureAtlas sparePlatformAtlas;
    public static SkeletonData sparePlatformData;
    public static TextureAtlas pickUpsAtlas;
    public static SkeletonData pickUpsData;
    public static TextureAtlas directionPointerAtlas;
    public static SkeletonData directionPointerData;
    public static TextureAtlas blueCloudsAtlas;
    public static SkeletonData blueCloudsData;
    public static TextureAtlas goldCloudsAtlas;
    public static SkeletonData goldCloudsData;
    public static TextureAtlas floatingTempleAtlas;
    public static SkeletonData floatingTempleData;
    public static TextureAtlas parrotAtlas;
    public static SkeletonData parrotData;
    public static TextureAtlas treadmillAtlas;
    public static SkeletonData treadmillData;
    public static TextureAtlas batAtlas;
    public static SkeletonData batData;
    public static TextureAtlas genieAtlas;
    public static SkeletonData genieData;
    /**
     * Set by loadBrick on first use and cleared by unloadWall.
     */
    public static Bitmap2 wallImage;
    public static TextureAtlas mushroomAtlas;
    public static SkeletonData mushroomData;
    /**
     * Assigned only by loadSecondaryPickUps, which copies the pickUps references, so both pairs
     * point at the same atlas and skeleton objects.
     */
    public static TextureAtlas secondaryPickUpsAtlas;
    public static SkeletonData secondaryPickUpsData;
    public static TextureAtlas spareObjectAtlas;
    public static SkeletonData spareObjectData;
    public static TextureAtlas spareEnemyAtlas;
    public static SkeletonData spareEnemyData;
    public static TextureAtlas raftAtlas;
    public static SkeletonData raftData;
    public static TextureAtlas vfxAtlas;
    public static SkeletonData vfxData;
    public static TextureAtlas flowerTurretAtlas;
    public static SkeletonData flowerTurretData;
    public static TextureAtlas pufferfishAtlas;
    public static SkeletonData pufferfishData;
    public static TextureAtlas porcupineAtlas;
    public static SkeletonData porcupineData;
    public static Bitmap2 multiFruitsImage;
    /**
     * Array returned by Bitmap2.splitImage in loadThrowables.
     */
    public static Bitmap2[] throwableStoneImages;
    public static Bitmap2 bigStoneImage;
    public static Bitmap2 spareIconImage;
    /**
     * Chosen per level category by loadHeavyBoxImage; both unloadHeavyBoxImage and unloadPickUps
     * clear it.
     */
    public static Bitmap2 heavyBoxImage;
    public static Bitmap2 spareBackgroundImage;
    public static Bitmap2 spareForegroundImage;
    public static TextureAtlas boulderAtlas;
    public static SkeletonData boulderData;
    public static TextureAtlas bombsAtlas;
    public static SkeletonData bombsData;
    /**
     * Together with most HUD bitmaps below, assigned by loadHud on every call, with no guard.
     */
    public static Bitmap2 hudSmallStoneImage;
    public static Bitmap2 hudBigStoneImage;
    public static Bitmap2 pauseImage;
    public static Bitmap2 backImage;
    public static Bitmap2 playerHeadMainImage;
    public static Bitmap2 headerBaseImage;
    public static Bitmap2 headerShineImage;
    public static Bitmap2 headerExtensionImage;
    public static Bitmap2 halfCircleImage;
    public static Bitmap2 magnetImage;
    public static Bitmap2 flyingInnerImage;
    public static Bitmap2 bunnyImage;
    public static Bitmap2 bubbluImage;
    public static Bitmap2 angelaImage;
    public static Bitmap2 candousImage;
    public static Bitmap2 rainbowImage;
    public static Bitmap2 playerHeadImage;
    public static Bitmap2 lockImage;
    public static Bitmap2 unlockImage;
    public static Bitmap2 tickImage;
    public static Bitmap2 dieScreenHeadImage;
    /**
     * Assigned only in loadFonts; if that load throws, the field keeps its previous value.
     */
    public static BitmapFont font;
    public static BitmapFont hudFont;
    public static Bitmap2 bananaImage;
    /**
     * Guarded by loadPickupFrames; after a failed load it stays null, so callers have to cope with
     * null.
     */
    public static Frame[] pickupFrames;
    public static Bitmap2 snowflakesImage;
    public static Bitmap2 spareLevelImage;
    public static Bitmap2 spareMenuImage;
    public static Bitmap2 staticSpikeImage;
    public static TextureAtlas ghostAtlas;
    public static SkeletonData ghostData;
    public static TextureAtlas battyAtlas;
    public static SkeletonData battyData;
    public static TextureAtlas beeAtlas;
    public static SkeletonData beeData;
    public static TextureAtlas flyingAttackerAtlas;
    public static SkeletonData flyingAttackerData;
    public static TextureAtlas mummyAtlas;
    public static SkeletonData mummyData;
    public static TextureAtlas redIndianMaskAtlas;
    public static SkeletonData redIndianMaskData;
    public static TextureAtlas witchAtlas;
    public static SkeletonData witchData;
    public static TextureAtlas trunkAtlas;
    public static SkeletonData trunkData;
    public static TextureAtlas henAtlas;
    public static SkeletonData henData;
    public static TextureAtlas cactusAtlas;
    public static SkeletonData cactusData;
    public static TextureAtlas seaFishAtlas;
    public static SkeletonData seaFishData;
    public static TextureAtlas grassMonsterAtlas;
    public static SkeletonData grassMonsterData;
    public static TextureAtlas romiAtlas;
    public static SkeletonData romiData;
    public static TextureAtlas pigAtlas;
    public static SkeletonData pigData;
    public static TextureAtlas creetAtlas;
    public static SkeletonData creetData;
    public static TextureAtlas oldMonkAtlas;
    public static SkeletonData oldMonkData;
    public static TextureAtlas monkeyAtlas;
    public static SkeletonData monkeyData;
    public static TextureAtlas smudgeAtlas;
    public static SkeletonData smudgeData;
    public static TextureAtlas sideFishAtlas;
    public static SkeletonData sideFishData;
    public static TextureAtlas frogAtlas;
    public static SkeletonData frogData;
    public static TextureAtlas bouncyAtlas;
    public static SkeletonData bouncyData;
    /**
     * Written as a side effect of getCactusSkin, so every cactus skin lookup also replaces this
     * bitmap.
     */
    public static Bitmap2 cactusBulletImage;
    public static TextureAtlas wolfAtlas;
    public static SkeletonData wolfData;
    /**
     * These five collectible bitmaps and multiFruitsImage are built by loadCollectibles or
     * reloadCollectibles, and cleared by unloadHud and clearAll.
     */
    public static Bitmap2 collectible1Image;
    public static Bitmap2 collectible2Image;
    public static Bitmap2 collectible3Image;
    public static Bitmap2 collectible4Image;
    public static Bitmap2 collectible5Image;
    /**
     * Built by loadRewardImages, unguarded.
     */
    public static Bitmap2 tenCandiesImage;
    public static Bitmap2 twentyCandiesImage;
    public static Bitmap2 fiftyCandiesImage;
    public static TextureAtlas wingsAtlas;
    public static SkeletonData wingsData;
    public static TextureAtlas spareBossAtlas;
    public static SkeletonData spareBossData;
    public static TextureAtlas mrHaddiAtlas;
    public static SkeletonData mrHaddiData;
    public static TextureAtlas witchBossAtlas;
    public static SkeletonData witchBossData;
    public static TextureAtlas cloudEnemyAtlas;
    public static SkeletonData cloudEnemyData;
    public static TextureAtlas storeStarsAtlas;
    public static SkeletonData storeStarsData;
    public static TextureAtlas mushroomSpringAtlas;
    public static SkeletonData mushroomSpringData;
    public static TextureAtlas jumperSpringAtlas;
    public static SkeletonData jumperSpringData;
    public static TextureAtlas jackpotAtlas;
    public static SkeletonData jackpotData;
    /**
     * Built by loadHudButtons; only deallocate and clearAll clear them.
     */
    public static Bitmap2 healthImage;
    public static Bitmap2 stoneImage;
    public static Bitmap2 oneUpImage;
    public static TextureAtlas watchAdAtlas;
    public static SkeletonData watchAdData;
    public static TextureAtlas demonAtlas;
    public static SkeletonData demonData;

    /**
     * Loads the water fish skeleton once. Later calls return at the guard until clearAll or the
     * reflective reset in deallocate nulls fishAtlas, because no unload method in this class
     * clears this pair alone.
     */
    public static void loadFishGroup() {
        if (fishAtlas == null) {
            fishAtlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/fish/skeleton.atlas");
            // The binary loader is built on the atlas so that region attachments named in the
            // skeleton file resolve to this atlas's regions; that is why the atlas has to be
            // assigned first.
            SkeletonBinary loader = new SkeletonBinary(fishAtlas);
            // A scale of 1.0 keeps the authored coordinates. setScale must come before
            // readSkeletonData, because Spine applies the scale to bone and attachment values
            // while it reads the file.
            loader.setScale(1.0F);
            fishData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/WaterObjects/fish/skeleton.skel"));
        }
    }

    /**
     * Tutorial panel skeleton, read at 0.7 of its authored size and guarded by the null check on
     * tutorialPanelAtlas.
     */
    public static void loadTutorialPanel() {
        if (tutorialPanelAtlas == null) {
            tutorialPanelAtlas = loadAtlas("Images/GameObjects/Tutorial/Panel/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(tutorialPanelAtlas);
            loader.setScale(0.7F);
            tutorialPanelData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Tutorial/Panel/skeleton.skel"));
        }
    }

    /**
     * Only drops the references; the atlas textures are not disposed here, unlike in
     * disposePlayers or disposeLavaFloating.
     */
    public static void unloadGhost() {
        ghostAtlas = null;
        ghostData = null;
    }

    public static void unloadPlant11() {
        plant11Atlas = null;
        plant11Data = null;
    }

    /**
     * Death-screen demon skeleton at scale 0.3. If the atlas loads but reading the skeleton
     * throws, demonAtlas stays set, so a second call returns at the guard without reading the
     * skeleton again.
     */
    public static void loadDemon() {
        if (demonAtlas == null) {
            demonAtlas = loadAtlas("Images/GUI/playerDieScreen/demon/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(demonAtlas);
            loader.setScale(0.3F);
            demonData = loader.readSkeletonData(Gdx.files.internal("Images/GUI/playerDieScreen/demon/skeleton.skel"));
        }
    }

    /**
     * The atlas depends on the level category but the skeleton file is shared. A CANDY level gives
     * getTyreSkin() = "candy/skeleton", so the atlas is
     * "Images/GameObjects/spring/tyre/candy/skeleton.atlas", while the bones always come from the
     * one skeleton.skel.
     */
    public static void loadTyre() {
        if (tyreAtlas == null) {
            tyreAtlas = loadAtlas("Images/GameObjects/spring/tyre/" + getTyreSkin() + ".atlas");
            SkeletonBinary loader = new SkeletonBinary(tyreAtlas);
            loader.setScale(0.22F);
            tyreData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/spring/tyre/skeleton.skel"));
        }
    }

    public static void unloadGrassMonster() {
        grassMonsterAtlas = null;
        grassMonsterData = null;
    }

    public static void unloadPlant12() {
        plant12Atlas = null;
        plant12Data = null;
    }

    /**
     * With reload true, both watch pairs are read again and replace the old objects without
     * disposing them. With reload false, the guard checks only the dial atlas, so a cleared body
     * pair with a dial still set is not reloaded.
     */
    public static void loadWatch(boolean reload) {
        if (watchDialAtlas == null || reload) {
            watchDialAtlas = loadAtlas("Images/GUI/watch/watchDial/skeleton.atlas");
            SkeletonBinary dialLoader = new SkeletonBinary(watchDialAtlas);
            // The dial is read at 0.16 and the body at 0.075, so each part gets its own size from
            // the authored data.
            dialLoader.setScale(0.16F);
            watchDialData = dialLoader.readSkeletonData(Gdx.files.internal("Images/GUI/watch/watchDial/skeleton.skel"));
            watchBodyAtlas = loadAtlas("Images/GUI/watch/watchBody/skeleton.atlas");
            SkeletonBinary bodyLoader = new SkeletonBinary(watchBodyAtlas);
            bodyLoader.setScale(0.075F);
            watchBodyData = bodyLoader.readSkeletonData(Gdx.files.internal("Images/GUI/watch/watchBody/skeleton.skel"));
        }
    }

    /**
     * Uses SkeletonJson, because this asset ships as a JSON export rather than a .skel binary; the
     * scale of 0.25 is likewise applied during reading.
     */
    public static void loadWatchAd() {
        if (watchAdAtlas == null) {
            watchAdAtlas = loadAtlas("Images/GUI/gameOverScreen/watchAd/skeleton.atlas");
            SkeletonJson loader = new SkeletonJson(watchAdAtlas);
            loader.setScale(0.25F);
            watchAdData = loader.readSkeletonData(Gdx.files.internal("Images/GUI/gameOverScreen/watchAd/skeleton.json"));
        }
    }

    public static void unloadHeavyBoxImage() {
        heavyBoxImage = null;
    }

    public static void unloadPlant13() {
        plant13Atlas = null;
        plant13Data = null;
    }

    /**
     * Direction pointer skeleton at scale 0.12, loaded once per null atlas.
     */
    public static void loadDirection() {
        if (directionPointerAtlas == null) {
            directionPointerAtlas = loadAtlas("Images/GameObjects/DirectionPointer/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(directionPointerAtlas);
            loader.setScale(0.12F);
            directionPointerData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DirectionPointer/skeleton.skel"));
        }
    }

    /**
     * Same load as loadWatchAd without the null check, so it always reads the atlas and JSON again
     * and overwrites both fields.
     */
    public static void reloadWatchAd() {
        watchAdAtlas = loadAtlas("Images/GUI/gameOverScreen/watchAd/skeleton.atlas");
        SkeletonJson loader = new SkeletonJson(watchAdAtlas);
        loader.setScale(0.25F);
        watchAdData = loader.readSkeletonData(Gdx.files.internal("Images/GUI/gameOverScreen/watchAd/skeleton.json"));
    }

    public static void unloadHen() {
        henAtlas = null;
        henData = null;
    }

    public static void unloadPlant14() {
        plant14Atlas = null;
        plant14Data = null;
    }

    /**
     * loadGameAssets calls this with reload false. Passing true re-reads the effect atlas and
     * skeleton even when they are already present.
     */
    public static void loadVfx(boolean reload) {
        if (vfxAtlas == null || reload) {
            vfxAtlas = loadAtlas("Images/vfx/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(vfxAtlas);
            loader.setScale(0.1F);
            vfxData = loader.readSkeletonData(Gdx.files.internal("Images/vfx/skeleton.skel"));
        }
    }

    /**
     * Same family as loadWaterPlant1, read at scale 0.5.
     */
    public static void loadWaterPlant10() {
        if (plant10Atlas == null) {
            plant10Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant10/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(plant10Atlas);
            loader.setScale(0.5F);
            plant10Data = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/WaterObjects/Plant10/skeleton.skel"));
        }
    }

    public static void unloadInOutPlatform() {
        inOutPlatformAtlas = null;
        inOutPlatformData = null;
    }

    public static void unloadPlant1() {
        plant1Atlas = null;
        plant1Data = null;
    }

    /**
     * Guarded on the spike image itself, so it is loaded at most once, even if loadPorcupine
     * already set it.
     */
    public static void loadPorcupineSpike() {
        if (porcupineSpikeImage == null) {
            porcupineSpikeImage = new Bitmap2("enemies/porcupine/spike.png");
        }
    }

    /**
     * Water plant 11, scale 0.5, loaded once per null atlas.
     */
    public static void loadWaterPlant11() {
        if (plant11Atlas == null) {
            plant11Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant11/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(plant11Atlas);
            loader.setScale(0.5F);
            plant11Data = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/WaterObjects/Plant11/skeleton.skel"));
        }
    }

    public static void unloadIslandPlatform() {
        islandPlatformAtlas = null;
        islandPlatformData = null;
    }

    public static void unloadPlant2() {
        plant2Atlas = null;
        plant2Data = null;
    }

    /**
     * Floating temple sky decoration at scale 0.4.
     */
    public static void loadFloatingTemple() {
        if (floatingTempleAtlas == null) {
            floatingTempleAtlas = loadAtlas("Images/GameObjects/DecorationObjects/SkyObjects/FloatingTemple/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(floatingTempleAtlas);
            loader.setScale(0.4F);
            floatingTempleData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/SkyObjects/FloatingTemple/skeleton.skel"));
        }
    }

    /**
     * Water plant 12, scale 0.5.
     */
    public static void loadWaterPlant12() {
        if (plant12Atlas == null) {
            plant12Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant12/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(plant12Atlas);
            loader.setScale(0.5F);
            plant12Data = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/WaterObjects/Plant12/skeleton.skel"));
        }
    }

    public static void unloadJungle() {
        jungleAtlas = null;
        jungleData = null;
    }

    public static void unloadPlant3() {
        plant3Atlas = null;
        plant3Data = null;
    }

    /**
     * The turret skeleton comes from the flowerTurret folder but its projectile bitmap comes from
     * enemies/turret. The pea is created only when the skeleton is loaded, so clearing only
     * peaImage does not bring it back on the next call.
     */
    public static void loadFlowerTurret() {
        if (flowerTurretAtlas == null) {
            flowerTurretAtlas = loadAtlas("enemies/flowerTurret/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(flowerTurretAtlas);
            loader.setScale(0.15F);
            flowerTurretData = loader.readSkeletonData(Gdx.files.internal("enemies/flowerTurret/skeleton.skel"));
            peaImage = new Bitmap2("enemies/turret/pea.png");
        }
    }

    /**
     * Water plant 13, scale 0.5.
     */
    public static void loadWaterPlant13() {
        if (plant13Atlas == null) {
            plant13Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant13/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(plant13Atlas);
            loader.setScale(0.5F);
            plant13Data = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/WaterObjects/Plant13/skeleton.skel"));
        }
    }

    /**
     * One of the few teardown methods that frees GPU memory. Each atlas is copied to a local,
     * disposed if present, and only then nulled, so the reference is not lost before dispose runs.
     * After this, loadLavaFloating and loadLavaBubbles pass their guards and read again; the
     * splash pair is handled separately by unloadLavaSplash.
     */
    public static void disposeLavaFloating() {
        TextureAtlas floatingAtlas = lavaFloatingAtlas;
        if (floatingAtlas != null) {
            floatingAtlas.dispose();
        }
        lavaFloatingAtlas = null;
        lavaFloatingData = null;
        TextureAtlas bubblesAtlas = lavaBubblesAtlas;
        if (bubblesAtlas != null) {
            bubblesAtlas.dispose();
        }
        lavaBubblesData = null;
        lavaBubblesAtlas = null;
    }

    public static void unloadPlant4() {
        plant4Atlas = null;
        plant4Data = null;
    }

    /**
     * Forest platform skeleton, read at 0.8 of its authored size.
     */
    public static void loadForestPlatformSkeleton() {
        if (forestPlatformAtlas == null) {
            forestPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/Forest/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(forestPlatformAtlas);
            loader.setScale(0.8F);
            forestPlatformData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Platforms/Forest/skeleton.skel"));
        }
    }

    /**
     * Water plant 14, scale 0.5.
     */
    public static void loadWaterPlant14() {
        if (plant14Atlas == null) {
            plant14Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant14/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(plant14Atlas);
            loader.setScale(0.5F);
            plant14Data = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/WaterObjects/Plant14/skeleton.skel"));
        }
    }

    public static void unloadLavaRisingLower() {
        lavaRisingLowerAtlas = null;
        lavaRisingLowerData = null;
    }

    public static void unloadPlant5() {
        plant5Atlas = null;
        plant5Data = null;
    }

    /**
     * The Bitmap2 flags are set before the six constructors so these bitmaps are built under them,
     * and resetState is called right after, so later Bitmap2 constructions in the same call chain,
     * such as the ones in loadHud, start from the reset state. Moving a constructor below
     * resetState changes how that bitmap is built.
     */
    public static void loadCollectibles() {
        Bitmap2.autoLoad = true;
        Bitmap2.useSecondaryAtlas = true;
        collectible1Image = new Bitmap2("/Images/GameObjects/collectible/1.png");
        collectible2Image = new Bitmap2("/Images/GameObjects/collectible/2.png");
        collectible3Image = new Bitmap2("/Images/GameObjects/collectible/3.png");
        collectible4Image = new Bitmap2("/Images/GameObjects/collectible/4.png");
        collectible5Image = new Bitmap2("/Images/GameObjects/collectible/5.png");
        multiFruitsImage = new Bitmap2("/Images/GameObjects/collectible/multifruits.png");
        Bitmap2.resetState();
    }

    /**
     * First of the water plant loaders. Every one follows the same guard-and-read pattern with its
     * own folder; most use scale 0.5, while plants 4 and 7 use 0.2 and plant 5 uses 0.3.
     */
    public static void loadWaterPlant1() {
        if (plant1Atlas == null) {
            plant1Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant1/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(plant1Atlas);
            loader.setScale(0.5F);
            plant1Data = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/WaterObjects/Plant1/skeleton.skel"));
        }
    }

    public static void unloadLavaRising() {
        lavaRisingAtlas = null;
        lavaRisingData = null;
    }

    public static void unloadPlant6() {
        plant6Atlas = null;
        plant6Data = null;
    }

    /**
     * Rebuilds the same six bitmaps as loadCollectibles without touching the Bitmap2 flags, so
     * they are built under whatever Bitmap2 state is current when it is called.
     */
    public static void reloadCollectibles() {
        collectible1Image = new Bitmap2("/Images/GameObjects/collectible/1.png");
        collectible2Image = new Bitmap2("/Images/GameObjects/collectible/2.png");
        collectible3Image = new Bitmap2("/Images/GameObjects/collectible/3.png");
        collectible4Image = new Bitmap2("/Images/GameObjects/collectible/4.png");
        collectible5Image = new Bitmap2("/Images/GameObjects/collectible/5.png");
        multiFruitsImage = new Bitmap2("/Images/GameObjects/collectible/multifruits.png");
    }

    /**
     * Water plant 2, scale 0.5.
     */
    public static void loadWaterPlant2() {
        if (plant2Atlas == null) {
            plant2Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant2/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(plant2Atlas);
            loader.setScale(0.5F);
            plant2Data = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/WaterObjects/Plant2/skeleton.skel"));
        }
    }

    public static void unloadSpareLava() {
        spareLavaAtlas = null;
        spareLavaData = null;
    }

    public static void unloadPlant7() {
        plant7Atlas = null;
        plant7Data = null;
    }

    /**
     * Guarded on the array. An IOException is printed and swallowed, which leaves pickupFrames
     * null, so the next call tries the load again.
     */
    public static void loadPickupFrames() {
        if (pickupFrames == null) {
            try {
                pickupFrames = Frame.loadFrames("Images/vfx/fruitsVFX/pickup");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Water plant 3, scale 0.5.
     */
    public static void loadWaterPlant3() {
        if (plant3Atlas == null) {
            plant3Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant3/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(plant3Atlas);
            loader.setScale(0.5F);
            plant3Data = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/WaterObjects/Plant3/skeleton.skel"));
        }
    }

    public static void unloadLeaf01() {
        leaf01Atlas = null;
        leaf01Data = null;
    }

    public static void unloadPlant8() {
        plant8Atlas = null;
        plant8Data = null;
    }

    /**
     * Genie skeleton at scale 0.17.
     */
    public static void loadGenie() {
        if (genieAtlas == null) {
            genieAtlas = loadAtlas("Images/GameObjects/Genie/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(genieAtlas);
            loader.setScale(0.17F);
            genieData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Genie/skeleton.skel"));
        }
    }

    /**
     * Water plant 4 is read smaller than most of its family, at 0.2.
     */
    public static void loadWaterPlant4() {
        if (plant4Atlas == null) {
            plant4Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant4/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(plant4Atlas);
            loader.setScale(0.2F);
            plant4Data = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/WaterObjects/Plant4/skeleton.skel"));
        }
    }

    public static void unloadLeaf02() {
        leaf02Atlas = null;
        leaf02Data = null;
    }

    public static void unloadPlant9() {
        plant9Atlas = null;
        plant9Data = null;
    }

    /**
     * Gold clouds sky decoration at scale 0.3, loaded once per null atlas.
     */
    public static void loadGoldCloud() {
        if (goldCloudsAtlas == null) {
            goldCloudsAtlas = loadAtlas("Images/GameObjects/DecorationObjects/SkyObjects/GoldClouds/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(goldCloudsAtlas);
            loader.setScale(0.3F);
            goldCloudsData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/SkyObjects/GoldClouds/skeleton.skel"));
        }
    }

    /**
     * Water plant 5 uses scale 0.3.
     */
    public static void loadWaterPlant5() {
        if (plant5Atlas == null) {
            plant5Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant5/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(plant5Atlas);
            loader.setScale(0.3F);
            plant5Data = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/WaterObjects/Plant5/skeleton.skel"));
        }
    }

    public static void unloadLeaf03() {
        leaf03Atlas = null;
        leaf03Data = null;
    }

    public static void unloadWildWestPlatform() {
        wildWestPlatformAtlas = null;
        wildWestPlatformData = null;
    }

    /**
     * Not guarded, so each call builds a new bitmap for the current category. Some categories
     * share art: FOREST and WILDWEST use the enchanted box, EGG and MUSHROOM the Easter egg box,
     * ISLAND and SPEECH the tropical box, and WITCH and DEAD the witch box. A category with no
     * case falls to default, which leaves heavyBoxImage as it was, possibly null.
     */
    public static void loadHeavyBoxImage() {
        switch (GameProgress.getCurrentLevel().getCategory()) {
            case ISLAND:
                heavyBoxImage = new Bitmap2("/Images/GameObjects/HeavyBoxes/HeavyBoxTropical.png");
                break;
            case CANDY:
                heavyBoxImage = new Bitmap2("/Images/GameObjects/HeavyBoxes/HeavyBoxCandy.png");
                break;
            case PIRATE:
                heavyBoxImage = new Bitmap2("/Images/GameObjects/HeavyBoxes/HeavyBoxPirate.png");
                break;
            case FOREST:
                heavyBoxImage = new Bitmap2("/Images/GameObjects/HeavyBoxes/HeavyBoxEnchanted.png");
                break;
            case WILDWEST:
                heavyBoxImage = new Bitmap2("/Images/GameObjects/HeavyBoxes/HeavyBoxEnchanted.png");
                break;
            case EGG:
                heavyBoxImage = new Bitmap2("/Images/GameObjects/HeavyBoxes/HeavyBoxEasterEgg.png");
                break;
            case MUSHROOM:
                heavyBoxImage = new Bitmap2("/Images/GameObjects/HeavyBoxes/HeavyBoxEasterEgg.png");
                break;
            case SPEECH:
                heavyBoxImage = new Bitmap2("/Images/GameObjects/HeavyBoxes/HeavyBoxTropical.png");
                break;
            case WITCH:
                heavyBoxImage = new Bitmap2("/Images/GameObjects/HeavyBoxes/HeavyBoxWitch.png");
                break;
            case DEAD:
                heavyBoxImage = new Bitmap2("/Images/GameObjects/HeavyBoxes/HeavyBoxWitch.png");
                break;
            default:
                break;
        }
    }

    /**
     * Water plant 6, scale 0.5.
     */
    public static void loadWaterPlant6() {
        if (plant6Atlas == null) {
            plant6Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant6/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(plant6Atlas);
            loader.setScale(0.5F);
            plant6Data = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/WaterObjects/Plant6/skeleton.skel"));
        }
    }

    public static void unloadLeaf04() {
        leaf04Atlas = null;
        leaf04Data = null;
    }

    public static void unloadWitchPlatform() {
        witchPlatformAtlas = null;
        witchPlatformData = null;
    }

    /**
     * The font is read from a directory path. On an IOException the trace is printed and font
     * keeps its previous value, which is null after clearAll or deallocate.
     */
    public static void loadFonts() {
        try {
            font = new BitmapFont("/Images/GUI/HUD/fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Water plant 7 uses scale 0.2.
     */
    public static void loadWaterPlant7() {
        if (plant7Atlas == null) {
            plant7Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant7/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(plant7Atlas);
            loader.setScale(0.2F);
            plant7Data = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/WaterObjects/Plant7/skeleton.skel"));
        }
    }

    /**
     * Copies the field to a local, calls dispose2 on it when present, then nulls the field, so a
     * magnet bitmap is released before its last reference here goes away.
     */
    public static void unloadMagnetImage() {
        Bitmap2 magnet = magnetImage;
        if (magnet != null) {
            magnet.dispose2();
        }
        magnetImage = null;
    }

    public static void unloadWitch() {
        witchAtlas = null;
        witchData = null;
    }

    /**
     * Unguarded, so every call loads the impact frames again; on an IOException the trace is
     * printed and the previous array, or null, remains.
     */
    public static void loadImpactEffect() {
        try {
            impactEffectImages = Frame.loadBitmaps("Images/GameObjects/Player/throwableObjects/ImpactEffect");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Water plant 8, scale 0.5.
     */
    public static void loadWaterPlant8() {
        if (plant8Atlas == null) {
            plant8Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant8/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(plant8Atlas);
            loader.setScale(0.5F);
            plant8Data = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/WaterObjects/Plant8/skeleton.skel"));
        }
    }

    public static void unloadCarrot() {
        carrotAtlas = null;
        carrotData = null;
    }

    public static void unloadSpareDecoration() {
        spareDecorationAtlas = null;
        spareDecorationData = null;
    }

    /**
     * Builds three HUD bitmaps with no guard, replacing any earlier ones; nothing here clears them
     * apart from deallocate and clearAll.
     */
    public static void loadHudButtons() {
        oneUpImage = new Bitmap2("Images/GUI/HUD/oneUp");
        healthImage = new Bitmap2("Images/GUI/HUD/health");
        stoneImage = new Bitmap2("Images/GUI/HUD/stone");
    }

    /**
     * Water plant 9, scale 0.5.
     */
    public static void loadWaterPlant9() {
        if (plant9Atlas == null) {
            plant9Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant9/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(plant9Atlas);
            loader.setScale(0.5F);
            plant9Data = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/WaterObjects/Plant9/skeleton.skel"));
        }
    }

    public static void unloadMonkey() {
        monkeyAtlas = null;
        monkeyData = null;
    }

    public static void unloadWolf() {
        wolfAtlas = null;
        wolfData = null;
    }

    /**
     * One skeleton file serves every in/out platform look; only the atlas varies. WITCH, DEAD,
     * MUSHROOM and WILDWEST have their own atlas folders, and any other category, for example EGG
     * or CANDY, takes the ice atlas. The category is asked of GameProgress again in each branch
     * test.
     */
    public static void loadInOutPlatform() {
        if (inOutPlatformAtlas == null) {
            if (GameProgress.getCurrentLevel().getCategory() == LevelInfo.LevelCategory.WITCH) {
                inOutPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/InOutPlatform/witch/skeleton.atlas");
            } else if (GameProgress.getCurrentLevel().getCategory() == LevelInfo.LevelCategory.DEAD) {
                inOutPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/InOutPlatform/dead/skeleton.atlas");
            } else if (GameProgress.getCurrentLevel().getCategory() == LevelInfo.LevelCategory.MUSHROOM) {
                inOutPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/InOutPlatform/mushroom/skeleton.atlas");
            } else if (GameProgress.getCurrentLevel().getCategory() == LevelInfo.LevelCategory.WILDWEST) {
                inOutPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/InOutPlatform/wildwest/skeleton.atlas");
            } else {
                inOutPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/InOutPlatform/ice/skeleton.atlas");
            }
            SkeletonBinary loader = new SkeletonBinary(inOutPlatformAtlas);
            loader.setScale(0.2F);
            inOutPlatformData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Platforms/InOutPlatform/skeleton.skel"));
        }
    }

    /**
     * Wild West platform skeleton at scale 0.5.
     */
    public static void loadWildWestPlatformSkeleton() {
        if (wildWestPlatformAtlas == null) {
            wildWestPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/wildWestPlatform/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(wildWestPlatformAtlas);
            loader.setScale(0.5F);
            wildWestPlatformData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Platforms/wildWestPlatform/skeleton.skel"));
        }
    }

    public static void unloadMonsterFace() {
        monsterFaceAtlas = null;
        monsterFaceData = null;
    }

    public static void unloadCandyPlatform() {
        candyPlatformAtlas = null;
        candyPlatformData = null;
    }

    /**
     * Island platform skeleton at scale 0.5.
     */
    public static void loadIslandPlatformSkeleton() {
        if (islandPlatformAtlas == null) {
            islandPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/Island/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(islandPlatformAtlas);
            loader.setScale(0.5F);
            islandPlatformData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Platforms/Island/skeleton.skel"));
        }
    }

    /**
     * Witch platform skeleton at scale 0.7.
     */
    public static void loadWitchPlatformSkeleton() {
        if (witchPlatformAtlas == null) {
            witchPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/Witch/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(witchPlatformAtlas);
            loader.setScale(0.7F);
            witchPlatformData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Platforms/Witch/skeleton.skel"));
        }
    }

    public static void unloadMummy() {
        mummyAtlas = null;
        mummyData = null;
    }

    public static void unloadLavaSplash() {
        lavaSplashAtlas = null;
        lavaSplashData = null;
    }

    /**
     * Jungle decoration skeleton at its authored size (scale 1.0).
     */
    public static void loadJunglePlants() {
        if (jungleAtlas == null) {
            jungleAtlas = loadAtlas("Images/GameObjects/DecorationObjects/JungleObjects/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(jungleAtlas);
            loader.setScale(1.0F);
            jungleData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/JungleObjects/skeleton.skel"));
        }
    }

    /**
     * Jackpot skeleton at scale 0.4.
     */
    public static void loadJackpot() {
        if (jackpotAtlas == null) {
            jackpotAtlas = loadAtlas("Images/GameObjects/Jackpot/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(jackpotAtlas);
            loader.setScale(0.4F);
            jackpotData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Jackpot/skeleton.skel"));
        }
    }

    public static void unloadMushroom() {
        mushroomAtlas = null;
        mushroomData = null;
    }

    /**
     * The bubbles live in a subfolder of LavaFloating but have their own atlas and skeleton, read
     * at 0.125.
     */
    public static void loadLavaBubbles() {
        if (lavaBubblesAtlas == null) {
            lavaBubblesAtlas = loadAtlas("Images/GameObjects/Lava/LavaFloating/Bubbles/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(lavaBubblesAtlas);
            loader.setScale(0.125F);
            lavaBubblesData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Lava/LavaFloating/Bubbles/skeleton.skel"));
        }
    }

    /**
     * Floating lava skeleton at scale 0.4. disposeLavaFloating clears this pair together with the
     * bubbles pair.
     */
    public static void loadLavaFloating() {
        if (lavaFloatingAtlas == null) {
            lavaFloatingAtlas = loadAtlas("Images/GameObjects/Lava/LavaFloating/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(lavaFloatingAtlas);
            loader.setScale(0.4F);
            lavaFloatingData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Lava/LavaFloating/skeleton.skel"));
        }
    }

    // The bubbles and splashes that go with every lava.
    public static void loadLavaParticles() {
        // Both callees are guarded, so repeated calls, or a call after loading either effect on
        // its own, read nothing twice.
        loadLavaBubbles();
        loadLavaSplash();
    }

    public static void unloadBlueClouds() {
        blueCloudsData = null;
        blueCloudsAtlas = null;
    }

    public static void unloadSpareEnemy() {
        spareEnemyAtlas = null;
        spareEnemyData = null;
    }

    /**
     * Lava mountain decoration at scale 0.5.
     */
    public static void loadLavaMountain() {
        if (lavaMountainAtlas == null) {
            lavaMountainAtlas = loadAtlas("Images/GameObjects/DecorationObjects/lava_mountain/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(lavaMountainAtlas);
            loader.setScale(0.5F);
            lavaMountainData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/lava_mountain/skeleton.skel"));
        }
    }

    public static void unloadWings() {
        wingsAtlas = null;
        wingsData = null;
    }

    public static void unloadParrot() {
        parrotAtlas = null;
        parrotData = null;
    }

    /**
     * Reads skeleton2.atlas and skeleton2.skel rather than the usual skeleton.* names, at scale
     * 0.4.
     */
    public static void loadLavaLower() {
        if (lavaRisingLowerAtlas == null) {
            lavaRisingLowerAtlas = loadAtlas("Images/GameObjects/Lava/LavaRisingLower/skeleton2.atlas");
            SkeletonBinary loader = new SkeletonBinary(lavaRisingLowerAtlas);
            loader.setScale(0.4F);
            lavaRisingLowerData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Lava/LavaRisingLower/skeleton2.skel"));
        }
    }

    public static void unloadFloatingTemple() {
        floatingTempleAtlas = null;
        floatingTempleData = null;
    }

    /**
     * Also clears heavyBoxImage. The secondaryPickUps fields are not touched, so if
     * loadSecondaryPickUps ran they still hold the same atlas and data.
     */
    public static void unloadPickUps() {
        heavyBoxImage = null;
        pickUpsAtlas = null;
        pickUpsData = null;
    }

    /**
     * Rising lava skeleton at scale 0.4.
     */
    public static void loadLavaRising() {
        if (lavaRisingAtlas == null) {
            lavaRisingAtlas = loadAtlas("Images/GameObjects/Lava/LavaRising/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(lavaRisingAtlas);
            loader.setScale(0.4F);
            lavaRisingData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Lava/LavaRising/skeleton.skel"));
        }
    }

    public static void unloadGoldClouds() {
        goldCloudsAtlas = null;
        goldCloudsData = null;
    }

    public static void unloadPig() {
        pigAtlas = null;
        pigData = null;
    }

    /**
     * Lava splash skeleton at scale 0.17; loadLavaParticles calls it after the bubbles.
     */
    public static void loadLavaSplash() {
        if (lavaSplashAtlas == null) {
            lavaSplashAtlas = loadAtlas("Images/GameObjects/Lava/LavaSplash/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(lavaSplashAtlas);
            loader.setScale(0.17F);
            lavaSplashData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Lava/LavaSplash/skeleton.skel"));
        }
    }

    public static void unloadBat() {
        batAtlas = null;
        batData = null;
    }

    public static void unloadPiratePlatform() {
        piratePlatformAtlas = null;
        piratePlatformData = null;
    }

    public static void unloadBatty() {
        battyAtlas = null;
        battyData = null;
    }

    /**
     * Disposes the Chingu, green dino and pink dino atlases before nulling each pair. Afterwards
     * loadChingu, loadGreenDino and loadPinkDino pass their guards again, so the next
     * loadGameSkeletons reads those three with whatever skin is selected then.
     */
    public static void disposePlayers() {
        TextureAtlas chingu = chinguAtlas;
        if (chingu != null) {
            chingu.dispose();
        }
        chinguAtlas = null;
        chinguData = null;
        TextureAtlas greenDino = greenDinoAtlas;
        if (greenDino != null) {
            greenDino.dispose();
        }
        greenDinoAtlas = null;
        greenDinoData = null;
        TextureAtlas pinkDino = pinkDinoAtlas;
        if (pinkDino != null) {
            pinkDino.dispose();
        }
        pinkDinoAtlas = null;
        pinkDinoData = null;
    }

    /**
     * Nulls every field it names, without disposing anything. Fields it does not name, such as
     * hudFont and defaultScale, are left as they are; deallocate calls it after its other teardown
     * steps.
     */
    public static void clearAll() {
        rabbitsAtlas = null;
        rabbitsData = null;
        bunnyAtlas = null;
        bunnyData = null;
        spareCharacterAtlas = null;
        chinguAtlas = null;
        chinguData = null;
        carrotAtlas = null;
        carrotData = null;
        greenDinoAtlas = null;
        greenDinoData = null;
        pinkDinoAtlas = null;
        pinkDinoData = null;
        chingzillaAtlas = null;
        chingzillaData = null;
        peaImage = null;
        porcupineSpikeImage = null;
        impactEffectImages = null;
        tyreAtlas = null;
        tyreData = null;
        watchDialAtlas = null;
        watchDialData = null;
        watchBodyAtlas = null;
        watchBodyData = null;
        shellAtlas = null;
        shellData = null;
        checkpointAtlas = null;
        checkpointData = null;
        swingAtlas = null;
        swingData = null;
        lavaRisingAtlas = null;
        lavaRisingData = null;
        lavaRisingLowerAtlas = null;
        lavaRisingLowerData = null;
        spareLavaAtlas = null;
        spareLavaData = null;
        lavaMountainAtlas = null;
        lavaMountainData = null;
        lavaFloatingAtlas = null;
        lavaFloatingData = null;
        lavaBubblesAtlas = null;
        lavaBubblesData = null;
        lavaSplashAtlas = null;
        lavaSplashData = null;
        spareHazardAtlas = null;
        spareHazardData = null;
        cannonAtlas = null;
        cannonData = null;
        sunsetAtlas = null;
        sunsetData = null;
        sunsetBackgroundImage = null;
        sunsetForegroundImage = null;
        coconutTreeAtlas = null;
        coconutTreeData = null;
        leaf01Atlas = null;
        leaf01Data = null;
        leaf02Atlas = null;
        leaf02Data = null;
        leaf03Atlas = null;
        leaf03Data = null;
        leaf04Atlas = null;
        leaf04Data = null;
        bushAtlas = null;
        bushData = null;
        plant1Atlas = null;
        plant1Data = null;
        plant2Atlas = null;
        plant2Data = null;
        plant3Atlas = null;
        plant3Data = null;
        plant4Atlas = null;
        plant4Data = null;
        plant5Atlas = null;
        plant5Data = null;
        plant6Atlas = null;
        plant6Data = null;
        plant7Atlas = null;
        plant7Data = null;
        plant8Atlas = null;
        plant8Data = null;
        plant9Atlas = null;
        plant9Data = null;
        plant10Atlas = null;
        plant10Data = null;
        fishAtlas = null;
        fishData = null;
        plant11Atlas = null;
        plant11Data = null;
        plant12Atlas = null;
        plant12Data = null;
        plant13Atlas = null;
        plant13Data = null;
        plant14Atlas = null;
        plant14Data = null;
        jungleAtlas = null;
        jungleData = null;
        desertGrassAtlas = null;
        desertGrassData = null;
        monsterFaceAtlas = null;
        monsterFaceData = null;
        sparePlantAtlas = null;
        sparePlantData = null;
        cableCartAtlas = null;
        cableCartData = null;
        candyPlatformAtlas = null;
        candyPlatformData = null;
        wildWestPlatformAtlas = null;
        wildWestPlatformData = null;
        speechBubblePlatformAtlas = null;
        speechBubblePlatformData = null;
        piratePlatformAtlas = null;
        piratePlatformData = null;
        islandPlatformAtlas = null;
        islandPlatformData = null;
        witchPlatformAtlas = null;
        witchPlatformData = null;
        eggPlatformAtlas = null;
        eggPlatformData = null;
        forestPlatformAtlas = null;
        forestPlatformData = null;
        inOutPlatformAtlas = null;
        inOutPlatformData = null;
        cloudPlatformAtlas = null;
        cloudPlatformData = null;
        spikeAtlas = null;
        spikeData = null;
        spareCollectibleAtlas = null;
        spareCollectibleData = null;
        spareCollectibleImage = null;
        switchAtlas = null;
        switchData = null;
        spareSwitchAtlas = null;
        spareSwitchData = null;
        sparePropAtlas = null;
        sparePropData = null;
        spareTrapAtlas = null;
        spareTrapData = null;
        spareTrapImage = null;
        spareDecorationAtlas = null;
        spareDecorationData = null;
        tutorialPanelAtlas = null;
        tutorialPanelData = null;
        sparePlatformAtlas = null;
        sparePlatformData = null;
        pickUpsAtlas = null;
        pickUpsData = null;
        directionPointerAtlas = null;
        directionPointerData = null;
        blueCloudsAtlas = null;
        blueCloudsData = null;
        goldCloudsAtlas = null;
        goldCloudsData = null;
        floatingTempleAtlas = null;
        floatingTempleData = null;
        parrotAtlas = null;
        parrotData = null;
        treadmillAtlas = null;
        treadmillData = null;
        batAtlas = null;
        batData = null;
        genieAtlas = null;
        genieData = null;
        wallImage = null;
        mushroomAtlas = null;
        mushroomData = null;
        secondaryPickUpsAtlas = null;
        secondaryPickUpsData = null;
        spareObjectAtlas = null;
        spareObjectData = null;
        spareEnemyAtlas = null;
        spareEnemyData = null;
        raftAtlas = null;
        raftData = null;
        vfxAtlas = null;
        vfxData = null;
        flowerTurretAtlas = null;
        flowerTurretData = null;
        pufferfishAtlas = null;
        pufferfishData = null;
        porcupineAtlas = null;
        porcupineData = null;
        multiFruitsImage = null;
        throwableStoneImages = null;
        bigStoneImage = null;
        spareIconImage = null;
        heavyBoxImage = null;
        spareBackgroundImage = null;
        spareForegroundImage = null;
        boulderAtlas = null;
        boulderData = null;
        bombsAtlas = null;
        bombsData = null;
        hudSmallStoneImage = null;
        hudBigStoneImage = null;
        pauseImage = null;
        backImage = null;
        playerHeadMainImage = null;
        headerBaseImage = null;
        headerShineImage = null;
        headerExtensionImage = null;
        halfCircleImage = null;
        magnetImage = null;
        flyingInnerImage = null;
        bunnyImage = null;
        bubbluImage = null;
        angelaImage = null;
        candousImage = null;
        rainbowImage = null;
        playerHeadImage = null;
        lockImage = null;
        unlockImage = null;
        tickImage = null;
        dieScreenHeadImage = null;
        font = null;
        bananaImage = null;
        pickupFrames = null;
        snowflakesImage = null;
        spareLevelImage = null;
        spareMenuImage = null;
        staticSpikeImage = null;
        ghostAtlas = null;
        ghostData = null;
        battyAtlas = null;
        battyData = null;
        beeAtlas = null;
        beeData = null;
        flyingAttackerAtlas = null;
        flyingAttackerData = null;
        mummyAtlas = null;
        mummyData = null;
        redIndianMaskAtlas = null;
        redIndianMaskData = null;
        witchAtlas = null;
        witchData = null;
        trunkAtlas = null;
        trunkData = null;
        henAtlas = null;
        henData = null;
        cactusAtlas = null;
        cactusData = null;
        seaFishAtlas = null;
        seaFishData = null;
        grassMonsterAtlas = null;
        grassMonsterData = null;
        romiAtlas = null;
        romiData = null;
        pigAtlas = null;
        pigData = null;
        creetAtlas = null;
        creetData = null;
        oldMonkAtlas = null;
        oldMonkData = null;
        monkeyAtlas = null;
        monkeyData = null;
        smudgeAtlas = null;
        smudgeData = null;
        sideFishAtlas = null;
        sideFishData = null;
        frogAtlas = null;
        frogData = null;
        bouncyAtlas = null;
        bouncyData = null;
        cactusBulletImage = null;
        wolfAtlas = null;
        wolfData = null;
        collectible1Image = null;
        collectible2Image = null;
        collectible3Image = null;
        collectible4Image = null;
        collectible5Image = null;
        tenCandiesImage = null;
        twentyCandiesImage = null;
        fiftyCandiesImage = null;
        wingsAtlas = null;
        wingsData = null;
        spareBossAtlas = null;
        spareBossData = null;
        mrHaddiAtlas = null;
        mrHaddiData = null;
        witchBossAtlas = null;
        witchBossData = null;
        cloudEnemyAtlas = null;
        cloudEnemyData = null;
        storeStarsAtlas = null;
        storeStarsData = null;
        mushroomSpringAtlas = null;
        mushroomSpringData = null;
        jumperSpringAtlas = null;
        jumperSpringData = null;
        jackpotAtlas = null;
        jackpotData = null;
        healthImage = null;
        stoneImage = null;
        oneUpImage = null;
        watchAdAtlas = null;
        watchAdData = null;
        demonAtlas = null;
        demonData = null;
    }

    /**
     * First of four leaf decorations, each read from its own leaf0N folder at scale 0.5.
     */
    public static void loadLeaf1() {
        if (leaf01Atlas == null) {
            leaf01Atlas = loadAtlas("Images/GameObjects/DecorationObjects/leaf01/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(leaf01Atlas);
            loader.setScale(0.5F);
            leaf01Data = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/leaf01/skeleton.skel"));
        }
    }

    public static void unloadBee() {
        beeAtlas = null;
        beeData = null;
    }

    public static void unloadPufferfish() {
        pufferfishAtlas = null;
        pufferfishData = null;
    }

    /**
     * Returns the path without an extension so the caller can append ".atlas". The skin's toString
     * is spliced in; for an enum constant with the default toString, Classic gives
     * "Images/GameObjects/Player/PinkDino/Classic/skeleton".
     */
    public static String getPinkDinoPath(Player2.Skin skin) {
        return "Images/GameObjects/Player/PinkDino/" + skin + "/skeleton";
    }

    /**
     * Leaf 2 decoration, scale 0.5.
     */
    public static void loadLeaf2() {
        if (leaf02Atlas == null) {
            leaf02Atlas = loadAtlas("Images/GameObjects/DecorationObjects/leaf02/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(leaf02Atlas);
            loader.setScale(0.5F);
            leaf02Data = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/leaf02/skeleton.skel"));
        }
    }

    public static void unloadFrog() {
        frogAtlas = null;
        frogData = null;
    }

    public static void unloadRabbits() {
        rabbitsData = null;
        rabbitsAtlas = null;
    }

    /**
     * Same shape as getPinkDinoPath under the Chingzilla folder; loadChingzilla appends ".atlas"
     * to the result.
     */
    public static String getChingzillaPath(Player2.Skin skin) {
        return "Images/GameObjects/Player/Chingzilla/" + skin + "/skeleton";
    }

    /**
     * Leaf 3 decoration, scale 0.5.
     */
    public static void loadLeaf3() {
        if (leaf03Atlas == null) {
            leaf03Atlas = loadAtlas("Images/GameObjects/DecorationObjects/leaf03/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(leaf03Atlas);
            loader.setScale(0.5F);
            leaf03Data = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/leaf03/skeleton.skel"));
        }
    }

    /**
     * Drops HUD bitmaps, the font, the throwable and impact-effect images and the five collectible
     * bitmaps, without disposing them. magnetImage is left for unloadMagnetImage, which deallocate
     * calls just before this.
     */
    public static void unloadHud() {
        throwableStoneImages = null;
        backImage = null;
        impactEffectImages = null;
        pauseImage = null;
        backImage = null;
        playerHeadMainImage = null;
        headerBaseImage = null;
        headerShineImage = null;
        headerExtensionImage = null;
        font = null;
        bananaImage = null;
        snowflakesImage = null;
        collectible1Image = null;
        collectible2Image = null;
        collectible3Image = null;
        collectible4Image = null;
        collectible5Image = null;
    }

    public static void unloadRaft() {
        raftAtlas = null;
        raftData = null;
    }

    /**
     * Atlas per skin, skeleton shared: the skin changes only the path of the texture atlas, while
     * the bones always come from Chingzilla/skeleton.skel. Once loaded, a different skin is not
     * picked up until chingzillaAtlas is null again.
     */
    public static void loadChingzilla(Player2.Skin skin) {
        if (chingzillaAtlas == null) {
            chingzillaAtlas = loadAtlas(getChingzillaPath(skin) + ".atlas");
            SkeletonBinary loader = new SkeletonBinary(chingzillaAtlas);
            loader.setScale(0.5F);
            chingzillaData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Player/Chingzilla/skeleton.skel"));
        }
    }

    /**
     * Leaf 4 decoration, scale 0.5.
     */
    public static void loadLeaf4() {
        if (leaf04Atlas == null) {
            leaf04Atlas = loadAtlas("Images/GameObjects/DecorationObjects/leaf04/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(leaf04Atlas);
            loader.setScale(0.5F);
            leaf04Data = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/leaf04/skeleton.skel"));
        }
    }

    public static void unloadBouncy() {
        bouncyAtlas = null;
        bouncyData = null;
    }

    public static void unloadRedIndianMask() {
        redIndianMaskAtlas = null;
        redIndianMaskData = null;
    }

    /**
     * Full teardown. It runs the individual unloaders, including the three that dispose
     * (disposePlayers, disposeLavaFloating, unloadMagnetImage), while the fields still hold their
     * objects, then resets every static field by reflection and finally nulls fields by name
     * through clearAll.
     */
    public static void deallocate() {
        // Clears the common enemy pairs first; boss pairs and some others are left to the
        // reflective reset and clearAll further down.
        unloadEnemies();
        unloadCandyPlatform();
        unloadVfx();
        unloadThrowables();
        unloadStaticSpike();
        unloadSpeechBubblePlatform();
        unloadWildWestPlatform();
        unloadSpareProp();
        unloadSpareTrap();
        unloadSunset();
        unloadTyre();
        unloadCoconutTree();
        unloadSwing();
        // Must run before StaticFields.setAll; once the reset has nulled the fields, these atlases
        // could no longer be reached to dispose them.
        disposePlayers();
        unloadPickUps();
        unloadLavaRising();
        unloadSpareLava();
        unloadLavaRisingLower();
        unloadCarrot();
        unloadGenie();
        unloadShell();
        unloadCheckpoint();
        unloadJungle();
        unloadDesertGrass();
        unloadSparePlant();
        unloadCableCart();
        unloadSpareDecoration();
        unloadSparePlatform();
        unloadTutorialPanel();
        unloadDirectionPointer();
        unloadParrot();
        unloadBat();
        unloadWall();
        unloadMushroom();
        unloadRabbits();
        unloadBunny();
        unloadSpareObject();
        unloadSpareEnemy();
        unloadSpareHazard();
        unloadLeaf01();
        unloadLeaf02();
        unloadLeaf03();
        unloadLeaf04();
        unloadBush();
        unloadPlant1();
        unloadPlant2();
        unloadPlant3();
        unloadPlant4();
        unloadPlant5();
        unloadPlant6();
        unloadPlant7();
        unloadPlant8();
        unloadPlant9();
        unloadPlant10();
        unloadPlant11();
        unloadPlant12();
        unloadPlant13();
        unloadPlant14();
        unloadCannon();
        releaseCandyPlatform();
        unloadSpike();
        unloadSpareCollectible();
        unloadSpareBackground();
        unloadSwitch();
        unloadSpareSwitch();
        unloadBlueClouds();
        unloadGoldClouds();
        unloadEggPlatform();
        unloadForestPlatform();
        unloadPiratePlatform();
        unloadFloatingTemple();
        unloadIslandPlatform();
        unloadWitchPlatform();
        unloadInOutPlatform();
        unloadCloudPlatform();
        // Disposes the floating lava and bubbles atlases, again while their fields still refer to
        // them.
        disposeLavaFloating();
        unloadLavaSplash();
        unloadMonsterFace();
        unloadRaft();
        unloadDemon();
        // Releases the magnet bitmap through dispose2 before unloadHud and the reset drop it.
        unloadMagnetImage();
        unloadHud();
        unloadHeavyBoxImage();
        unloadWings();
        // Resets every static field of this class through reflection.
        StaticFields.setAll(Assets.class, null, true);
        // After the reflective reset, these HUD fields and everything named in clearAll are nulled
        // again by direct assignment.
        oneUpImage = null;
        healthImage = null;
        clearAll();
        stoneImage = null;
    }

    /**
     * Green dino atlas per skin from getGreenDinoPath, one shared skeleton file, scale 0.1.
     */
    public static void loadGreenDino(Player2.Skin skin) {
        if (greenDinoAtlas == null) {
            greenDinoAtlas = loadAtlas(getGreenDinoPath(skin) + ".atlas");
            SkeletonBinary loader = new SkeletonBinary(greenDinoAtlas);
            loader.setScale(0.1F);
            greenDinoData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Player/GreenDino/skeleton.skel"));
        }
    }

    /**
     * Builds the level-select lock, unlock and tick bitmaps every time it is called, with no
     * guard.
     */
    public static void loadLevelSelectIcons() {
        lockImage = new Bitmap2("Images/GUI/levelSelect/lock.png");
        unlockImage = new Bitmap2("Images/GUI/levelSelect/unlock.png");
        tickImage = new Bitmap2("Images/GUI/levelSelect/tick.png");
    }

    /**
     * The null check changes nothing, since assigning null to a null field has the same result.
     */
    public static void unloadWall() {
        if (wallImage != null) {
            wallImage = null;
        }
    }

    public static void unloadRomi() {
        romiAtlas = null;
        romiData = null;
    }

    /**
     * Pink dino atlas per skin from getPinkDinoPath, shared skeleton, scale 0.1.
     */
    public static void loadPinkDino(Player2.Skin skin) {
        if (pinkDinoAtlas == null) {
            pinkDinoAtlas = loadAtlas(getPinkDinoPath(skin) + ".atlas");
            SkeletonBinary loader = new SkeletonBinary(pinkDinoAtlas);
            loader.setScale(0.1F);
            pinkDinoData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Player/PinkDino/skeleton.skel"));
        }
    }

    /**
     * Carrot skeleton from the Player folder at scale 0.2.
     */
    public static void loadCarrot() {
        if (carrotAtlas == null) {
            carrotAtlas = loadAtlas("Images/GameObjects/Player/Carrot/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(carrotAtlas);
            loader.setScale(0.2F);
            carrotData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Player/Carrot/skeleton.skel"));
        }
    }

    public static void unloadBunny() {
        bunnyData = null;
        bunnyAtlas = null;
    }

    public static void unloadSpareSwitch() {
        spareSwitchAtlas = null;
        spareSwitchData = null;
    }

    /**
     * Builds the skin path inline, in the same form the helper methods return for the other
     * characters, then reads the shared Chingu skeleton at scale 0.1.
     */
    public static void loadChingu(Player2.Skin skin) {
        if (chinguAtlas == null) {
            chinguAtlas = loadAtlas("Images/GameObjects/Player/Chingu/" + skin + "/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(chinguAtlas);
            loader.setScale(0.1F);
            chinguData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Player/Chingu/skeleton.skel"));
        }
    }

    /**
     * Monster face decoration at scale 0.25.
     */
    public static void loadMonsterFace() {
        if (monsterFaceAtlas == null) {
            monsterFaceAtlas = loadAtlas("Images/GameObjects/DecorationObjects/monsterFace/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(monsterFaceAtlas);
            loader.setScale(0.25F);
            monsterFaceData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/monsterFace/skeleton.skel"));
        }
    }

    public static void unloadBush() {
        bushAtlas = null;
        bushData = null;
    }

    public static void unloadShell() {
        shellAtlas = null;
        shellData = null;
    }

    /**
     * Only PIRATE has its own mummy skin; ISLAND and every other category map to
     * "island/skeleton". loadMummy puts the result between "enemies/mummy/" and ".atlas".
     */
    public static String getMummySkin() {
        switch (GameProgress.getCurrentLevel().getCategory()) {
            case ISLAND:
                return "island/skeleton";
            case PIRATE:
                return "pirate/skeleton";
            default:
                return "island/skeleton";
        }
    }

    /**
     * Reads the same mashroom spring files as loadMushroomSpring, but at scale 1.0 and into
     * mushroomAtlas/mushroomData. The two loads are independent copies, each with its own fields
     * and guard, so unloading one leaves the other.
     */
    public static void loadEyeDeco() {
        if (mushroomAtlas == null) {
            mushroomAtlas = loadAtlas("Images/GameObjects/spring/mashroom/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(mushroomAtlas);
            loader.setScale(1.0F);
            mushroomData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/spring/mashroom/skeleton.skel"));
        }
    }

    public static void unloadCableCart() {
        cableCartAtlas = null;
        cableCartData = null;
    }

    public static void unloadSpareCollectible() {
        spareCollectibleAtlas = null;
        spareCollectibleData = null;
        spareCollectibleImage = null;
    }

    /**
     * Wings collectible at scale 0.35; reload true reads it again regardless of the guard.
     */
    public static void loadWings(boolean reload) {
        if (wingsAtlas == null || reload) {
            wingsAtlas = loadAtlas("Images/GameObjects/collectible/wings/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(wingsAtlas);
            loader.setScale(0.35F);
            wingsData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/collectible/wings/skeleton.skel"));
        }
    }

    /**
     * Parrot decoration at scale 0.1.
     */
    public static void loadParrot() {
        if (parrotAtlas == null) {
            parrotAtlas = loadAtlas("Images/GameObjects/DecorationObjects/Parrot/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(parrotAtlas);
            loader.setScale(0.1F);
            parrotData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/Parrot/skeleton.skel"));
        }
    }

    public static void unloadCactus() {
        cactusAtlas = null;
        cactusData = null;
    }

    public static void unloadSparePlant() {
        sparePlantAtlas = null;
        sparePlantData = null;
    }

    /**
     * FOREST, WILDWEST and WITCH use the witch trunk; EGG and MUSHROOM the egg trunk; every other
     * category also falls back to "witch/skeleton".
     */
    public static String getTrunkSkin() {
        switch (GameProgress.getCurrentLevel().getCategory()) {
            case FOREST:
            case WILDWEST:
            case WITCH:
                return "witch/skeleton";
            case EGG:
            case MUSHROOM:
                return "egg/skeleton";
            default:
                return "witch/skeleton";
        }
    }

    /**
     * Not guarded: every call reloads the throwable bitmaps through loadThrowables and reads the
     * pick-up atlas and skeleton again at scale 0.07, replacing the fields without disposing the
     * previous atlas.
     */
    public static void loadPickUps() {
        loadThrowables();
        pickUpsAtlas = loadAtlas("Images/GameObjects/PickUps/skeleton.atlas");
        SkeletonBinary loader = new SkeletonBinary(pickUpsAtlas);
        loader.setScale(0.07F);
        pickUpsData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/PickUps/skeleton.skel"));
    }

    public static void releaseCandyPlatform() {
        candyPlatformAtlas = null;
        candyPlatformData = null;
    }

    public static void unloadSpareProp() {
        sparePropData = null;
        sparePropAtlas = null;
    }

    /**
     * Maps the category to a tyre atlas folder. ISLAND, PIRATE and SPEECH share island; FOREST and
     * WILDWEST share wildWest; EGG and MUSHROOM use jumper; WITCH and DEAD have their own; CANDY
     * and any unlisted category use candy.
     */
    public static String getTyreSkin() {
        switch (GameProgress.getCurrentLevel().getCategory()) {
            case ISLAND:
            case PIRATE:
            case SPEECH:
                return "island/skeleton";
            case CANDY:
                return "candy/skeleton";
            case FOREST:
            case WILDWEST:
                return "wildWest/skeleton";
            case EGG:
            case MUSHROOM:
                return "jumper/skeleton";
            case WITCH:
                return "witchCastle/skeleton";
            case DEAD:
                return "dayOfDead/skeleton";
            default:
                return "candy/skeleton";
        }
    }

    /**
     * Pirate platform skeleton at scale 0.4.
     */
    public static void loadPirateSkeleton() {
        if (piratePlatformAtlas == null) {
            piratePlatformAtlas = loadAtlas("Images/GameObjects/Platforms/Pirate/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(piratePlatformAtlas);
            loader.setScale(0.4F);
            piratePlatformData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Platforms/Pirate/skeleton.skel"));
        }
    }

    public static void unloadCannon() {
        cannonAtlas = null;
        cannonData = null;
    }

    public static void unloadSpeechBubblePlatform() {
        speechBubblePlatformAtlas = null;
        speechBubblePlatformData = null;
    }

    /**
     * Bat decoration at scale 0.05, among the smallest scales in this class.
     */
    public static void loadBat() {
        if (batAtlas == null) {
            batAtlas = loadAtlas("Images/GameObjects/DecorationObjects/Bat/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(batAtlas);
            loader.setScale(0.05F);
            batData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/Bat/skeleton.skel"));
        }
    }

    /**
     * GameApp may report no skin; Classic is used then, so the path helpers never splice in
     * "null". All four player characters are loaded with the same skin. Each loader is guarded, so
     * a character already loaded keeps its old skin until its atlas is null again.
     */
    public static void loadGameSkeletons() {
        Player2.Skin skin = GameApp.getSelectedSkin();
        if (skin == null) {
            skin = Player2.Skin.Classic;
        }
        loadChingu(skin);
        loadGreenDino(skin);
        loadPinkDino(skin);
        loadChingzilla(skin);
    }

    public static void unloadCheckpoint() {
        checkpointAtlas = null;
        checkpointData = null;
    }

    public static void unloadSpike() {
        spikeAtlas = null;
        spikeData = null;
    }

    /**
     * Order matters for the Bitmap2 flags: the impact frames load first under the current state,
     * the flags are set so loadPickUps builds its throwable bitmaps and pick-up atlas under them,
     * resetState runs, and only then are the HUD bitmaps built. The frames and font come last, and
     * each swallows its own IOException.
     */
    public static void loadHud() {
        loadImpactEffect();
        Bitmap2.autoLoad = true;
        Bitmap2.useSecondaryAtlas = true;
        loadPickUps();
        Bitmap2.resetState();
        hudSmallStoneImage = new Bitmap2("Images/GUI/HUD/smallStone.png");
        hudBigStoneImage = new Bitmap2("Images/GUI/HUD/bigStone.png");
        pauseImage = new Bitmap2("Images/GUI/HUD/pause.png");
        playerHeadMainImage = new Bitmap2("Images/GUI/HUD/playerHeadMain.png");
        headerBaseImage = new Bitmap2("Images/GUI/HUD/headerBase.png");
        headerShineImage = new Bitmap2("Images/GUI/HUD/headerShine.png");
        headerExtensionImage = new Bitmap2("Images/GUI/HUD/headerExtention.png");
        bananaImage = new Bitmap2("Images/GUI/HUD/banana.png");
        backImage = new Bitmap2("Images/GUI/Credits/back.png");
        magnetImage = new Bitmap2("Images/GameObjects/Magnet/magnet");
        halfCircleImage = new Bitmap2("Images/GUI/HUD/half_circle.png");
        flyingInnerImage = new Bitmap2("Images/GUI/HUD/flyingInnersmall.png");
        playerHeadImage = new Bitmap2("Images/GUI/HUD/playerHeadMain.png");
        rainbowImage = new Bitmap2("Images/GUI/HUD/rainboo.png");
        bubbluImage = new Bitmap2("Images/GUI/HUD/bubblu.png");
        angelaImage = new Bitmap2("Images/GUI/HUD/Angela.png");
        candousImage = new Bitmap2("Images/GUI/HUD/candous.png");
        bunnyImage = new Bitmap2("Images/GUI/HUD/bunny.png");
        loadPickupFrames();
        loadFonts();
    }

    /**
     * Loads the porcupine skeleton at scale 0.1 and, in the same guarded block, its spike bitmap,
     * overwriting any spike image from loadPorcupineSpike.
     */
    public static void loadPorcupine() {
        if (porcupineAtlas == null) {
            porcupineAtlas = loadAtlas("enemies/porcupine/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(porcupineAtlas);
            loader.setScale(0.1F);
            porcupineData = loader.readSkeletonData(Gdx.files.internal("enemies/porcupine/skeleton.skel"));
            porcupineSpikeImage = new Bitmap2("enemies/porcupine/spike.png");
        }
    }

    public static void unloadCloudPlatform() {
        cloudPlatformAtlas = null;
        cloudPlatformData = null;
    }

    public static void unloadStaticSpike() {
        staticSpikeImage = null;
    }

    /**
     * Blue clouds sky decoration at scale 0.3.
     */
    public static void loadBlueCloud() {
        if (blueCloudsAtlas == null) {
            blueCloudsAtlas = loadAtlas("Images/GameObjects/DecorationObjects/SkyObjects/BlueClouds/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(blueCloudsAtlas);
            loader.setScale(0.3F);
            blueCloudsData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/SkyObjects/BlueClouds/skeleton.skel"));
        }
    }

    /**
     * Rabbits decoration at its authored size.
     */
    public static void loadRabbitDeco() {
        if (rabbitsAtlas == null) {
            rabbitsAtlas = loadAtlas("Images/GameObjects/Rabbits/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(rabbitsAtlas);
            loader.setScale(1.0F);
            rabbitsData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Rabbits/skeleton.skel"));
        }
    }

    public static void unloadCoconutTree() {
        coconutTreeAtlas = null;
        coconutTreeData = null;
    }

    public static void unloadSunset() {
        sunsetAtlas = null;
        sunsetData = null;
        sunsetBackgroundImage = null;
        sunsetForegroundImage = null;
    }

    /**
     * Bombs skeleton at scale 0.15, guarded on bombsAtlas.
     */
    public static void loadChocoBomb() {
        if (bombsAtlas == null) {
            bombsAtlas = loadAtlas("Images/GameObjects/Bombs/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(bombsAtlas);
            loader.setScale(0.15F);
            bombsData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Bombs/skeleton.skel"));
        }
    }

    /**
     * Raft platform skeleton at scale 0.5.
     */
    public static void loadRaft() {
        if (raftAtlas == null) {
            raftAtlas = loadAtlas("Images/GameObjects/Platforms/raft/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(raftAtlas);
            loader.setScale(0.5F);
            raftData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Platforms/raft/skeleton.skel"));
        }
    }

    public static void unloadCreet() {
        creetAtlas = null;
        creetData = null;
    }

    public static void unloadSwing() {
        swingAtlas = null;
        swingData = null;
    }

    /**
     * Boulder skeleton at scale 0.145.
     */
    public static void loadBoulder() {
        if (boulderAtlas == null) {
            boulderAtlas = loadAtlas("Images/GameObjects/Boulder/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(boulderAtlas);
            loader.setScale(0.145F);
            boulderData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Boulder/skeleton.skel"));
        }
    }

    /**
     * Loads the assets shared by the game screens: the snowflake and death-screen bitmaps, the
     * demon skeleton, collectibles, the HUD, effects, reward images and the watch-ad skeleton, in
     * that order.
     */
    public static void loadGameAssets() {
        snowflakesImage = new Bitmap2("/Images/GameObjects/snowflakes/snowflakes.png");
        dieScreenHeadImage = new Bitmap2("Images/GUI/playerDieScreen/head.png");
        // The demon skeleton gets one retry if its first load fails.
        try {
            loadDemon();
        } catch (Exception e) {
            // If the retry also fails its trace is printed first and then the original one; the
            // method does not rethrow in either case.
            try {
                loadDemon();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
        // Runs whether or not the demon loaded, so a broken demon asset does not stop the rest of
        // the game assets from loading.
        loadCollectibles();
        loadHud();
        // reload is false, so effects already loaded are kept.
        loadVfx(false);
        loadRewardImages();
        loadWatchAd();
    }

    public static void unloadDemon() {
        demonAtlas = null;
        demonData = null;
    }

    public static void unloadSwitch() {
        switchAtlas = null;
        switchData = null;
    }

    /**
     * Wall bitmap, guarded so it is built at most once while wallImage is non-null.
     */
    public static void loadBrick() {
        if (wallImage == null) {
            wallImage = new Bitmap2("Images/GameObjects/wall/wall.png");
        }
    }

    /**
     * Unguarded; each call builds the 10, 20 and 50 candy reward bitmaps again.
     */
    public static void loadRewardImages() {
        tenCandiesImage = new Bitmap2("Images/GameObjects/playerReward/10Candies.png");
        twentyCandiesImage = new Bitmap2("Images/GameObjects/playerReward/20Candies.png");
        fiftyCandiesImage = new Bitmap2("Images/GameObjects/playerReward/50Candies.png");
    }

    public static void unloadDesertGrass() {
        desertGrassAtlas = null;
        desertGrassData = null;
    }

    public static void unloadSpareHazard() {
        spareHazardAtlas = null;
        spareHazardData = null;
    }

    /**
     * Bunny decoration skeleton at its authored size.
     */
    public static void loadBunnyDeco() {
        if (bunnyAtlas == null) {
            bunnyAtlas = loadAtlas("Images/GameObjects/Bunny/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(bunnyAtlas);
            loader.setScale(1.0F);
            bunnyData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Bunny/skeleton.skel"));
        }
    }

    /**
     * Shell skeleton at scale 0.1.
     */
    public static void loadShell() {
        if (shellAtlas == null) {
            shellAtlas = loadAtlas("Images/GameObjects/Shell/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(shellAtlas);
            loader.setScale(0.1F);
            shellData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Shell/skeleton.skel"));
        }
    }

    public static void unloadDirectionPointer() {
        directionPointerAtlas = null;
        directionPointerData = null;
    }

    /**
     * Also clears hudSmallStoneImage, which loadHud builds, alongside the throwable arrays and
     * bigStoneImage from loadThrowables.
     */
    public static void unloadThrowables() {
        throwableStoneImages = null;
        impactEffectImages = null;
        hudSmallStoneImage = null;
        bigStoneImage = null;
    }

    /**
     * Bush decoration at scale 0.5.
     */
    public static void loadBush() {
        if (bushAtlas == null) {
            bushAtlas = loadAtlas("Images/GameObjects/DecorationObjects/Bush/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(bushAtlas);
            loader.setScale(0.5F);
            bushData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/Bush/skeleton.skel"));
        }
    }

    /**
     * Another JSON-exported skeleton, read with SkeletonJson at scale 0.4 for the store screen.
     */
    public static void loadStarsSkeleton() {
        if (storeStarsAtlas == null) {
            storeStarsAtlas = loadAtlas("Images/GUI/storeScreen/stars/skeleton.atlas");
            SkeletonJson loader = new SkeletonJson(storeStarsAtlas);
            loader.setScale(0.4F);
            storeStarsData = loader.readSkeletonData(Gdx.files.internal("Images/GUI/storeScreen/stars/skeleton.json"));
        }
    }

    public static void unloadSparePlatform() {
        sparePlatformAtlas = null;
        sparePlatformData = null;
    }

    public static void unloadTrunk() {
        trunkAtlas = null;
        trunkData = null;
    }

    /**
     * Cable cart platform at scale 0.6.
     */
    public static void loadCableCart() {
        if (cableCartAtlas == null) {
            cableCartAtlas = loadAtlas("Images/GameObjects/Platforms/CableCart/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(cableCartAtlas);
            loader.setScale(0.6F);
            cableCartData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Platforms/CableCart/skeleton.skel"));
        }
    }

    /**
     * Speech bubble platform at scale 0.5.
     */
    public static void loadSpeechBubblePlatformSkeleton() {
        if (speechBubblePlatformAtlas == null) {
            speechBubblePlatformAtlas = loadAtlas("Images/GameObjects/Platforms/speechBubblePlatform/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(speechBubblePlatformAtlas);
            loader.setScale(0.5F);
            speechBubblePlatformData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Platforms/speechBubblePlatform/skeleton.skel"));
        }
    }

    public static void unloadEggPlatform() {
        eggPlatformAtlas = null;
        eggPlatformData = null;
    }

    public static void unloadSpareObject() {
        spareObjectAtlas = null;
        spareObjectData = null;
    }

    /**
     * Candy platform at scale 0.5; both unloadCandyPlatform and releaseCandyPlatform clear this
     * pair.
     */
    public static void loadCandyPlatformSkeleton() {
        if (candyPlatformAtlas == null) {
            candyPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/Candy/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(candyPlatformAtlas);
            loader.setScale(0.5F);
            candyPlatformData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Platforms/Candy/skeleton.skel"));
        }
    }

    /**
     * Builds the file name from a category suffix. The default before the switch, "/eggSpike", is
     * what EGG and MUSHROOM keep; for CANDY the image is
     * "/Images/GameObjects/spike/static/candySpike.png". ISLAND, SPEECH, DEAD and other unlisted
     * categories go to the default branch and get "/islandSpike".
     */
    public static void loadStaticSpike() {
        if (staticSpikeImage != null) {
            return;
        }
        String path = "/eggSpike";
        switch (GameProgress.getCurrentLevel().getCategory()) {
            case CANDY:
                path = "/candySpike";
                break;
            case PIRATE:
                path = "/pirateSpike";
                break;
            case FOREST:
            case WILDWEST:
                path = "/tropicalSpike";
                break;
            case EGG:
            case MUSHROOM:
                break;
            case WITCH:
                path = "/witchSpike";
                break;
            default:
                path = "/islandSpike";
                break;
        }
        staticSpikeImage = new Bitmap2("/Images/GameObjects/spike/static" + path + ".png");
    }

    /**
     * Clears the pairs of the common enemies. Boss pairs and some other enemy pairs (for example
     * oldMonk, sideFish, cloudEnemy, smudge, mrHaddi, witchBoss) are not cleared here;
     * deallocate's reflective reset and clearAll take care of them.
     */
    public static void unloadEnemies() {
        unloadGhost();
        unloadBatty();
        unloadMummy();
        unloadBee();
        unloadFlyingAttacker();
        unloadRedIndianMask();
        unloadWitch();
        unloadTrunk();
        unloadHen();
        unloadCactus();
        unloadWolf();
        unloadBouncy();
        unloadFrog();
        unloadPufferfish();
        unloadSeaFish();
        unloadGrassMonster();
        unloadRomi();
        unloadCreet();
        unloadMonkey();
        unloadPig();
    }

    public static void unloadTutorialPanel() {
        tutorialPanelAtlas = null;
        tutorialPanelData = null;
    }

    /**
     * Runs the unguarded loadPickUps and then copies its references, so after this call both pairs
     * refer to the same atlas and skeleton rather than separate copies.
     */
    public static void loadSecondaryPickUps() {
        loadPickUps();
        secondaryPickUpsAtlas = pickUpsAtlas;
        secondaryPickUpsData = pickUpsData;
    }

    /**
     * Sunset skeleton at scale 0.52; the two sunset bitmaps are not set here.
     */
    public static void loadSunsetBackground() {
        if (sunsetAtlas == null) {
            sunsetAtlas = loadAtlas("Images/GameObjects/Sunset/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(sunsetAtlas);
            loader.setScale(0.52F);
            sunsetData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Sunset/skeleton.skel"));
        }
    }

    public static void unloadSpareBackground() {
        spareBackgroundImage = null;
        spareForegroundImage = null;
    }

    public static void unloadTyre() {
        tyreAtlas = null;
        tyreData = null;
    }

    /**
     * Cannon atlas per category from getCannonSkin, one shared cannon skeleton, scale 0.16.
     */
    public static void loadCannon() {
        if (cannonAtlas == null) {
            cannonAtlas = loadAtlas("Images/GameObjects/cannon/" + getCannonSkin() + "/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(cannonAtlas);
            loader.setScale(0.16F);
            cannonData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/cannon/skeleton.skel"));
        }
    }

    /**
     * Swing skeleton at scale 0.4.
     */
    public static void loadSwing() {
        if (swingAtlas == null) {
            swingAtlas = loadAtlas("Images/GameObjects/Swing/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(swingAtlas);
            loader.setScale(0.4F);
            swingData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Swing/skeleton.skel"));
        }
    }

    public static void unloadSeaFish() {
        seaFishAtlas = null;
        seaFishData = null;
    }

    public static void unloadSpareTrap() {
        spareTrapImage = null;
        spareTrapAtlas = null;
        spareTrapData = null;
    }

    /**
     * Checkpoint skeleton at scale 0.165.
     */
    public static void loadCheckPoint() {
        if (checkpointAtlas == null) {
            checkpointAtlas = loadAtlas("Images/GameObjects/checkpoint/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(checkpointAtlas);
            loader.setScale(0.165F);
            checkpointData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/checkpoint/skeleton.skel"));
        }
    }

    /**
     * Atlas folder per category, shared skeleton. Egg is the starting value that EGG and MUSHROOM
     * keep; ISLAND and SPEECH use Island; FOREST and WILDWEST use Forest; CANDY, DEAD and any
     * other unlisted category reach default and use Candy. For PIRATE the atlas is
     * "Images/GameObjects/Switch/Pirate/skeleton.atlas".
     */
    public static void loadSwitch() {
        if (switchAtlas == null) {
            String path = "Images/GameObjects/Switch/Egg/skeleton";
            switch (GameProgress.getCurrentLevel().getCategory()) {
                case ISLAND:
                case SPEECH:
                    path = "Images/GameObjects/Switch/Island/skeleton";
                    break;
                case PIRATE:
                    path = "Images/GameObjects/Switch/Pirate/skeleton";
                    break;
                case FOREST:
                case WILDWEST:
                    path = "Images/GameObjects/Switch/Forest/skeleton";
                    break;
                case EGG:
                case MUSHROOM:
                    break;
                case WITCH:
                    path = "Images/GameObjects/Switch/Witch/skeleton";
                    break;
                default:
                    path = "Images/GameObjects/Switch/Candy/skeleton";
                    break;
            }
            switchAtlas = loadAtlas(path + ".atlas");
            SkeletonBinary loader = new SkeletonBinary(switchAtlas);
            loader.setScale(0.1F);
            switchData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Switch/skeleton.skel"));
        }
    }

    public static void unloadFlyingAttacker() {
        flyingAttackerAtlas = null;
        flyingAttackerData = null;
    }

    public static void unloadVfx() {
        vfxAtlas = null;
        vfxData = null;
    }

    /**
     * Cloud platform skeleton at scale 0.2.
     */
    public static void loadCloudPlatform() {
        if (cloudPlatformAtlas == null) {
            cloudPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/PlatformCloud/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(cloudPlatformAtlas);
            loader.setScale(0.2F);
            cloudPlatformData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Platforms/PlatformCloud/skeleton.skel"));
        }
    }

    /**
     * Unguarded: rebuilds the stone frames, reloads the impact frames and builds the big stone
     * bitmap on every call.
     */
    public static void loadThrowables() {
        throwableStoneImages = Bitmap2.splitImage(new Bitmap2("Images/GameObjects/Player/throwableObjects/Stone.png"), 0, 0, 1, 1);
        loadImpactEffect();
        bigStoneImage = new Bitmap2("Images/GameObjects/Player/throwableObjects/bigStone.png");
    }

    public static void unloadForestPlatform() {
        forestPlatformAtlas = null;
        forestPlatformData = null;
    }

    public static void unloadWatchAd() {
        watchAdAtlas = null;
        watchAdData = null;
    }

    /**
     * Coconut tree decoration at scale 0.25.
     */
    public static void loadCoconutTree() {
        if (coconutTreeAtlas == null) {
            coconutTreeAtlas = loadAtlas("Images/GameObjects/DecorationObjects/coconutTree/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(coconutTreeAtlas);
            loader.setScale(0.25F);
            coconutTreeData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/coconutTree/skeleton.skel"));
        }
    }

    /**
     * Treadmill skeleton at scale 0.3.
     */
    public static void loadTreadmill() {
        if (treadmillAtlas == null) {
            treadmillAtlas = loadAtlas("Images/GameObjects/Treadmill/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(treadmillAtlas);
            loader.setScale(0.3F);
            treadmillData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Treadmill/skeleton.skel"));
        }
    }

    public static void unloadGenie() {
        genieAtlas = null;
        genieData = null;
    }

    public static void unloadPlant10() {
        plant10Atlas = null;
        plant10Data = null;
    }

    /**
     * Like most enemy loaders, takes its scale from defaultScale (0.5 unless changed) and reads
     * again whenever reload is true.
     */
    public static void loadBee(boolean reload) {
        if (beeAtlas == null || reload) {
            float scale = defaultScale;
            beeAtlas = loadAtlas("enemies/bee/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(beeAtlas);
            loader.setScale(scale);
            beeData = loader.readSkeletonData(Gdx.files.internal("enemies/bee/skeleton.skel"));
        }
    }

    /**
     * Category to cannon folder: FOREST, WILDWEST and WITCH share "forestWitch", EGG and MUSHROOM
     * share "esterEgg", and unlisted categories fall back to "island". For EGG the atlas becomes
     * "Images/GameObjects/cannon/esterEgg/skeleton.atlas".
     */
    public static String getCannonSkin() {
        switch (GameProgress.getCurrentLevel().getCategory()) {
            case ISLAND:
                return "island";
            case CANDY:
                return "candy";
            case PIRATE:
                return "pirate";
            case FOREST:
            case WILDWEST:
            case WITCH:
                return "forestWitch";
            case EGG:
            case MUSHROOM:
                return "esterEgg";
            default:
                return "island";
        }
    }

    /**
     * Creet enemy at defaultScale.
     */
    public static void loadCreet(boolean reload) {
        if (creetAtlas == null || reload) {
            float scale = defaultScale;
            creetAtlas = loadAtlas("enemies/creet/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(creetAtlas);
            loader.setScale(scale);
            creetData = loader.readSkeletonData(Gdx.files.internal("enemies/creet/skeleton.skel"));
        }
    }

    /**
     * Cloud enemy at defaultScale; reload true forces a fresh read.
     */
    public static void loadCloudEnemy(boolean reload) {
        if (cloudEnemyAtlas == null || reload) {
            float scale = defaultScale;
            cloudEnemyAtlas = loadAtlas("enemies/cloud/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(cloudEnemyAtlas);
            loader.setScale(scale);
            cloudEnemyData = loader.readSkeletonData(Gdx.files.internal("enemies/cloud/skeleton.skel"));
        }
    }

    /**
     * Witch enemy at defaultScale.
     */
    public static void loadWitch(boolean reload) {
        if (witchAtlas == null || reload) {
            float scale = defaultScale;
            witchAtlas = loadAtlas("enemies/witch/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(witchAtlas);
            loader.setScale(scale);
            witchData = loader.readSkeletonData(Gdx.files.internal("enemies/witch/skeleton.skel"));
        }
    }

    /**
     * Unlike most enemy loaders, uses a fixed scale of 0.1 instead of defaultScale.
     */
    public static void loadBigFrog(boolean reload) {
        if (frogAtlas == null || reload) {
            frogAtlas = loadAtlas("enemies/frog/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(frogAtlas);
            loader.setScale(0.1F);
            frogData = loader.readSkeletonData(Gdx.files.internal("enemies/frog/skeleton.skel"));
        }
    }

    /**
     * Jumper spring at scale 0.22, the same scale as the tyre and mushroom spring.
     */
    public static void loadJumper(boolean reload) {
        if (jumperSpringAtlas == null || reload) {
            jumperSpringAtlas = loadAtlas("Images/GameObjects/spring/jumper/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(jumperSpringAtlas);
            loader.setScale(0.22F);
            jumperSpringData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/spring/jumper/skeleton.skel"));
        }
    }

    /**
     * Old monk enemy at defaultScale.
     */
    public static void loadOldMonk(boolean reload) {
        if (oldMonkAtlas == null || reload) {
            float scale = defaultScale;
            oldMonkAtlas = loadAtlas("enemies/oldMonk/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(oldMonkAtlas);
            loader.setScale(scale);
            oldMonkData = loader.readSkeletonData(Gdx.files.internal("enemies/oldMonk/skeleton.skel"));
        }
    }

    /**
     * Side fish enemy at defaultScale.
     */
    public static void loadSideFish(boolean reload) {
        if (sideFishAtlas == null || reload) {
            float scale = defaultScale;
            sideFishAtlas = loadAtlas("enemies/sideFish/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(sideFishAtlas);
            loader.setScale(scale);
            sideFishData = loader.readSkeletonData(Gdx.files.internal("enemies/sideFish/skeleton.skel"));
        }
    }

    /**
     * Animated spike skeleton at a fixed 0.1; the static spike bitmap comes from loadStaticSpike
     * instead.
     */
    public static void loadSpike(boolean reload) {
        if (spikeAtlas == null || reload) {
            spikeAtlas = loadAtlas("Images/GameObjects/spike/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(spikeAtlas);
            loader.setScale(0.1F);
            spikeData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/spike/skeleton.skel"));
        }
    }

    /**
     * Trunk atlas per category via getTrunkSkin, shared skeleton, defaultScale.
     */
    public static void loadTrunk(boolean reload) {
        if (trunkAtlas == null || reload) {
            float scale = defaultScale;
            trunkAtlas = loadAtlas("enemies/trunk/" + getTrunkSkin() + ".atlas");
            SkeletonBinary loader = new SkeletonBinary(trunkAtlas);
            loader.setScale(scale);
            trunkData = loader.readSkeletonData(Gdx.files.internal("enemies/trunk/skeleton.skel"));
        }
    }

    /**
     * Egg platform skeleton at scale 0.3.
     */
    public static void loadEggPlatformSkeleton() {
        if (eggPlatformAtlas == null) {
            eggPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/Egg/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(eggPlatformAtlas);
            loader.setScale(0.3F);
            eggPlatformData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Platforms/Egg/skeleton.skel"));
        }
    }

    /**
     * Wolf enemy at defaultScale.
     */
    public static void loadWolf(boolean reload) {
        if (wolfAtlas == null || reload) {
            float scale = defaultScale;
            wolfAtlas = loadAtlas("enemies/wolf/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(wolfAtlas);
            loader.setScale(scale);
            wolfData = loader.readSkeletonData(Gdx.files.internal("enemies/wolf/skeleton.skel"));
        }
    }

    /**
     * Same mapping as getMummySkin: only PIRATE differs, every other category gets the island
     * skin.
     */
    public static String getMonkeySkin() {
        switch (GameProgress.getCurrentLevel().getCategory()) {
            case ISLAND:
                return "island/skeleton";
            case PIRATE:
                return "pirate/skeleton";
            default:
                return "island/skeleton";
        }
    }

    /**
     * CANDY has its own pig skin; ISLAND and all other categories use island.
     */
    public static String getPigSkin() {
        switch (GameProgress.getCurrentLevel().getCategory()) {
            case ISLAND:
                return "island/skeleton";
            case CANDY:
                return "candy/skeleton";
            default:
                return "island/skeleton";
        }
    }

    /**
     * Sea fish enemy at defaultScale.
     */
    public static void loadSeaFish(boolean reload) {
        if (seaFishAtlas == null || reload) {
            float scale = defaultScale;
            seaFishAtlas = loadAtlas("enemies/seaFish/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(seaFishAtlas);
            loader.setScale(scale);
            seaFishData = loader.readSkeletonData(Gdx.files.internal("enemies/seaFish/skeleton.skel"));
        }
    }

    /**
     * Ghost atlas per category via getGhostSkin, shared skeleton, defaultScale.
     */
    public static void loadGhost(boolean reload) {
        if (ghostAtlas == null || reload) {
            float scale = defaultScale;
            ghostAtlas = loadAtlas("enemies/ghost/" + getGhostSkin() + ".atlas");
            SkeletonBinary loader = new SkeletonBinary(ghostAtlas);
            loader.setScale(scale);
            ghostData = loader.readSkeletonData(Gdx.files.internal("enemies/ghost/skeleton.skel"));
        }
    }

    /**
     * The atlas path comes from getHenSkin, which also hands Hen its skin images, so loading the
     * hen atlas and setting those images happen together.
     */
    public static void loadHen(boolean reload) {
        if (henAtlas == null || reload) {
            float scale = defaultScale;
            henAtlas = loadAtlas("enemies/hen/" + getHenSkin() + ".atlas");
            SkeletonBinary loader = new SkeletonBinary(henAtlas);
            loader.setScale(scale);
            henData = loader.readSkeletonData(Gdx.files.internal("enemies/hen/skeleton.skel"));
        }
    }

    /**
     * Reads the same files as loadEyeDeco at 0.22 into its own pair; reload true forces a re-read.
     */
    public static void loadMushroomSpring(boolean reload) {
        if (mushroomSpringAtlas == null || reload) {
            mushroomSpringAtlas = loadAtlas("Images/GameObjects/spring/mashroom/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(mushroomSpringAtlas);
            loader.setScale(0.22F);
            mushroomSpringData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/spring/mashroom/skeleton.skel"));
        }
    }

    /**
     * Monkey atlas per category via getMonkeySkin, shared skeleton, defaultScale.
     */
    public static void loadMonkey(boolean reload) {
        if (monkeyAtlas == null || reload) {
            float scale = defaultScale;
            monkeyAtlas = loadAtlas("enemies/monkey/" + getMonkeySkin() + ".atlas");
            SkeletonBinary loader = new SkeletonBinary(monkeyAtlas);
            loader.setScale(scale);
            monkeyData = loader.readSkeletonData(Gdx.files.internal("enemies/monkey/skeleton.skel"));
        }
    }

    /**
     * The boss skeleton file is read through AssetBundleManager rather than Gdx.files.internal.
     * When ensureAssetLoaded returns true the method returns with mrHaddiAtlas already assigned
     * and mrHaddiData unchanged; since the atlas is then set, a later call without reload returns
     * at the guard.
     */
    public static void loadMrHaddi(boolean reload) {
        if (mrHaddiAtlas == null || reload) {
            mrHaddiAtlas = loadAtlas("enemies/boss/mrHaddi/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(mrHaddiAtlas);
            loader.setScale(0.3F);
            if (AssetBundleManager.ensureAssetLoaded("enemies/boss/mrHaddi/skeleton.skel")) {
                return;
            }
            mrHaddiData = loader.readSkeletonData(AssetBundleManager.getBundleFile("enemies/boss/mrHaddi/skeleton.skel"));
        }
    }

    /**
     * Mummy atlas per category via getMummySkin, shared skeleton, defaultScale.
     */
    public static void loadMummy(boolean reload) {
        if (mummyAtlas == null || reload) {
            float scale = defaultScale;
            mummyAtlas = loadAtlas("enemies/mummy/" + getMummySkin() + ".atlas");
            SkeletonBinary loader = new SkeletonBinary(mummyAtlas);
            loader.setScale(scale);
            mummyData = loader.readSkeletonData(Gdx.files.internal("enemies/mummy/skeleton.skel"));
        }
    }

    /**
     * Pig atlas per category via getPigSkin; the shared skeleton path is built from a base name
     * plus ".skel".
     */
    public static void loadPig(boolean reload) {
        if (pigAtlas == null || reload) {
            float scale = defaultScale;
            pigAtlas = loadAtlas("enemies/pig/" + getPigSkin() + ".atlas");
            SkeletonBinary loader = new SkeletonBinary(pigAtlas);
            loader.setScale(scale);
            String path = "enemies/pig/skeleton";
            pigData = loader.readSkeletonData(Gdx.files.internal(path + ".skel"));
        }
    }

    /**
     * Pufferfish at a fixed scale of 0.1.
     */
    public static void loadPufferFish(boolean reload) {
        if (pufferfishAtlas == null || reload) {
            pufferfishAtlas = loadAtlas("enemies/pufferfish/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(pufferfishAtlas);
            loader.setScale(0.1F);
            pufferfishData = loader.readSkeletonData(Gdx.files.internal("enemies/pufferfish/skeleton.skel"));
        }
    }

    /**
     * Red Indian mask enemy, read from the redIndianmask folder at defaultScale.
     */
    public static void loadRedIndian(boolean reload) {
        if (redIndianMaskAtlas == null || reload) {
            float scale = defaultScale;
            redIndianMaskAtlas = loadAtlas("enemies/redIndianmask/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(redIndianMaskAtlas);
            loader.setScale(scale);
            redIndianMaskData = loader.readSkeletonData(Gdx.files.internal("enemies/redIndianmask/skeleton.skel"));
        }
    }

    /**
     * Romi enemy at defaultScale.
     */
    public static void loadRomi(boolean reload) {
        if (romiAtlas == null || reload) {
            float scale = defaultScale;
            romiAtlas = loadAtlas("enemies/romi/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(romiAtlas);
            loader.setScale(scale);
            romiData = loader.readSkeletonData(Gdx.files.internal("enemies/romi/skeleton.skel"));
        }
    }

    /**
     * Starts from the candy skin, which CANDY and MUSHROOM keep; every other category switches to
     * "witch/skeleton".
     */
    public static String getGhostSkin() {
        String path = "candy/skeleton";
        switch (GameProgress.getCurrentLevel().getCategory()) {
            case CANDY:
            case MUSHROOM:
                break;
            default:
                path = "witch/skeleton";
                break;
        }
        return path;
    }

    /**
     * getCactusSkin runs while the atlas path is built, so any load that passes the guard also
     * replaces cactusBulletImage. When the guard returns early, the bullet image is left as it
     * was.
     */
    public static void loadCactus(boolean reload) {
        if (cactusAtlas == null || reload) {
            float scale = defaultScale;
            cactusAtlas = loadAtlas("enemies/cactus/" + getCactusSkin() + ".atlas");
            String path = "enemies/cactus/skeleton";
            SkeletonBinary loader = new SkeletonBinary(cactusAtlas);
            loader.setScale(scale);
            cactusData = loader.readSkeletonData(Gdx.files.internal(path + ".skel"));
        }
    }

    /**
     * Grass monster atlas per category via getGrassMonsterSkin, shared skeleton, defaultScale.
     */
    public static void loadGrassMonster(boolean reload) {
        if (grassMonsterAtlas == null || reload) {
            float scale = defaultScale;
            grassMonsterAtlas = loadAtlas("enemies/grassmonster/" + getGrassMonsterSkin() + ".atlas");
            SkeletonBinary loader = new SkeletonBinary(grassMonsterAtlas);
            loader.setScale(scale);
            grassMonsterData = loader.readSkeletonData(Gdx.files.internal("enemies/grassmonster/skeleton.skel"));
        }
    }

    // Also picks the bullet image that matches the cactus skin.
    public static String getCactusSkin() {
        // Each call builds a new bullet bitmap as well as returning the skin. Only CANDY gets
        // candyBullet; ISLAND, PIRATE, SPEECH and the default all use the plain bullet. For PIRATE
        // the result is "pirate/skeleton" and the bullet comes from "enemies/cactus/bullet".
        switch (GameProgress.getCurrentLevel().getCategory()) {
            case ISLAND:
                cactusBulletImage = new Bitmap2("enemies/cactus/bullet");
                return "island/skeleton";
            case CANDY:
                cactusBulletImage = new Bitmap2("enemies/cactus/candyBullet");
                return "candy/skeleton";
            case PIRATE:
                cactusBulletImage = new Bitmap2("enemies/cactus/bullet");
                return "pirate/skeleton";
            case SPEECH:
                cactusBulletImage = new Bitmap2("enemies/cactus/bullet");
                return "island/skeleton";
            default:
                cactusBulletImage = new Bitmap2("enemies/cactus/bullet");
                return "island/skeleton";
        }
    }

    /**
     * Smudge boss at 0.7, with the skeleton file fetched through AssetBundleManager like the other
     * bosses. A true result from ensureAssetLoaded ends the method with smudgeAtlas set and
     * smudgeData unchanged.
     */
    public static void loadSmudge(boolean reload) {
        if (smudgeAtlas == null || reload) {
            smudgeAtlas = loadAtlas("enemies/boss/smudge/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(smudgeAtlas);
            loader.setScale(0.7F);
            if (AssetBundleManager.ensureAssetLoaded("enemies/boss/smudge/skeleton.skel")) {
                return;
            }
            smudgeData = loader.readSkeletonData(AssetBundleManager.getBundleFile("enemies/boss/smudge/skeleton.skel"));
        }
    }

    /**
     * ISLAND and the default use island, CANDY has its own skin, and EGG and MUSHROOM share egg.
     */
    public static String getGrassMonsterSkin() {
        switch (GameProgress.getCurrentLevel().getCategory()) {
            case ISLAND:
                return "island/skeleton";
            case CANDY:
                return "candy/skeleton";
            case EGG:
            case MUSHROOM:
                return "egg/skeleton";
            default:
                return "island/skeleton";
        }
    }

    // Also hands the hen the images that match its skin.
    public static String getHenSkin() {
        // Copies the LevelImages references that match the skin into Hen's static fields at call
        // time, so LevelImages must already hold the wanted images; whatever they hold, including
        // null, is copied. EGG and MUSHROOM get the egg pair; every other category, ISLAND and
        // SPEECH included, gets the island pair.
        switch (GameProgress.getCurrentLevel().getCategory()) {
            case ISLAND:
                Hen.skinImage = LevelImages.islandSkinImage;
                Hen.skinAltImage = LevelImages.islandSkinAltImage;
                return "island/skeleton";
            case EGG:
                Hen.skinImage = LevelImages.eggSkinImage;
                Hen.skinAltImage = LevelImages.eggSkinAltImage;
                return "egg/skeleton";
            case MUSHROOM:
                Hen.skinImage = LevelImages.eggSkinImage;
                Hen.skinAltImage = LevelImages.eggSkinAltImage;
                return "egg/skeleton";
            case SPEECH:
                Hen.skinImage = LevelImages.islandSkinImage;
                Hen.skinAltImage = LevelImages.islandSkinAltImage;
                return "island/skeleton";
            default:
                Hen.skinImage = LevelImages.islandSkinImage;
                Hen.skinAltImage = LevelImages.islandSkinAltImage;
                return "island/skeleton";
        }
    }

    /**
     * Desert grass decoration at its authored size.
     */
    public static void loadDesertGrass() {
        if (desertGrassAtlas == null) {
            desertGrassAtlas = loadAtlas("Images/GameObjects/DecorationObjects/DesertGrass/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(desertGrassAtlas);
            loader.setScale(1.0F);
            desertGrassData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/DecorationObjects/DesertGrass/skeleton.skel"));
        }
    }

    /**
     * Witch boss at 0.33 through AssetBundleManager; as with the other bosses, a true result from
     * ensureAssetLoaded returns before witchBossData is assigned.
     */
    public static void loadBossWitch(boolean reload) {
        if (witchBossAtlas == null || reload) {
            witchBossAtlas = loadAtlas("enemies/boss/witch/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(witchBossAtlas);
            loader.setScale(0.33F);
            if (AssetBundleManager.ensureAssetLoaded("enemies/boss/witch/skeleton.skel")) {
                return;
            }
            witchBossData = loader.readSkeletonData(AssetBundleManager.getBundleFile("enemies/boss/witch/skeleton.skel"));
        }
    }

    /**
     * Bouncy enemy at a fixed scale of 0.1.
     */
    public static void loadBouncy(boolean reload) {
        if (bouncyAtlas == null || reload) {
            bouncyAtlas = loadAtlas("enemies/bouncy/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(bouncyAtlas);
            loader.setScale(0.1F);
            bouncyData = loader.readSkeletonData(Gdx.files.internal("enemies/bouncy/skeleton.skel"));
        }
    }

    /**
     * Flying attacker at defaultScale.
     */
    public static void loadFlyingAttacker(boolean reload) {
        if (flyingAttackerAtlas == null || reload) {
            float scale = defaultScale;
            flyingAttackerAtlas = loadAtlas("enemies/flyingAttacker/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(flyingAttackerAtlas);
            loader.setScale(scale);
            flyingAttackerData = loader.readSkeletonData(Gdx.files.internal("enemies/flyingAttacker/skeleton.skel"));
        }
    }

    /**
     * Same shape as getPinkDinoPath, for the GreenDino folder, with no extension so the caller can
     * add ".atlas".
     */
    public static String getGreenDinoPath(Player2.Skin skin) {
        return "Images/GameObjects/Player/GreenDino/" + skin + "/skeleton";
    }

    /**
     * Batty enemy at defaultScale.
     */
    public static void loadBatty(boolean reload) {
        if (battyAtlas == null || reload) {
            float scale = defaultScale;
            battyAtlas = loadAtlas("enemies/batty/skeleton.atlas");
            SkeletonBinary loader = new SkeletonBinary(battyAtlas);
            loader.setScale(scale);
            battyData = loader.readSkeletonData(Gdx.files.internal("enemies/batty/skeleton.skel"));
        }
    }

    /**
     * The one place every loader above gets its atlas from, so changing how atlases are found or
     * cached only needs a change in Bitmap2.loadAtlas or here.
     */
    public static TextureAtlas loadAtlas(String path) {
        return Bitmap2.loadAtlas(path);
    }

    public static void loadPlaceholder(boolean reload) {}
}
