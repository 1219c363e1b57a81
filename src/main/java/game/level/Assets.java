package game.level;

import game.core.AssetFiles;
import app.collision.BitmapFont;
import game.core.StaticFields;
import game.graphics.Bitmap2;
import game.graphics.Frame;
import game.level.enemies.Hen;
import game.level.player.Player2;

import java.io.IOException;

public class Assets {

    public static float defaultScale = 0.5F;

    public static b.b.a.e.a.i_2 rabbitsAtlas;
    public static b.d.a.r rabbitsData;
    public static b.b.a.e.a.i_2 bunnyAtlas;
    public static b.d.a.r bunnyData;
    public static b.b.a.e.a.i_2 spareCharacterAtlas;
    public static b.b.a.e.a.i_2 chinguAtlas;
    public static b.d.a.r chinguData;
    public static b.b.a.e.a.i_2 carrotAtlas;
    public static b.d.a.r carrotData;
    public static b.b.a.e.a.i_2 greenDinoAtlas;
    public static b.d.a.r greenDinoData;
    public static b.b.a.e.a.i_2 pinkDinoAtlas;
    public static b.d.a.r pinkDinoData;
    public static b.b.a.e.a.i_2 chingzillaAtlas;
    public static b.d.a.r chingzillaData;
    public static Bitmap2 peaImage;
    public static Bitmap2 porcupineSpikeImage;
    public static Bitmap2[] impactEffectImages;
    public static b.b.a.e.a.i_2 tyreAtlas;
    public static b.d.a.r tyreData;
    public static b.b.a.e.a.i_2 watchDialAtlas;
    public static b.d.a.r watchDialData;
    public static b.b.a.e.a.i_2 watchBodyAtlas;
    public static b.d.a.r watchBodyData;
    public static b.b.a.e.a.i_2 shellAtlas;
    public static b.d.a.r shellData;
    public static b.b.a.e.a.i_2 checkpointAtlas;
    public static b.d.a.r checkpointData;
    public static b.b.a.e.a.i_2 swingAtlas;
    public static b.d.a.r swingData;
    public static b.b.a.e.a.i_2 lavaRisingAtlas;
    public static b.d.a.r lavaRisingData;
    public static b.b.a.e.a.i_2 lavaRisingLowerAtlas;
    public static b.d.a.r lavaRisingLowerData;
    public static b.b.a.e.a.i_2 spareLavaAtlas;
    public static b.d.a.r spareLavaData;
    public static b.b.a.e.a.i_2 lavaMountainAtlas;
    public static b.d.a.r lavaMountainData;
    public static b.b.a.e.a.i_2 lavaFloatingAtlas;
    public static b.d.a.r lavaFloatingData;
    public static b.b.a.e.a.i_2 lavaBubblesAtlas;
    public static b.d.a.r lavaBubblesData;
    public static b.b.a.e.a.i_2 lavaSplashAtlas;
    public static b.d.a.r lavaSplashData;
    public static b.b.a.e.a.i_2 spareHazardAtlas;
    public static b.d.a.r spareHazardData;
    public static b.b.a.e.a.i_2 cannonAtlas;
    public static b.d.a.r cannonData;
    public static b.b.a.e.a.i_2 sunsetAtlas;
    public static b.d.a.r sunsetData;
    public static Bitmap2 sunsetBackgroundImage;
    public static Bitmap2 sunsetForegroundImage;
    public static b.b.a.e.a.i_2 coconutTreeAtlas;
    public static b.d.a.r coconutTreeData;
    public static b.b.a.e.a.i_2 leaf01Atlas;
    public static b.d.a.r leaf01Data;
    public static b.b.a.e.a.i_2 leaf02Atlas;
    public static b.d.a.r leaf02Data;
    public static b.b.a.e.a.i_2 leaf03Atlas;
    public static b.d.a.r leaf03Data;
    public static b.b.a.e.a.i_2 leaf04Atlas;
    public static b.d.a.r leaf04Data;
    public static b.b.a.e.a.i_2 bushAtlas;
    public static b.d.a.r bushData;
    public static b.b.a.e.a.i_2 plant1Atlas;
    public static b.d.a.r plant1Data;
    public static b.b.a.e.a.i_2 plant2Atlas;
    public static b.d.a.r plant2Data;
    public static b.b.a.e.a.i_2 plant3Atlas;
    public static b.d.a.r plant3Data;
    public static b.b.a.e.a.i_2 plant4Atlas;
    public static b.d.a.r plant4Data;
    public static b.b.a.e.a.i_2 plant5Atlas;
    public static b.d.a.r plant5Data;
    public static b.b.a.e.a.i_2 plant6Atlas;
    public static b.d.a.r plant6Data;
    public static b.b.a.e.a.i_2 plant7Atlas;
    public static b.d.a.r plant7Data;
    public static b.b.a.e.a.i_2 plant8Atlas;
    public static b.d.a.r plant8Data;
    public static b.b.a.e.a.i_2 plant9Atlas;
    public static b.d.a.r plant9Data;
    public static b.b.a.e.a.i_2 plant10Atlas;
    public static b.d.a.r plant10Data;
    public static b.b.a.e.a.i_2 fishAtlas;
    public static b.d.a.r fishData;
    public static b.b.a.e.a.i_2 plant11Atlas;
    public static b.d.a.r plant11Data;
    public static b.b.a.e.a.i_2 plant12Atlas;
    public static b.d.a.r plant12Data;
    public static b.b.a.e.a.i_2 plant13Atlas;
    public static b.d.a.r plant13Data;
    public static b.b.a.e.a.i_2 plant14Atlas;
    public static b.d.a.r plant14Data;
    public static b.b.a.e.a.i_2 jungleAtlas;
    public static b.d.a.r jungleData;
    public static b.b.a.e.a.i_2 desertGrassAtlas;
    public static b.d.a.r desertGrassData;
    public static b.b.a.e.a.i_2 monsterFaceAtlas;
    public static b.d.a.r monsterFaceData;
    public static b.b.a.e.a.i_2 sparePlantAtlas;
    public static b.d.a.r sparePlantData;
    public static b.b.a.e.a.i_2 cableCartAtlas;
    public static b.d.a.r cableCartData;
    public static b.b.a.e.a.i_2 candyPlatformAtlas;
    public static b.d.a.r candyPlatformData;
    public static b.b.a.e.a.i_2 wildWestPlatformAtlas;
    public static b.d.a.r wildWestPlatformData;
    public static b.b.a.e.a.i_2 speechBubblePlatformAtlas;
    public static b.d.a.r speechBubblePlatformData;
    public static b.b.a.e.a.i_2 piratePlatformAtlas;
    public static b.d.a.r piratePlatformData;
    public static b.b.a.e.a.i_2 islandPlatformAtlas;
    public static b.d.a.r islandPlatformData;
    public static b.b.a.e.a.i_2 witchPlatformAtlas;
    public static b.d.a.r witchPlatformData;
    public static b.b.a.e.a.i_2 eggPlatformAtlas;
    public static b.d.a.r eggPlatformData;
    public static b.b.a.e.a.i_2 forestPlatformAtlas;
    public static b.d.a.r forestPlatformData;
    public static b.b.a.e.a.i_2 inOutPlatformAtlas;
    public static b.d.a.r inOutPlatformData;
    public static b.b.a.e.a.i_2 cloudPlatformAtlas;
    public static b.d.a.r cloudPlatformData;
    public static b.b.a.e.a.i_2 spikeAtlas;
    public static b.d.a.r spikeData;
    public static b.b.a.e.a.i_2 spareCollectibleAtlas;
    public static b.d.a.r spareCollectibleData;
    public static Bitmap2 spareCollectibleImage;
    public static b.b.a.e.a.i_2 switchAtlas;
    public static b.d.a.r switchData;
    public static b.b.a.e.a.i_2 spareSwitchAtlas;
    public static b.d.a.r spareSwitchData;
    public static b.b.a.e.a.i_2 sparePropAtlas;
    public static b.d.a.r sparePropData;
    public static b.b.a.e.a.i_2 spareTrapAtlas;
    public static b.d.a.r spareTrapData;
    public static Bitmap2 spareTrapImage;
    public static b.b.a.e.a.i_2 spareDecorationAtlas;
    public static b.d.a.r spareDecorationData;
    public static b.b.a.e.a.i_2 tutorialPanelAtlas;
    public static b.d.a.r tutorialPanelData;
    public static b.b.a.e.a.i_2 sparePlatformAtlas;
    public static b.d.a.r sparePlatformData;
    public static b.b.a.e.a.i_2 pickUpsAtlas;
    public static b.d.a.r pickUpsData;
    public static b.b.a.e.a.i_2 directionPointerAtlas;
    public static b.d.a.r directionPointerData;
    public static b.b.a.e.a.i_2 blueCloudsAtlas;
    public static b.d.a.r blueCloudsData;
    public static b.b.a.e.a.i_2 goldCloudsAtlas;
    public static b.d.a.r goldCloudsData;
    public static b.b.a.e.a.i_2 floatingTempleAtlas;
    public static b.d.a.r floatingTempleData;
    public static b.b.a.e.a.i_2 parrotAtlas;
    public static b.d.a.r parrotData;
    public static b.b.a.e.a.i_2 treadmillAtlas;
    public static b.d.a.r treadmillData;
    public static b.b.a.e.a.i_2 batAtlas;
    public static b.d.a.r batData;
    public static b.b.a.e.a.i_2 genieAtlas;
    public static b.d.a.r genieData;
    public static Bitmap2 wallImage;
    public static b.b.a.e.a.i_2 mushroomAtlas;
    public static b.d.a.r mushroomData;
    public static b.b.a.e.a.i_2 secondaryPickUpsAtlas;
    public static b.d.a.r secondaryPickUpsData;
    public static b.b.a.e.a.i_2 spareObjectAtlas;
    public static b.d.a.r spareObjectData;
    public static b.b.a.e.a.i_2 spareEnemyAtlas;
    public static b.d.a.r spareEnemyData;
    public static b.b.a.e.a.i_2 raftAtlas;
    public static b.d.a.r raftData;
    public static b.b.a.e.a.i_2 vfxAtlas;
    public static b.d.a.r vfxData;
    public static b.b.a.e.a.i_2 flowerTurretAtlas;
    public static b.d.a.r flowerTurretData;
    public static b.b.a.e.a.i_2 pufferfishAtlas;
    public static b.d.a.r pufferfishData;
    public static b.b.a.e.a.i_2 porcupineAtlas;
    public static b.d.a.r porcupineData;
    public static Bitmap2 multiFruitsImage;
    public static Bitmap2[] throwableStoneImages;
    public static Bitmap2 bigStoneImage;
    public static Bitmap2 spareIconImage;
    public static Bitmap2 heavyBoxImage;
    public static Bitmap2 spareBackgroundImage;
    public static Bitmap2 spareForegroundImage;
    public static b.b.a.e.a.i_2 boulderAtlas;
    public static b.d.a.r boulderData;
    public static b.b.a.e.a.i_2 bombsAtlas;
    public static b.d.a.r bombsData;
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
    public static BitmapFont fonts;
    public static Bitmap2 bananaImage;
    public static Frame[] pickupFrames;
    public static Bitmap2 snowflakesImage;
    public static Bitmap2 spareLevelImage;
    public static Bitmap2 spareMenuImage;
    public static Bitmap2 staticSpikeImage;
    public static b.b.a.e.a.i_2 ghostAtlas;
    public static b.d.a.r ghostData;
    public static b.b.a.e.a.i_2 battyAtlas;
    public static b.d.a.r battyData;
    public static b.b.a.e.a.i_2 beeAtlas;
    public static b.d.a.r beeData;
    public static b.b.a.e.a.i_2 flyingAttackerAtlas;
    public static b.d.a.r flyingAttackerData;
    public static b.b.a.e.a.i_2 mummyAtlas;
    public static b.d.a.r mummyData;
    public static b.b.a.e.a.i_2 redIndianMaskAtlas;
    public static b.d.a.r redIndianMaskData;
    public static b.b.a.e.a.i_2 witchAtlas;
    public static b.d.a.r witchData;
    public static b.b.a.e.a.i_2 trunkAtlas;
    public static b.d.a.r trunkData;
    public static b.b.a.e.a.i_2 henAtlas;
    public static b.d.a.r henData;
    public static b.b.a.e.a.i_2 cactusAtlas;
    public static b.d.a.r cactusData;
    public static b.b.a.e.a.i_2 seaFishAtlas;
    public static b.d.a.r seaFishData;
    public static b.b.a.e.a.i_2 grassMonsterAtlas;
    public static b.d.a.r grassMonsterData;
    public static b.b.a.e.a.i_2 romiAtlas;
    public static b.d.a.r romiData;
    public static b.b.a.e.a.i_2 pigAtlas;
    public static b.d.a.r pigData;
    public static b.b.a.e.a.i_2 creetAtlas;
    public static b.d.a.r creetData;
    public static b.b.a.e.a.i_2 oldMonkAtlas;
    public static b.d.a.r oldMonkData;
    public static b.b.a.e.a.i_2 monkeyAtlas;
    public static b.d.a.r monkeyData;
    public static b.b.a.e.a.i_2 smudgeAtlas;
    public static b.d.a.r smudgeData;
    public static b.b.a.e.a.i_2 sideFishAtlas;
    public static b.d.a.r sideFishData;
    public static b.b.a.e.a.i_2 frogAtlas;
    public static b.d.a.r frogData;
    public static b.b.a.e.a.i_2 bouncyAtlas;
    public static b.d.a.r bouncyData;
    public static Bitmap2 cactusBulletImage;
    public static b.b.a.e.a.i_2 wolfAtlas;
    public static b.d.a.r wolfData;
    public static Bitmap2 collectible1Image;
    public static Bitmap2 collectible2Image;
    public static Bitmap2 collectible3Image;
    public static Bitmap2 collectible4Image;
    public static Bitmap2 collectible5Image;
    public static Bitmap2 tenCandiesImage;
    public static Bitmap2 twentyCandiesImage;
    public static Bitmap2 fiftyCandiesImage;
    public static b.b.a.e.a.i_2 wingsAtlas;
    public static b.d.a.r wingsData;
    public static b.b.a.e.a.i_2 spareBossAtlas;
    public static b.d.a.r spareBossData;
    public static b.b.a.e.a.i_2 mrHaddiAtlas;
    public static b.d.a.r mrHaddiData;
    public static b.b.a.e.a.i_2 witchBossAtlas;
    public static b.d.a.r witchBossData;
    public static b.b.a.e.a.i_2 cloudEnemyAtlas;
    public static b.d.a.r cloudEnemyData;
    public static b.b.a.e.a.i_2 storeStarsAtlas;
    public static b.d.a.r storeStarsData;
    public static b.b.a.e.a.i_2 mushroomSpringAtlas;
    public static b.d.a.r mushroomSpringData;
    public static b.b.a.e.a.i_2 jumperSpringAtlas;
    public static b.d.a.r jumperSpringData;
    public static b.b.a.e.a.i_2 jackpotAtlas;
    public static b.d.a.r jackpotData;
    public static Bitmap2 healthImage;
    public static Bitmap2 stoneImage;
    public static Bitmap2 oneUpImage;
    public static b.b.a.e.a.i_2 watchAdAtlas;
    public static b.d.a.r watchAdData;
    public static b.b.a.e.a.i_2 demonAtlas;
    public static b.d.a.r demonData;

