/*
 * Describes one playable level and fills it from a fixed table keyed by its numeric id. create
 * builds an instance and calls fillLevel, which uses a switch to set the code, title, category,
 * chapter, description and stage, and sometimes the bonus or unlocked flags. fillLevel then
 * derives the map file path from the stage and the folder name. Ids 1 to 14 form stage 1, 101 to
 * 120 stage 2 and 201 to 210 stage 3, and any other id falls back to a test level in stage 1.
 */
package game.level;

public class LevelInfo {
	/**
	 * Theme group that fillLevel assigns to each level; several ids share one category.
	 */
	public enum LevelCategory {
        ISLAND,
        CANDY,
        PIRATE,
        FOREST,
        EGG,
        WITCH,
        DEAD,
        SPEECH,
        MUSHROOM,
        WILDWEST
	}
	
	/**
	 * Set to true only by fillLevel for id 9 or through setUnlocked; otherwise it stays false.
	 */
	public boolean unlocked;
	/**
	 * Numeric id given to the constructor; the switch in fillLevel reads it through getId.
	 */
	public int number;
	/**
	 * Level code returned by getLevelName. For listed ids it equals the folder name used in
	 * mapPath, but the default case sets "TEST" while the folder is "0Test".
	 */
	public String code;
	/**
	 * Episode number 1, 2 or 3, which picks the Episode folder in mapPath.
	 */
	public int stage;
	/**
	 * Display title, and not unique: ids 109 and 115 both use "DayOfDead".
	 */
	public String title;
	public int levelRank;
	/**
	 * Assigned by every case, including default, so it is not null after fillLevel.
	 */
	public LevelCategory category;
	/**
	 * Chapter label such as "Chapter - 3". Numbering restarts in each stage, so the label is not
	 * unique across stages.
	 */
	public String chapter;
	/**
	 * fillLevel only ever sets this to true, never back to false.
	 */
	public boolean bonus = false;
	public String description;
	/**
	 * Relative map file path built at the end of fillLevel; null until fillLevel runs.
	 */
	public String mapPath;
  /**
   * Not assigned by this class, and neither are levelRank, lives or flowers; each stays 0 unless
   * set from outside.
   */
  public int sortOrder;
	public int lives;
	public int flowers;
	
	/**
	 * Sets only the id; every other field keeps its default until fillLevel runs, which create
	 * does.
	 */
	public LevelInfo(int number) {
		this.number = number;
	}

	/**
	 * The subtitle is the description text set by fillLevel.
	 */
	public String getSubtitle() {
	    return this.description;
	}

    public String getChapter() {
        return this.chapter;
    }
	
	public String getTitle() {
		return this.title;
	}
	
	public int getId() {
		return this.number;
	}
	
	/**
	 * Returns the level code, not the title: for id 1 that is "1Island" against the title
	 * "Island".
	 */
	public String getLevelName() {
		return this.code;
	}
	
	public String getMapPath() {
		return this.mapPath;
	}
	
	public LevelCategory getCategory() {
		return this.category;
	}
	
	public boolean isUnlocked() {
		return this.unlocked;
	}
	
