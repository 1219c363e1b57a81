/*
 * Turns a text description of the form name or name,x,y into a live game object placed relative to
 * the camera. The name is upper-cased and tested against a fixed chain of substrings, and the
 * first hit picks a class and a mode number. Most spawning branches load that class's skeleton
 * assets, build the object, call init, point its entity field at itself, append it to
 * gameWorld.dynamicObjects and gameWorld.enemies, and register it in GameMap.objectsByName. A name
 * containing PLAYER instead moves the existing player and retargets the camera. After the chain,
 * the object appended last gets its entity field pointed at itself when it is an Entity.
 */
package game.level;

import app.collision.Entity;
import app.collision.GameMap;
import app.collision.GameObject;
import app.tools.Log2;
import app.camera.CameraController;
import app.game.level.enemy.BeeEnemy;
import app.game.level.enemy.CactusEnemy;
import app.game.level.enemy.CreetEnemy;
import app.game.level.enemy.GhostEnemy;
import app.game.level.enemy.HenEnemy;
import app.game.level.enemy.MonkeyEnemy;
import app.game.level.enemy.MummyEnemy;
import app.game.level.enemy.OldMonkEnemy;
import app.game.level.enemy.PigEnemy;
import app.game.level.enemy.RedIndianEnemy;
import app.game.level.enemy.RomiEnemy;
import game.enemy.SkeletonEnemy;
import app.game.level.enemy.TrunkEnemy;
import app.game.level.enemy.WitchEnemy;
import app.game.level.enemy.WolfEnemy;

import java.util.Locale;

/**
 * Declares no fields. Its single static method reads and writes only shared static state:
 * GameScreen.gameWorld, GameScreen.player, GameMap.objectsByName and the camera target. The result
 * of a call therefore depends on what the world holds at that moment, and GameScreen.gameWorld
 * must already exist before any spawning call.
 */
