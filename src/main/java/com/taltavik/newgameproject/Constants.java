/*
 * Holds the game's program-wide values as static fields of one class: mutable settings, counters
 * and flags, boxed message ids, animation ids looked up through StringIdMap, lookup arrays, a
 * platform enum and a few small helpers. Each animation id is filled when the class is first
 * initialized, by one StringIdMap.getId call per field in the order the fields appear, so
 * StringIdMap must be usable before any code touches Constants. The non-final fields are global
 * state that any class can read and overwrite, so their initializers give only starting values.
 * The helper methods turn a mode into a preference key, check a level index, and turn Player's
 * current skin into a walk animation id.
 */
package com.taltavik.newgameproject;

import com.taltavik.newgameproject.player.Player;
import com.taltavik.platform.StringIdMap;

/**
 * Global game constants, asset IDs, animation IDs, and shared configuration values.
 */
public class Constants {
    /**
     * Starts at 0 each time the class is initialized. It is public and non-final, so every reader
     * shares one value and any class may change it; nothing in this class bounds or resets it.
     */
    public static int sessionCounter = 0;
    /**
     * Another shared counter starting at 0. As a plain static int with no synchronization, a
     * read-modify-write such as pendingCount++ is not atomic when more than one thread updates it.
     */
    public static int pendingCount = 0;
    
    
    /**
     * Has no initializer, so Java gives it false until some code assigns it.
     */
    public static boolean debugEnabled;
    /**
     * Starts at 1 and, unlike the final fields further down, can be reassigned at runtime by any
     * class.
     */
    public static int minimumSaveVersion = 1;

    /**
     * Starts at 500. isValidLevelIndex checks against its own literal 500 and never reads this
     * field, so the two agree only while this field stays at 500.
     */
    public static int maxLevelCount = 500;
    /**
     * 65536 is 2 to the 16th. Used as a float divisor, it turns an integer scaled by 2^16 back
     * into its float value; for example 98304 / 65536F gives 1.5F.
     */
    public static float fixedPointOne = 65536.0F;

    /**
     * soundMuted and volumeLevel have no initializers, so they begin at Java's defaults, false and
     * 0.0F, until assigned.
     */
    public static boolean soundMuted;
    /**
     * No range is enforced here; any float, including a negative one, can be stored.
     */
    public static float volumeLevel;

    /**
     * Starts at 7 and is independent of startingLives, which starts at 3; changing one leaves the
     * other as it was.
     */
    public static int defaultLives = 7;

    /**
     * Each message id is a boxed Integer made with new Integer, so each field is its own object
     * even when two values match. Compare them with equals or intValue: == compares references, so
     * messageId562 == messageId562_ALT is false while messageId562.equals(messageId562_ALT) is
     * true. Because these are Integer objects and not constant expressions, they cannot serve as
     * case labels in a switch.
     */
    public static final Integer messageId501 = new Integer(501);
    public static final Integer messageId516 = new Integer(516);
    public static final Integer messageId502 = new Integer(502);

    public static final Integer messageId503 = new Integer(503);
    public static final Integer messageId504 = new Integer(504);

    public static final Integer messageId505 = new Integer(505);
    public static final Integer messageId507 = new Integer(507);

    public static final Integer messageId508 = new Integer(508);
    public static final Integer messageId509 = new Integer(509);
    public static final Integer messageId511 = new Integer(511);
    public static final Integer messageId526 = new Integer(526);

    public static final Integer messageId512 = new Integer(512);
    public static final Integer messageId513 = new Integer(513);
    public static final Integer messageId515 = new Integer(515);

    public static final Integer messageId522 = new Integer(522);
    public static final Integer messageId523 = new Integer(523);
    public static final Integer messageId524 = new Integer(524);
    public static final Integer messageId525 = new Integer(525);

    public static final Integer messageId528 = new Integer(528);
    public static final Integer messageId529 = new Integer(529);
    public static final Integer messageId530 = new Integer(530);

    public static final Integer messageId514 = new Integer(514);
    public static final Integer messageId517 = new Integer(517);
    public static final Integer messageId518 = new Integer(518);
    public static final Integer messageId519 = new Integer(519);
    public static final Integer messageId520 = new Integer(520);
    public static final Integer messageId521 = new Integer(521);

    public static final Integer messageId532 = new Integer(532);
    public static final Integer messageId533 = new Integer(533);
    public static final Integer messageId534 = new Integer(534);
    public static final Integer messageId535 = new Integer(535);
    public static final Integer messageId536 = new Integer(536);
    public static final Integer messageId538 = new Integer(538);
    /**
     * Holds 1001 even though it is declared among the 53x and 54x ids; declaration order says
     * nothing about the values.
     */
    public static final Integer messageId1001 = new Integer(1001);
    public static final Integer messageId539 = new Integer(539);
    public static final Integer messageId540 = new Integer(540);
    public static final Integer messageId541 = new Integer(541);
    public static final Integer messageId542 = new Integer(542);
    public static final Integer messageId543 = new Integer(543);
    public static final Integer messageId544 = new Integer(544);
    public static final Integer messageId545 = new Integer(545);
    public static final Integer messageId610 = new Integer(610);
    public static final Integer messageId547 = new Integer(547);
    public static final Integer messageId548 = new Integer(548);
    public static final Integer messageId551 = new Integer(551);
    public static final Integer messageId550 = new Integer(550);
    public static final Integer messageId554 = new Integer(554);
    public static final Integer messageId556 = new Integer(556);
    public static final Integer messageId558 = new Integer(558);
    public static final Integer messageId559 = new Integer(559);
    public static final Integer messageId560 = new Integer(560);
    public static final Integer messageId561 = new Integer(561);
    public static final Integer messageId562 = new Integer(562);
    public static final Integer messageId563 = new Integer(563);
    public static final Integer messageId564 = new Integer(564);
    public static final Integer messageId565 = new Integer(565);
    public static final Integer messageId566 = new Integer(566);
    public static final Integer messageId567 = new Integer(567);
    public static final Integer messageId568 = new Integer(568);
    public static final Integer messageId569 = new Integer(569);
    public static final Integer messageId549 = new Integer(549);
    public static final Integer messageId570 = new Integer(570);
    public static final Integer messageId571 = new Integer(571);
    public static final Integer messageId572 = new Integer(572);
    public static final Integer messageId573 = new Integer(573);
    public static final Integer messageId574 = new Integer(574);
    public static final Integer messageId575 = new Integer(575);
    /**
     * Same value, 562, as messageId562 but a separate Integer object. A HashMap keyed by Integer
     * treats the two as one key, because Integer.equals and hashCode depend only on the wrapped
     * value.
     */
    public static final Integer messageId562_ALT = new Integer(562);
    /**
     * Holds 5632, so it equals none of messageId562, messageId563 or messageId564.
     */
    public static final Integer messageId5632 = new Integer(5632);
    /**
     * Equal in value to messageId564 but a distinct object, like the other _ALT message fields.
     */
    public static final Integer messageId564_ALT = new Integer(564);