	/**
	 * Final, so subclasses cannot override it; fillLevel calls it for id 9.
	 */
	public final void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}
	
	/**
	 * Builds an instance for the id and fills all table fields, so the result has a mapPath.
	 */
	public static LevelInfo create(int number) {
		LevelInfo x = new LevelInfo(number);
		LevelInfo.fillLevel(x);
		return x;
	}
	
	
	/**
	 * Writes the table entry for y.getId() into y. Each case sets lvlTitle, which becomes both the
	 * code and the map folder name, and then sets title, category, chapter, description and stage.
	 * bonus and unlocked are only switched on, never off, so refilling an instance that already
	 * had them true keeps them true. After the switch the map path is composed from stage and
	 * lvlTitle.
	 */
	public static void fillLevel(LevelInfo y) {
    // Every branch, including default, assigns this before the path is built, as Java's definite
    // assignment requires.
    String lvlTitle;
		switch(y.getId()) {
      // Stage 1 ids run from 1 to 14, and each chapter number matches its id.
      case 1: lvlTitle = "1Island";
          y.code = lvlTitle;
          y.title = "Island";
          y.category = LevelCategory.ISLAND;
          y.chapter = "Chapter - 1";
          y.description = "Dream sweet dream";
          y.stage = 1;
          break;
      case 2: lvlTitle =  "2IslandPet";
          y.code = lvlTitle;
          y.title = "IslandPet";
          y.category = LevelCategory.ISLAND;
          y.chapter = "Chapter - 2";
          y.description = "I love my ride";
          y.stage = 1;
          break;
      case 3: lvlTitle =  "3Pirate";
          y.code = lvlTitle;
          y.title = "Pirate";
          y.category = LevelCategory.PIRATE;
          y.chapter = "Chapter - 3";
          y.description = "What you doing on my boat?";
          y.stage = 1;
          break;
              
      case 4: lvlTitle = "4PiratePuzzle";
          y.code = lvlTitle;
          y.title = "PiratePuzzle";
          y.category = LevelCategory.PIRATE;
          y.chapter = "Chapter - 4";
          y.description = "Pirate Pirate go away";
          y.stage = 1;
          break;
      case 5: lvlTitle = "5Candy";
          y.code = lvlTitle;
          y.title = "Candy";
          y.category = LevelCategory.CANDY;
          // Bonus level; in stage 1, ids 5, 9, 11, 12, 13 and 14 set this flag.
          y.bonus = true;
          y.chapter = "Chapter - 5";
          y.description = "Candies Candies everywhere";
          y.stage = 1;
          break;
      case 6: lvlTitle = "6Egg";
          y.code = lvlTitle;
          y.title = "Egg";
          y.category = LevelCategory.EGG;
          y.chapter = "Chapter - 6";
          y.description = "Bunny, what are you looking at?";
          y.stage = 1;
          break;
        case 7: lvlTitle = "7Egg2";
          y.code = lvlTitle;
          y.title = "Egg2";
          y.category = LevelCategory.EGG;
          y.chapter = "Chapter - 7";
          y.description = "Bunny, we are friends";
          y.stage = 1;
          break;
        case 8: lvlTitle = "8Egg3";
          y.code = lvlTitle;
          y.title = "Egg3";
          y.category = LevelCategory.EGG;
          y.chapter = "Chapter - 8";
          y.description = "Bunny, we are friends - 2";
          y.stage = 1;
          break;
        case 9: lvlTitle = "9Forest";
          y.code = lvlTitle;
          y.title = "Forest";
          y.category = LevelCategory.FOREST;
          y.bonus = true;
          // The only case that unlocks a level; a level created by create for any other id stays
          // locked until setUnlocked is called.
          y.setUnlocked(true);
          y.chapter = "Chapter - 9";
          y.description = "Nightmares do come true";
          y.stage = 1;
          break;
        case 10: lvlTitle = "10Witch";
          y.code = lvlTitle;
          y.title = "Witch";
          y.category = LevelCategory.WITCH;
          y.chapter = "Chapter - 10";
          y.description = "Where am i?";
          y.stage = 1;
          break;
        case 11: lvlTitle = "11Witch2";
          y.code = lvlTitle;
          y.title = "Witch2";
          y.category = LevelCategory.WITCH;
          y.bonus = true;
          y.chapter = "Chapter - 11";
          y.description = "Witches and ghosts";
          y.stage = 1;
          break;
        case 12: lvlTitle = "12Witch3";
          y.code = lvlTitle;
          y.title = "Witch3";
          y.category = LevelCategory.WITCH;
          y.bonus = true;
          y.chapter = "Chapter - 12";
          y.description = "Witches and ghosts - 2";
          y.stage = 1;
          break;
        case 13: lvlTitle = "13WitchBoss";
          y.code = lvlTitle;
          y.title = "WitchBoss";
          y.category = LevelCategory.WITCH;
          y.bonus = true;
          y.chapter = "Chapter - 13";
          y.description = "I aint afraid of ghosts";
          y.stage = 1;
          break;
        case 14: lvlTitle = "14WitchBoss2";
          y.code = lvlTitle;
          y.title = "WitchBoss2";
          y.category = LevelCategory.WITCH;
          y.bonus = true;
          y.chapter = "Chapter - 14";
          y.description = "Final realization";
          y.stage = 1;
          break;
          
      // Stage 2 ids run from 101 to 120, with the chapter number being the id minus 100; none of
      // them sets bonus.
      case 101: lvlTitle = "1IslandAndPirate";
          y.code = lvlTitle;
          y.title = "PirateAgain";
          y.stage = 2;
          y.category = LevelCategory.PIRATE;
          y.chapter = "Chapter - 1";
          y.description = "Pirate on The Shore";
          break;
      // Code and title differ here: "2piratesOfCaribbean" names the map folder, while the title is
      // "PiratesOfDreamLand".
      case 102: lvlTitle = "2piratesOfCaribbean";
          y.code = lvlTitle;
          y.title = "PiratesOfDreamLand";
          y.category = LevelCategory.PIRATE;
          y.stage = 2;
          y.chapter = "Chapter - 2";
          y.description = "Escape the Pirate";
          break;
      case 103: lvlTitle = "3speechBubble";
          y.code = lvlTitle;
          y.title = "SpeechBubble";                      
          y.category = LevelCategory.SPEECH;
          y.stage = 2;
          y.chapter = "Chapter - 3";
          y.description = "Sky is Learning";
          break;
        case 104: lvlTitle = "4FallDown";
          y.code = lvlTitle;
          y.title = "FallDown";
          y.category = LevelCategory.WILDWEST;
          y.stage = 2;
          y.chapter = "Chapter - 4";
          y.description = "Beginning of Wild West";
          break;
        case 105: lvlTitle = "5wildWest";
          y.code = lvlTitle;
          y.title = "WildWest";
          y.category = LevelCategory.WILDWEST;
          y.stage = 2;
          y.chapter = "Chapter - 5";
          y.description = "Attack on Wild West";
          break;
        case 106: lvlTitle = "6Candy1";
          y.code = lvlTitle;
          y.title = "CandyAgain";
          y.category = LevelCategory.CANDY;
          y.stage = 2;
          y.chapter = "Chapter - 6";
          y.description = "Want to eat all candies";
          break;
        case 107: lvlTitle = "7eggAndMushroom";
          y.code = lvlTitle;
          y.title = "EggToMushroom";
          y.stage = 2;
          y.category = LevelCategory.EGG;
          y.chapter = "Chapter - 7";
          y.description = "Giant Mushrooms";
          break;
        case 108: lvlTitle = "8mushroom";
          y.code = lvlTitle;
          // The category is whatever is assigned here, not something taken from the title; this
          // "Mashrooms" level is in EGG.
          y.title = "Mashrooms";
          y.stage = 2;
          y.category = LevelCategory.EGG;
          y.chapter = "Chapter - 8";
          y.description = "Mushrooms are cute";
          break;
        case 109: lvlTitle = "9dayOfDead";
          y.code = lvlTitle;
          y.title = "DayOfDead";
          y.stage = 2;
          y.category = LevelCategory.FOREST;
          y.chapter = "Chapter - 9";
          y.description = "Dead or Alive";
          break;
        case 110: lvlTitle =  "10Candy2";
          y.code = lvlTitle;
          y.title = "CandyMountains";
          y.category = LevelCategory.CANDY;
          y.stage = 2;
          y.chapter = "Chapter - 10";
          y.description = "There is never enough candy";
          break;
        case 111: lvlTitle = "11Forest1";
          y.code = lvlTitle;
          y.title = "CreepyForest";
          y.category = LevelCategory.FOREST;
          y.stage = 2;
          y.chapter = "Chapter - 11";
          y.description = "Enter the Forest";
          break;
        case 112: lvlTitle = "12Forest2";
          y.code = lvlTitle;
          y.title = "CreepyForest2";
          y.category = LevelCategory.FOREST;
          y.stage = 2;
          y.chapter = "Chapter - 12";
          y.description = "Escape the forest";
          break;
        case 113: lvlTitle = "13wildWest";
          y.code = lvlTitle;
          y.title = "WildWest2";
          y.category = LevelCategory.WILDWEST;
          y.stage = 2;
          y.chapter = "Chapter - 13";
          y.description = "Desperado!";
          break;
        case 114: lvlTitle = "14PeaShooter";
          y.code = lvlTitle;
          y.title = "Mushroom2";
          y.category = LevelCategory.EGG;
          y.stage = 2;
          y.chapter = "Chapter - 14";
          y.description = "Jungle of mushrooms";
          break;
        // Same title as id 109 but a different code and category, so only the id or the code tells
        // the two apart.
        case 115: lvlTitle = "15dayOfDead";
          y.code = lvlTitle;
          y.title = "DayOfDead";
          y.stage = 2;
          y.category = LevelCategory.DEAD;
          y.chapter = "Chapter - 15";
          y.description = "Dead are Alive";
          break;
        case 116: lvlTitle = "16maxicanDayOfDead";
          y.code = lvlTitle;
          y.title = "MaxicanDayOfDead";
          y.category = LevelCategory.DEAD;
          y.stage = 2;
          y.chapter = "Chapter - 16";
          y.description = "Overcome the fear";
          break;
        case 117: lvlTitle = "17mushromShakeMove";
          y.code = lvlTitle;
          y.title = "Mushrooms3";
          y.category = LevelCategory.CANDY;
          y.stage = 2;
          y.chapter = "Chapter - 17";
          y.description = "Mushrooms are shaking";
          break;
        case 118: lvlTitle = "18Treadmill";
          y.code = lvlTitle;
          y.title = "WildWest3";
          y.stage = 2;
          y.category = LevelCategory.ISLAND;
          y.chapter = "Chapter - 18";
          y.description = "Wild West gone crazy";
          break;
        case 119: lvlTitle = "19speechBubbles";
          y.code = lvlTitle;
          y.title = "SpeechBubbles2";
          y.category = LevelCategory.SPEECH;
          y.stage = 2;
          y.chapter = "Chapter - 19";
          y.description = "Sky is still learning";
          break;
        case 120: lvlTitle = "20treadmill";
          y.code = lvlTitle;
          y.title = "WitchAgain";
          y.category = LevelCategory.WITCH;
          y.stage = 2;
          y.chapter = "Chapter - 20";
          y.description = "Enter the Darkness";
          break;

      // Stage 3 ids run from 201 to 210, with the chapter being the id minus 200; only 205 sets
      // bonus.
      case 201: lvlTitle = "L1_Island";
        y.code = lvlTitle;
        y.title = "Island";
        y.category = LevelCategory.ISLAND;
        y.chapter = "Chapter - 1";
        y.description = "Welcome to the Island!";
        y.stage = 3;
        break;

      case 202: lvlTitle = "L2_IslandPet";
        y.code = lvlTitle;
        y.title = "Open Island";
        y.category = LevelCategory.ISLAND;
        y.chapter = "Chapter - 2";
        y.description = "Learning to Fly";
        y.stage = 3;
        break;

      case 203: lvlTitle = "L3_Pirate";
        y.code = lvlTitle;
        y.title = "Pirate Ship";
        y.category = LevelCategory.PIRATE;
        y.chapter = "Chapter - 3";
        y.description = "Let's ride the Pirate Ship";
        y.stage = 3;
        break;

      case 204: lvlTitle = "L4_PiratePuzzle";
        y.code = lvlTitle;
        y.title = "Lost Pirates";
        y.category = LevelCategory.PIRATE;
        y.chapter = "Chapter - 4";
        y.description = "Lost with the Pirates";
        y.stage = 3;
        break;

      case 205: lvlTitle = "L5_Candy";
        y.code = lvlTitle;
        y.title = "Candyland";
        y.category = LevelCategory.CANDY;
        y.bonus = true;
        y.chapter = "Chapter - 5";
        y.description = "Welcome to CandyLand ";
        y.stage = 3;
        break;

      case 206: lvlTitle = "L6_Candy2";
        y.code = lvlTitle;
        y.title = "Candy World";
        y.category = LevelCategory.CANDY;
        y.chapter = "Chapter - 6";
        y.description = "Grab More Candies";
        y.stage = 3;
        break;

      case 207: lvlTitle = "L7_Egg1";
        y.code = lvlTitle;
        y.title = "Easter Egg";
        y.category = LevelCategory.EGG;
        y.chapter = "Chapter - 7";
        y.description = "Let's look for the Bunny";
        y.stage = 3;
        break;

      case 208: lvlTitle = "L8_Egg2";
        y.code = lvlTitle;
        y.title = "Easter Bunny";
        y.category = LevelCategory.EGG;
        y.chapter = "Chapter - 8";
        y.description = "Bunny Bunny where are you?";
        y.stage = 3;
        break;

      case 209: lvlTitle = "L9_Forest1";
        y.code = lvlTitle;
        y.title = "Wild Forest";
        y.category = LevelCategory.FOREST;
        y.chapter = "Chapter - 9";
        y.description = "It's Dark and it's Gloomy";
        y.stage = 3;
        break;

      case 210: lvlTitle = "L10_Witch1";
        y.code = lvlTitle;
        y.title = "Evil Witch";
        y.category = LevelCategory.WITCH;
        y.chapter = "Chapter - 10";
        y.description = "Now that's Evil";
        y.stage = 3;
        break;

        //Test level
				default:
					// This is only the folder and file name; the code on the next line is set to a
					// different string.
					lvlTitle = "0Test";
					y.code = "TEST";
					y.category = LevelCategory.ISLAND;
					y.title = "TEST";
					y.chapter = "Chapter - 1";
					y.description = "Dream sweet dream";
					y.stage = 1;
		}

        // Example: id 102 gives
        // "maps/Episodes/Episode2/2piratesOfCaribbean/2piratesOfCaribbean.map", and an unlisted id
        // gives "maps/Episodes/Episode1/0Test/0Test.map".
        y.mapPath = "maps/Episodes/Episode" + y.stage + "/" + lvlTitle + "/" + lvlTitle + ".map";
	}
}
