/*
 * Builds a read-only description of one game level from its numeric id. create makes the object
 * with only the id set, then configure fills every other field from a hard-coded switch, so
 * callers only ever receive a fully configured Level. Ids 1–14 form episode 1, 101–120 form
 * episode 2 and 201–210 form episode 3, and any other id becomes a test level. The map file path
 * is derived last, from the episode number and the map name chosen in the switch.
 */
package com.taltavik.newgameproject;

public class Level {
    /**
     * The only input configure reads. It is the one field that identifies a level uniquely,
     * because display names and chapter titles repeat across levels.
     */
    private int levelId;
    /**
     * Not unique: ids 1 and 201 both get "Island", and ids 109 and 115 both get "DayOfDead", so
     * compare levelId when telling levels apart.
     */
    private String displayName;
    /**
     * The theme group a level belongs to. Many levels share a value; for example ids 10 to 14 and
     * 120 are all WITCH.
     */
    private Type type;
    /**
     * Written only on the last line of configure, after the switch has chosen the episode and map
     * name. For example, id 3 yields "maps/Episodes/Episode1/3Pirate/3Pirate.map".
     */
    private String mapPath;
    /**
     * For every listed id this equals the map folder name. The default test level is the only
     * exception, with internalName "TEST" but map "0Test".
     */
    private String internalName;
    private String description;
    /**
     * The numbering restarts in each episode, so ids 1, 101 and 201 all get "Chapter - 1". This
     * title cannot identify a level on its own.
     */
    private String chapterTitle;
    /**
     * Set to 1, 2 or 3 by the id range and used to pick the EpisodeN folder in mapPath. Every
     * switch branch assigns it before the path is built, so the path never falls back to the int
     * default of 0.
     */
    private int episode;
    /**
     * True only for ids 5, 9, 11, 12, 13, 14 and 205. Every other level keeps the boolean default
     * of false.
     */
    private boolean hasBonus;
    /**
     * Only id 9 sets this to true. Every other level stays at the Java default of false.
     */
    private boolean enabled;

    public int getLevelId() { return levelId; }
    public String getDisplayName() { return displayName; }
    public Type getType() { return type; }
    public String getMapPath() {
        return mapPath;
    }
    public String getInternalName() { return internalName; }
    public String getDescription() { return description; }
    public String getChapterTitle() { return chapterTitle; }
    public boolean isEnabled() { return enabled; }
    /**
     * Private, so enabled can change only inside Level. configure calls this for id 9 alone.
     */
    private void setEnabled(boolean bool) { this.enabled = bool; }

    /**
     * Private so that no Level can exist without configure having run on it. All construction goes
     * through create.
     */
    private Level(int levelId) {
        this.levelId = levelId;
    }