    public static final Integer messageId579 = new Integer(579);
    public static final Integer messageId576 = new Integer(576);
    public static final Integer messageId577 = new Integer(577);
    public static final Integer messageId578 = new Integer(578);
    /**
     * Equal in value to messageId579, declared just above; the suffix marks a second field, not a
     * second number.
     */
    public static final Integer messageId579_ALT = new Integer(579);
    public static final Integer messageId580 = new Integer(580);
    public static final Integer messageId581 = new Integer(581);
    public static final Integer messageId582 = new Integer(582);

    /**
     * Equal in value to messageId570; code that matches by equals cannot tell the two fields
     * apart.
     */
    public static final Integer messageId570_ALT = new Integer(570);
    public static final Integer messageId600 = new Integer(600);
    public static final Integer messageId601 = new Integer(601);
    public static final Integer messageId602 = new Integer(602);
    public static final Integer messageId603 = new Integer(603);
    public static final Integer messageId730 = new Integer(730);

    public static final Integer messageId900 = new Integer(900);

    public static final Integer messageId800 = new Integer(800);
    public static final Integer messageId801 = new Integer(801);
    public static final Integer messageId803 = new Integer(803);
    public static final Integer messageId805 = new Integer(805);
    public static final Integer messageId806 = new Integer(806);
    public static final Integer messageId807 = new Integer(807);

    /**
     * Starts at 5. Like the other tuning ints here it is mutable, so a change made anywhere is
     * seen by every later reader for the rest of the process.
     */
    public static int maxHealth = 5;
    /**
     * startingLives and startingContinues both start at 3 but are separate fields, so raising one
     * does not raise the other.
     */
    public static int startingLives = 3;
    public static int startingContinues = 3;
    /**
     * Starts at 300; this class attaches no unit to the number.
     */
    public static int levelTimeLimit = 300;
    /**
     * By value the three score steps are 40, 50 and 30, so scoreStepLarge holds the smallest of
     * them; go by the values, not the suffixes.
     */
    public static int scoreStepSmall = 40;
    public static int scoreStepMedium = 50;
    public static int scoreStepLarge = 30;

    /**
     * Non-final, so reassigning it changes the string that every later reader gets. Because it is
     * not a compile-time constant, other classes read it at runtime and do not keep a copied
     * value.
     */
    public static String lifeSaveKey = "life_of_player";
    /**
     * Starts false, the same as the default; like the other flags, any class may set it.
     */
    public static boolean cheatsUnlocked = false;

    // ===== ANIMATION IDS =====
    public static final int animStand1 = StringIdMap.getId("stand1");
    /**
     * Each animation id is a static final int filled by a StringIdMap.getId call during class
     * initialization. It is not a compile-time constant, so other classes read the field at
     * runtime instead of inlining a number, and the first access to Constants runs every one of
     * these calls in textual order.
     */
    public static final int animStand2 = StringIdMap.getId("stand2");
    /**
     * Passes the same key as animStand2 through a separate call. Whether the two fields hold equal
     * ids depends on StringIdMap.getId returning the same value for the same string.
     */
    public static final int animStand2_ALT = StringIdMap.getId("stand2");
    /**
     * If any getId call throws, initialization of Constants fails with
     * ExceptionInInitializerError, and every later use of the class throws NoClassDefFoundError.
     */
    public static final int animDance = StringIdMap.getId("dance");
    public static final int animInAir = StringIdMap.getId("inAir");
    /**
     * The key here is all lowercase, "walkjump", while animWalkJump_ALT passes "walkJump"; the two
     * strings differ, so these fields are not tied to one key.
     */
    public static final int animWalkJump = StringIdMap.getId("walkjump");
    public static final int animStandJump1 = StringIdMap.getId("standJump1");
    public static final int animStandJump2 = StringIdMap.getId("standJump2");
    public static final int animDoubleJump1 = StringIdMap.getId("doubleJump1");
    public static final int animDoubleJump2 = StringIdMap.getId("doubleJump2");
    public static final int animLandSmall = StringIdMap.getId("landSmall");
    public static final int animLandBig = StringIdMap.getId("landBig");
    public static final int animLandWithMovement = StringIdMap.getId("landWithMovement");
    public static final int animBigWalk = StringIdMap.getId("bigWalk");
    public static final int animFlipWalk = StringIdMap.getId("flipWalk");
    public static final int animBigStand = StringIdMap.getId("bigStand");
    public static final int animHurt = StringIdMap.getId("hurt");
    public static final int animSlide = StringIdMap.getId("slide");
    public static final int animSlideJump = StringIdMap.getId("slideJump");
    public static final int animHurtInAir = StringIdMap.getId("hurtInAir");
    public static final int animGettingBig = StringIdMap.getId("gettingBig");
    public static final int animGettingSmall = StringIdMap.getId("gettingSmall");
    public static final int animWallWalk = StringIdMap.getId("wallWalk");

    // Player skin walk animations
    public static final int animWalkAlienFemale = StringIdMap.getId("walkAlienFemle");
    /**
     * The key is passed as written, "walkAlienFemle". getSkinAnimationId returns this field for
     * the AlienFemale skin, so editing the string changes which id that skin walks with.
     */
    public static final int animWalkAlienMale = StringIdMap.getId("walkAlienMale");
    public static final int animWalkBunny = StringIdMap.getId("walkBunny");
    /**
     * Also the result for a null skin, because getSkinAnimationId maps null to Classic before it
     * switches.
     */
    public static final int animWalkClassic = StringIdMap.getId("walkClassic");
    public static final int animWalkColour = StringIdMap.getId("walkColour");
    public static final int animWalkHip = StringIdMap.getId("walkHip");
    public static final int animPickingUp = StringIdMap.getId("pickingUp");
    public static final int animPickUpStand = StringIdMap.getId("pickUpStand");
    public static final int animPickedUpJump = StringIdMap.getId("pickedUpJump");
    public static final int animPickedUpLand = StringIdMap.getId("pickedUpLand");
    /**
     * The key keeps its own casing, with a lowercase "land" in the middle, so it is a different
     * string from "landWithMovement".
     */
    public static final int animPickedUpLandWithMovement = StringIdMap.getId("pickedUplandWithMovement");
    public static final int animPickUpWalk = StringIdMap.getId("pickUpWalk");
    public static final int animPickedUpThrow = StringIdMap.getId("pickedUpThrow");
    public static final int animPickThrowInAir = StringIdMap.getId("pickThrowinair");
    public static final int animPickedUpInAir = StringIdMap.getId("pickedUpInAir");
    public static final int animEdgeStand = StringIdMap.getId("edgeStand");
    public static final int animSwing = StringIdMap.getId("swing");
    public static final int animThrow = StringIdMap.getId("throw");
    public static final int animThrowInAir = StringIdMap.getId("throwInAir");
    public static final int animFlip = StringIdMap.getId("flip");
    public static final int animSlipFlip = StringIdMap.getId("slipFlip");
    public static final int animFlying = StringIdMap.getId("flying");
    public static final int animFlyingFather = StringIdMap.getId("flyingFather");
    public static final int animFlyingSanta = StringIdMap.getId("flyingSanta");
    public static final int animHealthTaken = StringIdMap.getId("healthTaken");
    public static final int animIdleSleepingStart = StringIdMap.getId("idleSleepingStart");
    public static final int animIdleSleepingLooped = StringIdMap.getId("idleSleepingLooped");
    public static final int animIdleSleepingLoopedToStand = StringIdMap.getId("idleSleepingLoopedToStand");
    public static final int animIdleBored = StringIdMap.getId("idleBored");
    public static final int animIdleAngry = StringIdMap.getId("idleAngry");
    public static final int animIdle3 = StringIdMap.getId("idle3");
    public static final int animSwitchPunch = StringIdMap.getId("switchPunch");
    public static final int animDie1 = StringIdMap.getId("die1");
    public static final int animSwimDie = StringIdMap.getId("swimDie");
    public static final int animPowerup = StringIdMap.getId("powerup");
    public static final int animWalk = StringIdMap.getId("walk");