public class EntitySpawner {
    // Spawns an object from a "name[,x,y]" description; x and y are offsets from the camera
    public static void spawnFromName(String n) {
        // A null description returns without touching anything. Both guards must pass before split
        // runs, since calling split on null throws NullPointerException.
        if (n != null) {
            // An empty string would split into one empty token that contains no key, so nothing
            // would spawn anyway. This guard only spares the log call and the long chain of
            // lookups.
            if (!n.isEmpty()) {
                // Splits on commas with no trimming. For example, "EnemyPigWalk,20,10" gives
                // ["EnemyPigWalk","20","10"], and fields after the third are ignored. Java's split
                // drops trailing empty strings, so "EnemyGhost," has length 1 and falls back to
                // the default coordinates.
                String[] val = n.split(",");
                String objectName = val[0].toUpperCase(Locale.ENGLISH);
                // Logs the upper-cased form, which is also the exact key later passed to
                // objectsByName.register.
                Log2.log("ObjectName " + objectName, (short) 1);
                // Defaults apply when only a name is given. Like parsed values, they are offsets,
                // so a bare "EnemyGhost" spawns at cameraOffset plus (100, 100).
                float x = 100;
                float y = 100;
                // Any second field causes both the second and third to be read. "Pig,5" has length
                // 2, so reading val[2] throws ArrayIndexOutOfBoundsException. A non-numeric field
                // makes Float.parseFloat throw NumberFormatException. Neither exception is caught
                // here, so nothing spawns and the exception reaches the caller. Float.parseFloat
                // ignores surrounding spaces, so "Pig, 5, 7" parses.
                if (val.length > 1) {
                    x = Float.parseFloat(val[1]);
                    Log2.log("x " + x, (short) 1);
                    y = Float.parseFloat(val[2]);
                    Log2.log("y " + y, (short) 1);
                }
                // Snapshot of the list length, taken before any branch runs; the check after the
                // chain compares against it to see whether this call appended an object. Example:
                // with 12 objects before, a pig branch appends one, the size becomes 13, which
                // exceeds 12, and index 12 holds the pig.
                int sizeBefore = GameScreen.gameWorld.dynamicObjects.size();
                // Branches are tested top to bottom and the first substring hit wins, so order
                // decides ambiguous names. PLAYER is tested first, so any name containing it moves
                // the player even if it also contains an enemy key. The player gets the raw x and
                // y, without the camera offset the spawning branches add: "player,50,80" puts it
                // at exactly (50, 80).
                if (objectName.contains("player".toUpperCase(Locale.ENGLISH))) {
                    // The existing player is moved, not created. The dynamicObjects list does not
                    // grow, so the closing entity step finds nothing new for this name.
                    GameScreen.player.setPosition(x, y);
                    // Retargets the camera only after the move, so the camera's target already
                    // holds the new position.
                    CameraController.setTarget(GameScreen.player);
                } else if (objectName.contains("RedBomb".toUpperCase(Locale.ENGLISH))) {
                    // Loads bomb skeleton assets before construction, the same load-then-build
                    // order every skeleton branch here follows. Unlike the init-based branches,
                    // this one neither calls init nor sets entity; the step after the chain covers
                    // entity if SkeletonEnemy is an Entity.
                    Assets.loadBombSkeleton();
                    // Position is parsed offset plus camera offset. With cameraOffset (300, 40),
                    // "RedBomb,20,10" starts the skeleton at (320, 50). The third argument is 0
                    // here, while the BLACKBOMB branch passes 1 to the same class.
                    SkeletonEnemy skeletonEnemy = new SkeletonEnemy(x + GameScreen.gameWorld.cameraOffset.x, y + GameScreen.gameWorld.cameraOffset.y, 0);
                    GameScreen.gameWorld.dynamicObjects.add(skeletonEnemy);
                    GameScreen.gameWorld.enemies.add(skeletonEnemy);
                    // Registered under the whole upper-cased first field, not the matched
                    // substring, so "RedBomb2" is stored as REDBOMB2. Suffixed names let several
                    // spawns of one kind carry distinct keys.
                    GameMap.objectsByName.register(objectName,skeletonEnemy);
                } else if (objectName.contains("EnemyOldMonkWalk".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadOldMonkSkeleton(false);
                    // The two OldMonk branches differ only in the third constructor argument:
                    // names containing ENEMYOLDMONKWALK pass 1, and ENEMYOLDMONKSTAND pass 0.
                    OldMonkEnemy monkEnemy = new OldMonkEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 1);
                    // In every init-based branch, init runs before the object joins any list, and
                    // entity is pointed at the object itself next. No object in these branches
                    // appears in dynamicObjects or enemies before init has run.
                    monkEnemy.init();
                    monkEnemy.entity=monkEnemy;
                    // The same instance is appended to both lists. The dynamicObjects append is
                    // what the closing size check detects, so it has to remain the last append to
                    // that list in each branch.
                    GameScreen.gameWorld.dynamicObjects.add(monkEnemy);
                    GameScreen.gameWorld.enemies.add(monkEnemy);
                    GameMap.objectsByName.register(objectName,monkEnemy);
                } else if (objectName.contains("EnemyOldMonkStand".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadOldMonkSkeleton(false);
                    // Mode 0 for the standing monk; the rest of the branch matches the walking
                    // one.
                    OldMonkEnemy monkEnemy = new OldMonkEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 0);
                    monkEnemy.init();
                    monkEnemy.entity=monkEnemy;
                    GameScreen.gameWorld.dynamicObjects.add(monkEnemy);
                    GameScreen.gameWorld.enemies.add(monkEnemy);
                    GameMap.objectsByName.register(objectName,monkEnemy);
                } else if (objectName.contains("EnemyPigStand".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadPigSkeleton(false);
                    // Mode numbers are chosen per class, not shared: walking is 1 for OldMonk and
                    // Pig but 0 for Wolf, Monkey, Cactus, Hen, Trunk, Mummy, RedIndian and Creet.
                    // Check the class before reusing a number.
                    PigEnemy pigEnemy = new PigEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 0);
                    pigEnemy.init();
                    pigEnemy.entity=pigEnemy;
                    GameScreen.gameWorld.dynamicObjects.add(pigEnemy);
                    GameScreen.gameWorld.enemies.add(pigEnemy);
                    GameMap.objectsByName.register(objectName,pigEnemy);
                } else if (objectName.contains("EnemyPigWalk".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadPigSkeleton(false);
                    // Pig walking passes 1; the standing pig above passes 0 with the same asset
                    // load.
                    PigEnemy pigEnemy = new PigEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 1);
                    pigEnemy.init();
                    pigEnemy.entity=pigEnemy;
                    GameScreen.gameWorld.dynamicObjects.add(pigEnemy);
                    GameScreen.gameWorld.enemies.add(pigEnemy);
                    GameMap.objectsByName.register(objectName,pigEnemy);
                } else if (objectName.contains("EnemyCreetWalk".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadCreetSkeleton(false);
                    // Creet has two keys here: ENEMYCREETWALK passes 0 and ENEMYCREETLAVITATE,
                    // further down, passes 1. Both load the same Creet skeleton.
                    CreetEnemy creetEnemy = new CreetEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 0);
                    creetEnemy.init();
                    creetEnemy.entity=creetEnemy;
                    GameScreen.gameWorld.dynamicObjects.add(creetEnemy);
                    GameScreen.gameWorld.enemies.add(creetEnemy);
                    GameMap.objectsByName.register(objectName,creetEnemy);
                } else if (objectName.contains("EnemyWitchAttack".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadWitchSkeleton(false);
                    // Witch branches use modes 3 for ENEMYWITCHATTACK and 0 for ENEMYWITCHFLY. No
                    // key here passes 1 or 2 to WitchEnemy.
                    WitchEnemy witchEnemy = new WitchEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 3);
                    witchEnemy.init();
                    witchEnemy.entity=witchEnemy;
                    GameScreen.gameWorld.dynamicObjects.add(witchEnemy);
                    GameScreen.gameWorld.enemies.add(witchEnemy);
                    GameMap.objectsByName.register(objectName,witchEnemy);
                }  else if (objectName.contains("EnemyWitchFly".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadWitchSkeleton(false);
                    WitchEnemy witchEnemy = new WitchEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 0);
                    witchEnemy.init();
                    witchEnemy.entity=witchEnemy;
                    GameScreen.gameWorld.dynamicObjects.add(witchEnemy);
                    GameScreen.gameWorld.enemies.add(witchEnemy);
                    GameMap.objectsByName.register(objectName,witchEnemy);
                } else if (objectName.contains("EnemyCreetLavitate".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadCreetSkeleton(false);
                    CreetEnemy creetEnemy = new CreetEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 1);
                    creetEnemy.init();
                    creetEnemy.entity=creetEnemy;
                    GameScreen.gameWorld.dynamicObjects.add(creetEnemy);
                    GameScreen.gameWorld.enemies.add(creetEnemy);
                    GameMap.objectsByName.register(objectName,creetEnemy);
                } else if (objectName.contains("random".toUpperCase(Locale.ENGLISH))) {
                    // The three DinoPlayer branches for RANDOM, PET and JUMBO differ only in the
                    // third argument (11, 18, 15), all with 100 as the fourth. Like the Character
                    // and swing branches, they skip asset loading, init and objectsByName
                    // registration.
                    DinoPlayer enemy = new DinoPlayer(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 11, 100);
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);

                } else if (objectName.contains("pet".toUpperCase(Locale.ENGLISH))) {
                    // Short keys match broadly under substring testing: any name containing PET,
                    // such as TRUMPET, lands here unless an earlier key matched first.
                    DinoPlayer enemy = new DinoPlayer(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 18, 100);
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);

                } else if (objectName.contains("Jumbo".toUpperCase(Locale.ENGLISH))) {
                    // Passes 15 where the RANDOM branch passes 11 and the PET branch 18; the
                    // remaining steps are identical.
                    DinoPlayer enemy = new DinoPlayer(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 15, 100);
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);

                } else if (objectName.contains("EnemyRomiLavitate".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadRomiSkeleton(false);
                    // Romi uses mode 3 for ENEMYROMILAVITATE and 0 for ENEMYROMISTAND, both after
                    // loading the Romi skeleton.
                    RomiEnemy enemy = new RomiEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 3);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyRomiStand".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadRomiSkeleton(false);
                    RomiEnemy enemy = new RomiEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 0);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyWolfAttacking".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadWolfSkeleton(false);
                    // Wolf has four keys mapped to four modes: WALK 0, STAND 1, ATTACKING 2 and
                    // HOPATTACK 3. None of the four keys contains another, so their order among
                    // themselves does not change the outcome.
                    WolfEnemy enemy = new WolfEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 2);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyWolfHopAttack".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadWolfSkeleton(false);
                    WolfEnemy enemy = new WolfEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 3);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyWolfStand".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadWolfSkeleton(false);
                    WolfEnemy enemy = new WolfEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 1);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyWolfWalk".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadWolfSkeleton(false);
                    WolfEnemy wolfEnemy = new WolfEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 0);
                    wolfEnemy.init();
                    wolfEnemy.entity=wolfEnemy;
                    GameScreen.gameWorld.dynamicObjects.add(wolfEnemy);
                    GameScreen.gameWorld.enemies.add(wolfEnemy);
                    GameMap.objectsByName.register(objectName,wolfEnemy);
                } else if (objectName.contains("EnemyGhost".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadGhostSkeleton(false);
                    // The only ghost key passes mode 2 to GhostEnemy.
                    GhostEnemy wolfEnemy = new GhostEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 2);
                    wolfEnemy.init();
                    wolfEnemy.entity=wolfEnemy;
                    GameScreen.gameWorld.dynamicObjects.add(wolfEnemy);
                    GameScreen.gameWorld.enemies.add(wolfEnemy);
                    GameMap.objectsByName.register(objectName,wolfEnemy);
                } else if (objectName.contains("EnemyBeeStand".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadBeeSkeleton(false);
                    // The single bee key passes mode 2, even though the key says Stand.
                    BeeEnemy enemy = new BeeEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 2);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyMonkeyWalk".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadMonkeySkeleton(false);
                    // Both monkey branches pass a fourth argument, 0.5f, that no other enemy
                    // constructor here takes; only the mode (0 walk, 1 stand) differs between
                    // them.
                    MonkeyEnemy enemy = new MonkeyEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 0, 0.5f);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyMonkeyStand".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadMonkeySkeleton(false);
                    MonkeyEnemy enemy = new MonkeyEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 1, 0.5f);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyRedIndianAttack".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadRedIndianSkeleton(false);
                    // RedIndian uses 2 for ENEMYREDINDIANATTACK and 0 for ENEMYREDINDIANWALK.
                    RedIndianEnemy enemy = new RedIndianEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 2);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyRedIndianWalk".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadRedIndianSkeleton(false);
                    RedIndianEnemy enemy = new RedIndianEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 0);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyCactusShoot".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadCactusSkeleton(false);
                    // Cactus modes: SHOOT 2, STAND 1, WALK 0, each after loading the cactus
                    // skeleton.
                    CactusEnemy enemy = new CactusEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 2);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyCactusStand".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadCactusSkeleton(false);
                    CactusEnemy enemy = new CactusEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 1);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyCactusWalk".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadCactusSkeleton(false);
                    CactusEnemy enemy = new CactusEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 0);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyHenWalkAttack".toUpperCase(Locale.ENGLISH))) {
                    // ENEMYHENWALKATTACK must be tested before ENEMYHENWALK because the longer key
                    // contains the shorter one. With the two swapped, "EnemyHenWalkAttack" would
                    // spawn a mode-0 hen instead of mode 2.
                    Assets.loadHenSkeleton(false);
                    HenEnemy enemy = new HenEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 2);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyHenWalk".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadHenSkeleton(false);
                    HenEnemy enemy = new HenEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 0);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyHenStandAttack".toUpperCase(Locale.ENGLISH))) {
                    // Same ordering rule: ENEMYHENSTANDATTACK (mode 3) precedes ENEMYHENSTAND
                    // (mode 1), which it contains.
                    Assets.loadHenSkeleton(false);
                    HenEnemy enemy = new HenEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 3);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyHenStand".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadHenSkeleton(false);
                    HenEnemy enemy = new HenEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 1);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyHenWalk".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadHenSkeleton(false);
                    HenEnemy enemy = new HenEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 0);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyTrunkStandAttack".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadTrunkSkeleton(false);
                    // Trunk has five modes: WALK 0, STAND 1, BOMBTHOWERTRUNK 2, BOMBSHOOTERTRUNK 3
                    // and STANDATTACK 4. STANDATTACK is tested before STAND because it contains
                    // that key; otherwise "EnemyTrunkStandAttack" would get mode 1.
                    TrunkEnemy enemy = new TrunkEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 4);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyBombShooterTrunk".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadTrunkSkeleton(false);
                    TrunkEnemy enemy = new TrunkEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 3);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyBombThowerTrunk".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadTrunkSkeleton(false);
                    TrunkEnemy enemy = new TrunkEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 2);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyTrunkStand".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadTrunkSkeleton(false);
                    TrunkEnemy enemy = new TrunkEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 1);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyTrunkWalk".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadTrunkSkeleton(false);
                    TrunkEnemy enemy = new TrunkEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 0);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyMummyWalk".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadMummySkeleton(false);
                    // Mummy modes: WALK 0, FIRE 2, STAND 1.
                    MummyEnemy enemy = new MummyEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 0);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyMummyFire".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadMummySkeleton(false);
                    MummyEnemy enemy = new MummyEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 2);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("EnemyMummyStand".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadMummySkeleton(false);
                    MummyEnemy enemy = new MummyEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 1);
                    enemy.init();
                    enemy.entity=enemy;
                    GameScreen.gameWorld.dynamicObjects.add(enemy);
                    GameScreen.gameWorld.enemies.add(enemy);
                    GameMap.objectsByName.register(objectName,enemy);
                } else if (objectName.contains("Static".toUpperCase(Locale.ENGLISH))) {

                } else if (objectName.contains("FireFly".toUpperCase(Locale.ENGLISH))) {

                } else if (objectName.contains("Boulder".toUpperCase(Locale.ENGLISH))) {

                } else if (objectName.contains("stoneSmall".toUpperCase(Locale.ENGLISH))) {
                    // Names containing STATIC, FIREFLY or BOULDER stop the chain in the branches
                    // just above and add nothing, so they never reach this one. Character objects
                    // take a type and a second number: stoneSmall 0 with 100, and 1UP 4, 2UP 5 and
                    // Health 8 with 10. None of them is registered by name.
                    Character character = new Character(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 0, 100);
                    GameScreen.gameWorld.dynamicObjects.add(character);
                    GameScreen.gameWorld.enemies.add(character);
                }else if (objectName.contains("1UP".toUpperCase(Locale.ENGLISH))) {
                    // Type 4 with 10 as the second argument, the same second value the 2UP and
                    // Health branches use.
                    Character character = new Character(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 4, 10);
                    GameScreen.gameWorld.dynamicObjects.add(character);
                    GameScreen.gameWorld.enemies.add(character);
                }else if (objectName.contains("2UP".toUpperCase(Locale.ENGLISH))) {
                Character character = new Character(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 5, 10);
                GameScreen.gameWorld.dynamicObjects.add(character);
                GameScreen.gameWorld.enemies.add(character);
            }else if (objectName.contains("Health".toUpperCase(Locale.ENGLISH))) {
                // Type 8 with 10; like the other Character branches, it relies on the closing step
                // for its entity link.
                Character character = new Character(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 8, 10);
                GameScreen.gameWorld.dynamicObjects.add(character);
                GameScreen.gameWorld.enemies.add(character);
            } else if (objectName.contains("MonkeyRope".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadSwingAssets();
                    // Both swing keys share Assets.loadSwingAssets and SwingEntity and differ only
                    // in the third argument: 4 for MONKEYROPE here and 0 for CASTLECHAIN.
                    SwingEntity swingEntity = new SwingEntity(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 4);
                    GameScreen.gameWorld.dynamicObjects.add(swingEntity);
                    GameScreen.gameWorld.enemies.add(swingEntity);

                } else if (objectName.contains("CastleChain".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadSwingAssets();
                    SwingEntity swingEntity = new SwingEntity(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 0);
                    GameScreen.gameWorld.dynamicObjects.add(swingEntity);
                    GameScreen.gameWorld.enemies.add(swingEntity);

                } else if (objectName.contains("HeavyBox".toUpperCase(Locale.ENGLISH))) {
                    // A GameObject-typed variable holds a WalkerEnemy, so only GameObject members
                    // are used on it. This branch and the bomb and snowball branches also copy the
                    // upper-cased name into the object's name field, which the init-based branches
                    // here leave unset.
                    GameObject heavyBox = new WalkerEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y);
                    GameScreen.gameWorld.dynamicObjects.add(heavyBox);
                    GameScreen.gameWorld.enemies.add(heavyBox);
                    GameMap.objectsByName.register(objectName,heavyBox);
                    // Set after registration from the same objectName string, so the object's name
                    // equals its key in objectsByName.
                    heavyBox.name = objectName;
                } else if (objectName.contains("snowBall".toUpperCase(Locale.ENGLISH))) {
                    // Unlike the other DinoPlayer branches, this one, with type 16, is registered
                    // in objectsByName and given a name.
                    GameObject snowball = new DinoPlayer(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 16, 100);
                    GameScreen.gameWorld.dynamicObjects.add(snowball);
                    GameScreen.gameWorld.enemies.add(snowball);
                    GameMap.objectsByName.register(objectName,snowball);
                    snowball.name = objectName;
                } else if (objectName.contains("Sticky".toUpperCase(Locale.ENGLISH))) {

                } else if (objectName.contains("tyre".toUpperCase(Locale.ENGLISH))) {

                } else if (objectName.contains("EnemyBLACKBomb".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadBombSkeleton();
                    // Same class as the REDBOMB branch but with mode 1, and it also sets the name
                    // field. It has no init call, so its entity link comes from the step after the
                    // chain.
                    GameObject heavyBox = new SkeletonEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 1);
                    GameScreen.gameWorld.dynamicObjects.add(heavyBox);
                    GameScreen.gameWorld.enemies.add(heavyBox);
                    GameMap.objectsByName.register(objectName,heavyBox);
                    heavyBox.name = objectName;
                } else if (objectName.contains("EnemyRedBomb".toUpperCase(Locale.ENGLISH))) {
                    Assets.loadBombSkeleton();
                    GameObject heavyBox = new SkeletonEnemy(GameScreen.gameWorld.cameraOffset.x + x, GameScreen.gameWorld.cameraOffset.y + y, 0);
                    GameScreen.gameWorld.dynamicObjects.add(heavyBox);
                    GameScreen.gameWorld.enemies.add(heavyBox);
                    GameMap.objectsByName.register(objectName,heavyBox);
                    heavyBox.name = objectName;
                }
                // The most recently added object becomes its own entity if it is one
                GameObject obj = GameScreen.gameWorld.dynamicObjects.size() > sizeBefore ? GameScreen.gameWorld.dynamicObjects.get(GameScreen.gameWorld.dynamicObjects.size() - 1) : null;
                // A null obj fails instanceof, so nothing is assigned when this call appended no
                // object.
                if(obj instanceof Entity){
                    // For init-based branches, this repeats the self-assignment they already made.
                    // It matters for branches that skipped it, such as Character, DinoPlayer,
                    // SwingEntity, WalkerEnemy and the bomb skeletons, whenever their class is an
                    // Entity.
                    obj.entity = (Entity) obj;
                }

            }
        }
    }
}