    public static void loadFish() {
        if (fishAtlas == null) {
            fishAtlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/fish/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(fishAtlas);
            loader.a(1.0F);
            fishData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/WaterObjects/fish/skeleton.skel"));
        }
    }

    public static void loadTutorialPanel() {
        if (tutorialPanelAtlas == null) {
            tutorialPanelAtlas = loadAtlas("Images/GameObjects/Tutorial/Panel/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(tutorialPanelAtlas);
            loader.a(0.7F);
            tutorialPanelData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Tutorial/Panel/skeleton.skel"));
        }
    }

    public static void unloadGhost() {
        ghostAtlas = null;
        ghostData = null;
    }

    public static void unloadPlant11() {
        plant11Atlas = null;
        plant11Data = null;
    }

    public static void loadDemon() {
        if (demonAtlas == null) {
            demonAtlas = loadAtlas("Images/GUI/playerDieScreen/demon/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(demonAtlas);
            loader.a(0.3F);
            demonData = loader.a(b.b.a.g_2.e.a("Images/GUI/playerDieScreen/demon/skeleton.skel"));
        }
    }

    public static void loadTyre() {
        if (tyreAtlas == null) {
            tyreAtlas = loadAtlas("Images/GameObjects/spring/tyre/" + getTyreSkin() + ".atlas");
            b.d.a.o loader = new b.d.a.o(tyreAtlas);
            loader.a(0.22F);
            tyreData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/spring/tyre/skeleton.skel"));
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

    public static void loadWatch(boolean reload) {
        if (watchDialAtlas == null || reload) {
            watchDialAtlas = loadAtlas("Images/GUI/watch/watchDial/skeleton.atlas");
            b.d.a.o dialLoader = new b.d.a.o(watchDialAtlas);
            dialLoader.a(0.16F);
            watchDialData = dialLoader.a(b.b.a.g_2.e.a("Images/GUI/watch/watchDial/skeleton.skel"));
            watchBodyAtlas = loadAtlas("Images/GUI/watch/watchBody/skeleton.atlas");
            b.d.a.o bodyLoader = new b.d.a.o(watchBodyAtlas);
            bodyLoader.a(0.075F);
            watchBodyData = bodyLoader.a(b.b.a.g_2.e.a("Images/GUI/watch/watchBody/skeleton.skel"));
        }
    }

    public static void loadWatchAd() {
        if (watchAdAtlas == null) {
            watchAdAtlas = loadAtlas("Images/GUI/gameOverScreen/watchAd/skeleton.atlas");
            b.d.a.t loader = new b.d.a.t(watchAdAtlas);
            loader.a(0.25F);
            watchAdData = loader.a(b.b.a.g_2.e.a("Images/GUI/gameOverScreen/watchAd/skeleton.json"));
        }
    }

    public static void unloadHeavyBoxImage() {
        heavyBoxImage = null;
    }

    public static void unloadPlant13() {
        plant13Atlas = null;
        plant13Data = null;
    }

    public static void loadDirectionPointer() {
        if (directionPointerAtlas == null) {
            directionPointerAtlas = loadAtlas("Images/GameObjects/DirectionPointer/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(directionPointerAtlas);
            loader.a(0.12F);
            directionPointerData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DirectionPointer/skeleton.skel"));
        }
    }

    public static void reloadWatchAd() {
        watchAdAtlas = loadAtlas("Images/GUI/gameOverScreen/watchAd/skeleton.atlas");
        b.d.a.t loader = new b.d.a.t(watchAdAtlas);
        loader.a(0.25F);
        watchAdData = loader.a(b.b.a.g_2.e.a("Images/GUI/gameOverScreen/watchAd/skeleton.json"));
    }

    public static void unloadHen() {
        henAtlas = null;
        henData = null;
    }

    public static void unloadPlant14() {
        plant14Atlas = null;
        plant14Data = null;
    }

    public static void loadVfx(boolean reload) {
        if (vfxAtlas == null || reload) {
            vfxAtlas = loadAtlas("Images/vfx/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(vfxAtlas);
            loader.a(0.1F);
            vfxData = loader.a(b.b.a.g_2.e.a("Images/vfx/skeleton.skel"));
        }
    }

    public static void loadPlant10() {
        if (plant10Atlas == null) {
            plant10Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant10/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(plant10Atlas);
            loader.a(0.5F);
            plant10Data = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/WaterObjects/Plant10/skeleton.skel"));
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

    public static void loadPorcupineSpike() {
        if (porcupineSpikeImage == null) {
            porcupineSpikeImage = new Bitmap2("enemies/porcupine/spike.png");
        }
    }

    public static void loadPlant11() {
        if (plant11Atlas == null) {
            plant11Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant11/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(plant11Atlas);
            loader.a(0.5F);
            plant11Data = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/WaterObjects/Plant11/skeleton.skel"));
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

    public static void loadFloatingTemple() {
        if (floatingTempleAtlas == null) {
            floatingTempleAtlas = loadAtlas("Images/GameObjects/DecorationObjects/SkyObjects/FloatingTemple/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(floatingTempleAtlas);
            loader.a(0.4F);
            floatingTempleData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/SkyObjects/FloatingTemple/skeleton.skel"));
        }
    }

    public static void loadPlant12() {
        if (plant12Atlas == null) {
            plant12Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant12/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(plant12Atlas);
            loader.a(0.5F);
            plant12Data = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/WaterObjects/Plant12/skeleton.skel"));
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

    public static void loadFlowerTurret() {
        if (flowerTurretAtlas == null) {
            flowerTurretAtlas = loadAtlas("enemies/flowerTurret/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(flowerTurretAtlas);
            loader.a(0.15F);
            flowerTurretData = loader.a(b.b.a.g_2.e.a("enemies/flowerTurret/skeleton.skel"));
            peaImage = new Bitmap2("enemies/turret/pea.png");
        }
    }

    public static void loadPlant13() {
        if (plant13Atlas == null) {
            plant13Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant13/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(plant13Atlas);
            loader.a(0.5F);
            plant13Data = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/WaterObjects/Plant13/skeleton.skel"));
        }
    }

    public static void disposeLavaFloating() {
        b.b.a.e.a.i_2 floatingAtlas = lavaFloatingAtlas;
        if (floatingAtlas != null) {
            floatingAtlas.dispose();
        }
        lavaFloatingAtlas = null;
        lavaFloatingData = null;
        b.b.a.e.a.i_2 bubblesAtlas = lavaBubblesAtlas;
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

    public static void loadForestPlatform() {
        if (forestPlatformAtlas == null) {
            forestPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/Forest/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(forestPlatformAtlas);
            loader.a(0.8F);
            forestPlatformData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Platforms/Forest/skeleton.skel"));
        }
    }

    public static void loadPlant14() {
        if (plant14Atlas == null) {
            plant14Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant14/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(plant14Atlas);
            loader.a(0.5F);
            plant14Data = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/WaterObjects/Plant14/skeleton.skel"));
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

    public static void loadPlant1() {
        if (plant1Atlas == null) {
            plant1Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant1/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(plant1Atlas);
            loader.a(0.5F);
            plant1Data = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/WaterObjects/Plant1/skeleton.skel"));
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

    public static void reloadCollectibles() {
        collectible1Image = new Bitmap2("/Images/GameObjects/collectible/1.png");
        collectible2Image = new Bitmap2("/Images/GameObjects/collectible/2.png");
        collectible3Image = new Bitmap2("/Images/GameObjects/collectible/3.png");
        collectible4Image = new Bitmap2("/Images/GameObjects/collectible/4.png");
        collectible5Image = new Bitmap2("/Images/GameObjects/collectible/5.png");
        multiFruitsImage = new Bitmap2("/Images/GameObjects/collectible/multifruits.png");
    }

    public static void loadPlant2() {
        if (plant2Atlas == null) {
            plant2Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant2/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(plant2Atlas);
            loader.a(0.5F);
            plant2Data = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/WaterObjects/Plant2/skeleton.skel"));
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

    public static void loadPickupFrames() {
        if (pickupFrames == null) {
            try {
                pickupFrames = Frame.loadFrames("Images/vfx/fruitsVFX/pickup");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadPlant3() {
        if (plant3Atlas == null) {
            plant3Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant3/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(plant3Atlas);
            loader.a(0.5F);
            plant3Data = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/WaterObjects/Plant3/skeleton.skel"));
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

    public static void loadGenie() {
        if (genieAtlas == null) {
            genieAtlas = loadAtlas("Images/GameObjects/Genie/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(genieAtlas);
            loader.a(0.17F);
            genieData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Genie/skeleton.skel"));
        }
    }

    public static void loadPlant4() {
        if (plant4Atlas == null) {
            plant4Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant4/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(plant4Atlas);
            loader.a(0.2F);
            plant4Data = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/WaterObjects/Plant4/skeleton.skel"));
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

    public static void loadGoldClouds() {
        if (goldCloudsAtlas == null) {
            goldCloudsAtlas = loadAtlas("Images/GameObjects/DecorationObjects/SkyObjects/GoldClouds/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(goldCloudsAtlas);
            loader.a(0.3F);
            goldCloudsData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/SkyObjects/GoldClouds/skeleton.skel"));
        }
    }

    public static void loadPlant5() {
        if (plant5Atlas == null) {
            plant5Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant5/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(plant5Atlas);
            loader.a(0.3F);
            plant5Data = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/WaterObjects/Plant5/skeleton.skel"));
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

    public static void loadHeavyBoxImage() {
        switch (LevelController.getInstance().getTheme()) {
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

    public static void loadPlant6() {
        if (plant6Atlas == null) {
            plant6Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant6/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(plant6Atlas);
            loader.a(0.5F);
            plant6Data = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/WaterObjects/Plant6/skeleton.skel"));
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

    public static void loadFonts() {
        try {
            fonts = new BitmapFont("/Images/GUI/HUD/fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void loadPlant7() {
        if (plant7Atlas == null) {
            plant7Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant7/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(plant7Atlas);
            loader.a(0.2F);
            plant7Data = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/WaterObjects/Plant7/skeleton.skel"));
        }
    }

    public static void unloadMagnetImage() {
        Bitmap2 magnet = magnetImage;
        if (magnet != null) {
            magnet.release();
        }
        magnetImage = null;
    }

    public static void unloadWitch() {
        witchAtlas = null;
        witchData = null;
    }

    public static void loadImpactEffect() {
        try {
            impactEffectImages = Frame.loadBitmaps("Images/GameObjects/Player/throwableObjects/ImpactEffect");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void loadPlant8() {
        if (plant8Atlas == null) {
            plant8Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant8/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(plant8Atlas);
            loader.a(0.5F);
            plant8Data = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/WaterObjects/Plant8/skeleton.skel"));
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

    public static void loadHudIcons() {
        oneUpImage = new Bitmap2("Images/GUI/HUD/oneUp");
        healthImage = new Bitmap2("Images/GUI/HUD/health");
        stoneImage = new Bitmap2("Images/GUI/HUD/stone");
    }

    public static void loadPlant9() {
        if (plant9Atlas == null) {
            plant9Atlas = loadAtlas("Images/GameObjects/DecorationObjects/WaterObjects/Plant9/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(plant9Atlas);
            loader.a(0.5F);
            plant9Data = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/WaterObjects/Plant9/skeleton.skel"));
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

    public static void loadInOutPlatform() {
        if (inOutPlatformAtlas == null) {
            if (LevelController.getInstance().getTheme() == World.Theme.WITCH) {
                inOutPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/InOutPlatform/witch/skeleton.atlas");
            } else if (LevelController.getInstance().getTheme() == World.Theme.DEAD) {
                inOutPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/InOutPlatform/dead/skeleton.atlas");
            } else if (LevelController.getInstance().getTheme() == World.Theme.MUSHROOM) {
                inOutPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/InOutPlatform/mushroom/skeleton.atlas");
            } else if (LevelController.getInstance().getTheme() == World.Theme.WILDWEST) {
                inOutPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/InOutPlatform/wildwest/skeleton.atlas");
            } else {
                inOutPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/InOutPlatform/ice/skeleton.atlas");
            }
            b.d.a.o loader = new b.d.a.o(inOutPlatformAtlas);
            loader.a(0.2F);
            inOutPlatformData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Platforms/InOutPlatform/skeleton.skel"));
        }
    }

    public static void loadWildWestPlatform() {
        if (wildWestPlatformAtlas == null) {
            wildWestPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/wildWestPlatform/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(wildWestPlatformAtlas);
            loader.a(0.5F);
            wildWestPlatformData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Platforms/wildWestPlatform/skeleton.skel"));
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

    public static void loadIslandPlatform() {
        if (islandPlatformAtlas == null) {
            islandPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/Island/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(islandPlatformAtlas);
            loader.a(0.5F);
            islandPlatformData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Platforms/Island/skeleton.skel"));
        }
    }

    public static void loadWitchPlatform() {
        if (witchPlatformAtlas == null) {
            witchPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/Witch/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(witchPlatformAtlas);
            loader.a(0.7F);
            witchPlatformData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Platforms/Witch/skeleton.skel"));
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

    public static void loadJungle() {
        if (jungleAtlas == null) {
            jungleAtlas = loadAtlas("Images/GameObjects/DecorationObjects/JungleObjects/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(jungleAtlas);
            loader.a(1.0F);
            jungleData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/JungleObjects/skeleton.skel"));
        }
    }

    public static void loadJackpot() {
        if (jackpotAtlas == null) {
            jackpotAtlas = loadAtlas("Images/GameObjects/Jackpot/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(jackpotAtlas);
            loader.a(0.4F);
            jackpotData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Jackpot/skeleton.skel"));
        }
    }

    public static void unloadMushroom() {
        mushroomAtlas = null;
        mushroomData = null;
    }

    public static void loadLavaBubbles() {
        if (lavaBubblesAtlas == null) {
            lavaBubblesAtlas = loadAtlas("Images/GameObjects/Lava/LavaFloating/Bubbles/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(lavaBubblesAtlas);
            loader.a(0.125F);
            lavaBubblesData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Lava/LavaFloating/Bubbles/skeleton.skel"));
        }
    }

    public static void unloadBlueClouds() {
        blueCloudsData = null;
        blueCloudsAtlas = null;
    }

    public static void unloadSpareEnemy() {
        spareEnemyAtlas = null;
        spareEnemyData = null;
    }

    public static void loadLavaMountain() {
        if (lavaMountainAtlas == null) {
            lavaMountainAtlas = loadAtlas("Images/GameObjects/DecorationObjects/lava_mountain/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(lavaMountainAtlas);
            loader.a(0.5F);
            lavaMountainData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/lava_mountain/skeleton.skel"));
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

    public static void loadLavaRisingLower() {
        if (lavaRisingLowerAtlas == null) {
            lavaRisingLowerAtlas = loadAtlas("Images/GameObjects/Lava/LavaRisingLower/skeleton2.atlas");
            b.d.a.o loader = new b.d.a.o(lavaRisingLowerAtlas);
            loader.a(0.4F);
            lavaRisingLowerData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Lava/LavaRisingLower/skeleton2.skel"));
        }
    }

    public static void unloadFloatingTemple() {
        floatingTempleAtlas = null;
        floatingTempleData = null;
    }

    public static void unloadPickUps() {
        heavyBoxImage = null;
        pickUpsAtlas = null;
        pickUpsData = null;
    }

    public static void loadLavaRising() {
        if (lavaRisingAtlas == null) {
            lavaRisingAtlas = loadAtlas("Images/GameObjects/Lava/LavaRising/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(lavaRisingAtlas);
            loader.a(0.4F);
            lavaRisingData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Lava/LavaRising/skeleton.skel"));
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

    public static void loadLavaSplash() {
        if (lavaSplashAtlas == null) {
            lavaSplashAtlas = loadAtlas("Images/GameObjects/Lava/LavaSplash/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(lavaSplashAtlas);
            loader.a(0.17F);
            lavaSplashData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Lava/LavaSplash/skeleton.skel"));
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

    public static void disposePlayers() {
        b.b.a.e.a.i_2 chingu = chinguAtlas;
        if (chingu != null) {
            chingu.dispose();
        }
        chinguAtlas = null;
        chinguData = null;
        b.b.a.e.a.i_2 greenDino = greenDinoAtlas;
        if (greenDino != null) {
            greenDino.dispose();
        }
        greenDinoAtlas = null;
        greenDinoData = null;
        b.b.a.e.a.i_2 pinkDino = pinkDinoAtlas;
        if (pinkDino != null) {
            pinkDino.dispose();
        }
        pinkDinoAtlas = null;
        pinkDinoData = null;
    }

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
        fonts = null;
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

    public static void loadLeaf01() {
        if (leaf01Atlas == null) {
            leaf01Atlas = loadAtlas("Images/GameObjects/DecorationObjects/leaf01/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(leaf01Atlas);
            loader.a(0.5F);
            leaf01Data = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/leaf01/skeleton.skel"));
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

    public static String getPinkDinoPath(Player2.Skin skin) {
        return "Images/GameObjects/Player/PinkDino/" + skin + "/skeleton";
    }

    public static void loadLeaf02() {
        if (leaf02Atlas == null) {
            leaf02Atlas = loadAtlas("Images/GameObjects/DecorationObjects/leaf02/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(leaf02Atlas);
            loader.a(0.5F);
            leaf02Data = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/leaf02/skeleton.skel"));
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

    public static String getChingzillaPath(Player2.Skin skin) {
        return "Images/GameObjects/Player/Chingzilla/" + skin + "/skeleton";
    }

    public static void loadLeaf03() {
        if (leaf03Atlas == null) {
            leaf03Atlas = loadAtlas("Images/GameObjects/DecorationObjects/leaf03/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(leaf03Atlas);
            loader.a(0.5F);
            leaf03Data = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/leaf03/skeleton.skel"));
        }
    }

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
        fonts = null;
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

    public static void loadChingzilla(Player2.Skin skin) {
        if (chingzillaAtlas == null) {
            chingzillaAtlas = loadAtlas(getChingzillaPath(skin) + ".atlas");
            b.d.a.o loader = new b.d.a.o(chingzillaAtlas);
            loader.a(0.5F);
            chingzillaData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Player/Chingzilla/skeleton.skel"));
        }
    }

    public static void loadLeaf04() {
        if (leaf04Atlas == null) {
            leaf04Atlas = loadAtlas("Images/GameObjects/DecorationObjects/leaf04/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(leaf04Atlas);
            loader.a(0.5F);
            leaf04Data = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/leaf04/skeleton.skel"));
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

    public static void deallocate() {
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
        disposeLavaFloating();
        unloadLavaSplash();
        unloadMonsterFace();
        unloadRaft();
        unloadDemon();
        unloadMagnetImage();
        unloadHud();
        unloadHeavyBoxImage();
        unloadWings();
        // Resets every static field of this class through reflection.
        StaticFields.setAll(Assets.class, null, true);
        oneUpImage = null;
        healthImage = null;
        clearAll();
        stoneImage = null;
    }

    public static void loadGreenDino(Player2.Skin skin) {
        if (greenDinoAtlas == null) {
            greenDinoAtlas = loadAtlas(getGreenDinoPath(skin) + ".atlas");
            b.d.a.o loader = new b.d.a.o(greenDinoAtlas);
            loader.a(0.1F);
            greenDinoData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Player/GreenDino/skeleton.skel"));
        }
    }

    public static void loadLevelSelectIcons() {
        lockImage = new Bitmap2("Images/GUI/levelSelect/lock.png");
        unlockImage = new Bitmap2("Images/GUI/levelSelect/unlock.png");
        tickImage = new Bitmap2("Images/GUI/levelSelect/tick.png");
    }

    public static void unloadWall() {
        if (wallImage != null) {
            wallImage = null;
        }
    }

    public static void unloadRomi() {
        romiAtlas = null;
        romiData = null;
    }

    public static void loadPinkDino(Player2.Skin skin) {
        if (pinkDinoAtlas == null) {
            pinkDinoAtlas = loadAtlas(getPinkDinoPath(skin) + ".atlas");
            b.d.a.o loader = new b.d.a.o(pinkDinoAtlas);
            loader.a(0.1F);
            pinkDinoData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Player/PinkDino/skeleton.skel"));
        }
    }

    public static void loadCarrot() {
        if (carrotAtlas == null) {
            carrotAtlas = loadAtlas("Images/GameObjects/Player/Carrot/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(carrotAtlas);
            loader.a(0.2F);
            carrotData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Player/Carrot/skeleton.skel"));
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

    public static void loadChingu(Player2.Skin skin) {
        if (chinguAtlas == null) {
            chinguAtlas = loadAtlas("Images/GameObjects/Player/Chingu/" + skin + "/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(chinguAtlas);
            loader.a(0.1F);
            chinguData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Player/Chingu/skeleton.skel"));
        }
    }

    public static void loadMonsterFace() {
        if (monsterFaceAtlas == null) {
            monsterFaceAtlas = loadAtlas("Images/GameObjects/DecorationObjects/monsterFace/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(monsterFaceAtlas);
            loader.a(0.25F);
            monsterFaceData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/monsterFace/skeleton.skel"));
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

    public static String getMummySkin() {
        switch (LevelController.getInstance().getTheme()) {
            case ISLAND:
                return "island/skeleton";
            case PIRATE:
                return "pirate/skeleton";
            default:
                return "island/skeleton";
        }
    }

    public static void loadMushroom() {
        if (mushroomAtlas == null) {
            mushroomAtlas = loadAtlas("Images/GameObjects/spring/mashroom/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(mushroomAtlas);
            loader.a(1.0F);
            mushroomData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/spring/mashroom/skeleton.skel"));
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

    public static void loadWings(boolean reload) {
        if (wingsAtlas == null || reload) {
            wingsAtlas = loadAtlas("Images/GameObjects/collectible/wings/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(wingsAtlas);
            loader.a(0.35F);
            wingsData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/collectible/wings/skeleton.skel"));
        }
    }

    public static void loadParrot() {
        if (parrotAtlas == null) {
            parrotAtlas = loadAtlas("Images/GameObjects/DecorationObjects/Parrot/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(parrotAtlas);
            loader.a(0.1F);
            parrotData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/Parrot/skeleton.skel"));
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

    public static String getTrunkSkin() {
        switch (LevelController.getInstance().getTheme()) {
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

    public static void loadPickUps() {
        loadThrowables();
        pickUpsAtlas = loadAtlas("Images/GameObjects/PickUps/skeleton.atlas");
        b.d.a.o loader = new b.d.a.o(pickUpsAtlas);
        loader.a(0.07F);
        pickUpsData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/PickUps/skeleton.skel"));
    }

    public static void releaseCandyPlatform() {
        candyPlatformAtlas = null;
        candyPlatformData = null;
    }

    public static void unloadSpareProp() {
        sparePropData = null;
        sparePropAtlas = null;
    }

    public static String getTyreSkin() {
        switch (LevelController.getInstance().getTheme()) {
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

    public static void loadPiratePlatform() {
        if (piratePlatformAtlas == null) {
            piratePlatformAtlas = loadAtlas("Images/GameObjects/Platforms/Pirate/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(piratePlatformAtlas);
            loader.a(0.4F);
            piratePlatformData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Platforms/Pirate/skeleton.skel"));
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

    public static void loadBat() {
        if (batAtlas == null) {
            batAtlas = loadAtlas("Images/GameObjects/DecorationObjects/Bat/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(batAtlas);
            loader.a(0.05F);
            batData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/Bat/skeleton.skel"));
        }
    }

    public static void loadPlayers() {
        Player2.Skin skin = PlayerPrefs.getSelectedSkin();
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

    public static void loadPorcupine() {
        if (porcupineAtlas == null) {
            porcupineAtlas = loadAtlas("enemies/porcupine/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(porcupineAtlas);
            loader.a(0.1F);
            porcupineData = loader.a(b.b.a.g_2.e.a("enemies/porcupine/skeleton.skel"));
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

    public static void loadBlueClouds() {
        if (blueCloudsAtlas == null) {
            blueCloudsAtlas = loadAtlas("Images/GameObjects/DecorationObjects/SkyObjects/BlueClouds/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(blueCloudsAtlas);
            loader.a(0.3F);
            blueCloudsData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/SkyObjects/BlueClouds/skeleton.skel"));
        }
    }

    public static void loadRabbits() {
        if (rabbitsAtlas == null) {
            rabbitsAtlas = loadAtlas("Images/GameObjects/Rabbits/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(rabbitsAtlas);
            loader.a(1.0F);
            rabbitsData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Rabbits/skeleton.skel"));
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

    public static void loadBombs() {
        if (bombsAtlas == null) {
            bombsAtlas = loadAtlas("Images/GameObjects/Bombs/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(bombsAtlas);
            loader.a(0.15F);
            bombsData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Bombs/skeleton.skel"));
            LoadNotifier.notifyLoaded();
        }
    }

    public static void loadRaft() {
        if (raftAtlas == null) {
            raftAtlas = loadAtlas("Images/GameObjects/Platforms/raft/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(raftAtlas);
            loader.a(0.5F);
            raftData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Platforms/raft/skeleton.skel"));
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

    public static void loadBoulder() {
        if (boulderAtlas == null) {
            boulderAtlas = loadAtlas("Images/GameObjects/Boulder/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(boulderAtlas);
            loader.a(0.145F);
            boulderData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Boulder/skeleton.skel"));
        }
    }

    public static void loadGlobalAssets() {
        snowflakesImage = new Bitmap2("/Images/GameObjects/snowflakes/snowflakes.png");
        dieScreenHeadImage = new Bitmap2("Images/GUI/playerDieScreen/head.png");
        // The demon skeleton gets one retry if its first load fails.
        try {
            loadDemon();
        } catch (Exception e) {
            try {
                loadDemon();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
        loadCollectibles();
        loadHud();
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

    public static void loadWall() {
        if (wallImage == null) {
            wallImage = new Bitmap2("Images/GameObjects/wall/wall.png");
        }
    }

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

    public static void loadBunny() {
        if (bunnyAtlas == null) {
            bunnyAtlas = loadAtlas("Images/GameObjects/Bunny/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(bunnyAtlas);
            loader.a(1.0F);
            bunnyData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Bunny/skeleton.skel"));
        }
    }

    public static void loadShell() {
        if (shellAtlas == null) {
            shellAtlas = loadAtlas("Images/GameObjects/Shell/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(shellAtlas);
            loader.a(0.1F);
            shellData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Shell/skeleton.skel"));
        }
    }

    public static void unloadDirectionPointer() {
        directionPointerAtlas = null;
        directionPointerData = null;
    }

    public static void unloadThrowables() {
        throwableStoneImages = null;
        impactEffectImages = null;
        hudSmallStoneImage = null;
        bigStoneImage = null;
    }

    public static void loadBush() {
        if (bushAtlas == null) {
            bushAtlas = loadAtlas("Images/GameObjects/DecorationObjects/Bush/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(bushAtlas);
            loader.a(0.5F);
            bushData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/Bush/skeleton.skel"));
        }
    }

    public static void loadStoreStars() {
        if (storeStarsAtlas == null) {
            storeStarsAtlas = loadAtlas("Images/GUI/storeScreen/stars/skeleton.atlas");
            b.d.a.t loader = new b.d.a.t(storeStarsAtlas);
            loader.a(0.4F);
            storeStarsData = loader.a(b.b.a.g_2.e.a("Images/GUI/storeScreen/stars/skeleton.json"));
            LoadNotifier.notifyLoaded();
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

    public static void loadCableCart() {
        if (cableCartAtlas == null) {
            cableCartAtlas = loadAtlas("Images/GameObjects/Platforms/CableCart/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(cableCartAtlas);
            loader.a(0.6F);
            cableCartData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Platforms/CableCart/skeleton.skel"));
        }
    }

    public static void loadSpeechBubblePlatform() {
        if (speechBubblePlatformAtlas == null) {
            speechBubblePlatformAtlas = loadAtlas("Images/GameObjects/Platforms/speechBubblePlatform/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(speechBubblePlatformAtlas);
            loader.a(0.5F);
            speechBubblePlatformData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Platforms/speechBubblePlatform/skeleton.skel"));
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

    public static void loadCandyPlatform() {
        if (candyPlatformAtlas == null) {
            candyPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/Candy/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(candyPlatformAtlas);
            loader.a(0.5F);
            candyPlatformData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Platforms/Candy/skeleton.skel"));
        }
    }

    public static void loadStaticSpike() {
        if (staticSpikeImage != null) {
            return;
        }
        String path = "/eggSpike";
        switch (LevelController.getInstance().getTheme()) {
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

    public static void loadSecondaryPickUps() {
        loadPickUps();
        secondaryPickUpsAtlas = pickUpsAtlas;
        secondaryPickUpsData = pickUpsData;
    }

    public static void loadSunset() {
        if (sunsetAtlas == null) {
            sunsetAtlas = loadAtlas("Images/GameObjects/Sunset/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(sunsetAtlas);
            loader.a(0.52F);
            sunsetData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Sunset/skeleton.skel"));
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

    public static void loadCannon() {
        if (cannonAtlas == null) {
            cannonAtlas = loadAtlas("Images/GameObjects/cannon/" + getCannonSkin() + "/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(cannonAtlas);
            loader.a(0.16F);
            cannonData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/cannon/skeleton.skel"));
        }
    }

    public static void loadSwing() {
        if (swingAtlas == null) {
            swingAtlas = loadAtlas("Images/GameObjects/Swing/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(swingAtlas);
            loader.a(0.4F);
            swingData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Swing/skeleton.skel"));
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

    public static void loadCheckpoint() {
        if (checkpointAtlas == null) {
            checkpointAtlas = loadAtlas("Images/GameObjects/checkpoint/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(checkpointAtlas);
            loader.a(0.165F);
            checkpointData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/checkpoint/skeleton.skel"));
        }
    }

    public static void loadSwitch() {
        if (switchAtlas == null) {
            String path = "Images/GameObjects/Switch/Egg/skeleton";
            switch (LevelController.getInstance().getTheme()) {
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
            b.d.a.o loader = new b.d.a.o(switchAtlas);
            loader.a(0.1F);
            switchData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Switch/skeleton.skel"));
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

    public static void loadCloudPlatform() {
        if (cloudPlatformAtlas == null) {
            cloudPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/PlatformCloud/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(cloudPlatformAtlas);
            loader.a(0.2F);
            cloudPlatformData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Platforms/PlatformCloud/skeleton.skel"));
        }
    }

    public static void loadThrowables() {
        throwableStoneImages = Bitmap2.split(new Bitmap2("Images/GameObjects/Player/throwableObjects/Stone.png"), 0, 0, 1, 1);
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

    public static void loadCoconutTree() {
        if (coconutTreeAtlas == null) {
            coconutTreeAtlas = loadAtlas("Images/GameObjects/DecorationObjects/coconutTree/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(coconutTreeAtlas);
            loader.a(0.25F);
            coconutTreeData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/coconutTree/skeleton.skel"));
        }
    }

    public static void loadTreadmill() {
        if (treadmillAtlas == null) {
            treadmillAtlas = loadAtlas("Images/GameObjects/Treadmill/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(treadmillAtlas);
            loader.a(0.3F);
            treadmillData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Treadmill/skeleton.skel"));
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

    public static void loadBee(boolean reload) {
        if (beeAtlas == null || reload) {
            float scale = defaultScale;
            beeAtlas = loadAtlas("enemies/bee/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(beeAtlas);
            loader.a(scale);
            beeData = loader.a(b.b.a.g_2.e.a("enemies/bee/skeleton.skel"));
        }
    }

    public static String getCannonSkin() {
        switch (LevelController.getInstance().getTheme()) {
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

    public static void loadCreet(boolean reload) {
        if (creetAtlas == null || reload) {
            float scale = defaultScale;
            creetAtlas = loadAtlas("enemies/creet/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(creetAtlas);
            loader.a(scale);
            creetData = loader.a(b.b.a.g_2.e.a("enemies/creet/skeleton.skel"));
        }
    }

    public static void loadCloudEnemy(boolean reload) {
        if (cloudEnemyAtlas == null || reload) {
            float scale = defaultScale;
            cloudEnemyAtlas = loadAtlas("enemies/cloud/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(cloudEnemyAtlas);
            loader.a(scale);
            cloudEnemyData = loader.a(b.b.a.g_2.e.a("enemies/cloud/skeleton.skel"));
        }
    }

    public static void loadWitch(boolean reload) {
        if (witchAtlas == null || reload) {
            float scale = defaultScale;
            witchAtlas = loadAtlas("enemies/witch/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(witchAtlas);
            loader.a(scale);
            witchData = loader.a(b.b.a.g_2.e.a("enemies/witch/skeleton.skel"));
        }
    }

    public static void loadFrog(boolean reload) {
        if (frogAtlas == null || reload) {
            frogAtlas = loadAtlas("enemies/frog/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(frogAtlas);
            loader.a(0.1F);
            frogData = loader.a(b.b.a.g_2.e.a("enemies/frog/skeleton.skel"));
        }
    }

    public static void loadJumperSpring(boolean reload) {
        if (jumperSpringAtlas == null || reload) {
            jumperSpringAtlas = loadAtlas("Images/GameObjects/spring/jumper/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(jumperSpringAtlas);
            loader.a(0.22F);
            jumperSpringData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/spring/jumper/skeleton.skel"));
        }
    }

    public static void loadOldMonk(boolean reload) {
        if (oldMonkAtlas == null || reload) {
            float scale = defaultScale;
            oldMonkAtlas = loadAtlas("enemies/oldMonk/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(oldMonkAtlas);
            loader.a(scale);
            oldMonkData = loader.a(b.b.a.g_2.e.a("enemies/oldMonk/skeleton.skel"));
        }
    }

    public static void loadSideFish(boolean reload) {
        if (sideFishAtlas == null || reload) {
            float scale = defaultScale;
            sideFishAtlas = loadAtlas("enemies/sideFish/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(sideFishAtlas);
            loader.a(scale);
            sideFishData = loader.a(b.b.a.g_2.e.a("enemies/sideFish/skeleton.skel"));
        }
    }

    public static void loadSpike(boolean reload) {
        if (spikeAtlas == null || reload) {
            spikeAtlas = loadAtlas("Images/GameObjects/spike/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(spikeAtlas);
            loader.a(0.1F);
            spikeData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/spike/skeleton.skel"));
        }
    }

    public static void loadTrunk(boolean reload) {
        if (trunkAtlas == null || reload) {
            float scale = defaultScale;
            trunkAtlas = loadAtlas("enemies/trunk/" + getTrunkSkin() + ".atlas");
            b.d.a.o loader = new b.d.a.o(trunkAtlas);
            loader.a(scale);
            trunkData = loader.a(b.b.a.g_2.e.a("enemies/trunk/skeleton.skel"));
        }
    }

    public static void loadEggPlatform() {
        if (eggPlatformAtlas == null) {
            eggPlatformAtlas = loadAtlas("Images/GameObjects/Platforms/Egg/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(eggPlatformAtlas);
            loader.a(0.3F);
            eggPlatformData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/Platforms/Egg/skeleton.skel"));
        }
    }

    public static void loadWolf(boolean reload) {
        if (wolfAtlas == null || reload) {
            float scale = defaultScale;
            wolfAtlas = loadAtlas("enemies/wolf/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(wolfAtlas);
            loader.a(scale);
            wolfData = loader.a(b.b.a.g_2.e.a("enemies/wolf/skeleton.skel"));
        }
    }

    public static String getMonkeySkin() {
        switch (LevelController.getInstance().getTheme()) {
            case ISLAND:
                return "island/skeleton";
            case PIRATE:
                return "pirate/skeleton";
            default:
                return "island/skeleton";
        }
    }

    public static String getPigSkin() {
        switch (LevelController.getInstance().getTheme()) {
            case ISLAND:
                return "island/skeleton";
            case CANDY:
                return "candy/skeleton";
            default:
                return "island/skeleton";
        }
    }

    public static void loadSeaFish(boolean reload) {
        if (seaFishAtlas == null || reload) {
            float scale = defaultScale;
            seaFishAtlas = loadAtlas("enemies/seaFish/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(seaFishAtlas);
            loader.a(scale);
            seaFishData = loader.a(b.b.a.g_2.e.a("enemies/seaFish/skeleton.skel"));
        }
    }

    public static void loadGhost(boolean reload) {
        if (ghostAtlas == null || reload) {
            float scale = defaultScale;
            ghostAtlas = loadAtlas("enemies/ghost/" + getGhostSkin() + ".atlas");
            b.d.a.o loader = new b.d.a.o(ghostAtlas);
            loader.a(scale);
            ghostData = loader.a(b.b.a.g_2.e.a("enemies/ghost/skeleton.skel"));
        }
    }

    public static void loadHen(boolean reload) {
        if (henAtlas == null || reload) {
            float scale = defaultScale;
            henAtlas = loadAtlas("enemies/hen/" + getHenSkin() + ".atlas");
            b.d.a.o loader = new b.d.a.o(henAtlas);
            loader.a(scale);
            henData = loader.a(b.b.a.g_2.e.a("enemies/hen/skeleton.skel"));
        }
    }

    public static void loadMushroomSpring(boolean reload) {
        if (mushroomSpringAtlas == null || reload) {
            mushroomSpringAtlas = loadAtlas("Images/GameObjects/spring/mashroom/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(mushroomSpringAtlas);
            loader.a(0.22F);
            mushroomSpringData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/spring/mashroom/skeleton.skel"));
        }
    }

    public static void loadMonkey(boolean reload) {
        if (monkeyAtlas == null || reload) {
            float scale = defaultScale;
            monkeyAtlas = loadAtlas("enemies/monkey/" + getMonkeySkin() + ".atlas");
            b.d.a.o loader = new b.d.a.o(monkeyAtlas);
            loader.a(scale);
            monkeyData = loader.a(b.b.a.g_2.e.a("enemies/monkey/skeleton.skel"));
        }
    }

    public static void loadMrHaddi(boolean reload) {
        if (mrHaddiAtlas == null || reload) {
            mrHaddiAtlas = loadAtlas("enemies/boss/mrHaddi/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(mrHaddiAtlas);
            loader.a(0.3F);
            if (AssetFiles.isMissing("enemies/boss/mrHaddi/skeleton.skel")) {
                return;
            }
            mrHaddiData = loader.a(AssetFiles.get("enemies/boss/mrHaddi/skeleton.skel"));
        }
    }

    public static void loadMummy(boolean reload) {
        if (mummyAtlas == null || reload) {
            float scale = defaultScale;
            mummyAtlas = loadAtlas("enemies/mummy/" + getMummySkin() + ".atlas");
            b.d.a.o loader = new b.d.a.o(mummyAtlas);
            loader.a(scale);
            mummyData = loader.a(b.b.a.g_2.e.a("enemies/mummy/skeleton.skel"));
        }
    }

    public static void loadPig(boolean reload) {
        if (pigAtlas == null || reload) {
            float scale = defaultScale;
            pigAtlas = loadAtlas("enemies/pig/" + getPigSkin() + ".atlas");
            b.d.a.o loader = new b.d.a.o(pigAtlas);
            loader.a(scale);
            String path = "enemies/pig/skeleton";
            pigData = loader.a(b.b.a.g_2.e.a(path + ".skel"));
        }
    }

    public static void loadPufferfish(boolean reload) {
        if (pufferfishAtlas == null || reload) {
            pufferfishAtlas = loadAtlas("enemies/pufferfish/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(pufferfishAtlas);
            loader.a(0.1F);
            pufferfishData = loader.a(b.b.a.g_2.e.a("enemies/pufferfish/skeleton.skel"));
        }
    }

    public static void loadRedIndianMask(boolean reload) {
        if (redIndianMaskAtlas == null || reload) {
            float scale = defaultScale;
            redIndianMaskAtlas = loadAtlas("enemies/redIndianmask/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(redIndianMaskAtlas);
            loader.a(scale);
            redIndianMaskData = loader.a(b.b.a.g_2.e.a("enemies/redIndianmask/skeleton.skel"));
        }
    }

    public static void loadRomi(boolean reload) {
        if (romiAtlas == null || reload) {
            float scale = defaultScale;
            romiAtlas = loadAtlas("enemies/romi/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(romiAtlas);
            loader.a(scale);
            romiData = loader.a(b.b.a.g_2.e.a("enemies/romi/skeleton.skel"));
        }
    }

    public static String getGhostSkin() {
        String path = "candy/skeleton";
        switch (LevelController.getInstance().getTheme()) {
            case CANDY:
            case MUSHROOM:
                break;
            default:
                path = "witch/skeleton";
                break;
        }
        return path;
    }

    public static void loadCactus(boolean reload) {
        if (cactusAtlas == null || reload) {
            float scale = defaultScale;
            cactusAtlas = loadAtlas("enemies/cactus/" + getCactusSkin() + ".atlas");
            String path = "enemies/cactus/skeleton";
            b.d.a.o loader = new b.d.a.o(cactusAtlas);
            loader.a(scale);
            cactusData = loader.a(b.b.a.g_2.e.a(path + ".skel"));
        }
    }

    public static void loadGrassMonster(boolean reload) {
        if (grassMonsterAtlas == null || reload) {
            float scale = defaultScale;
            grassMonsterAtlas = loadAtlas("enemies/grassmonster/" + getGrassMonsterSkin() + ".atlas");
            b.d.a.o loader = new b.d.a.o(grassMonsterAtlas);
            loader.a(scale);
            grassMonsterData = loader.a(b.b.a.g_2.e.a("enemies/grassmonster/skeleton.skel"));
        }
    }

    // Also picks the bullet image that matches the cactus skin.
    public static String getCactusSkin() {
        switch (LevelController.getInstance().getTheme()) {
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

    public static void loadSmudge(boolean reload) {
        if (smudgeAtlas == null || reload) {
            smudgeAtlas = loadAtlas("enemies/boss/smudge/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(smudgeAtlas);
            loader.a(0.7F);
            if (AssetFiles.isMissing("enemies/boss/smudge/skeleton.skel")) {
                return;
            }
            smudgeData = loader.a(AssetFiles.get("enemies/boss/smudge/skeleton.skel"));
        }
    }

    public static String getGrassMonsterSkin() {
        switch (LevelController.getInstance().getTheme()) {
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
        switch (LevelController.getInstance().getTheme()) {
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

    public static void loadDesertGrass() {
        if (desertGrassAtlas == null) {
            desertGrassAtlas = loadAtlas("Images/GameObjects/DecorationObjects/DesertGrass/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(desertGrassAtlas);
            loader.a(1.0F);
            desertGrassData = loader.a(b.b.a.g_2.e.a("Images/GameObjects/DecorationObjects/DesertGrass/skeleton.skel"));
        }
    }

    public static void loadWitchBoss(boolean reload) {
        if (witchBossAtlas == null || reload) {
            witchBossAtlas = loadAtlas("enemies/boss/witch/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(witchBossAtlas);
            loader.a(0.33F);
            if (AssetFiles.isMissing("enemies/boss/witch/skeleton.skel")) {
                return;
            }
            witchBossData = loader.a(AssetFiles.get("enemies/boss/witch/skeleton.skel"));
        }
    }

    public static void loadBouncy(boolean reload) {
        if (bouncyAtlas == null || reload) {
            bouncyAtlas = loadAtlas("enemies/bouncy/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(bouncyAtlas);
            loader.a(0.1F);
            bouncyData = loader.a(b.b.a.g_2.e.a("enemies/bouncy/skeleton.skel"));
        }
    }

    public static void loadFlyingAttacker(boolean reload) {
        if (flyingAttackerAtlas == null || reload) {
            float scale = defaultScale;
            flyingAttackerAtlas = loadAtlas("enemies/flyingAttacker/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(flyingAttackerAtlas);
            loader.a(scale);
            flyingAttackerData = loader.a(b.b.a.g_2.e.a("enemies/flyingAttacker/skeleton.skel"));
        }
    }

    public static String getGreenDinoPath(Player2.Skin skin) {
        return "Images/GameObjects/Player/GreenDino/" + skin + "/skeleton";
    }

    public static void loadBatty(boolean reload) {
        if (battyAtlas == null || reload) {
            float scale = defaultScale;
            battyAtlas = loadAtlas("enemies/batty/skeleton.atlas");
            b.d.a.o loader = new b.d.a.o(battyAtlas);
            loader.a(scale);
            battyData = loader.a(b.b.a.g_2.e.a("enemies/batty/skeleton.skel"));
        }
    }

    public static b.b.a.e.a.i_2 loadAtlas(String path) {
        return Bitmap2.loadTextureAtlas(path);
    }

    public static void loadPlaceholder(boolean reload) {}
}