    /**
     * From here on many keys repeat, such as "stand", "walk", "hurt" and "die". Each repeat is its
     * own field with its own getId call, so removing one field breaks only the code that reads
     * that field.
     */
    public static final int animStand = StringIdMap.getId("stand");
    public static final int animIdle = StringIdMap.getId("idle");
    public static final int animStandJump = StringIdMap.getId("standJump");
    /**
     * Passes "walkJump" with a capital J, the same key later used by animWalkJump_ALT2, but not
     * the "walkjump" passed by animWalkJump.
     */
    public static final int animWalkJump_ALT = StringIdMap.getId("walkJump");
    public static final int animInAir_ALT = StringIdMap.getId("inAir");
    public static final int animAttack = StringIdMap.getId("attack");
    public static final int animSlip = StringIdMap.getId("slip");
    public static final int animPowerDown = StringIdMap.getId("powerDown");
    public static final int animHurt_ALT = StringIdMap.getId("hurt");
    public static final int animFlip_ALT = StringIdMap.getId("flip");
    public static final int animLand = StringIdMap.getId("land");
    public static final int animLandWithMovement_ALT = StringIdMap.getId("landWithMovement");
    public static final int animPowerup_ALT = StringIdMap.getId("powerup");
    public static final int animWalk_ALT = StringIdMap.getId("walk");
    public static final int animStand_ALT = StringIdMap.getId("stand");
    public static final int animIdle_ALT = StringIdMap.getId("idle");
    public static final int animStandJump_ALT = StringIdMap.getId("standJump");
    public static final int animWalkJump_ALT2 = StringIdMap.getId("walkJump");
    public static final int animInAir_ALT2 = StringIdMap.getId("inAir");
    public static final int animAttackPunch = StringIdMap.getId("attackPunch");
    public static final int animAttackUpperCut = StringIdMap.getId("attackUpperCut");
    public static final int animAttackInAirPunch = StringIdMap.getId("attackInAirPunch");
    public static final int animAttackInAirUpperCut = StringIdMap.getId("attackInAirUpperCut");
    public static final int animSlip_ALT = StringIdMap.getId("slip");
    public static final int animPowerDown_ALT = StringIdMap.getId("powerDown");
    public static final int animHurt_ALT2 = StringIdMap.getId("hurt");
    public static final int animFlip_ALT2 = StringIdMap.getId("flip");
    public static final int animLandWithMovement_ALT2 = StringIdMap.getId("landWithMovement");
    public static final int animLandOnTiles = StringIdMap.getId("landOnTiles");
    public static final int animCarrotPointing2 = StringIdMap.getId("carrotPointing2");
    public static final int animIdle_ALT2 = StringIdMap.getId("idle");
    public static final int animJump = StringIdMap.getId("jump");
    public static final int animIdle_ALT3 = StringIdMap.getId("idle");
    public static final int animJumper = StringIdMap.getId("jumper");
    public static final int animIdle_ALT4 = StringIdMap.getId("idle");
    public static final int animBouncingTyre = StringIdMap.getId("bouncingTyre");
    public static final int animCannonArron = StringIdMap.getId("cannonArron");
    public static final int animThrow_ALT = StringIdMap.getId("throw");
    public static final int animCatch = StringIdMap.getId("catch");
    public static final int animIdleAuto = StringIdMap.getId("idleAuto");
    public static final int animIdleManual = StringIdMap.getId("idleManual");
    public static final int animIdlePlayerInside = StringIdMap.getId("idlePlayerInside");
    public static final int animCastleChainNormal = StringIdMap.getId("castleChainNormal");
    public static final int animFrontNormal = StringIdMap.getId("frontNormal");
    public static final int animIslandNormal = StringIdMap.getId("islandNormal");
    public static final int animGoldChainNormal = StringIdMap.getId("goldChainNormal");
    public static final int animRopeNormal = StringIdMap.getId("ropeNormal");
    public static final int animCandyChainNormal = StringIdMap.getId("candyChainNormal");
    public static final int animForestNormal = StringIdMap.getId("forestNormal");
    public static final int animPirateNormal = StringIdMap.getId("pirateNormal");
    public static final int animRotate = StringIdMap.getId("rotate");
    public static final int animLava = StringIdMap.getId("lava");
    public static final int animLava_ALT = StringIdMap.getId("lava");
    public static final int animAnimation = StringIdMap.getId("animation");
    public static final int animFallingSand = StringIdMap.getId("fallingSand");
    public static final int animSunset = StringIdMap.getId("sunset");
    public static final int animWave = StringIdMap.getId("wave");
    public static final int animBreakTile = StringIdMap.getId("breakTile");
    public static final int animCrackTile = StringIdMap.getId("crackTile");
    public static final int animMovableTile = StringIdMap.getId("movableTile");
    public static final int animShakeTile = StringIdMap.getId("shakeTile");
    public static final int animSpringNormal = StringIdMap.getId("springNormal");
    public static final int animSpring = StringIdMap.getId("spring");
    public static final int animEvilNormal = StringIdMap.getId("evilnormal");
    public static final int animEvilAttack = StringIdMap.getId("evilAttck");
    public static final int animScare = StringIdMap.getId("scare");
    public static final int animScareBlast = StringIdMap.getId("scareBlast");
    public static final int animIn = StringIdMap.getId("in");
    public static final int animOut = StringIdMap.getId("out");
    public static final int animMovableTile_ALT = StringIdMap.getId("movableTile");
    public static final int animLanding = StringIdMap.getId("landing");
    public static final int animLand_ALT = StringIdMap.getId("land");
    public static final int animStand_ALT2 = StringIdMap.getId("stand");
    public static final int animL2R = StringIdMap.getId("l2R");
    public static final int animCrystalWing = StringIdMap.getId("crystalWing");
    public static final int animBigShell = StringIdMap.getId("bigShell");
    public static final int animBotel = StringIdMap.getId("botel");
    public static final int animCoin = StringIdMap.getId("coin");
    public static final int animCup = StringIdMap.getId("cup");
    public static final int animGem = StringIdMap.getId("gem");
    public static final int animGemRing = StringIdMap.getId("gemRing");
    public static final int animGoldBag = StringIdMap.getId("goldBag");
    public static final int animGoldRing = StringIdMap.getId("goldRing");
    public static final int animKingCoin = StringIdMap.getId("kingCoin");
    public static final int animRainbowStone = StringIdMap.getId("rainbowStone");
    public static final int animShell = StringIdMap.getId("shell");
    public static final int animPumpkin = StringIdMap.getId("pumpkin");
    public static final int animEgg = StringIdMap.getId("egg");
    public static final int animBlackJumpOver = StringIdMap.getId("blackJumpOver");
    public static final int animBlackJumpOver1 = StringIdMap.getId("blackJumpOver1");
    public static final int animBlackRun = StringIdMap.getId("blackRun");
    public static final int animBlackWalk = StringIdMap.getId("blackWalk");
    public static final int animBlackParashute = StringIdMap.getId("blackParashute");
    public static final int animBlackFalling = StringIdMap.getId("blackFalling");
    public static final int animRedFalling = StringIdMap.getId("redFalling");
    public static final int animRedJumpOver = StringIdMap.getId("redJumpOver");
    public static final int animRedJumpOver1 = StringIdMap.getId("redJumpOver1");
    public static final int animRedRun = StringIdMap.getId("redRun");
    public static final int animRedWalk = StringIdMap.getId("redWalk");
    public static final int animRedParashute = StringIdMap.getId("redParashute");
    public static final int animSpiker = StringIdMap.getId("spiker");
    public static final int animLightning = StringIdMap.getId("lightning");
    public static final int animEnergyBall = StringIdMap.getId("energyBall");
    public static final int animEnergyBall_ALT = StringIdMap.getId("energyBall");
    public static final int animRedBomb = StringIdMap.getId("redBomb");
    public static final int animArrow = StringIdMap.getId("arrow");
    public static final int animFireBall = StringIdMap.getId("fireBall");
    public static final int animFireVanish = StringIdMap.getId("fireVanish");
    public static final int animHadi = StringIdMap.getId("hadi");
    public static final int animHadiWitch = StringIdMap.getId("hadi_witch");
    public static final int animEggStand = StringIdMap.getId("eggStand");
    public static final int animEggBullian = StringIdMap.getId("eggBullian");
    public static final int animEggSeaHorse = StringIdMap.getId("eggSeaHorse");
    public static final int animEggBroken = StringIdMap.getId("eggBroken");
    public static final int animEggMagnet = StringIdMap.getId("eggMagnet");
    public static final int animLevitateMagnet = StringIdMap.getId("levitateMagnet");
    public static final int animEggRandom = StringIdMap.getId("eggRandom");
    public static final int animLevitateBullian = StringIdMap.getId("levitateBullian");
    public static final int animLevitateSeaHorse = StringIdMap.getId("levitateSeaHorse");
    public static final int animLevitateBigRock = StringIdMap.getId("levitateBigRock");
    public static final int animLevitateSmallRock = StringIdMap.getId("levitateSmallRock");
    public static final int animFruitBunch = StringIdMap.getId("fruitBunch");
    public static final int animLevitateSnowBall = StringIdMap.getId("levitateSnowBall");
    public static final int animTresureBigStand = StringIdMap.getId("tresureBigStand");
    public static final int animTresureBigOpen = StringIdMap.getId("tresureBigOpen");
    public static final int animTresureBigOpenWobble = StringIdMap.getId("tresureBigOpenWobble");
    /**
     * The key text, "tresureBigEmty", is what reaches getId, not the spelling in the field name;
     * the same holds for the small-treasure keys below.
     */
    public static final int animTresureBigEmpty = StringIdMap.getId("tresureBigEmty");
    public static final int animTresureSmallStand = StringIdMap.getId("tresureSmallStand");
    public static final int animTresureSmallOpen = StringIdMap.getId("tresureSmallOpen");
    public static final int animTresureSmallEmpty = StringIdMap.getId("tresureSmallEmty");
    public static final int animTresureSmallOpenWobble = StringIdMap.getId("tresureSmallOpenWooble");
    public static final int animMultiCandy = StringIdMap.getId("multiCandy");
    public static final int animCandyPot = StringIdMap.getId("candyPot");
    public static final int animBigCandyPot = StringIdMap.getId("bigCandyPot");
    public static final int animLevitateHealth = StringIdMap.getId("levitateHealth");
    /**
     * The field name begins with anim because a Java identifier cannot begin with a digit; the key
     * itself is "1up".
     */
    public static final int anim1up = StringIdMap.getId("1up");
    public static final int anim2up = StringIdMap.getId("2up");
    public static final int animSit = StringIdMap.getId("sit");
    public static final int animBackSit = StringIdMap.getId("backSit");
    public static final int animFlying_ALT = StringIdMap.getId("flying");
    public static final int animBackFlying = StringIdMap.getId("backFlying");
    public static final int animExpandingWings = StringIdMap.getId("expanding_wings");
    public static final int animBackExpandingWings = StringIdMap.getId("backExpanding_wings");
    public static final int animDefault = StringIdMap.getId("default");
    public static final int animStop = StringIdMap.getId("stop");
    public static final int animStand_ALT3 = StringIdMap.getId("stand");
    /**
     * The field name and the key differ; "batFlaying" is the string looked up.
     */
    public static final int animBatFlying = StringIdMap.getId("batFlaying");
    public static final int animStand_ALT4 = StringIdMap.getId("stand");
    public static final int animFly = StringIdMap.getId("fly");
    public static final int animEvaStand = StringIdMap.getId("evaStand");
    public static final int animEveGenie = StringIdMap.getId("eveGenie");
    public static final int animOff = StringIdMap.getId("off");
    public static final int animOn = StringIdMap.getId("on");
    public static final int animStuckerIn = StringIdMap.getId("StuckerIn");
    public static final int animStuckerOut = StringIdMap.getId("StuckerOut");
    public static final int animSmall = StringIdMap.getId("small");
    public static final int animMid = StringIdMap.getId("mid");
    public static final int animHeavy = StringIdMap.getId("heavy");
    public static final int animBigRock = StringIdMap.getId("bigRock");
    public static final int animBrokenRock = StringIdMap.getId("brokenRock");
    public static final int animBlast = StringIdMap.getId("blast");
    public static final int animStand1_ALT = StringIdMap.getId("stand1");
    public static final int animAttack1 = StringIdMap.getId("attack1");
    public static final int animStand2_ALT2 = StringIdMap.getId("stand2");
    public static final int animAttack2 = StringIdMap.getId("attack2");

