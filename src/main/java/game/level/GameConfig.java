/*
 * Holds the game's shared settings as public static members: number tables, counters and switches,
 * integer codes and sound ids, a platform enum, and a long run of animation ids, each set by
 * calling DialogManager.b with a name when the class is first initialized. Four static methods sit
 * on top of these values. getPlatformAnimation maps a Player2.Skin to one of six walk ids, and
 * getDefaultAnimation feeds it the current Player2.character. getLatestUnlockedKey picks one of
 * three strings from a number, and isValidLevel checks a range. No field is locked, so every value
 * is one global copy that any caller can read or change at any time.
 */
package game.level;

import app.game.player.Player2;
import game.graphics.DialogManager;

/**
 * Every member is static, so callers use GameConfig.name and never need an instance. Java runs all
 * field initializers once, in top-to-bottom order, the first time the class is initialized.
 * DialogManager must therefore be usable at that moment, and an exception from any initializer
 * makes that initialization fail.
 */
public class GameConfig {

	/**
	 * No initializer is given, so this starts at 0.0f and keeps that value until some caller
	 * assigns one.
	 */
	public static float zoomFactor;
	/**
	 * Eleven entries, so valid indexes are 0 through 10. Each entry is one more than the last,
	 * from 5 up to 15. The field is neither final nor copied, so writing to an element changes it
	 * for every reader.
	 */
	public static int[] stageTimes = {5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
	/**
	 * Six ascending entries, 2000 through 7000 in steps of 1000. Valid indexes are 0 to 5, and an
	 * index of 6 or more throws ArrayIndexOutOfBoundsException.
	 */
	public static int[] scoreThresholds = {2000, 3000, 4000, 5000, 6000, 7000};
	/**
	 * Four fractions from 0.0f to 1.0f in rough thirds. Index 1 gives 0.33f and index 3 gives
	 * 1.0f, so multiplying a value by an entry scales it from nothing up to full.
	 */
	public static float[] speedScales = {0.0f, 0.33f, 0.66f, 1.0f};
	/**
	 * A plain mutable int. Whatever value a caller assigns here is what every later reader sees.
	 */
	public static int startingLives = 1;
    /**
     * Six entries rising unevenly: 0, 5, 8, 12, 15, 20. The steps between them are 5, 3, 4, 3 and
     * 5, so a lookup by index cannot assume an even spacing.
     */
    public static int[] difficultyLevels = {0, 5, 8, 12, 15, 20};
    
    /**
     * Six entries, the same length as difficultyLevels, scoreThresholds and respawnTimes, so an
     * index from 0 to 5 is in range for all four arrays.
     */
    public static int[] healthTable  = {20, 25, 30, 45, 60, 80};
    /**
     * Its contents equal healthTable's, but each initializer builds its own array object. Changing
     * an element of one therefore leaves the other unchanged.
     */
    public static int[] healthTable2 = {20, 25, 30, 45, 60, 80};
    /**
     * Six ascending entries from 7 to 45. The gaps grow from 3 up to 15, so higher indexes give a
     * much larger value than lower ones.
     */
    public static int[] respawnTimes = {7, 10, 15, 20, 30, 45};
    /**
     * Starts at zero, and this field is the only copy. Code that adds points must write back to
     * GameConfig.score for other readers to see the change.
     */
    public static int score = 0;
    public static int bonusPoints = 500;
    
    /**
     * Four separate mutable int limits. Two of them, lifeLimit and coinLimit, share the value 20
     * but are distinct fields, so changing one leaves the other as it is.
     */
    public static int maxLives  = 5;
    public static int lifeLimit = 20;
    public static int coinLimit = 20;
    public static int timeLimit = 500;
    
    /**
     * More mutable int settings. None of them is final, so any caller can retune them while the
     * game runs, and every later reader sees the new value.
     */
    public static int jumpCount   = 3;
    public static int bonusLimit  = 500;
    public static int spawnInterval = 300;
    public static int stepValue     = 1;
    public static int initialHealth = 7;
    /**
     * Both switches start as false. Their value at any moment is just whatever was last assigned.
     */
    public static boolean showHints    = false;
    public static boolean showTutorial = false;
    
    /**
     * Like the other settings, these are mutable int fields with the values shown here as their
     * starting point.
     */
    public static int hitCount = 3;
    public static int adBonusReward = 300;
    public static int tileSize = 40;
    public static int gravityStep = 30;
    public static int scrollMargin = 50;
    
    /**
     * Both start as false. Because they are plain static booleans, a change made anywhere is seen
     * by every later reader in the same process.
     */
    public static boolean soundEnabled = false;
    public static boolean musicEnabled = false;
    /**
     * A String field that is not final, so callers can read it or swap it. Any code that uses its
     * text as a lookup name must use the same current value everywhere.
     */
    public static String playerLifeKey = "life_of_player";
    
    /**
     * timerStep and timerStep2 are two separate fields that both start at 100. Changing one does
     * not change the other.
     */
    public static int timerStep = 100;
    public static int timerStep2 = 100;
    public static int screenHeight = 110;

    /**
     * Eight entries, 3 through 10 in steps of one. Valid indexes are 0 to 7.
     */
    public static int[] spawnLevels = {3, 4, 5, 6, 7, 8, 9, 10};
    /**
     * Both switches start as false, and they change only when some caller assigns them.
     */
    public static boolean debugMode = false;
    public static boolean cheatMode = false;
    /**
     * Starts at 0, and any caller can overwrite it.
     */
    public static int pendingState = 0;
    /**
     * These codes are boxed Integer constants. == on two Integer references compares the objects,
     * not the numbers, and Java only guarantees shared boxes for values from -128 to 127. Every
     * value here is above that range, so compare codes with equals or after unboxing to int.
     */
    public static final Integer code501 = 501;
    public static final Integer code516 = 516;
    public static final Integer code502 = 502;
    public static final Integer code503 = 503;
    public static final Integer code504 = 504;
    public static final Integer code505 = 505;
    public static final Integer code507 = 507;
    public static final Integer code508 = 508;
    public static final Integer code509 = 509;
    public static final Integer code511 = 511;
    public static final Integer code526 = 526;
    public static final Integer code512 = 512;
    public static final Integer code513 = 513;
    public static final Integer code515 = 515;
    public static final Integer code522 = 522;
    public static final Integer code523 = 523;
    public static final Integer code524 = 524;
    public static final Integer code525 = 525;
    public static final Integer code528 = 528;
    public static final Integer code529 = 529;
    public static final Integer code530 = 530;
    public static final Integer code514 = 514;
    public static final Integer code517 = 517;
    public static final Integer code518 = 518;
    public static final Integer code519 = 519;
    public static final Integer code520 = 520;
    public static final Integer code521 = 521;
    public static final Integer code532 = 532;
    public static final Integer code533 = 533;
    public static final Integer code534 = 534;
    public static final Integer code535 = 535;
    public static final Integer code536 = 536;
    public static final Integer code538 = 538;
    public static final Integer code1001 = 1001;
    public static final Integer code539 = 539;
    public static final Integer code540 = 540;
    public static final Integer code541 = 541;
    public static final Integer code542 = 542;
    public static final Integer code543 = 543;
    public static final Integer code544 = 544;
    public static final Integer code545 = 545;
    public static final Integer code610 = 610;
    public static final Integer code547 = 547;
    public static final Integer code548 = 548;
    public static final Integer code551 = 551;
    public static final Integer code550 = 550;
    public static final Integer code554 = 554;
    public static final Integer code556 = 556;
    public static final Integer code558 = 558;
    public static final Integer code559 = 559;
    public static final Integer code560 = 560;
    public static final Integer code561 = 561;
    public static final Integer code562 = 562;
    public static final Integer code563 = 563;
    public static final Integer code564 = 564;
    public static final Integer code565 = 565;
    public static final Integer code566 = 566;
    public static final Integer code567 = 567;
    public static final Integer code568 = 568;
    public static final Integer code569 = 569;
    public static final Integer code549 = 549;
    public static final Integer code570 = 570;
    public static final Integer code571 = 571;
    public static final Integer code572 = 572;
    public static final Integer code573 = 573;
    public static final Integer code574 = 574;
    public static final Integer code575 = 575;
    /**
     * A separate field that holds the same number as code562. equals treats the two as equal, but
     * == between the two Integer objects is not guaranteed to be true.
     */
    public static final Integer code562Alt = 562;
    public static final Integer code5632 = 5632;
    public static final Integer code564Alt = 564;
    public static final Integer code579 = 579;
    public static final Integer code576 = 576;
    public static final Integer code577 = 577;
    public static final Integer code578 = 578;
    public static final Integer code579Alt = 579;
    public static final Integer code580 = 580;
    public static final Integer code581 = 581;
    public static final Integer code582 = 582;
    public static final Integer code570Alt = 570;
    public static final Integer code600 = 600;
    public static final Integer code601 = 601;
    public static final Integer code602 = 602;
    public static final Integer code603 = 603;
    public static final Integer code730 = 730;
    public static final Integer code900 = 900;
    public static final Integer code800 = 800;
    public static final Integer code801 = 801;
    public static final Integer code803 = 803;
    public static final Integer code805 = 805;
    public static final Integer code806 = 806;
    public static final Integer code807 = 807;
    // sounds named where they are played
    public static final Integer levelMusic = 1002;
    /**
     * These ids continue in order from 1002 (levelMusic) up to 1013. Each one is a separate boxed
     * Integer, so the equals rule above applies to them too.
     */
    public static final Integer soundBuy = 1003;
    public static final Integer soundSlide = 1004;
    public static final Integer soundHurt = 1005;
    public static final Integer soundCannonEnter = 1006;
    public static final Integer candySound = 1007;
    public static final Integer splashSound = 1008;
    public static final Integer collapseSound = 1009;
    public static final Integer jackpotRotateSound = 1010;
    public static final Integer pauseEventSound = 1011;
    public static final Integer sfxSkeletonHit = 1012;
    public static final Integer sfxHazardPass = 1013;

	/**
	 * Eleven constants. ordinal() gives 0 for PLATFORM_CANDY up to 10 for PLATFORM_MUSHROOM, in
	 * the order written, so reordering or inserting constants changes every ordinal and any value
	 * stored or indexed by it.
	 */
	public static enum	PlatformType {
		PLATFORM_CANDY,
		PLATFORM_EGG,
		PLATFORM_FOREST,
		PLATFORM_PIRATE,
		PLATFORM_ISLAND,
		PLATFORM_RAFT,
		PLATFORM_WITCH,
		PLATFORM_DEAD,
		PLATFORM_SPEECH,
		PLATFORM_WILDWEST,
		PLATFORM_MUSHROOM
	};
	
	//animation of the player
	public static final int animStand1 			= DialogManager.b("stand1"); 
	/**
	 * Each of these int fields holds whatever DialogManager.b returns for its name, computed once
	 * during class initialization in the order written. A field that reads another field defined
	 * further down this class would see 0 at that point.
	 */
	public static final int animStand2 			= DialogManager.b("stand2"); 
	/**
	 * This passes the same name, "stand2", as animStand2, but it is a separate call made during
	 * initialization. Each field keeps its own result.
	 */
	public static final int animStand2Alt 		= DialogManager.b("stand2"); 
	public static final int animDance 			= DialogManager.b("dance"); 
	public static final int animInAir 			= DialogManager.b("inAir"); 
	
	public static final int animWalkJump 		= DialogManager.b("walkjump");
	public static final int animStandJump1 		= DialogManager.b("standJump1");
	public static final int animStandJump2 		= DialogManager.b("standJump2");
	public static final int animDoubleJump1 	= DialogManager.b("doubleJump1");
	public static final int animDoubleJump2 	= DialogManager.b("doubleJump2");
	
	public static final int animLandSmall 			= DialogManager.b("landSmall");
	public static final int animLandBig 			= DialogManager.b("landBig");
	public static final int animLandWithMovement 	= DialogManager.b("landWithMovement");
	
	public static final int animBigWalk 		= DialogManager.b("bigWalk"); 
	public static final int animFlipWalk 		= DialogManager.b("flipWalk");
	
	public static final int animBigStand 		= DialogManager.b("bigStand"); 
	public static final int animHurt 			= DialogManager.b("hurt"); 
	public static final int animSlide 			= DialogManager.b("slide"); 
	public static final int animSlideJump 		= DialogManager.b("slideJump");
	public static final int animHurtInAir 		= DialogManager.b("hurtInAir");
	public static final int animGettingBig		= DialogManager.b("gettingBig");
	public static final int animGettingSmall	= DialogManager.b("gettingSmall");
	
	public static final int animWallWalk 		= DialogManager.b("wallWalk");
	/**
	 * These six walk ids are the values getPlatformAnimation returns, one for each Skin case.
	 * Removing or renaming any of them breaks that method's switch.
	 */
	public static final int animWalkAlienFemale = DialogManager.b("walkAlienFemle");
	public static final int animWalkAlienMale 	= DialogManager.b("walkAlienMale");
	public static final int animWalkBunny 		= DialogManager.b("walkBunny");
	public static final int animWalkClassic 	= DialogManager.b("walkClassic");
	public static final int animWalkColour 		= DialogManager.b("walkColour");
	public static final int animWalkHip 		= DialogManager.b("walkHip");
	
	public static final int animPickingUp 		= DialogManager.b("pickingUp");
	public static final int animPickUpStand 	= DialogManager.b("pickUpStand");
	public static final int animPickedUpJump 	= DialogManager.b("pickedUpJump");
	public static final int animPickedUpLand 	= DialogManager.b("pickedUpLand");
	public static final int animPickedUpLandWithMovement  = DialogManager.b("pickedUplandWithMovement");
	public static final int animPickUpWalk 		= DialogManager.b("pickUpWalk");
	public static final int animPickedUpThrow 	= DialogManager.b("pickedUpThrow");
	public static final int animPickThrowInAir	= DialogManager.b("pickThrowinair");
	public static final int animPickedUpInAir	= DialogManager.b("pickedUpInAir");
	public static final int animEdgeStand 		= DialogManager.b("edgeStand"); 
	public static final int animEdgeIdle1 		= DialogManager.b("edgeIdle1");
	public static final int animEdgeIdle2 		= DialogManager.b("edgeIdle2");
	
	public static final int animSwing 			= DialogManager.b("swing"); 
	public static final int animThrow 			= DialogManager.b("throw"); 
	public static final int animThrowInAir 		= DialogManager.b("throwInAir"); 
	public static final int animFlip 			= DialogManager.b("flip"); 
	
	public static final int animSlipFlip 		= DialogManager.b("slipFlip"); 
	public static final int animFlying 			= DialogManager.b("flying"); 
	public static final int animFlyingFather 	= DialogManager.b("flyingFather");
	public static final int animFlyingSanta		= DialogManager.b("flyingSanta");
	
	public static final int animHealthTaken	 	= DialogManager.b("healthTaken");
	public static final int animIdleSleepingStart = DialogManager.b("idleSleepingStart");
	public static final int animIdleSleepingLooped = DialogManager.b("idleSleepingLooped"); 
	public static final int animIdleSleepingLoopedToStand = DialogManager.b("idleSleepingLoopedToStand");
	public static final int animIdleBored 		= DialogManager.b("idleBored");
	public static final int animIdleAngry		= DialogManager.b("idleAngry");
	public static final int animIdle3Plain			= DialogManager.b("idle3");
	public static final int animSwitchPunch 	= DialogManager.b("switchPunch");
	public static final int animDie1 			= DialogManager.b("die1");
	
	public static final int animSwimDie			= DialogManager.b("swimDie");
	public static final int animPowerup 		= DialogManager.b("powerup");
    /**
     * From here, many fields pass names already used above, such as "walk", "stand", "hurt" and
     * "flip". Each one is a separate static final int set by its own call during initialization.
     */
    public static final int animWalk 			= DialogManager.b("walk");
    public static final int animStand 			= DialogManager.b("stand");
    public static final int animIdle 			= DialogManager.b("idle");
    public static final int animStandJump 		= DialogManager.b("standJump");
    public static final int animWalkJump2 		= DialogManager.b("walkJump");
    public static final int animInAir2 			= DialogManager.b("inAir");
    public static final int animAttack 			= DialogManager.b("attack");
    public static final int animSlip 			= DialogManager.b("slip");
    public static final int animPowerDown 		= DialogManager.b("powerDown");
    public static final int animHurt2 			= DialogManager.b("hurt");
    public static final int animFlip2 			= DialogManager.b("flip");
    public static final int animLand 			= DialogManager.b("land");
    public static final int animLandWithMovement2 	= DialogManager.b("landWithMovement");
    
    /**
     * Another run of repeated names. Each field is still its own call, so code that reads, for
     * example, animWalk2 gets only that field's result.
     */
    public static final int animPowerup2 		= DialogManager.b("powerup");
    public static final int animWalk2 			= DialogManager.b("walk");
    public static final int animStand2Plain 	= DialogManager.b("stand");
    public static final int animIdle2 			= DialogManager.b("idle");
    public static final int animStandJump2Plain = DialogManager.b("standJump");
    public static final int animWalkJump22 		= DialogManager.b("walkJump");
    public static final int animInAir22 		= DialogManager.b("inAir");
    public static final int animAttackPunch 	= DialogManager.b("attackPunch");
    public static final int animAttackUpperCut	= DialogManager.b("attackUpperCut");
    public static final int animAttackInAirPunch = DialogManager.b("attackInAirPunch");
    public static final int animAttackInAirUpperCut	= DialogManager.b("attackInAirUpperCut");
    
    public static final int animSlip2 				= DialogManager.b("slip");
    public static final int animPowerDown2 			= DialogManager.b("powerDown");
    public static final int animHurt3				= DialogManager.b("hurt");
    public static final int animFlip3               = DialogManager.b("flip");
    public static final int animLandWithMovement3	= DialogManager.b("landWithMovement");
    
    public static final int animLandOnTiles	        = DialogManager.b("landOnTiles");
    public static final int animCarrotPointing2 	= DialogManager.b("carrotPointing2");
    
    public static final int animIdle4 	 			= DialogManager.b("idle");
    
    public static final int animJump 				= DialogManager.b("jump");
    public static final int animIdle5 	 			= DialogManager.b("idle");
    public static final int animJumper 		        = DialogManager.b("jumper");
    public static final int animIdle6 	 			= DialogManager.b("idle");
    public static final int animBouncingTyre	 	= DialogManager.b("bouncingTyre");
    
    /**
     * Names here cover props and scenery, such as chains, lava, tiles and springs. They are set
     * the same way: one DialogManager.b call per field, all at class initialization.
     */
    public static final int animCannonArron 		= DialogManager.b("cannonArron");
    public static final int animThrow2 	 			= DialogManager.b("throw");
    public static final int animCatch	 			= DialogManager.b("catch");
    public static final int animIdleAuto 	 		= DialogManager.b("idleAuto");
    public static final int animIdleManual	 		= DialogManager.b("idleManual");
    public static final int animIdlePlayerInside 	= DialogManager.b("idlePlayerInside");
    public static final int animCastleChainNormal	= DialogManager.b("castleChainNormal");
    public static final int animFrontNormal 		= DialogManager.b("frontNormal");
    public static final int animIslandNormal 		= DialogManager.b("islandNormal");
    
    public static final int animGoldChainNormal		= DialogManager.b("goldChainNormal");
    public static final int animRopeNormal 			= DialogManager.b("ropeNormal");
    public static final int animCandyChainNormal	= DialogManager.b("candyChainNormal");
    public static final int animForestNormal 		= DialogManager.b("forestNormal");
    public static final int animPirateNormal 	 	= DialogManager.b("pirateNormal");
    public static final int animRotate 				= DialogManager.b("rotate");
    public static final int animLava 				= DialogManager.b("lava");
    
    public static final int animLava2 				= DialogManager.b("lava");
    public static final int animAnimation 			= DialogManager.b("animation");
    public static final int animFallingSand 		= DialogManager.b("fallingSand");
    public static final int animSunset	 		    = DialogManager.b("sunset");
    public static final int animWave	 		    = DialogManager.b("wave");
    public static final int animBreakTile 		    = DialogManager.b("breakTile");
    public static final int animCrackTile  			= DialogManager.b("crackTile");
    public static final int animMovableTile  		= DialogManager.b("movableTile");
    public static final int animShakeTile  			= DialogManager.b("shakeTile");
    
    public static final int animSpringNormal  		= DialogManager.b("springNormal");
    public static final int animSpring  			= DialogManager.b("spring");
    public static final int animEvilNormal  		= DialogManager.b("evilnormal");
    public static final int animEvilAttack  		= DialogManager.b("evilAttck");
    public static final int animScare  		   		= DialogManager.b("scare");
    public static final int animScareBlast  		= DialogManager.b("scareBlast");
    public static final int animIn  				= DialogManager.b("in");
    public static final int animOut  		   		= DialogManager.b("out");
    
    public static final int animMovableTile2  	    = DialogManager.b("movableTile");
    public static final int animLanding  			= DialogManager.b("landing");
    public static final int animLand2  				= DialogManager.b("land");
    public static final int animStand3  		   	= DialogManager.b("stand");
    public static final int animL2R  				= DialogManager.b("l2R");
    public static final int animCrystalWing  		= DialogManager.b("crystalWing");
    public static final int animBigShell  		    = DialogManager.b("bigShell");
    public static final int animBotel  		    	= DialogManager.b("botel");
    
    /**
     * Pickup and collectible names. Each field passes exactly the string shown, with its spelling
     * and letter case as written.
     */
    public static final int animCoin  		   		= DialogManager.b("coin");
    public static final int animCup  		    	= DialogManager.b("cup");
    public static final int animGem  		    	= DialogManager.b("gem");
    public static final int animGemRing  		    = DialogManager.b("gemRing");
    public static final int animGoldBag  		    = DialogManager.b("goldBag");
    public static final int animGoldRing  		    = DialogManager.b("goldRing");
    public static final int animKingCoin  		    = DialogManager.b("kingCoin");
    public static final int animRainbowStone  		= DialogManager.b("rainbowStone");
    public static final int animShell				= DialogManager.b("shell");
    public static final int animPumpkin				= DialogManager.b("pumpkin");
    public static final int animEgg					= DialogManager.b("egg");
    
    /**
     * Names with "black" and "red" prefixes follow, with matching actions for each. Each one is
     * still its own field and its own call.
     */
    public static final int animBlackJumpOver  		= DialogManager.b("blackJumpOver");
    public static final int animBlackJumpOver1		= DialogManager.b("blackJumpOver1");
    public static final int animBlackRun  			= DialogManager.b("blackRun");
    public static final int animBlackWalk  			= DialogManager.b("blackWalk");
    public static final int animBlackParashute  	= DialogManager.b("blackParashute");
    public static final int animBlackFalling  		= DialogManager.b("blackFalling");
    public static final int animRedFalling  		= DialogManager.b("redFalling");
    public static final int animRedJumpOver  		= DialogManager.b("redJumpOver");
    public static final int animRedJumpOver1  		= DialogManager.b("redJumpOver1");
    public static final int animRedRun  			= DialogManager.b("redRun");
    public static final int animRedWalk				= DialogManager.b("redWalk");
    public static final int animRedParashute		= DialogManager.b("redParashute");
    public static final int animSpiker				= DialogManager.b("spiker");
    
    public static final int animLightning			= DialogManager.b("lightning"); 
    public static final int animEnergyBall  		= DialogManager.b("energyBall"); 
    public static final int animEnergyBall2 		= DialogManager.b("energyBall"); 
    public static final int animRedBomb  			= DialogManager.b("redBomb"); 
    public static final int animArrow				= DialogManager.b("arrow"); 
    public static final int animFireBall			= DialogManager.b("fireBall"); 
    public static final int animFireVanish  		= DialogManager.b("fireVanish");
    public static final int animHadi  				= DialogManager.b("hadi");
    public static final int animHadiWitch  			= DialogManager.b("hadi_witch");
    
    public static final int animEggStand  			= DialogManager.b("eggStand");
    public static final int animEggBullian  		= DialogManager.b("eggBullian");
    public static final int animEggSeaHorse 		= DialogManager.b("eggSeaHorse");
    public static final int animEggBroken  			= DialogManager.b("eggBroken");
    public static final int animEggMagnet  			= DialogManager.b("eggMagnet");
    public static final int animLevitateMagnet  	= DialogManager.b("levitateMagnet");
    public static final int animEggRandom  			= DialogManager.b("eggRandom");
    public static final int animLevitateBullian  	= DialogManager.b("levitateBullian");
    public static final int animLevitateSeaHorse	= DialogManager.b("levitateSeaHorse");
    public static final int animLevitateBigRock		= DialogManager.b("levitateBigRock");
    public static final int animLevitateSmallRock	= DialogManager.b("levitateSmallRock");
    public static final int animFruitBunch			= DialogManager.b("fruitBunch");
    public static final int animLevitateSnowBall	= DialogManager.b("levitateSnowBall");
    public static final int animTresureBigStand		= DialogManager.b("tresureBigStand");
    public static final int animTresureBigOpen		= DialogManager.b("tresureBigOpen");
    public static final int animTresureBigOpenWobble= DialogManager.b("tresureBigOpenWobble");
    public static final int animTresureBigEmpty		= DialogManager.b("tresureBigEmty");
    public static final int animTresureSmallStand	= DialogManager.b("tresureSmallStand");
    public static final int animTresureSmallOpen	= DialogManager.b("tresureSmallOpen");
    public static final int animTresureSmallEmpty	= DialogManager.b("tresureSmallEmty");
    public static final int animTresureSmallOpenWobble = DialogManager.b("tresureSmallOpenWooble");
    public static final int animMultiCandy			= DialogManager.b("multiCandy");
    public static final int animCandyPot			= DialogManager.b("candyPot");
    public static final int animBigCandyPot			= DialogManager.b("bigCandyPot");
    public static final int animLevitateHealth		= DialogManager.b("levitateHealth");
    
    /**
     * A mix of names, some of them repeated from earlier ones ("flying", "default"). These fields
     * too are fixed when the class is first initialized.
     */
    public static final int anim1up					= DialogManager.b("1up");
    public static final int anim2up					= DialogManager.b("2up");
    public static final int animSit					= DialogManager.b("sit"); 
    public static final int animBackSit				= DialogManager.b("backSit"); 
    public static final int animFlying2				= DialogManager.b("flying"); 
    public static final int animBackFlying			= DialogManager.b("backFlying"); 
    public static final int animExpandingWings		= DialogManager.b("expanding_wings");
    public static final int animBackExpandingWings	= DialogManager.b("backExpanding_wings");
    public static final int animDefault				= DialogManager.b("default");
    public static final int animStop				= DialogManager.b("stop");
    
    public static final int animStand4				= DialogManager.b("stand");
    public static final int animBatFlaying			= DialogManager.b("batFlaying");
    public static final int animStand5				= DialogManager.b("stand");
    public static final int animFly					= DialogManager.b("fly");
    public static final int animEvaStand			= DialogManager.b("evaStand");
    public static final int animEveGenie			= DialogManager.b("eveGenie");
    public static final int animOff					= DialogManager.b("off");
    public static final int animOn					= DialogManager.b("on");
    public static final int animStuckerIn			= DialogManager.b("StuckerIn");
    public static final int animStuckerOut			= DialogManager.b("StuckerOut");
    public static final int animSmall				= DialogManager.b("small");
    public static final int animMid					= DialogManager.b("mid");
    public static final int animHeavy				= DialogManager.b("heavy");
    public static final int animBigRock				= DialogManager.b("bigRock");
    public static final int animBrokenRock			= DialogManager.b("brokenRock");
    public static final int animBlast				= DialogManager.b("blast");
    /**
     * Names that appeared earlier, such as "stand1", "stand2" and "animation", are passed again
     * here under new field names. Each field keeps the result of its own call.
     */
    public static final int animStand1Alt			= DialogManager.b("stand1");
    public static final int animAttack1				= DialogManager.b("attack1");
    public static final int animStand2Alt2			= DialogManager.b("stand2");
    public static final int animAttack2				= DialogManager.b("attack2");
    public static final int animFall				= DialogManager.b("fall");
    public static final int animLavitation			= DialogManager.b("lavitation");
    public static final int animAnimation2			= DialogManager.b("animation");
    public static final int animStand6				= DialogManager.b("stand");
    public static final int animWalk3				= DialogManager.b("walk");
    public static final int animWalk4				= DialogManager.b("walk2");
    public static final int animWalky				= DialogManager.b("walky");
    public static final int animAttackStart			= DialogManager.b("attackStart");
    public static final int animAttackLoop			= DialogManager.b("attackLoop");
    public static final int animAttack3				= DialogManager.b("attack");
    public static final int animAttackEnd			= DialogManager.b("attackEnd");	
    public static final int animCatchingBone		= DialogManager.b("catchingBone");
    public static final int animStunned				= DialogManager.b("stunned");
    public static final int animHurt4				= DialogManager.b("hurt");
    public static final int animStunnedToStand		= DialogManager.b("stunnedToStand");
    public static final int animStunnedJumpOver		= DialogManager.b("stunnedJumpOver");
    /**
     * From here on, "die", "hurt", "walk", "stand" and "jumpOver" repeat many times, with numbered
     * field names. Only the field name tells these entries apart, so code must read the exact
     * field it means.
     */
    public static final int animDie					= DialogManager.b("die");
    public static final int animShoot01				= DialogManager.b("shoot01");
    public static final int animShoot02				= DialogManager.b("shoot02");
    public static final int animShoot03				= DialogManager.b("shoot03");
    public static final int animLaugh				= DialogManager.b("laugh");
    public static final int animHurt5				= DialogManager.b("hurt2");
    public static final int animChaser				= DialogManager.b("chaser");
    public static final int animDieHurt				= DialogManager.b("dieHurt");
    public static final int animFly2				= DialogManager.b("fly");
    public static final int animStoneHurt			= DialogManager.b("stoneHurt");
    public static final int animHurt6				= DialogManager.b("hurt");
    public static final int animJumpOverDie			= DialogManager.b("jumpOverDie");
    public static final int animDie2				= DialogManager.b("die");
    public static final int animStand7				= DialogManager.b("stand");
    public static final int animWalk5				= DialogManager.b("walk");
    public static final int animFly3				= DialogManager.b("fly");
    public static final int animHurt7				= DialogManager.b("hurt");
    public static final int animJumpOver			= DialogManager.b("jumpOver");
    public static final int animDieJumpover			= DialogManager.b("dieJumpover");
    public static final int animDie3				= DialogManager.b("die");
    public static final int animAirForward			= DialogManager.b("airForward");
    public static final int animAirFloat			= DialogManager.b("airFloat");
    public static final int animHurt8				= DialogManager.b("hurt");
    public static final int animJumpOver2			= DialogManager.b("jumpOver");
    public static final int animDieJumpover2		= DialogManager.b("dieJumpover");
    public static final int animDie4				= DialogManager.b("die");
    public static final int animWalk6				= DialogManager.b("walk");
    public static final int animHurt9				= DialogManager.b("hurt");
    public static final int animJumpOver3			= DialogManager.b("jumpOver");
    public static final int animDieJumpover3		= DialogManager.b("dieJumpover");
    public static final int animShoot				= DialogManager.b("shoot");
    public static final int animStand8				= DialogManager.b("stand");
    public static final int animDie5				= DialogManager.b("die");
    public static final int animWalk7				= DialogManager.b("walk");
    public static final int animHurt10				= DialogManager.b("hurt");
    public static final int animJumpOver4			= DialogManager.b("jumpOver");
    public static final int animDieJumpover4		= DialogManager.b("dieJumpover");
    public static final int animStand9				= DialogManager.b("stand");
    public static final int animAttack4				= DialogManager.b("attack");
    public static final int animDie6				= DialogManager.b("die");
    public static final int animFly4				= DialogManager.b("fly");
    public static final int animFlyIdle				= DialogManager.b("flyIdle");
    public static final int animHurt11				= DialogManager.b("hurt");
    public static final int animAttack5				= DialogManager.b("attack");
    public static final int animJumpOver5			= DialogManager.b("jumpOver");
    public static final int animDieJumpover5		= DialogManager.b("dieJumpover");
    public static final int animDie7				= DialogManager.b("die");
    public static final int animWalk8				= DialogManager.b("walk");
    public static final int animHurt13				= DialogManager.b("hurt");
    public static final int animAttack6				= DialogManager.b("jumpOver");
    public static final int animAttack7				= DialogManager.b("attack");
    public static final int animAttack13			= DialogManager.b("attack");
    public static final int animBombkinAttack		= DialogManager.b("bombkinAttack");
    public static final int animDieJumpover6		= DialogManager.b("dieJumpover");
    public static final int animStand10				= DialogManager.b("stand");
    public static final int animDie8				= DialogManager.b("die");
    public static final int animWalk9				= DialogManager.b("walk");
    public static final int animHurt14				= DialogManager.b("hurt");
    public static final int animJumpOver6			= DialogManager.b("jumpOver");
    public static final int animDieJumpover7		= DialogManager.b("dieJumpover");
    public static final int animStand11				= DialogManager.b("stand");
    public static final int animPecking				= DialogManager.b("pecking");
    public static final int animTurnAround			= DialogManager.b("turnAround");
    public static final int animCharge				= DialogManager.b("charge");
    public static final int animAttack8				= DialogManager.b("attack");
    public static final int animDie9				= DialogManager.b("die");
    public static final int animJumpOver2Egg		= DialogManager.b("jumpOver2egg");
    public static final int animEggRoll				= DialogManager.b("eggRoll");
    public static final int animEggCrackHen			= DialogManager.b("eggCrackhen");
    public static final int animEggCrack			= DialogManager.b("eggCrack");
    public static final int animWalk10				= DialogManager.b("walk");
    public static final int animHurt15				= DialogManager.b("hurt");
    public static final int animJumpOver7			= DialogManager.b("jumpOver");
    public static final int animDieJumpover8		= DialogManager.b("dieJumpover");
    public static final int animStand12				= DialogManager.b("stand");
    public static final int animShot				= DialogManager.b("shot");
    public static final int animDie10				= DialogManager.b("die");
    public static final int animWalk11				= DialogManager.b("walk");
    public static final int animHurt16				= DialogManager.b("hurt");
    public static final int animJumpOver8			= DialogManager.b("jumpOver");
    public static final int animDieJumpover9		= DialogManager.b("dieJumpover");
    public static final int animStand13				= DialogManager.b("stand");
    public static final int animAttack9				= DialogManager.b("attack");
    public static final int animDie11				= DialogManager.b("die");
    /**
     * Four numbered start names in a row, then more repeats of "hurt" and "die", and then up, down
     * and turn names for mouth states.
     */
    public static final int animStart1				= DialogManager.b("start1");
    public static final int animStart2				= DialogManager.b("start2");
    public static final int animStart3				= DialogManager.b("start3");
    public static final int animStart4				= DialogManager.b("start4");
    public static final int animHurt17				= DialogManager.b("hurt");
    public static final int animHurt18				= DialogManager.b("hurt");
    public static final int animDie12				= DialogManager.b("die");
    public static final int animUp					= DialogManager.b("up");
    public static final int animUpMouthOpen			= DialogManager.b("upMouthopen");
    public static final int animUpMouthClose		= DialogManager.b("upMouthclose");
    public static final int animTurnBite			= DialogManager.b("turnBite");
    public static final int animDown				= DialogManager.b("down");
    public static final int animDownMouthClose		= DialogManager.b("downMouthclose");
    public static final int animUp2					= DialogManager.b("up");
    public static final int animDown2				= DialogManager.b("down");
    public static final int animTurn				= DialogManager.b("turn");
    public static final int animUpToSide			= DialogManager.b("upToside");
    public static final int animDie13				= DialogManager.b("die");
    public static final int animHurt19				= DialogManager.b("hurt");
    public static final int animHurt20				= DialogManager.b("hurt");
    public static final int animUpToSide2			= DialogManager.b("upToside");
    public static final int animDie14				= DialogManager.b("die");
    public static final int animBouncingNormal		= DialogManager.b("bouncingNormal");
    public static final int animBouncing			= DialogManager.b("bouncing");
    public static final int animBouncingDie			= DialogManager.b("bouncingDie");
    public static final int animWalk12				= DialogManager.b("walk");
    public static final int animHurt21				= DialogManager.b("hurt");
    public static final int animJumpOver10			= DialogManager.b("jumpOver");
    public static final int animDieJumpover10		= DialogManager.b("dieJumpover");
    public static final int animStand14				= DialogManager.b("stand");
    public static final int animAttack10			= DialogManager.b("attack");
    public static final int animDie15				= DialogManager.b("die");
    /**
     * Further repeats of "die", "jumpOver", "fly" and "hurt" follow these four new names. As
     * above, each field is its own initialization call.
     */
    public static final int animBlank				= DialogManager.b("blank");
    public static final int animInOut				= DialogManager.b("inOut");
    public static final int animHalfOut				= DialogManager.b("halfOut");
    public static final int animStatic				= DialogManager.b("static");
    public static final int animDie16				= DialogManager.b("die");
    public static final int animJumpOver11			= DialogManager.b("jumpOver");
    public static final int animJumpOver12			= DialogManager.b("jumpOver");
    public static final int animStand15				= DialogManager.b("stand");
    public static final int animFly5				= DialogManager.b("fly");
    public static final int animComingDown			= DialogManager.b("comingDown");
    public static final int animComingUp			= DialogManager.b("comingUp");
    public static final int animLand3				= DialogManager.b("land");
    public static final int animInAir3				= DialogManager.b("inAir");
    public static final int animDie17				= DialogManager.b("die");
    public static final int animFly6				= DialogManager.b("fly");
    public static final int animHurt22				= DialogManager.b("hurt");
    public static final int animJumpOver13			= DialogManager.b("jumpOver");
    public static final int animDieJumpover11		= DialogManager.b("dieJumpover");
    public static final int animDie18				= DialogManager.b("die");
    public static final int animFly7				= DialogManager.b("fly");
    public static final int animHurt23				= DialogManager.b("hurt");
    public static final int animJumpOver14			= DialogManager.b("jumpOver");
    public static final int animDieJumpover12		= DialogManager.b("dieJumpover");
    public static final int animDie19				= DialogManager.b("die");
    public static final int animAttack11			= DialogManager.b("attack");
    public static final int animStoneHurt2			= DialogManager.b("stoneHurt");
    public static final int animRollStart			= DialogManager.b("rollStart");
    public static final int animRollEnd				= DialogManager.b("rollEnd");
    public static final int animRoll				= DialogManager.b("roll");
    public static final int animDie20				= DialogManager.b("die");
    public static final int animAttack12			= DialogManager.b("attack");
    public static final int animWalk13				= DialogManager.b("walk");
    public static final int animIdle7				= DialogManager.b("idle");
    public static final int animAngel				= DialogManager.b("angel");
    public static final int animDevil				= DialogManager.b("devil");
    public static final int animStand16				= DialogManager.b("stand");
    public static final int animPickUpStand2		= DialogManager.b("pickUpStand");
    public static final int animWalk14				= DialogManager.b("walk");
    public static final int animJumpOver15			= DialogManager.b("jumpOver");
    public static final int animHurt24				= DialogManager.b("hurt");
    public static final int animRoll2				= DialogManager.b("roll");
    public static final int animDie21				= DialogManager.b("die");
    public static final int animPickUp				= DialogManager.b("pickUp");
    public static final int animDie22				= DialogManager.b("die");
    public static final int animStand17				= DialogManager.b("stand");
    public static final int animPickUpStand3		= DialogManager.b("pickUpStand");
    public static final int animWalk15				= DialogManager.b("walk");
    public static final int animJumpOver16			= DialogManager.b("jumpOver");
    public static final int animHurt25				= DialogManager.b("hurt");
    public static final int animRoll3				= DialogManager.b("roll");
    public static final int animDie23				= DialogManager.b("die");
    public static final int animPickUp2				= DialogManager.b("pickUp");
    public static final int animDie24				= DialogManager.b("die");
    public static final int animFly8				= DialogManager.b("fly");
    public static final int animWalk16				= DialogManager.b("walk");
    public static final int animWalkJumpOver		= DialogManager.b("walkJumpOver");
    public static final int animJumpOver17			= DialogManager.b("jumpOver");
    public static final int animJumpOverHurt		= DialogManager.b("jumpOverHurt");
    public static final int animDieJumpOver2		= DialogManager.b("dieJumpOver");
    public static final int animDie25				= DialogManager.b("die");
    public static final int animWalk17				= DialogManager.b("walk");
    public static final int animHurt26				= DialogManager.b("hurt");
    public static final int animJumpOver18			= DialogManager.b("jumpOver");
    public static final int animDieJumpover13		= DialogManager.b("dieJumpover");
    public static final int animStand18				= DialogManager.b("stand");
    public static final int animSitIdle				= DialogManager.b("sitIdle");
    public static final int animLookUp				= DialogManager.b("lookUp");
    public static final int animScratch				= DialogManager.b("scratch");
    public static final int animIdle8				= DialogManager.b("idle");
    public static final int animDie26				= DialogManager.b("die");
    public static final int animStand19				= DialogManager.b("stand");
    public static final int animShoot2				= DialogManager.b("shoot");
    public static final int animHurt27				= DialogManager.b("hurt");
    public static final int animHurt28				= DialogManager.b("hurt");
    public static final int animDie27				= DialogManager.b("die");
    public static final int animStand20				= DialogManager.b("stand2");
    public static final int animBigFrogOut			= DialogManager.b("bigFrogOut");
    public static final int animBigFrogInWithoutKitzu = DialogManager.b("bigFrogInWithoutKitzu");
    public static final int animBigFrogWithKitzu	= DialogManager.b("bigFrogWithKitzu");
    public static final int animMouthOpenIdle		= DialogManager.b("mouthOpenIdle");
    public static final int animNormalLavitate		= DialogManager.b("normalLavitate");
    public static final int animAttackStart2		= DialogManager.b("attackStart");
    public static final int animAttackLavitate		= DialogManager.b("attackLavitate");
    public static final int animDie28				= DialogManager.b("die");
    public static final int animAttackEnd2			= DialogManager.b("attackEnd");
    public static final int animStand21				= DialogManager.b("stand");
    public static final int animWalk18				= DialogManager.b("walk");
    public static final int animCandyBoulder		= DialogManager.b("candyBoulder");
    public static final int animBoulderRoll			= DialogManager.b("boulderRoll");
    public static final int animBoulderToStand		= DialogManager.b("bouldertoStand");
    public static final int animHurt29				= DialogManager.b("hurt");
    public static final int animReassemble			= DialogManager.b("reassemble");
    public static final int animGettingStunned		= DialogManager.b("gettingStunned");
    public static final int animStunLoop			= DialogManager.b("stunLoop");
    public static final int animSpawningEnemies		= DialogManager.b("spawningEnemies");
    public static final int animDie29				= DialogManager.b("die");
    public static final int animStunToStand			= DialogManager.b("stuntoStand");
    public static final int animJumpOver19			= DialogManager.b("jumpOver");
    /**
     * Fruit names come in pairs, the plain name and the same name with "Trat" added. Each pair is
     * two separate fields.
     */
    public static final int animCashewnut			= DialogManager.b("cashewnut");
    public static final int animCashewnutTrat		= DialogManager.b("cashewnutTrat");
    public static final int animGauvava				= DialogManager.b("gauvava");
    public static final int animGauvavaTrat			= DialogManager.b("gauvavaTrat");
    public static final int animNut					= DialogManager.b("nut");
    public static final int animNutTrat				= DialogManager.b("nutTrat");
    /**
     * The menu and title names start here. The quoted text is passed exactly as written, including
     * its punctuation.
     */
    public static final int animPointer4			= DialogManager.b("pointer'4");
    public static final int	animWatch				= DialogManager.b("watch");
    public static final int animCredits				= DialogManager.b("credits");
    public static final int animExit				= DialogManager.b("exit");
    public static final int animHelp				= DialogManager.b("help");
    public static final int animTitleToMainscreen	= DialogManager.b("title2Mainscreen");
    public static final int animMenu				= DialogManager.b("menu");
    public static final int animPlay				= DialogManager.b("play");
    public static final int animTitleStart			= DialogManager.b("titleStart");
    public static final int animTitleLoop			= DialogManager.b("titleLoop");
    public static final int animSound				= DialogManager.b("sound");
    public static final int animInIdle				= DialogManager.b("inIdle");
    public static final int animOutIdle				= DialogManager.b("outIdle");
    public static final int animMessage				= DialogManager.b("messege");
    public static final int animMusic				= DialogManager.b("music");
    public static final int animMoreGames			= DialogManager.b("moreGames");
    public static final int animOut2				= DialogManager.b("out");
    public static final int animIn2					= DialogManager.b("in");
    public static final int animComing				= DialogManager.b("coming");
    public static final int animVibration			= DialogManager.b("vibration");
    public static final int animDefault2			= DialogManager.b("default");
    public static final int animItemShuffle			= DialogManager.b("itemShuffle");
    public static final int animCardSpin			= DialogManager.b("cardSpin");
    public static final int animCardSpinVanish		= DialogManager.b("cardSpinvanish");
    public static final int animStart5				= DialogManager.b("start");
    /**
     * The last animation fields. Once class initialization finishes past this point, every
     * animation id above has its value.
     */
    public static final int animLoop				= DialogManager.b("loop");
    public static final int animEnd					= DialogManager.b("end");
    /**
     * A plain mutable int starting at 5. It is not final, unlike the animation ids above it.
     */
    public static int menuIndex = 5;

    
	/**
	 * Starts as false. It is a single global switch that any caller can set.
	 */
	public static boolean paused = false;
	
	/**
	 * The switch covers six Skin constants and returns the matching walk id from the fields above.
	 * For example, Bunny gives animWalkBunny. Any Skin constant not listed skips the switch and
	 * gets -1, so callers must handle that value.
	 */
	public static int getPlatformAnimation(Player2.Skin character) {
		
		// case null refers to classic character
		if(character == null) {
			// A switch on a null enum reference throws NullPointerException. Replacing null with
			// Classic first avoids that, so null yields animWalkClassic.
			character = Player2.Skin.Classic;
		}
		
		switch(character) {
		case AlienFemale: return GameConfig.animWalkAlienFemale;
		case AlienMale  : return GameConfig.animWalkAlienMale;
		case Bunny      : return GameConfig.animWalkBunny;
		case Classic    : return GameConfig.animWalkClassic;
		case Colour     : return GameConfig.animWalkColour;
		case Hip        : return GameConfig.animWalkHip;
		}
		
		// This is reached only when the Skin value matches none of the six cases. It is also
		// needed because Java does not treat a switch on an enum without a default as covering
		// every case.
		return -1;
	}
	
	/**
	 * Reads Player2.character at call time, not at class initialization. Two calls can therefore
	 * return different ids if that field changes in between, and a null character gives the
	 * Classic walk id.
	 */
	public static int getDefaultAnimation() {
		return getPlatformAnimation(Player2.character);
	}
	
	/**
	 * Exactly two inputs get their own string: 3 and 1. Every other int, including 0, 2 and
	 * negative numbers, falls to the last branch.
	 */
	public static String getLatestUnlockedKey(int level) {
		// Checked before 1, but the two tests cannot both hold, so their order does not change any
		// result.
		if(level == 3) {
			return "LatestUnlocked_AdventureOrigin";
		} else if(level == 1) {
			return "LatestUnlocked";
		} else {
			// Example: level 2 returns "LatestUnlocked_E2", and so does level 7 or level -1.
			return "LatestUnlocked_E2";
		}
	}
	

	/**
	 * Returns true only for 1 through 500, both ends included. So 0 gives false, 1 and 500 give
	 * true, and 501 gives false.
	 */
	public static boolean isValidLevel(int levelIndex) {
		// Both ends are inclusive. The whole if/else could be written as this single boolean
		// expression with the same results.
		if(levelIndex >= 1 && levelIndex <= 500) {
			return true;
		} else {
			return false;
		}
	}
	

}