    /**
     * Builds a new instance on every call, with no caching, so two calls with the same id return
     * distinct objects with equal contents. An id with no matching case does not fail; it returns
     * the test level from the default branch.
     */
    public static Level create(int levelId ) {
        Level level = new Level(levelId);
        configure(level);
        return level;
    }
    /**
     * Theme categories assigned per level in configure. Several levels share each value used.
     */
    public enum Type {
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
     * Each branch writes the private fields directly, which is allowed because this method is
     * inside Level, and sets the local map name. Java's definite-assignment rule makes every
     * branch, including default, assign map before the final path line. A new case that forgets
     * map will therefore not compile instead of producing a broken path. The order of assignments
     * inside a case does not matter, because nothing reads the fields until after the switch.
     */
    private static void configure(Level level) {
        String map;
        // Ids are grouped by hundreds: 1–14 for episode 1, 101–120 for episode 2 and 201–210 for
        // episode 3. The gaps between those ranges reach the default branch.
        switch (level.getLevelId()){
            case 1:
                level.internalName = "1Island";
                level.displayName = "Island";
                level.type = Type.ISLAND;
                map = "1Island";
                level.chapterTitle = "Chapter - 1";
                level.description = "Dream sweet dream";
                level.episode = 1;
                break;

            case 2:
                level.internalName = "2IslandPet";
                level.displayName = "IslandPet";
                level.type = Type.ISLAND;
                map = "2IslandPet";
                level.chapterTitle = "Chapter - 2";
                level.description = "I love my ride";
                level.episode = 1;
                break;

            case 3:
                level.internalName = "3Pirate";
                level.displayName = "Pirate";
                level.type = Type.PIRATE;
                map = "3Pirate";
                level.chapterTitle = "Chapter - 3";
                level.description = "What you doing on my boat?";
                level.episode = 1;
                break;

            case 4:
                level.internalName = "4PiratePuzzle";
                level.displayName = "PiratePuzzle";
                level.type = Type.PIRATE;
                map = "4PiratePuzzle";
                level.chapterTitle = "Chapter - 4";
                level.description = "Pirate Pirate go away";
                level.episode = 1;
                break;

            case 5:
                level.internalName = "5Candy";
                level.displayName = "Candy";
                level.type = Type.CANDY;
                // First level with the bonus flag; every level without this line keeps false.
                level.hasBonus = true;
                map = "5Candy";
                level.chapterTitle = "Chapter - 5";
                level.description = "Candies Candies everywhere";
                level.episode = 1;
                break;

            case 6:
                level.internalName = "6Egg";
                level.displayName = "Egg";
                level.type = Type.EGG;
                map = "6Egg";
                level.chapterTitle = "Chapter - 6";
                level.description = "Bunny, what are you looking at?";
                level.episode = 1;
                break;

            case 7:
                level.internalName = "7Egg2";
                level.displayName = "Egg2";
                level.type = Type.EGG;
                map = "7Egg2";
                level.chapterTitle = "Chapter - 7";
                level.description = "Bunny, we are friends";
                level.episode = 1;
                break;

            case 8:
                level.internalName = "8Egg3";
                level.displayName = "Egg3";
                level.type = Type.EGG;
                map = "8Egg3";
                level.chapterTitle = "Chapter - 8";
                level.description = "Bunny, we are friends - 2";
                level.episode = 1;
                break;

            case 9:
                level.internalName = "9Forest";
                level.displayName = "Forest";
                level.type = Type.FOREST;
                level.hasBonus = true;
                // The only branch that calls setEnabled, so id 9 is the only level whose isEnabled
                // returns true.
                level.setEnabled(true);
                map = "9Forest";
                level.chapterTitle = "Chapter - 9";
                level.description = "Nightmares do come true";
                level.episode = 1;
                break;
            case 10:
                level.internalName = "10Witch";
                level.displayName = "Witch";
                level.type = Type.WITCH;
                map = "10Witch";
                level.chapterTitle = "Chapter - 10";
                level.description = "Where am i?";
                level.episode = 1;
                break;

            // Ids 11 through 14 all set hasBonus, unlike id 10, which opens the same WITCH group
            // without it.
            case 11:
                level.internalName = "11Witch2";
                level.displayName = "Witch2";
                level.type = Type.WITCH;
                level.hasBonus = true;
                map = "11Witch2";
                level.chapterTitle = "Chapter - 11";
                level.description = "Witches and ghosts";
                level.episode = 1;
                break;

            case 12:
                level.internalName = "12Witch3";
                level.displayName = "Witch3";
                level.type = Type.WITCH;
                level.hasBonus = true;
                map = "12Witch3";
                level.chapterTitle = "Chapter - 12";
                level.description = "Witches and ghosts - 2";
                level.episode = 1;
                break;

            case 13:
                level.internalName = "13WitchBoss";
                level.displayName = "WitchBoss";
                level.type = Type.WITCH;
                level.hasBonus = true;
                map = "13WitchBoss";
                level.chapterTitle = "Chapter - 13";
                level.description = "I aint afraid of ghosts";
                level.episode = 1;
                break;

            case 14:
                level.internalName = "14WitchBoss2";
                level.displayName = "WitchBoss2";
                level.type = Type.WITCH;
                level.hasBonus = true;
                map = "14WitchBoss2";
                level.chapterTitle = "Chapter - 14";
                level.description = "Final realization";
                level.episode = 1;
                break;

            // Episode 2 starts at id 101, but its chapter and map-name numbering restart at 1, so
            // the chapter number is the id minus 100. Id 101 yields
            // "maps/Episodes/Episode2/1IslandAndPirate/1IslandAndPirate.map".
            case 101:
                level.internalName = "1IslandAndPirate";
                level.displayName = "PirateAgain";
                level.episode = 2;
                level.type = Type.PIRATE;
                level.chapterTitle = "Chapter - 1";
                level.description = "Pirate on The Shore";
                // Assigning map after the other fields is harmless here, since the path is built
                // only once the switch exits.
                map = "1IslandAndPirate";
                break;

            case 102:
                level.internalName = "2piratesOfCaribbean";
                level.displayName = "PiratesOfDreamLand";
                level.type = Type.PIRATE;
                level.episode = 2;
                level.chapterTitle = "Chapter - 2";
                level.description = "Escape the Pirate";
                map = "2piratesOfCaribbean";
                break;

            case 103:
                level.internalName = "3speechBubble";
                level.displayName = "SpeechBubble";
                level.type = Type.SPEECH;
                level.episode = 2;
                map = "3speechBubble";
                level.chapterTitle = "Chapter - 3";
                level.description = "Sky is Learning";
                break;

            case 104:
                level.internalName = "4FallDown";
                level.displayName = "FallDown";
                level.type = Type.WILDWEST;
                level.episode = 2;
                map = "4FallDown";
                level.chapterTitle = "Chapter - 4";
                level.description = "Beginning of Wild West";
                break;

            case 105:
                level.internalName = "5wildWest";
                level.displayName = "WildWest";
                level.type = Type.WILDWEST;
                level.episode = 2;
                map = "5wildWest";
                level.chapterTitle = "Chapter - 5";
                level.description = "Attack on Wild West";
                break;

            case 106:
                level.internalName = "6Candy1";
                level.displayName = "CandyAgain";
                level.type = Type.CANDY;
                level.episode = 2;
                map = "6Candy1";
                level.chapterTitle = "Chapter - 6";
                level.description = "Want to eat all candies";
                break;

            case 107:
                level.internalName = "7eggAndMushroom";
                level.displayName = "EggToMushroom";
                level.episode = 2;
                level.type = Type.EGG;
                map = "7eggAndMushroom";
                level.chapterTitle = "Chapter - 7";
                level.description = "Giant Mushrooms";
                break;

            case 108:
                level.internalName = "8mushroom";
                level.displayName = "Mashrooms";
                level.episode = 2;
                level.type = Type.EGG;
                map = "8mushroom";
                level.chapterTitle = "Chapter - 8";
                level.description = "Mushrooms are cute";
                break;

            case 109:
                level.internalName = "9dayOfDead";
                level.displayName = "DayOfDead";
                level.episode = 2;
                level.type = Type.FOREST;
                map = "9dayOfDead";
                level.chapterTitle = "Chapter - 9";
                level.description = "Dead or Alive";
                break;

            // Id 110 is chapter 10 of episode 2, so its path is
            // "maps/Episodes/Episode2/10Candy2/10Candy2.map".
            case 110:
                level.internalName = "10Candy2";
                level.displayName = "CandyMountains";
                level.type = Type.CANDY;
                level.episode = 2;
                map = "10Candy2";
                level.chapterTitle = "Chapter - 10";
                level.description = "There is never enough candy";
                break;

            case 111:
                level.internalName = "11Forest1";
                level.displayName = "CreepyForest";
                map = "11Forest1";
                level.type = Type.FOREST;
                level.episode = 2;
                level.chapterTitle = "Chapter - 11";
                level.description = "Enter the Forest";
                break;

            case 112:
                level.internalName = "12Forest2";
                level.displayName = "CreepyForest2";
                level.type = Type.FOREST;
                level.episode = 2;
                map = "12Forest2";
                level.chapterTitle = "Chapter - 12";
                level.description = "Escape the forest";
                break;

            case 113:
                level.internalName = "13wildWest";
                level.displayName = "WildWest2";
                level.type = Type.WILDWEST;
                level.episode = 2;
                map = "13wildWest";
                level.chapterTitle = "Chapter - 13";
                level.description = "Desperado!";
                break;

            case 114:
                level.internalName = "14PeaShooter";
                level.displayName = "Mushroom2";
                level.type = Type.EGG;
                level.episode = 2;
                map = "14PeaShooter";
                level.chapterTitle = "Chapter - 14";
                level.description = "Jungle of mushrooms";
                break;

            // Shares the display name "DayOfDead" with id 109; the two levels differ in id, type,
            // map and chapter.
            case 115:
                level.internalName = "15dayOfDead";
                level.displayName = "DayOfDead";
                level.episode = 2;
                level.type = Type.DEAD;
                map = "15dayOfDead";
                level.chapterTitle = "Chapter - 15";
                level.description = "Dead are Alive";
                break;

            case 116:
                level.internalName = "16maxicanDayOfDead";
                level.displayName = "MaxicanDayOfDead";
                level.type = Type.DEAD;
                level.episode = 2;
                map = "16maxicanDayOfDead";
                level.chapterTitle = "Chapter - 16";
                level.description = "Overcome the fear";
                break;

            case 117:
                level.internalName = "17mushromShakeMove";
                level.displayName = "Mushrooms3";
                level.type = Type.CANDY;
                level.episode = 2;
                map = "17mushromShakeMove";
                level.chapterTitle = "Chapter - 17";
                level.description = "Mushrooms are shaking";
                break;

            case 118:
                level.internalName = "18Treadmill";
                level.displayName = "WildWest3";
                map = "18Treadmill";
                level.episode = 2;
                level.type = Type.ISLAND;
                level.chapterTitle = "Chapter - 18";
                level.description = "Wild West gone crazy";
                break;

            case 119:
                level.internalName = "19speechBubbles";
                level.displayName = "SpeechBubbles2";
                map = "19speechBubbles";
                level.type = Type.SPEECH;
                level.episode = 2;
                level.chapterTitle = "Chapter - 19";
                level.description = "Sky is still learning";
                break;

            // Last id of episode 2. Ids 121 to 200 match no case and go to default.
            case 120:
                level.internalName = "20treadmill";
                level.displayName = "WitchAgain";
                level.type = Type.WITCH;
                map = "20treadmill";
                level.episode = 2;
                level.chapterTitle = "Chapter - 20";
                level.description = "Enter the Darkness";
                break;

            // Episode 3 starts at id 201. Its map names use an "L<n>_" prefix, and from id 202 on
            // its display names contain spaces. Id 201 yields
            // "maps/Episodes/Episode3/L1_Island/L1_Island.map".
            case 201:
                level.internalName = "L1_Island";
                level.displayName = "Island";
                level.type = Type.ISLAND;
                map = "L1_Island";
                level.chapterTitle = "Chapter - 1";
                level.description = "Welcome to the Island!";
                level.episode = 3;
                break;

            case 202:
                level.internalName = "L2_IslandPet";
                level.displayName = "Open Island";
                level.type = Type.ISLAND;
                map = "L2_IslandPet";
                level.chapterTitle = "Chapter - 2";
                level.description = "Learning to Fly";
                level.episode = 3;
                break;

            case 203:
                level.internalName = "L3_Pirate";
                level.displayName = "Pirate Ship";
                level.type = Type.PIRATE;
                map = "L3_Pirate";
                level.chapterTitle = "Chapter - 3";
                level.description = "Let's ride the Pirate Ship";
                level.episode = 3;
                break;

            case 204:
                level.internalName = "L4_PiratePuzzle";
                level.displayName = "Lost Pirates";
                level.type = Type.PIRATE;
                map = "L4_PiratePuzzle";
                level.chapterTitle = "Chapter - 4";
                level.description = "Lost with the Pirates";
                level.episode = 3;
                break;

            case 205:
                level.internalName = "L5_Candy";
                level.displayName = "Candyland";
                level.type = Type.CANDY;
                // The only episode 3 level with the bonus flag.
                level.hasBonus = true;
                map = "L5_Candy";
                level.chapterTitle = "Chapter - 5";
                level.description = "Welcome to CandyLand ";
                level.episode = 3;
                break;

            case 206:
                level.internalName = "L6_Candy2";
                level.displayName = "Candy World";
                level.type = Type.CANDY;
                map = "L6_Candy2";
                level.chapterTitle = "Chapter - 6";
                level.description = "Grab More Candies";
                level.episode = 3;
                break;

            case 207:
                level.internalName = "L7_Egg1";
                level.displayName = "Easter Egg";
                level.type = Type.EGG;
                map = "L7_Egg1";
                level.chapterTitle = "Chapter - 7";
                level.description = "Let's look for the Bunny";
                level.episode = 3;
                break;

            case 208:
                level.internalName = "L8_Egg2";
                level.displayName = "Easter Bunny";
                level.type = Type.EGG;
                map = "L8_Egg2";
                level.chapterTitle = "Chapter - 8";
                level.description = "Bunny Bunny where are you?";
                level.episode = 3;
                break;

            case 209:
                level.internalName = "L9_Forest1";
                level.displayName = "Wild Forest";
                level.type = Type.FOREST;
                map = "L9_Forest1";
                level.chapterTitle = "Chapter - 9";
                level.description = "It's Dark and it's Gloomy";
                level.episode = 3;
                break;

            // Last listed id. Anything above 210 goes to default.
            case 210:
                level.internalName = "L10_Witch1";
                level.displayName = "Evil Witch";
                level.type = Type.WITCH;
                map = "L10_Witch1";
                level.chapterTitle = "Chapter - 10";
                level.description = "Now that's Evil";
                level.episode = 3;
                break;

            // Catches every unlisted id: 0, negatives, 15–100, 121–200 and above 210. The title
            // and description repeat those of id 1, and the resulting path is
            // "maps/Episodes/Episode1/0Test/0Test.map". Unknown ids are never rejected.
            default:
                level.internalName = "TEST";
                level.type = Type.ISLAND;
                level.displayName = "TEST";
                level.chapterTitle = "Chapter - 1";
                level.description = "Dream sweet dream";
                level.episode = 1;
                map = "0Test";
                break;
        }
        // The folder and file names both come from map, so the file always sits in a folder of the
        // same name. For id 205: episode 3 and map "L5_Candy" give
        // "maps/Episodes/Episode3/L5_Candy/L5_Candy.map".
        level.mapPath = "maps/Episodes/Episode"+level.episode+"/"+map+"/"+map+".map";
    }

}