    public static final int animFall = StringIdMap.getId("fall");

    public static final int animLavitation = StringIdMap.getId("lavitation");

    public static final int animAnimation_ALT = StringIdMap.getId("animation");

    public static final int animStand_ALT5 = StringIdMap.getId("stand");

    public static final int animWalk_ALT2 = StringIdMap.getId("walk");

    public static final int animWalk2 = StringIdMap.getId("walk2");

    public static final int animWalky = StringIdMap.getId("walky");

    public static final int animAttackStart = StringIdMap.getId("attackStart");

    public static final int animAttackLoop = StringIdMap.getId("attackLoop");

    public static final int animAttack_ALT = StringIdMap.getId("attack");

    public static final int animAttackEnd = StringIdMap.getId("attackEnd");

    public static final int animCatchingBone = StringIdMap.getId("catchingBone");

    public static final int animStunned = StringIdMap.getId("stunned");

    public static final int animHurt_ALT3 = StringIdMap.getId("hurt");

    public static final int animStunnedToStand = StringIdMap.getId("stunnedToStand");

    public static final int animStunnedJumpOver = StringIdMap.getId("stunnedJumpOver");

    public static final int animDie = StringIdMap.getId("die");

    public static final int animShoot01 = StringIdMap.getId("shoot01");

    public static final int animShoot02 = StringIdMap.getId("shoot02");

    public static final int animShoot03 = StringIdMap.getId("shoot03");

    public static final int animLaugh = StringIdMap.getId("laugh");

    public static final int animHurt2 = StringIdMap.getId("hurt2");

    public static final int animChaser = StringIdMap.getId("chaser");

    public static final int animDieHurt = StringIdMap.getId("dieHurt");

    public static final int animFly_ALT = StringIdMap.getId("fly");

    public static final int animStoneHurt = StringIdMap.getId("stoneHurt");

    public static final int animHurt_ALT4 = StringIdMap.getId("hurt");

    public static final int animJumpOverDie = StringIdMap.getId("jumpOverDie");

    public static final int animDie_ALT = StringIdMap.getId("die");

    public static final int animStand_ALT6 = StringIdMap.getId("stand");

    public static final int animWalk_ALT3 = StringIdMap.getId("walk");

    public static final int animFly_ALT2 = StringIdMap.getId("fly");

    public static final int animHurt_ALT5 = StringIdMap.getId("hurt");

    public static final int animJumpOver = StringIdMap.getId("jumpOver");

    /**
     * This key has a lowercase o, "dieJumpover", and the many _ALT fields with this name pass the
     * same string.
     */
    public static final int animDieJumpover = StringIdMap.getId("dieJumpover");

    public static final int animDie_ALT2 = StringIdMap.getId("die");

    public static final int animAirForward = StringIdMap.getId("airForward");

    public static final int animAirFloat = StringIdMap.getId("airFloat");

    public static final int animHurt_ALT6 = StringIdMap.getId("hurt");

    public static final int animJumpOver_ALT = StringIdMap.getId("jumpOver");

    public static final int animDieJumpover_ALT = StringIdMap.getId("dieJumpover");

    public static final int animDie_ALT3 = StringIdMap.getId("die");

    public static final int animWalk_ALT4 = StringIdMap.getId("walk");

    public static final int animHurt_ALT7 = StringIdMap.getId("hurt");

    public static final int animJumpOver_ALT2 = StringIdMap.getId("jumpOver");

    public static final int animDieJumpover_ALT2 = StringIdMap.getId("dieJumpover");

    public static final int animShoot = StringIdMap.getId("shoot");

    public static final int animStand_ALT7 = StringIdMap.getId("stand");

    public static final int animDie_ALT4 = StringIdMap.getId("die");

    public static final int animWalk_ALT5 = StringIdMap.getId("walk");

    public static final int animHurt_ALT8 = StringIdMap.getId("hurt");

    public static final int animJumpOver_ALT3 = StringIdMap.getId("jumpOver");

    public static final int animDieJumpover_ALT3 = StringIdMap.getId("dieJumpover");

    public static final int animStand_ALT8 = StringIdMap.getId("stand");

    public static final int animAttack_ALT2 = StringIdMap.getId("attack");

    public static final int animDie_ALT5 = StringIdMap.getId("die");

    public static final int animFly_ALT3 = StringIdMap.getId("fly");

    public static final int animFlyIdle = StringIdMap.getId("flyIdle");

    public static final int animHurt_ALT9 = StringIdMap.getId("hurt");

    public static final int animAttack_ALT3 = StringIdMap.getId("attack");

    public static final int animJumpOver_ALT4 = StringIdMap.getId("jumpOver");

    public static final int animDieJumpover_ALT4 = StringIdMap.getId("dieJumpover");

    public static final int animDie_ALT6 = StringIdMap.getId("die");

    public static final int animWalk_ALT6 = StringIdMap.getId("walk");

    public static final int animHurt_ALT10 = StringIdMap.getId("hurt");

    public static final int animJumpOver_ALT5 = StringIdMap.getId("jumpOver");

    public static final int animAttack_ALT4 = StringIdMap.getId("attack");

    public static final int animAttack_ALT5 = StringIdMap.getId("attack");

    public static final int animBombkinAttack = StringIdMap.getId("bombkinAttack");

    public static final int animDieJumpover_ALT5 = StringIdMap.getId("dieJumpover");

    public static final int animStand_ALT9 = StringIdMap.getId("stand");

    public static final int animDie_ALT7 = StringIdMap.getId("die");

    public static final int animWalk_ALT7 = StringIdMap.getId("walk");

    public static final int animHurt_ALT11 = StringIdMap.getId("hurt");

    public static final int animJumpOver_ALT6 = StringIdMap.getId("jumpOver");

    public static final int animDieJumpover_ALT6 = StringIdMap.getId("dieJumpover");

    public static final int animStand_ALT10 = StringIdMap.getId("stand");

    public static final int animPecking = StringIdMap.getId("pecking");

    public static final int animTurnAround = StringIdMap.getId("turnAround");

    public static final int animCharge = StringIdMap.getId("charge");

    public static final int animAttack_ALT6 = StringIdMap.getId("attack");

    public static final int animDie_ALT8 = StringIdMap.getId("die");

    /**
     * The key is "jumpOver2egg" with a lowercase e, unlike the field name.
     */
    public static final int animJumpOver2Egg = StringIdMap.getId("jumpOver2egg");

    public static final int animEggRoll = StringIdMap.getId("eggRoll");

    public static final int animEggCrackhen = StringIdMap.getId("eggCrackhen");

    public static final int animEggCrack = StringIdMap.getId("eggCrack");

    public static final int animWalk_ALT8 = StringIdMap.getId("walk");

    public static final int animHurt_ALT12 = StringIdMap.getId("hurt");

    public static final int animJumpOver_ALT7 = StringIdMap.getId("jumpOver");

    public static final int animDieJumpover_ALT7 = StringIdMap.getId("dieJumpover");

    public static final int animStand_ALT11 = StringIdMap.getId("stand");

    public static final int animShot = StringIdMap.getId("shot");

    public static final int animDie_ALT9 = StringIdMap.getId("die");

    public static final int animWalk_ALT9 = StringIdMap.getId("walk");

    public static final int animHurt_ALT13 = StringIdMap.getId("hurt");

    public static final int animJumpOver_ALT8 = StringIdMap.getId("jumpOver");

    public static final int animDieJumpover_ALT8 = StringIdMap.getId("dieJumpover");

    public static final int animStand_ALT12 = StringIdMap.getId("stand");

    public static final int animAttack_ALT7 = StringIdMap.getId("attack");

    public static final int animDie_ALT10 = StringIdMap.getId("die");

    public static final int animStart1 = StringIdMap.getId("start1");

    public static final int animStart2 = StringIdMap.getId("start2");

    public static final int animStart3 = StringIdMap.getId("start3");

    public static final int animStart4 = StringIdMap.getId("start4");

    public static final int animHurt_ALT14 = StringIdMap.getId("hurt");

    public static final int animHurt_ALT15 = StringIdMap.getId("hurt");

    public static final int animDie_ALT11 = StringIdMap.getId("die");

    public static final int animUp = StringIdMap.getId("up");

    public static final int animUpMouthOpen = StringIdMap.getId("upMouthopen");

    public static final int animUpMouthClose = StringIdMap.getId("upMouthclose");

    public static final int animTurnBite = StringIdMap.getId("turnBite");

    public static final int animDown = StringIdMap.getId("down");

    public static final int animDownMouthClose = StringIdMap.getId("downMouthclose");

    public static final int animUp_ALT = StringIdMap.getId("up");

    public static final int animDown_ALT = StringIdMap.getId("down");

    public static final int animTurn = StringIdMap.getId("turn");

    /**
     * The key is "upToside" with a lowercase s; animUpToSide_ALT passes the same string.
     */
    public static final int animUpToSide = StringIdMap.getId("upToside");

    public static final int animDie_ALT12 = StringIdMap.getId("die");

    public static final int animHurt_ALT16 = StringIdMap.getId("hurt");

    public static final int animHurt_ALT17 = StringIdMap.getId("hurt");

    public static final int animUpToSide_ALT = StringIdMap.getId("upToside");

    public static final int animDie_ALT13 = StringIdMap.getId("die");

    public static final int animBouncingNormal = StringIdMap.getId("bouncingNormal");

    public static final int animBouncing = StringIdMap.getId("bouncing");

    public static final int animBouncingDie = StringIdMap.getId("bouncingDie");

    public static final int animWalk_ALT10 = StringIdMap.getId("walk");

    public static final int animHurt_ALT18 = StringIdMap.getId("hurt");

    public static final int animJumpOver_ALT9 = StringIdMap.getId("jumpOver");

    public static final int animDieJumpover_ALT9 = StringIdMap.getId("dieJumpover");

    public static final int animStand_ALT13 = StringIdMap.getId("stand");

    public static final int animAttack_ALT8 = StringIdMap.getId("attack");

    public static final int animDie_ALT14 = StringIdMap.getId("die");

    public static final int animBlank = StringIdMap.getId("blank");

    public static final int animInOut = StringIdMap.getId("inOut");

    public static final int animHalfOut = StringIdMap.getId("halfOut");

    public static final int animStatic = StringIdMap.getId("static");

    public static final int animDie_ALT15 = StringIdMap.getId("die");

    public static final int animJumpOver_ALT10 = StringIdMap.getId("jumpOver");

    public static final int animJumpOver_ALT11 = StringIdMap.getId("jumpOver");

    public static final int animStand_ALT14 = StringIdMap.getId("stand");

    public static final int animFly_ALT4 = StringIdMap.getId("fly");

    public static final int animComingDown = StringIdMap.getId("comingDown");

    public static final int animComingUp = StringIdMap.getId("comingUp");

    public static final int animLand_ALT2 = StringIdMap.getId("land");

    public static final int animInAir_ALT3 = StringIdMap.getId("inAir");

    public static final int animDie_ALT16 = StringIdMap.getId("die");

    public static final int animFly_ALT5 = StringIdMap.getId("fly");

    public static final int animHurt_ALT19 = StringIdMap.getId("hurt");

    public static final int animJumpOver_ALT12 = StringIdMap.getId("jumpOver");

    public static final int animDieJumpover_ALT10 = StringIdMap.getId("dieJumpover");

    public static final int animDie_ALT17 = StringIdMap.getId("die");

    public static final int animFly_ALT6 = StringIdMap.getId("fly");

    public static final int animHurt_ALT20 = StringIdMap.getId("hurt");

    public static final int animJumpOver_ALT13 = StringIdMap.getId("jumpOver");

    public static final int animDieJumpover_ALT11 = StringIdMap.getId("dieJumpover");

    public static final int animDie_ALT18 = StringIdMap.getId("die");

    public static final int animAttack_ALT9 = StringIdMap.getId("attack");

    public static final int animStoneHurt_ALT = StringIdMap.getId("stoneHurt");

    public static final int animRollStart = StringIdMap.getId("rollStart");

    public static final int animRollEnd = StringIdMap.getId("rollEnd");

    public static final int animRoll = StringIdMap.getId("roll");

    public static final int animDie_ALT19 = StringIdMap.getId("die");

    public static final int animAttack_ALT10 = StringIdMap.getId("attack");

    public static final int animWalk_ALT11 = StringIdMap.getId("walk");

    public static final int animIdle_ALT5 = StringIdMap.getId("idle");

    public static final int animAngel = StringIdMap.getId("angel");

    public static final int animDevil = StringIdMap.getId("devil");

    public static final int animStand_ALT15 = StringIdMap.getId("stand");

    public static final int animPickUpStand_ALT = StringIdMap.getId("pickUpStand");

    public static final int animWalk_ALT12 = StringIdMap.getId("walk");

    public static final int animJumpOver_ALT14 = StringIdMap.getId("jumpOver");

    public static final int animHurt_ALT21 = StringIdMap.getId("hurt");

    public static final int animRoll_ALT = StringIdMap.getId("roll");

    public static final int animDie_ALT20 = StringIdMap.getId("die");

    public static final int animPickUp = StringIdMap.getId("pickUp");

    public static final int animDie_ALT21 = StringIdMap.getId("die");

    public static final int animStand_ALT16 = StringIdMap.getId("stand");

    public static final int animPickUpStand_ALT2 = StringIdMap.getId("pickUpStand");

    public static final int animWalk_ALT13 = StringIdMap.getId("walk");

    public static final int animJumpOver_ALT15 = StringIdMap.getId("jumpOver");

    public static final int animHurt_ALT22 = StringIdMap.getId("hurt");

    public static final int animRoll_ALT2 = StringIdMap.getId("roll");

    public static final int animDie_ALT22 = StringIdMap.getId("die");

    public static final int animPickUp_ALT = StringIdMap.getId("pickUp");

    public static final int animDie_ALT23 = StringIdMap.getId("die");

    public static final int animFly_ALT7 = StringIdMap.getId("fly");

    public static final int animWalk_ALT14 = StringIdMap.getId("walk");

    public static final int animWalkJumpOver = StringIdMap.getId("walkJumpOver");

    public static final int animJumpOver_ALT16 = StringIdMap.getId("jumpOver");

    public static final int animJumpOverHurt = StringIdMap.getId("jumpOverHurt");

    /**
     * This key has a capital O, "dieJumpOver", while the animDieJumpover fields pass
     * "dieJumpover"; the two are different strings.
     */
    public static final int animDieJumpOver = StringIdMap.getId("dieJumpOver");

    public static final int animDie_ALT24 = StringIdMap.getId("die");

    public static final int animWalk_ALT15 = StringIdMap.getId("walk");

    public static final int animHurt_ALT23 = StringIdMap.getId("hurt");

    public static final int animJumpOver_ALT17 = StringIdMap.getId("jumpOver");

    public static final int animDieJumpover_ALT12 = StringIdMap.getId("dieJumpover");

    public static final int animStand_ALT17 = StringIdMap.getId("stand");

    public static final int animSitIdle = StringIdMap.getId("sitIdle");

    public static final int animLookUp = StringIdMap.getId("lookUp");

    public static final int animScratch = StringIdMap.getId("scratch");

    public static final int animIdle_ALT6 = StringIdMap.getId("idle");

    public static final int animDie_ALT25 = StringIdMap.getId("die");

    public static final int animStand_ALT18 = StringIdMap.getId("stand");

    public static final int animShoot_ALT = StringIdMap.getId("shoot");

    public static final int animHurt_ALT24 = StringIdMap.getId("hurt");

    public static final int animHurt_ALT25 = StringIdMap.getId("hurt");

    public static final int animDie_ALT26 = StringIdMap.getId("die");

    public static final int animStand2_ALT3 = StringIdMap.getId("stand2");

    public static final int animBigFrogOut = StringIdMap.getId("bigFrogOut");

    public static final int animBigFrogInWithoutKitzu = StringIdMap.getId("bigFrogInWithoutKitzu");

    public static final int animBigFrogWithKitzu = StringIdMap.getId("bigFrogWithKitzu");

    public static final int animMouthOpenIdle = StringIdMap.getId("mouthOpenIdle");

    public static final int animNormalLavitate = StringIdMap.getId("normalLavitate");

    public static final int animAttackStart_ALT = StringIdMap.getId("attackStart");

    public static final int animAttackLavitate = StringIdMap.getId("attackLavitate");

    public static final int animDie_ALT27 = StringIdMap.getId("die");

    public static final int animAttackEnd_ALT = StringIdMap.getId("attackEnd");

    public static final int animStand_ALT19 = StringIdMap.getId("stand");

    public static final int animWalk_ALT16 = StringIdMap.getId("walk");

    public static final int animCandyBoulder = StringIdMap.getId("candyBoulder");

    public static final int animBoulderRoll = StringIdMap.getId("boulderRoll");

    /**
     * The key "bouldertoStand" has a lowercase t, as does "stuntoStand" further down; each reaches
     * getId exactly as written.
     */
    public static final int animBoulderToStand = StringIdMap.getId("bouldertoStand");

    public static final int animHurt_ALT26 = StringIdMap.getId("hurt");

    public static final int animReassemble = StringIdMap.getId("reassemble");

    public static final int animGettingStunned = StringIdMap.getId("gettingStunned");

    public static final int animStunLoop = StringIdMap.getId("stunLoop");

    public static final int animSpawningEnemies = StringIdMap.getId("spawningEnemies");

    public static final int animDie_ALT28 = StringIdMap.getId("die");

    public static final int animStunToStand = StringIdMap.getId("stuntoStand");

    public static final int animJumpOver_ALT18 = StringIdMap.getId("jumpOver");

    public static final int animCashewnut = StringIdMap.getId("cashewnut");

    public static final int animCashewnutTrat = StringIdMap.getId("cashewnutTrat");

    public static final int animGauvava = StringIdMap.getId("gauvava");

    public static final int animGauvavaTrat = StringIdMap.getId("gauvavaTrat");

    public static final int animNut = StringIdMap.getId("nut");

    public static final int animNutTrat = StringIdMap.getId("nutTrat");

    /**
     * The key contains an apostrophe and is passed as written; Java needs no escape for a single
     * quote inside a double-quoted string.
     */
    public static final int animPointer4 = StringIdMap.getId("pointer'4");

    /**
     * Unlike the final ids around it, this is a mutable int starting at 5. Sitting among the
     * animation fields does not tie it to them; it is simply assigned in textual order during
     * class initialization.
     */
    public static int menuSelectionIndex = 5;

    public static final int animWatch = StringIdMap.getId("watch");

    public static final int animCredits = StringIdMap.getId("credits");

    public static final int animExit = StringIdMap.getId("exit");

    public static final int animHelp = StringIdMap.getId("help");

    public static final int animTitle2Mainscreen = StringIdMap.getId("title2Mainscreen");

    public static final int animMenu = StringIdMap.getId("menu");

    public static final int animPlay = StringIdMap.getId("play");

    public static final int animTitleStart = StringIdMap.getId("titleStart");

    public static final int animTitleLoop = StringIdMap.getId("titleLoop");

    public static final int animSound = StringIdMap.getId("sound");

    public static final int animInIdle = StringIdMap.getId("inIdle");

    public static final int animOutIdle = StringIdMap.getId("outIdle");

    /**
     * The key "messege" is the string looked up, whatever the field name suggests.
     */
    public static final int animMessage = StringIdMap.getId("messege");

    public static final int animMusic = StringIdMap.getId("music");

    public static final int animMoreGames = StringIdMap.getId("moreGames");

    /**
     * Passes "out", the same key as animOut, through a separate call; animInAlt likewise repeats
     * "in".
     */
    public static final int animOutAlt = StringIdMap.getId("out");

    public static final int animInAlt = StringIdMap.getId("in");

    public static final int animComing = StringIdMap.getId("coming");

    public static final int animVibration = StringIdMap.getId("vibration");

    public static final int animDefaultAlt = StringIdMap.getId("default");

    public static final int animItemShuffle = StringIdMap.getId("itemShuffle");

    public static final int animCardSpin = StringIdMap.getId("cardSpin");

    public static final int animCardSpinVanish = StringIdMap.getId("cardSpinvanish");

    /**
     * The key is plain "start", a different string from "start1" through "start4" used by the
     * animStart fields.
     */
    public static final int animStartAlt = StringIdMap.getId("start");

    public static final int animLoop = StringIdMap.getId("loop");

    public static final int animEnd = StringIdMap.getId("end");

    /**
     * livesPerPage and coinsPerPage both start at 20 but are independent fields.
     */
    public static int livesPerPage = 20;

    public static int coinsPerPage = 20;

    /**
     * Eight entries, 3 through 10, so the value at index i is i + 3 and index 7 gives 10; index 8
     * or more throws ArrayIndexOutOfBoundsException. The array object is shared and mutable, and
     * the field is not final, so its elements can be written or the whole array replaced.
     */
    public static int[] valueRangeA = {3, 4, 5, 6, 7, 8, 9, 10};

    // ===== PLATFORM TYPE =====
    public enum PlatformType {
        /**
         * ordinal() follows declaration order and matches the trailing numbers from 0 to 10, and
         * values() returns the constants in the same order. Inserting or reordering a constant
         * shifts every later ordinal, which changes the result for any code that stores or indexes
         * by ordinal.
         */
        PLATFORM_CANDY,   // 0
        PLATFORM_EGG,      // 1
        PLATFORM_FOREST,   // 2
        PLATFORM_PIRATE,   // 3
        PLATFORM_ISLAND,   // 4
        PLATFORM_RAFT,     // 5
        PLATFORM_WITCH,    // 6
        PLATFORM_DEAD,     // 7
        PLATFORM_SPEECH,   // 8
        PLATFORM_WILDWEST, // 9
        /**
         * The last constant has ordinal 10, so values().length is 11.
         */
        PLATFORM_MUSHROOM  // 10
    }

    /**
     * maxScoreA and maxScoreB both start at 500 but are separate fields.
     */
    public static int maxScoreA = 500;

    public static int maxScoreB = 500;

    /**
     * Starts at 100, a fifth of the other two maxima.
     */
    public static int maxScoreC = 100;

    /**
     * Starts at 1, below maxScoreA's 500; nothing in this class keeps the minimum at or under a
     * maximum if either is reassigned.
     */
    public static int minScoreA = 1;

    /**
     * musicPaused and vibrationPaused start false explicitly and, like the other flags, are shared
     * by every class that reads them.
     */
    public static boolean musicPaused = false;

    public static boolean vibrationPaused = false;

    /**
     * Six entries rising from 0 to 20. All four difficultySteps arrays have six entries, so one
     * index from 0 to 5 reads a matching slot in each; for example index 3 gives 12, 45, 45 and
     * 20.
     */
    public static int[] difficultyStepsA = {0, 5, 8, 12, 15, 20};

    /**
     * difficultyStepsB and difficultyStepsC hold the same numbers but are distinct arrays: writing
     * difficultyStepsB[0] leaves difficultyStepsC[0] at 20, and difficultyStepsB ==
     * difficultyStepsC is false while Arrays.equals on them is true.
     */
    public static int[] difficultyStepsB = {20, 25, 30, 45, 60, 80};

    public static int[] difficultyStepsC = {20, 25, 30, 45, 60, 80};

    /**
     * Rises from 7 to 45; index 5 gives 45, the value B and C already reach at index 3.
     */
    public static int[] difficultyStepsD = {7, 10, 15, 20, 30, 45};

    /**
     * rewardClaimed and rewardPending are two independent flags, both starting false; nothing here
     * stops both from being true at once.
     */
    public static boolean rewardClaimed = false;

    public static boolean rewardPending = false;

    /**
     * Eleven entries, 5 through 15, so the value at index i is i + 5 and index 10 gives 15.
     */
    public static int[] valueRangeB = {5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};

    /**
     * Six entries, each 1000 above the one before, so entry i is 2000 + 1000 * i; index 0 gives
     * 2000 and index 5 gives 7000.
     */
    public static int[] scoreThresholds = {2000, 3000, 4000, 5000, 6000, 7000};

    /**
     * Four entries from 0.0F to 1.0F. The first two steps are 0.33 wide and the last, from 0.66F
     * to 1.0F, is 0.34; 0.33F and 0.66F are float approximations, while 0.0F and 1.0F are exact.
     */
    public static float[] progressFractions = {0.0F, 0.33F, 0.66F, 1.0F};

    // Preference key holding the latest unlocked level for the given mode
    public static String getLatestUnlockedKey(int mode) {
        // Checks mode 3 first and then mode 1: 3 gives "LatestUnlocked_AdventureOrigin", 1 gives
        // "LatestUnlocked", and every other value, including 0, 2 and negatives, falls through to
        // "LatestUnlocked_E2".
        return mode == 3 ? "LatestUnlocked_AdventureOrigin" : mode == 1 ? "LatestUnlocked" : "LatestUnlocked_E2";
    }

    public static boolean isValidLevelIndex(int i) {
        // Inclusive at both ends: 1 and 500 pass, while 0, 501 and any negative fail. The bound is
        // a literal, so changing maxLevelCount does not move it.
        return i >= 1 && i <= 500;
    }

    public static int getCurrentSkinAnimationId() {
        // Reads Player.skin at call time, so the result follows the current skin; a null skin
        // gives animWalkClassic through getSkinAnimationId.
        return getSkinAnimationId(Player.skin);
    }

    // ===== PLAYER SKINS =====

    public static int getSkinAnimationId(Player.Skin skin) {
        // Null is turned into Classic before the switch, because switching on a null enum
        // reference throws NullPointerException; a null argument therefore returns
        // animWalkClassic.
        Player.Skin resolvedSkin = skin == null ? Player.Skin.Classic : skin;
        // Six skins map to their own walk ids; any other Player.Skin constant goes to the default
        // branch.
        switch (resolvedSkin) {
            case AlienFemale:
                return animWalkAlienFemale;
            case AlienMale:
                return animWalkAlienMale;
            case Bunny:
                return animWalkBunny;
            case Classic:
                return animWalkClassic;
            case Colour:
                return animWalkColour;
            case Hip:
                return animWalkHip;
            default:
                // Returned for any Player.Skin constant without its own case, such as one added to
                // the enum without a matching case here, so -1 means this skin has no walk
                // animation in this mapping.
                return -1;
        }
    }
}
