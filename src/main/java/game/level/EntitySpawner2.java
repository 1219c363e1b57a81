/*
 * Builds game objects from parsed level-editor records: string maps whose name picks the object
 * type and whose position, rotation, scale, bounds and attributes entries configure it.
 * createEntity and createEnemy test the upper-cased name against chains of substrings, and the
 * first match wins. Each branch loads its assets, constructs the object and registers it in
 * dynamicObjects, the static objectsByName table and often enemies or spareEnemies.
 * createCustomEntity, handleCollider and onEntityCreated then handle paths, camera and menu data,
 * collider ownership and polygon conversion, linking objects by name through objectsByName, so an
 * owner must be registered before anything that names it. Objects flagged keepAlive are also
 * copied into GameMap.staticObjects.
 */
package game.level;

import com.badlogic.gdx.graphics.Color;

import app.tools.Log2;
import app.collision.AnimationState;
import app.collision.Collider3;
import app.collision.DecorationPolygon;
import app.collision.Entity;
import app.collision.GameMap;
import app.collision.GameObject;
import app.collision.LevelObjectHandler;
import app.collision.MathUtils;
import app.collision.Pendulum;
import app.collision.Vector2;
import game.actor.MovingPlatform;
import game.level.actor.CoasterCar;
import game.actor.CollapsingPlatform;
import game.actor.GravityPlatform;
import game.level.actor.InOutPlatform;
import game.level.actor.LiftPlatform;
import game.level.actor.PathFollowPlatform;
import game.level.actor.SpikeActor;
import game.actor.TimedPlatform;
import app.camera.CameraController;
import game.level.enemy.BattyEnemy;
import game.level.enemy.BeeEnemy;
import game.level.enemy.BigFrogEnemy;
import game.level.enemy.BossWitchEnemy;
import game.level.enemy.BouncyEnemy;
import game.level.enemy.CactusEnemy;
import game.level.enemy.CloudEnemy;
import game.level.enemy.CreetEnemy;
import game.level.enemy.FishEnemy;
import game.level.enemy.FlowerTurretEnemy;
import game.level.enemy.FlyingEnemy;
import game.level.enemy.GhostEnemy;
import game.level.enemy.GrassMonsterEnemy;
import game.level.enemy.HenEnemy;
import game.level.enemy.MonkeyEnemy;
import game.enemy.BoneThrowerBoss;
import game.level.enemy.MummyEnemy;
import game.level.enemy.OldMonkEnemy;
import game.level.enemy.PigEnemy;
import game.level.enemy.PorcupineEnemy;
import game.level.enemy.PufferFishEnemy;
import game.level.enemy.RedIndianEnemy;
import game.level.enemy.RomiEnemy;
import game.level.enemy.SideFishEnemy;
import game.level.enemy.SmudgeEnemy;
import game.level.enemy.SpikeEnemy;
import game.level.enemy.TrunkEnemy;
import game.level.enemy.WitchEnemy;
import game.level.enemy.WolfEnemy;
import game.scenery.CloudSprite;
import game.scenery.CoconutTreeSprite;
import game.level.scenery.DecorPoly;
import game.scenery.DecorSprite;
import game.level.scenery.FishGroup;
import game.level.scenery.FloatingTemple;
import game.level.scenery.LavaMountainSprite;
import game.level.scenery.LeafSprite;
import game.scenery.PlantSprite;
import game.scenery.SimpleSprite;
import game.level.scenery.SunsetBackground;
import game.level.screen.LevelAnimationItem;
import game.level.screen.LevelSelectArea;
import app.menu.MapScreen;
import app.menu.PauseScreen;
import app.menu.ResultScreen;
import game.level.sound.SoundNode;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import game.graphics.ObjectList;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;

import java.util.Locale;

/**
 * Implements the LevelObjectHandler callbacks. Apart from belongsToNames it keeps no state of its
 * own, so its work lands in the GameMap passed in and in static fields of GameMap, GameplayScreen,
 * the pickup classes and the menu screens.
 */
public class EntitySpawner2 implements LevelObjectHandler {

    /**
     * handleCollider fills this with the comma-separated owner names of the collider it is
     * handling. Each such call replaces the array, so afterwards it holds the last collider's
     * owner list. Before any call it is five null slots.
     */
    public String[] belongsToNames = new String[5];

    public EntitySpawner2() {
    }

    /**
     * Turns one placed-object record into a game object. The branch chosen inside the spawn block
     * either returns early or breaks out to the keepAlive handling. It returns early for enemies,
     * ignored or filtered names and unknown names. The keepAlive handling reads the last element
     * of gameMap.dynamicObjects, so it relies on the branch having just appended its object there.
     */
    @Override
    public void createEntity(GameMap gameMap, StringMap<String, String> staticMeshData) {
        Log2.log("Entity GameObject Creator " + (String)staticMeshData.get("name"), (short)1);
        String entityName = staticMeshData.get("name");
        // tag holds the same raw name as entityName. entityName, upper-cased, drives type
        // matching, while tag keeps the original case and becomes the object's name and its key in
        // objectsByName.
        String tag = staticMeshData.get("name");

        // Branches read position[0] to position[2], rotation[2], scale[0] and the bounds array by
        // index, so records of a given kind must carry those components. rotation[2] serves as the
        // in-plane angle everywhere in this method.
        float position[] = MathUtils.parseFloats(staticMeshData.get("position"));
        float rotation[] = MathUtils.parseFloats(staticMeshData.get("rotation"));
        float bounds[] = MathUtils.parseFloats(staticMeshData.get("bounds"));
        float scale[] = MathUtils.parseFloats(staticMeshData.get("scale"));

        // The attribute string is cut at each ';' and the pieces are handed to parseMap with '='
        // as the separator. The resulting properties map goes to every constructor and
        // setAttributes call below, and some branches write into it (rotation here, scale in
        // createEnemy) before passing it on.
        String propertyKV[] = MathUtils.split(staticMeshData.get("attributes"), ";");
        StringMap<String, String> properties = MathUtils.parseMap(propertyKV, "=");
        // A record without tintColor falls back to opaque white {1, 1, 1, 1}, so every branch can
        // build a Color from four components. A tintColor that is present must also supply four
        // values, because index 3 is always read.
        float tintColor[] = properties != null && properties.get("tintColor") != null
                ? MathUtils.parseFloats(properties.get("tintColor"))
                : (new float[] {
                    1.0F, 1.0F, 1.0F, 1.0F
                });

        // every branch that creates an object leaves the block to the shared keepAlive handling below
        spawn: {
            // Both the name and the keyword are upper-cased with Locale.ENGLISH, which makes
            // matching case-insensitive and independent of the device locale. For example,
            // "cannonPlayerPathInput_3" matches here. Every branch ends in break spawn or return,
            // so the first keyword found anywhere in the name decides the type; a longer keyword
            // must be tested before any shorter keyword it contains.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("CannonPlayerPathInput".toUpperCase(Locale.ENGLISH))) {
                // Cannon2 reads its aim from the properties map, so the editor's z rotation is
                // written in as a string before construction. Every other cannon branch does the
                // same.
                properties.put("rotation", "" + rotation[2]);
                Assets.loadCannon();
                // The fifth argument is the cannon mode: 5 here, and 0, 4, 2, 3 and 1 in the
                // CannonWithPath, UserRotateInputCannon, UserInputCannon, PathFollowingCannon and
                // PathFollowingAutoCannon branches. The tint becomes a fresh Color.
                GameObject cannonObject = new Cannon2(tag, position[0], position[1], properties, 5, new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]));
                // addEntityToLevel appends the cannon to dynamicObjects, stores it under tag in
                // objectsByName and adds it to enemies. initialize runs only after the name and
                // attributes are in place.
                addEntityToLevel(gameMap, cannonObject, tag);
                cannonObject.name = tag;
                cannonObject.setAttributes(properties);
                cannonObject.initialize();
                break spawn;
            }
            // Any name containing "ENEMY" is sent here before the boss, smudge and other tests
            // below, so those branches see only names without it. The two Bitmap2 flags stay set
            // while createEnemy builds the enemy and are cleared by resetState afterwards. The
            // method returns instead of breaking because createEnemy runs its own keepAlive
            // handling on the enemy it adds.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("Enemy".toUpperCase(Locale.ENGLISH))) {
                Bitmap2.autoLoad = true;
                Bitmap2.useSecondaryAtlas = true;
                createEnemy(entityName.toUpperCase(Locale.ENGLISH), gameMap, tag, position, properties, tintColor, rotation, scale);
                Bitmap2.resetState();
                return;
            }
            // The jackpot reward receives the bounds array as well as x and y. Registering it
            // through addEntityToLevel also puts it in enemies.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("jackPot".toUpperCase(Locale.ENGLISH))) {
                Assets.loadJackpot();
                GameObject pickup = new RewardPickup(position[0], position[1], bounds, properties);
                addEntityToLevel(gameMap, pickup, tag);
                pickup.name = tag;
                pickup.setAttributes(properties);
                break spawn;
            }
            // The witch boss loader is told whether boss-rush mode is on, and the boss goes
            // through addEntityToLevel like the other bosses.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("bossWitch".toUpperCase(Locale.ENGLISH))) {
                Assets.loadBossWitch(GameProgress.bossRushMode);
                GameObject witch = new BossWitchEnemy(position[0], position[1], properties);
                addEntityToLevel(gameMap, witch, tag);
                witch.name = tag;
                witch.setAttributes(properties);
                break spawn;
            }
            // While GameApp.skipDecorations is set, the record is dropped without creating
            // anything, and the return also skips the keepAlive tail. Decorations are registered
            // with registerEntity only, so they sit in dynamicObjects and objectsByName but not in
            // enemies. The last AnimalDeco argument picks the variant: 0 for mushroom deco (also
            // used by MovableEyes), 1 for rabbit and 2 for bunny.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("mushroomdeco".toUpperCase(Locale.ENGLISH))) {
                if (GameApp.skipDecorations) {
                    return;
                }
                Assets.loadEyeDeco();
                GameObject deco = new AnimalDeco(position, scale, properties, 0);
                registerEntity(gameMap, deco, tag);
                deco.name = tag;
                deco.setAttributes(properties);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("rabbitdeco".toUpperCase(Locale.ENGLISH))) {
                if (GameApp.skipDecorations) {
                    return;
                }
                Assets.loadRabbitDeco();
                GameObject rabbit = new AnimalDeco(position, scale, properties, 1);
                registerEntity(gameMap, rabbit, tag);
                rabbit.name = tag;
                rabbit.setAttributes(properties);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("bunnydeco".toUpperCase(Locale.ENGLISH))) {
                if (GameApp.skipDecorations) {
                    return;
                }
                Assets.loadBunnyDeco();
                GameObject bunny = new AnimalDeco(position, scale, properties, 2);
                registerEntity(gameMap, bunny, tag);
                bunny.name = tag;
                bunny.setAttributes(properties);
                break spawn;
            }
            // Same pattern as the witch boss: the asset loader gets the boss-rush flag, and the
            // BoneThrowerBoss is registered with addEntityToLevel, named and given its attributes.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("mrHaddi".toUpperCase(Locale.ENGLISH))) {
                Assets.loadMrHaddi(GameProgress.bossRushMode);
                GameObject mrHaddi = new BoneThrowerBoss(position[0], position[1], properties);
                addEntityToLevel(gameMap, mrHaddi, tag);
                mrHaddi.name = tag;
                mrHaddi.setAttributes(properties);
                break spawn;
            }
            // createPickup receives the upper-cased name and chooses the variant itself. It leaves
            // keepAlive alone, so the shared tail below still applies to whatever createPickup
            // appended last.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("Pickup".toUpperCase(Locale.ENGLISH))) {
                createPickup(entityName.toUpperCase(Locale.ENGLISH), gameMap, tag, position, properties, tintColor, rotation, scale);
                break spawn;
            }
            // The smudge is registered through addEntityToLevel and named; its attributes reach it
            // only through the constructor.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("Smudge".toUpperCase(Locale.ENGLISH))) {
                Assets.loadSmudge(false);
                GameObject smudge = new SmudgeEnemy(position[0], position[1], properties);
                addEntityToLevel(gameMap, smudge, tag);
                smudge.name = tag;
                break spawn;
            }
            // Player placement depends on boss-rush mode. In boss-rush mode only names containing
            // "BOSSRUSH" place the player, and outside it such names are skipped. So
            // "playerStart_bossRush" is used only in boss rush and "playerStart" only in normal
            // play. A skipped record returns before the keepAlive tail.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("player".toUpperCase(Locale.ENGLISH))) {
                if (GameProgress.bossRushMode && !entityName.toUpperCase(Locale.ENGLISH).contains("bossRush".toUpperCase(Locale.ENGLISH))) {
                    return;
                }
                if (!GameProgress.bossRushMode && entityName.toUpperCase(Locale.ENGLISH).contains("bossRush".toUpperCase(Locale.ENGLISH))) {
                    return;
                }
                // The one shared GameplayScreen.player is reused, not constructed. reset and
                // stopMotion run before it is moved to the record's x and y, and z is copied
                // separately because setPosition takes two coordinates.
                GameplayScreen.player.reset();
                GameplayScreen.player.stopMotion();
                GameplayScreen.player.setPosition(position[0], position[1]);
                GameplayScreen.player.position.z = position[2];
                // Facing comes from MathUtils.sign of the horizontal scale, so mirroring the
                // placement in the editor sets the direction the player starts facing.
                int direction = MathUtils.sign(scale[0]);
                GameplayScreen.player.setFacing(direction);
                addEntityToLevel(gameMap, GameplayScreen.player, tag);
                GameplayScreen.player.name = tag;
                // belongsTo is assigned only when the record has that attribute.
                if (properties.containsKey("belongsTo")) {
                    GameplayScreen.player.belongsTo = (String)properties.get("belongsTo");
                }
                // The player is attached through SceneBuilder and the input router is reset only
                // after position, name and belongsTo are set.
                SceneBuilder.attach(GameplayScreen.player);
                if (tintColor != null) {
                    GameplayScreen.player.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                }
                InputRouter.reset();
                // The player takes the current GameObject.nextId as its id and the counter then
                // moves on by two. With nextId at 40, the player gets id 40 and the counter
                // becomes 42.
                GameObject.nextId = (GameplayScreen.player.id = GameObject.nextId) + 2;
                // onSpawn comes last, once position, facing, name, tint, input reset and id are
                // all in place.
                GameplayScreen.player.onSpawn();
                break spawn;
            }
            // Places the same shared player with the same steps as the player branch, but without
            // the boss-rush filter, the id assignment or the onSpawn call.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("RunningBull".toUpperCase(Locale.ENGLISH))) {
                GameplayScreen.player.reset();
                GameplayScreen.player.stopMotion();
                GameplayScreen.player.setPosition(position[0], position[1]);
                GameplayScreen.player.position.z = position[2];
                int direction = MathUtils.sign(scale[0]);
                GameplayScreen.player.setFacing(direction);
                addEntityToLevel(gameMap, GameplayScreen.player, tag);
                GameplayScreen.player.name = tag;
                if (properties.containsKey("belongsTo")) {
                    GameplayScreen.player.belongsTo = (String)properties.get("belongsTo");
                }
                SceneBuilder.attach(GameplayScreen.player);
                if (tintColor != null) {
                    GameplayScreen.player.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                }
                InputRouter.reset();
                break spawn;
            }
            // Camera attractors are named before registration and registered with registerEntity
            // only, so they are in objectsByName but not in enemies.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("CameraAttractor".toUpperCase(Locale.ENGLISH))) {
                GameObject attractor = new CameraAttractor(position[0], position[1], properties);
                attractor.name = tag;
                registerEntity(gameMap, attractor, tag);
                attractor.setAttributes(properties);
                break spawn;
            }
            // This test must come before LavaRising, because "LAVARISINGLOWER" also contains
            // "LAVARISING". The assets and the shared GameplayScreen.soundB animation state are
            // created only while both lower-lava asset fields are still null. Later lower-lava
            // records therefore reuse the same animation state.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("LavaRisingLower".toUpperCase(Locale.ENGLISH))) {
                if (Assets.lavaRisingLowerAtlas == null && Assets.lavaRisingLowerData == null) {
                    Assets.loadLavaLower();
                    GameplayScreen.soundB = new AnimationState(null, new SkeletonDrawer(null, Assets.lavaRisingLowerAtlas, Assets.lavaRisingLowerData));
                    GameplayScreen.soundB.setAnimation(GameConfig.animLava, true, -1);
                }
                // The object itself is a Drifter, added through addEntityToLevel and tinted after
                // its attributes are set.
                GameObject rising = new Drifter(position[0], position[1], properties);
                addEntityToLevel(gameMap, rising, tag);
                rising.name = tag;
                rising.setAttributes(properties);
                rising.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // Rising lava follows the same once-only rule as the lower lava, but fills
            // GameplayScreen.soundA and also loads the lava particle assets on that first record.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("LavaRising".toUpperCase(Locale.ENGLISH))) {
                if (Assets.lavaRisingAtlas == null && Assets.lavaRisingData == null) {
                    Assets.loadLavaRising();
                    Assets.loadLavaParticles();
                    GameplayScreen.soundA = new AnimationState(null, new SkeletonDrawer(null, Assets.lavaRisingAtlas, Assets.lavaRisingData));
                    GameplayScreen.soundA.setAnimation(GameConfig.animLava, true, -1);
                }
                // The rising-lava object is constructed as a Player2 with 0 as its third argument
                // and registered through addEntityToLevel.
                GameObject lava = new Player2(position[0], position[1], 0, properties);
                addEntityToLevel(gameMap, lava, tag);
                lava.name = tag;
                lava.setAttributes(properties);
                lava.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // The presence of isDecoration, whatever its value, decides two things. Without it,
            // the lower-lava assets are loaded and addEntityToLevel also puts the object in
            // enemies. With it, the rising-lava assets are loaded and registerEntity keeps the
            // object out of enemies.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("LavaFloating".toUpperCase(Locale.ENGLISH))) {
                if (!properties.containsKey("isDecoration")) {
                    Assets.loadLavaLower();
                } else {
                    Assets.loadLavaRising();
                }
                Assets.loadLavaFloating();
                Assets.loadLavaParticles();
                Assets.loadLavaFloating();
                GameObject floating = new ScrollingHazard(position, scale, properties);
                if (!properties.containsKey("isDecoration")) {
                    addEntityToLevel(gameMap, floating, tag);
                } else {
                    registerEntity(gameMap, floating, tag);
                }
                floating.name = tag;
                floating.setAttributes(properties);
                floating.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // The fish group takes the tag, z rotation and bounds through its constructor. It is
            // registered with registerEntity, so it is not in enemies.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("DecorationFishGroup".toUpperCase(Locale.ENGLISH))) {
                Assets.loadFishGroup();
                GameObject fishGroup = new FishGroup(tag, position, scale, rotation[2], bounds, properties);
                registerEntity(gameMap, fishGroup, tag);
                fishGroup.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // Coconut trees, leaves, bushes and clouds below share one shape: load assets, build a
            // sprite from position, scale and z rotation, register with registerEntity, then name,
            // attribute and tint it.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("CoconutTree".toUpperCase(Locale.ENGLISH))) {
                Assets.loadCoconutTree();
                GameObject coconut = new CoconutTreeSprite(position, scale, rotation[2], properties);
                registerEntity(gameMap, coconut, tag);
                coconut.name = tag;
                coconut.setAttributes(properties);
                coconut.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // LavaMountain1 and LavaMountain2 share one loader. The third constructor argument is
            // 0 for the first and 1 for the second, and the tag goes in through the constructor.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("LavaMountain1".toUpperCase(Locale.ENGLISH))) {
                Assets.loadLavaMountain();
                GameObject mountain = new LavaMountainSprite(tag, position, 0, bounds, scale, rotation[2], properties);
                registerEntity(gameMap, mountain, tag);
                mountain.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // The three chocoBomb records differ only in the third constructor argument, 1, 2 or
            // 3, which follows the digit in the name. Bombs go through addEntityToLevel, so they
            // are in enemies.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("chocoBomb1".toUpperCase(Locale.ENGLISH))) {
                Assets.loadChocoBomb();
                GameObject bomb = new ChocoBomb(position[0], position[1], 1, 1, properties);
                addEntityToLevel(gameMap, bomb, tag);
                bomb.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("chocoBomb2".toUpperCase(Locale.ENGLISH))) {
                Assets.loadChocoBomb();
                GameObject bomb = new ChocoBomb(position[0], position[1], 2, 1, properties);
                addEntityToLevel(gameMap, bomb, tag);
                bomb.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("chocoBomb3".toUpperCase(Locale.ENGLISH))) {
                Assets.loadChocoBomb();
                GameObject bomb = new ChocoBomb(position[0], position[1], 3, 1, properties);
                addEntityToLevel(gameMap, bomb, tag);
                bomb.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("LavaMountain2".toUpperCase(Locale.ENGLISH))) {
                Assets.loadLavaMountain();
                GameObject mountain = new LavaMountainSprite(tag, position, 1, bounds, scale, rotation[2], properties);
                registerEntity(gameMap, mountain, tag);
                mountain.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // Leaf01 to Leaf04 each load their own assets and pass 1 to 4 as the LeafSprite
            // variant. None of them enters enemies.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("Leaf01".toUpperCase(Locale.ENGLISH))) {
                Assets.loadLeaf1();
                GameObject leaf = new LeafSprite(position, 1, scale, rotation[2], properties);
                registerEntity(gameMap, leaf, tag);
                leaf.name = tag;
                leaf.setAttributes(properties);
                leaf.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("Leaf02".toUpperCase(Locale.ENGLISH))) {
                Assets.loadLeaf2();
                GameObject leaf = new LeafSprite(position, 2, scale, rotation[2], properties);
                registerEntity(gameMap, leaf, tag);
                leaf.name = tag;
                leaf.setAttributes(properties);
                leaf.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("Leaf03".toUpperCase(Locale.ENGLISH))) {
                Assets.loadLeaf3();
                GameObject leaf = new LeafSprite(position, 3, scale, rotation[2], properties);
                registerEntity(gameMap, leaf, tag);
                leaf.name = tag;
                leaf.setAttributes(properties);
                leaf.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("Leaf04".toUpperCase(Locale.ENGLISH))) {
                Assets.loadLeaf4();
                GameObject leaf = new LeafSprite(position, 4, scale, rotation[2], properties);
                registerEntity(gameMap, leaf, tag);
                leaf.name = tag;
                leaf.setAttributes(properties);
                leaf.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // A bush uses the generic SimpleSprite with x, y, scale and z rotation.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("Bush".toUpperCase(Locale.ENGLISH))) {
                Assets.loadBush();
                GameObject bush = new SimpleSprite(position[0], position[1], scale, rotation[2], properties);
                registerEntity(gameMap, bush, tag);
                bush.name = tag;
                bush.setAttributes(properties);
                bush.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // Clouds share CloudSprite. Variants 1 and 2 are the blue clouds and 3 and 4 the gold
            // clouds, and each colour pair shares one asset loader.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("BlueCloud1".toUpperCase(Locale.ENGLISH))) {
                Assets.loadBlueCloud();
                GameObject cloud = new CloudSprite(position[0], position[1], 1, scale, rotation[2], properties);
                registerEntity(gameMap, cloud, tag);
                cloud.name = tag;
                cloud.setAttributes(properties);
                cloud.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("BlueCloud2".toUpperCase(Locale.ENGLISH))) {
                Assets.loadBlueCloud();
                GameObject cloud = new CloudSprite(position[0], position[1], 2, scale, rotation[2], properties);
                registerEntity(gameMap, cloud, tag);
                cloud.name = tag;
                cloud.setAttributes(properties);
                cloud.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("GoldCloud1".toUpperCase(Locale.ENGLISH))) {
                Assets.loadGoldCloud();
                GameObject cloud = new CloudSprite(position[0], position[1], 3, scale, rotation[2], properties);
                registerEntity(gameMap, cloud, tag);
                cloud.name = tag;
                cloud.setAttributes(properties);
                cloud.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("GoldCloud2".toUpperCase(Locale.ENGLISH))) {
                Assets.loadGoldCloud();
                GameObject cloud = new CloudSprite(position[0], position[1], 4, scale, rotation[2], properties);
                registerEntity(gameMap, cloud, tag);
                cloud.name = tag;
                cloud.setAttributes(properties);
                cloud.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // From here on, many branches register inline with dynamicObjects.add and
            // objectsByName.put. That is what registerEntity does when the tag is not null.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("FloatingTemple".toUpperCase(Locale.ENGLISH))) {
                Assets.loadFloatingTemple();
                GameObject floatingTemple = new FloatingTemple(position[0], position[1]);
                gameMap.dynamicObjects.add(floatingTemple);
                GameMap.objectsByName.put(tag, floatingTemple);
                floatingTemple.name = tag;
                floatingTemple.setAttributes(properties);
                floatingTemple.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // PlantSprite variants: WaterPlant n uses n (1 to 14), JunglePlant1 to 7 use 15 to 21,
            // DesertGrass1 and 2 use 22 and 23, and monsterFace uses 24. Only the first water
            // plant is matched in zero-padded form. "WaterPlant01" matches here, while
            // "WaterPlant1" or "WaterPlant07" match none of the water-plant keywords.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("WaterPlant01".toUpperCase(Locale.ENGLISH))) {
                Assets.loadWaterPlant1();
                GameObject waterPlant = new PlantSprite(position, 1, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(waterPlant);
                GameMap.objectsByName.put(tag, waterPlant);
                waterPlant.name = tag;
                waterPlant.setAttributes(properties);
                waterPlant.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("WaterPlant2".toUpperCase(Locale.ENGLISH))) {
                Assets.loadWaterPlant2();
                GameObject waterPlant = new PlantSprite(position, 2, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(waterPlant);
                GameMap.objectsByName.put(tag, waterPlant);
                waterPlant.name = tag;
                waterPlant.setAttributes(properties);
                waterPlant.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("WaterPlant3".toUpperCase(Locale.ENGLISH))) {
                Assets.loadWaterPlant3();
                GameObject waterPlant = new PlantSprite(position, 3, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(waterPlant);
                GameMap.objectsByName.put(tag, waterPlant);
                waterPlant.name = tag;
                waterPlant.setAttributes(properties);
                waterPlant.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("WaterPlant4".toUpperCase(Locale.ENGLISH))) {
                Assets.loadWaterPlant4();
                GameObject waterPlant = new PlantSprite(position, 4, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(waterPlant);
                GameMap.objectsByName.put(tag, waterPlant);
                waterPlant.name = tag;
                waterPlant.setAttributes(properties);
                waterPlant.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("WaterPlant5".toUpperCase(Locale.ENGLISH))) {
                Assets.loadWaterPlant5();
                GameObject waterPlant = new PlantSprite(position, 5, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(waterPlant);
                GameMap.objectsByName.put(tag, waterPlant);
                waterPlant.name = tag;
                waterPlant.setAttributes(properties);
                waterPlant.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("WaterPlant6".toUpperCase(Locale.ENGLISH))) {
                Assets.loadWaterPlant6();
                GameObject waterPlant = new PlantSprite(position, 6, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(waterPlant);
                GameMap.objectsByName.put(tag, waterPlant);
                waterPlant.name = tag;
                waterPlant.setAttributes(properties);
                waterPlant.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("WaterPlant7".toUpperCase(Locale.ENGLISH))) {
                Assets.loadWaterPlant7();
                GameObject waterPlant = new PlantSprite(position, 7, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(waterPlant);
                GameMap.objectsByName.put(tag, waterPlant);
                waterPlant.name = tag;
                waterPlant.setAttributes(properties);
                waterPlant.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("WaterPlant8".toUpperCase(Locale.ENGLISH))) {
                Assets.loadWaterPlant8();
                GameObject waterPlant = new PlantSprite(position, 8, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(waterPlant);
                GameMap.objectsByName.put(tag, waterPlant);
                waterPlant.name = tag;
                waterPlant.setAttributes(properties);
                waterPlant.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("WaterPlant9".toUpperCase(Locale.ENGLISH))) {
                Assets.loadWaterPlant9();
                GameObject waterPlant = new PlantSprite(position, 9, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(waterPlant);
                GameMap.objectsByName.put(tag, waterPlant);
                waterPlant.name = tag;
                waterPlant.setAttributes(properties);
                waterPlant.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // Two-digit plant names reach their own branches because, for example, "WATERPLANT12"
            // contains neither "WATERPLANT01" nor "WATERPLANT2", so none of the earlier
            // water-plant tests catches it.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("WaterPlant10".toUpperCase(Locale.ENGLISH))) {
                Assets.loadWaterPlant10();
                GameObject waterPlant = new PlantSprite(position, 10, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(waterPlant);
                GameMap.objectsByName.put(tag, waterPlant);
                waterPlant.name = tag;
                waterPlant.setAttributes(properties);
                waterPlant.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("WaterPlant11".toUpperCase(Locale.ENGLISH))) {
                Assets.loadWaterPlant11();
                GameObject waterPlant = new PlantSprite(position, 11, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(waterPlant);
                GameMap.objectsByName.put(tag, waterPlant);
                waterPlant.name = tag;
                waterPlant.setAttributes(properties);
                waterPlant.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("WaterPlant12".toUpperCase(Locale.ENGLISH))) {
                Assets.loadWaterPlant12();
                GameObject waterPlant = new PlantSprite(position, 12, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(waterPlant);
                GameMap.objectsByName.put(tag, waterPlant);
                waterPlant.name = tag;
                waterPlant.setAttributes(properties);
                waterPlant.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("WaterPlant13".toUpperCase(Locale.ENGLISH))) {
                Assets.loadWaterPlant13();
                GameObject waterPlant = new PlantSprite(position, 13, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(waterPlant);
                GameMap.objectsByName.put(tag, waterPlant);
                waterPlant.name = tag;
                waterPlant.setAttributes(properties);
                waterPlant.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("WaterPlant14".toUpperCase(Locale.ENGLISH))) {
                Assets.loadWaterPlant14();
                GameObject waterPlant = new PlantSprite(position, 14, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(waterPlant);
                GameMap.objectsByName.put(tag, waterPlant);
                waterPlant.name = tag;
                waterPlant.setAttributes(properties);
                waterPlant.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // All seven jungle plants share one asset loader and differ only in the variant
            // number, 15 to 21.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("JunglePlant1".toUpperCase(Locale.ENGLISH))) {
                Assets.loadJunglePlants();
                GameObject plantSprite = new PlantSprite(position, 15, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(plantSprite);
                GameMap.objectsByName.put(tag, plantSprite);
                plantSprite.name = tag;
                plantSprite.setAttributes(properties);
                plantSprite.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("JunglePlant2".toUpperCase(Locale.ENGLISH))) {
                Assets.loadJunglePlants();
                GameObject plantSprite = new PlantSprite(position, 16, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(plantSprite);
                GameMap.objectsByName.put(tag, plantSprite);
                plantSprite.name = tag;
                plantSprite.setAttributes(properties);
                plantSprite.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("JunglePlant3".toUpperCase(Locale.ENGLISH))) {
                Assets.loadJunglePlants();
                GameObject plantSprite = new PlantSprite(position, 17, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(plantSprite);
                GameMap.objectsByName.put(tag, plantSprite);
                plantSprite.name = tag;
                plantSprite.setAttributes(properties);
                plantSprite.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("JunglePlant4".toUpperCase(Locale.ENGLISH))) {
                Assets.loadJunglePlants();
                GameObject plantSprite = new PlantSprite(position, 18, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(plantSprite);
                GameMap.objectsByName.put(tag, plantSprite);
                plantSprite.name = tag;
                plantSprite.setAttributes(properties);
                plantSprite.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("JunglePlant5".toUpperCase(Locale.ENGLISH))) {
                Assets.loadJunglePlants();
                GameObject plantSprite = new PlantSprite(position, 19, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(plantSprite);
                GameMap.objectsByName.put(tag, plantSprite);
                plantSprite.name = tag;
                plantSprite.setAttributes(properties);
                plantSprite.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("JunglePlant6".toUpperCase(Locale.ENGLISH))) {
                Assets.loadJunglePlants();
                GameObject plantSprite = new PlantSprite(position, 20, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(plantSprite);
                GameMap.objectsByName.put(tag, plantSprite);
                plantSprite.name = tag;
                plantSprite.setAttributes(properties);
                plantSprite.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("JunglePlant7".toUpperCase(Locale.ENGLISH))) {
                Assets.loadJunglePlants();
                GameObject plantSprite = new PlantSprite(position, 21, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(plantSprite);
                GameMap.objectsByName.put(tag, plantSprite);
                plantSprite.name = tag;
                plantSprite.setAttributes(properties);
                plantSprite.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // Both desert grasses share one loader and use variants 22 and 23.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("DesertGrass1".toUpperCase(Locale.ENGLISH))) {
                Assets.loadDesertGrass();
                GameObject plantSprite = new PlantSprite(position, 22, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(plantSprite);
                GameMap.objectsByName.put(tag, plantSprite);
                plantSprite.name = tag;
                plantSprite.setAttributes(properties);
                plantSprite.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("DesertGrass2".toUpperCase(Locale.ENGLISH))) {
                Assets.loadDesertGrass();
                GameObject plantSprite = new PlantSprite(position, 23, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(plantSprite);
                GameMap.objectsByName.put(tag, plantSprite);
                plantSprite.name = tag;
                plantSprite.setAttributes(properties);
                plantSprite.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // monsterFace is drawn with PlantSprite too, as variant 24, after its own assets are
            // loaded.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("monsterFace".toUpperCase(Locale.ENGLISH))) {
                Assets.loadMonsterFace();
                GameObject plantSprite = new PlantSprite(position, 24, scale, rotation[2], properties);
                gameMap.dynamicObjects.add(plantSprite);
                GameMap.objectsByName.put(tag, plantSprite);
                plantSprite.name = tag;
                plantSprite.setAttributes(properties);
                plantSprite.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // Two spellings are accepted, "cableCartPlatform" and "cableCartPlatorm". Moving
            // platforms go into dynamicObjects, enemies and spareEnemies. The raw ObjectList cast
            // skips the generic element check, so a GameObject reference can be added.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("cableCartPlatform".toUpperCase(Locale.ENGLISH)) || entityName.toUpperCase(Locale.ENGLISH).contains("cableCartPlatorm".toUpperCase(Locale.ENGLISH))) {
                GameObject cableCart = new MovingPlatform(position[0], position[1], position[2], properties);
                gameMap.dynamicObjects.add(cableCart);
                ((ObjectList) gameMap.enemies).add(cableCart);
                GameMap.objectsByName.put(tag, cableCart);
                cableCart.name = tag;
                cableCart.setAttributes(properties);
                ((ObjectList) gameMap.spareEnemies).add(cableCart);
                cableCart.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // Path-following platforms are put in all three lists and in objectsByName before
            // their attributes are applied.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("PathFollowPlatform".toUpperCase(Locale.ENGLISH))) {
                GameObject platform = new PathFollowPlatform(position[0], position[1], position[2], properties);
                gameMap.dynamicObjects.add(platform);
                ((ObjectList) gameMap.enemies).add(platform);
                ((ObjectList) gameMap.spareEnemies).add(platform);
                GameMap.objectsByName.put(tag, platform);
                platform.name = tag;
                platform.setAttributes(properties);
                platform.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // A descending record becomes a GravityPlatform in all three lists. It is named and
            // tinted, and its attributes reach it only through the constructor.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("DescendingPlatform".toUpperCase(Locale.ENGLISH))) {
                GameObject desc = new GravityPlatform(position[0], position[1], position[2], properties);
                gameMap.dynamicObjects.add(desc);
                ((ObjectList) gameMap.enemies).add(desc);
                ((ObjectList) gameMap.spareEnemies).add(desc);
                GameMap.objectsByName.put(tag, desc);
                desc.name = tag;
                desc.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // "CloudPlatformAngry" and "CloudPlatformBreaking" become CollapsingPlatform variants
            // 1 and 0. Any other cloud-platform name becomes a SpringEntity of variant 2, and only
            // that case loads the cloud-platform assets. plat is still null only in the spring
            // case, so the fallback below picks the spring.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("CloudPlatform".toUpperCase(Locale.ENGLISH))) {
                GameObject plat = null;
                GameObject cloudPlatSpring = null;
                if (entityName.toUpperCase(Locale.ENGLISH).contains("CloudPlatformAngry".toUpperCase(Locale.ENGLISH))) {
                    plat = new CollapsingPlatform(position[0], position[1], 1, properties);
                } else if (entityName.toUpperCase(Locale.ENGLISH).contains("CloudPlatformBreaking".toUpperCase(Locale.ENGLISH))) {
                    plat = new CollapsingPlatform(position[0], position[1], 0, properties);
                } else {
                    Assets.loadCloudPlatform();
                    // The spring angle follows the mirroring. With a positive x scale the z
                    // rotation is used as it is, otherwise it is negated, so scale x -1 with
                    // rotation z 30 gives an angle of -30. The Tyre, Mashroom and Jumper branches
                    // use the same rule.
                    float angle = scale[0] > 0.0F ? rotation[2] : -rotation[2];
                    cloudPlatSpring = new SpringEntity(position[0], position[1], 2, angle, properties);
                }
                if (plat == null) {
                    plat = cloudPlatSpring;
                }
                gameMap.dynamicObjects.add(plat);
                ((ObjectList) gameMap.enemies).add(plat);
                ((ObjectList) gameMap.spareEnemies).add(plat);
                GameMap.objectsByName.put(tag, plat);
                plat.name = tag;
                plat.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // This test comes before the generic spike branches, which would otherwise catch
            // "SPIKEPLATFORM". The spike platform is a SpikeActor of variant 0, added to
            // dynamicObjects and enemies directly rather than through addEntityToLevel.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("SpikePlatform".toUpperCase(Locale.ENGLISH))) {
                SpikeActor spkplat = new SpikeActor(position[0], position[1], position[2], scale, 0, properties);
                gameMap.dynamicObjects.add(spkplat);
                gameMap.enemies.add(spkplat);
                GameMap.objectsByName.put(tag, spkplat);
                spkplat.name = tag;
                // pathType defaults to "loop", which makes no setPathType call, so the actor keeps
                // its own default. "pingPong" in any case sets 1, "once" sets 2, and any other
                // text also leaves the default. The saw blades and createDecoPoly use the same
                // mapping.
                String pathType = (String)properties.getOrDefault("pathType", "loop");
                if (pathType.equalsIgnoreCase("pingPong")) {
                    spkplat.setPathType(1);
                } else if (pathType.equalsIgnoreCase("once")) {
                    spkplat.setPathType(2);
                }
                spkplat.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                spkplat.setAttributes(properties);
                break spawn;
            }
            // "static_spike" and "single_spike" must be tested before plain "spike", which both
            // contain. The SpikeEnemy variant is 2 for static spikes, which also have their own
            // loader, 1 for single spikes and 0 for the rest. All three pass z, the z rotation and
            // the scale array.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("static_spike".toUpperCase(Locale.ENGLISH))) {
                Assets.loadStaticSpike();
                GameObject spk = new SpikeEnemy(position[0], position[1], position[2], rotation[2], scale, 2, properties);
                addEntityToLevel(gameMap, spk, tag);
                spk.name = tag;
                spk.setAttributes(properties);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("single_spike".toUpperCase(Locale.ENGLISH))) {
                Assets.loadSpike(false);
                GameObject spk = new SpikeEnemy(position[0], position[1], position[2], rotation[2], scale, 1, properties);
                addEntityToLevel(gameMap, spk, tag);
                spk.name = tag;
                spk.setAttributes(properties);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("spike".toUpperCase(Locale.ENGLISH))) {
                Assets.loadSpike(false);
                GameObject spk = new SpikeEnemy(position[0], position[1], position[2], rotation[2], scale, 0, properties);
                addEntityToLevel(gameMap, spk, tag);
                spk.name = tag;
                spk.setAttributes(properties);
                break spawn;
            }
            // saw_bladeA, saw_bladeB and any other saw_blade name become SpikeActor variants 1, 2
            // and 3. Attributes are applied before the path type is mapped.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("saw_blade".toUpperCase(Locale.ENGLISH))) {
                SpikeActor saw = null;
                if (entityName.toUpperCase(Locale.ENGLISH).contains("saw_bladeA".toUpperCase(Locale.ENGLISH))) {
                    saw = new SpikeActor(position[0], position[1], position[2], scale, 1, properties);
                } else if (entityName.toUpperCase(Locale.ENGLISH).contains("saw_bladeB".toUpperCase(Locale.ENGLISH))) {
                    saw = new SpikeActor(position[0], position[1], position[2], scale, 2, properties);
                } else {
                    saw = new SpikeActor(position[0], position[1], position[2], scale, 3, properties);
                }
                gameMap.dynamicObjects.add(saw);
                gameMap.enemies.add(saw);
                GameMap.objectsByName.put(tag, saw);
                saw.name = tag;
                saw.setAttributes(properties);
                String pathType = (String)properties.getOrDefault("pathType", "loop");
                if (pathType.equalsIgnoreCase("pingPong")) {
                    saw.setPathType(1);
                } else if (pathType.equalsIgnoreCase("once")) {
                    saw.setPathType(2);
                }
                saw.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // CollapsingPlatformBreak, CollapsingPlatformCrack and any other collapsing platform
            // become TimedPlatform variants 1, 2 and 3. They are named and put in dynamicObjects,
            // enemies and spareEnemies.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("CollapsingPlatform".toUpperCase(Locale.ENGLISH))) {
                GameObject plat = null;
                if (entityName.toUpperCase(Locale.ENGLISH).contains("CollapsingPlatformBreak".toUpperCase(Locale.ENGLISH))) {
                    plat = new TimedPlatform(position[0], position[1], position[2], 1, properties);
                } else if (entityName.toUpperCase(Locale.ENGLISH).contains("CollapsingPlatformCrack".toUpperCase(Locale.ENGLISH))) {
                    plat = new TimedPlatform(position[0], position[1], position[2], 2, properties);
                } else {
                    plat = new TimedPlatform(position[0], position[1], position[2], 3, properties);
                }
                plat.name = tag;
                gameMap.dynamicObjects.add(plat);
                ((ObjectList) gameMap.enemies).add(plat);
                ((ObjectList) gameMap.spareEnemies).add(plat);
                plat.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // In-out and lift platforms get their attributes right after entering the three lists
            // and before their objectsByName entry. Only the in-out platform loads assets here.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("inOutPlatform".toUpperCase(Locale.ENGLISH))) {
                Assets.loadInOutPlatform();
                GameObject elev = new InOutPlatform(position[0], position[1], properties);
                gameMap.dynamicObjects.add(elev);
                ((ObjectList) gameMap.enemies).add(elev);
                ((ObjectList) gameMap.spareEnemies).add(elev);
                elev.setAttributes(properties);
                GameMap.objectsByName.put(tag, elev);
                elev.name = tag;
                elev.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("LiftPlatform".toUpperCase(Locale.ENGLISH))) {
                GameObject elev = new LiftPlatform(position[0], position[1], position[2], properties);
                gameMap.dynamicObjects.add(elev);
                ((ObjectList) gameMap.enemies).add(elev);
                ((ObjectList) gameMap.spareEnemies).add(elev);
                elev.setAttributes(properties);
                GameMap.objectsByName.put(tag, elev);
                elev.name = tag;
                elev.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // The reward basket gets scale and bounds through its constructor and stays out of
            // enemies.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("rewardBasket".toUpperCase(Locale.ENGLISH))) {
                GameObject basket = new RewardBasket(position[0], position[1], scale, bounds, properties);
                gameMap.dynamicObjects.add(basket);
                GameMap.objectsByName.put(tag, basket);
                basket.name = tag;
                basket.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // The treadmill's FollowSprite gets its colliders later: handleCollider looks it up in
            // objectsByName through each collider's belongsTo names. It must therefore be
            // registered under the exact name those colliders list.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("treadmill".toUpperCase(Locale.ENGLISH))) {
                Assets.loadTreadmill();
                GameObject follow = new FollowSprite(position, scale, rotation, bounds, properties);
                follow.setAttributes(properties);
                gameMap.dynamicObjects.add(follow);
                GameMap.objectsByName.put(tag, follow);
                follow.name = tag;
                break spawn;
            }
            // FireFly records create nothing and return before the keepAlive tail.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("FireFly".toUpperCase(Locale.ENGLISH))) {
                return;
            }
            // "BIGCANDYPOT" also contains "CANDYPOT", so the big pot is tested first. Each pot or
            // multi record raises CandyPickup2.collectedCount as soon as it is placed, by 50, 20
            // or 10. It then becomes a Character with 24, 23 or 22 and 1 as its third and fourth
            // arguments.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("bigCandyPot".toUpperCase(Locale.ENGLISH)) || entityName.toUpperCase(Locale.ENGLISH).contains("bigTreasure".toUpperCase(Locale.ENGLISH))) {
                CandyPickup2.collectedCount += 50;
                GameObject multi = new Character(position[0], position[1], 24, 1, properties);
                gameMap.dynamicObjects.add(multi);
                ((ObjectList) gameMap.enemies).add(multi);
                GameMap.objectsByName.put(tag, multi);
                multi.name = tag;
                multi.setAttributes(properties);
                multi.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("candyPot".toUpperCase(Locale.ENGLISH)) || entityName.toUpperCase(Locale.ENGLISH).contains("smallTreasure".toUpperCase(Locale.ENGLISH))) {
                CandyPickup2.collectedCount += 20;
                GameObject multi = new Character(position[0], position[1], 23, 1, properties);
                gameMap.dynamicObjects.add(multi);
                ((ObjectList) gameMap.enemies).add(multi);
                GameMap.objectsByName.put(tag, multi);
                multi.name = tag;
                multi.setAttributes(properties);
                multi.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("multiCandy".toUpperCase(Locale.ENGLISH)) || entityName.toUpperCase(Locale.ENGLISH).contains("MultiFruit".toUpperCase(Locale.ENGLISH))) {
                CandyPickup2.collectedCount += 10;
                GameObject multi = new Character(position[0], position[1], 22, 1, properties);
                gameMap.dynamicObjects.add(multi);
                ((ObjectList) gameMap.enemies).add(multi);
                GameMap.objectsByName.put(tag, multi);
                multi.name = tag;
                multi.setAttributes(properties);
                multi.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // The z rotation goes into properties before Cannon2 is built, as in the first cannon
            // branch. Here the mode is 0, and the cannon is registered inline in dynamicObjects,
            // enemies and objectsByName.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("CannonWithPath".toUpperCase(Locale.ENGLISH))) {
                properties.put("rotation", rotation[2] + "");
                Assets.loadCannon();
                GameObject cannon = new Cannon2(tag, position[0], position[1], properties, 0, new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]));
                gameMap.dynamicObjects.add(cannon);
                ((ObjectList) gameMap.enemies).add(cannon);
                GameMap.objectsByName.put(tag, cannon);
                cannon.name = tag;
                cannon.setAttributes(properties);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("UserRotateInputCannon".toUpperCase(Locale.ENGLISH))) {
                properties.put("rotation", rotation[2] + "");
                Assets.loadCannon();
                GameObject cannon = new Cannon2(tag, position[0], position[1], properties, 4, new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]));
                gameMap.dynamicObjects.add(cannon);
                ((ObjectList) gameMap.enemies).add(cannon);
                GameMap.objectsByName.put(tag, cannon);
                cannon.name = tag;
                cannon.setAttributes(properties);
                break spawn;
            }
            // Movable eyes are the mushroom deco, variant 0, but registered inline and tinted.
            // Like the other decorations they are skipped while decorations are off.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("MovableEyes".toUpperCase(Locale.ENGLISH))) {
                if (GameApp.skipDecorations) {
                    return;
                }
                Assets.loadEyeDeco();
                GameObject eyes = new AnimalDeco(position, scale, properties, 0);
                gameMap.dynamicObjects.add(eyes);
                GameMap.objectsByName.put(tag, eyes);
                eyes.name = tag;
                eyes.setAttributes(properties);
                eyes.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // The cannon arrow is a DecorSprite built from the cannon assets and added to
            // dynamicObjects and enemies. It gets no objectsByName entry.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("cannonArrow".toUpperCase(Locale.ENGLISH))) {
                Assets.loadCannon();
                DecorSprite arrowSprite = new DecorSprite(tag, position, rotation, bounds);
                gameMap.dynamicObjects.add(arrowSprite);
                gameMap.enemies.add(arrowSprite);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("UserInputCannon".toUpperCase(Locale.ENGLISH))) {
                Assets.loadCannon();
                properties.put("rotation", rotation[2] + "");
                GameObject cannon = new Cannon2(tag, position[0], position[1], properties, 2, new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]));
                gameMap.dynamicObjects.add(cannon);
                ((ObjectList) gameMap.enemies).add(cannon);
                GameMap.objectsByName.put(tag, cannon);
                cannon.name = tag;
                cannon.setAttributes(properties);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("PathFollowingCannon".toUpperCase(Locale.ENGLISH))) {
                properties.put("rotation", rotation[2] + "");
                Assets.loadCannon();
                properties.put("rotation", rotation[2] + "");
                GameObject cannon = new Cannon2(tag, position[0], position[1], properties, 3, new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]));
                gameMap.dynamicObjects.add(cannon);
                ((ObjectList) gameMap.enemies).add(cannon);
                GameMap.objectsByName.put(tag, cannon);
                cannon.name = tag;
                cannon.setAttributes(properties);
                break spawn;
            }
            // "PATHFOLLOWINGAUTOCANNON" does not contain "PATHFOLLOWINGCANNON", so this branch and
            // the one above cannot catch each other's names. This one passes mode 1.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("PathFollowingAutoCannon".toUpperCase(Locale.ENGLISH))) {
                properties.put("rotation", rotation[2] + "");
                Assets.loadCannon();
                properties.put("rotation", rotation[2] + "");
                GameObject cannon = new Cannon2(tag, position[0], position[1], properties, 1, new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]));
                gameMap.dynamicObjects.add(cannon);
                ((ObjectList) gameMap.enemies).add(cannon);
                GameMap.objectsByName.put(tag, cannon);
                cannon.name = tag;
                cannon.setAttributes(properties);
                break spawn;
            }
            // Boulder records are ignored and return before the keepAlive tail.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("Boulder".toUpperCase(Locale.ENGLISH))) {
                return;
            }
            // A heavy box becomes a WalkerEnemy built from x and y only, placed in all three
            // lists.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("HeavyBox".toUpperCase(Locale.ENGLISH))) {
                GameObject boxSpikes = new WalkerEnemy(position[0], position[1]);
                gameMap.dynamicObjects.add(boxSpikes);
                ((ObjectList) gameMap.enemies).add(boxSpikes);
                ((ObjectList) gameMap.spareEnemies).add(boxSpikes);
                GameMap.objectsByName.put(tag, boxSpikes);
                boxSpikes.name = tag;
                boxSpikes.setAttributes(properties);
                boxSpikes.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // BreakableWall receives the upper-cased record name. onEntityCreated builds the same
            // type from brick-flagged decoration polygons.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("Brick".toUpperCase(Locale.ENGLISH))) {
                Assets.loadBrick();
                GameObject box = new BreakableWall(entityName.toUpperCase(Locale.ENGLISH), position[0], position[1]);
                gameMap.dynamicObjects.add(box);
                ((ObjectList) gameMap.enemies).add(box);
                GameMap.objectsByName.put(tag, box);
                box.name = tag;
                box.setAttributes(properties);
                box.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // A tyre is a SpringEntity of variant 1, registered inline and without an initialize
            // call. Mashroom (variant 0) and Jumper (variant 2) go through addEntityToLevel and
            // call initialize after attributes and tint are set.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("Tyre".toUpperCase(Locale.ENGLISH))) {
                Assets.loadTyre();
                GameObject plat = null;
                float angle = scale[0] > 0.0F ? rotation[2] : -rotation[2];
                plat = new SpringEntity(position[0], position[1], 1, angle, properties);
                gameMap.dynamicObjects.add(plat);
                ((ObjectList) gameMap.enemies).add(plat);
                GameMap.objectsByName.put(tag, plat);
                plat.name = tag;
                plat.setAttributes(properties);
                plat.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("Mashroom".toUpperCase(Locale.ENGLISH))) {
                Assets.loadMushroomSpring(false);
                GameObject plat = null;
                float angle = scale[0] > 0.0F ? rotation[2] : -rotation[2];
                plat = new SpringEntity(position[0], position[1], 0, angle, properties);
                addEntityToLevel(gameMap, plat, tag);
                plat.name = tag;
                plat.setAttributes(properties);
                plat.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                plat.initialize();
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("Jumper".toUpperCase(Locale.ENGLISH))) {
                Assets.loadJumper(false);
                GameObject plat = null;
                float angle = scale[0] > 0.0F ? rotation[2] : -rotation[2];
                plat = new SpringEntity(position[0], position[1], 2, angle, properties);
                addEntityToLevel(gameMap, plat, tag);
                plat.name = tag;
                plat.setAttributes(properties);
                plat.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                plat.initialize();
                break spawn;
            }
            // Whether a name is a swing, and which swing type it is, are both decided by
            // SwingEntity from the upper-cased name.
            if (SwingEntity.isSwingName(entityName.toUpperCase(Locale.ENGLISH))) {
                Assets.loadSwing();
                int type = SwingEntity.swingTypeOf(entityName.toUpperCase(Locale.ENGLISH));
                GameObject swingentity = new SwingEntity(position[0], position[1], type, properties);
                gameMap.dynamicObjects.add(swingentity);
                ((ObjectList) gameMap.enemies).add(swingentity);
                GameMap.objectsByName.put(tag, swingentity);
                swingentity.name = tag;
                swingentity.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // "stone" would also match "rainbowStoneTreasure", so that name is excluded here and
            // reaches its treasure branch further down. In boss-rush mode stones are not placed at
            // all.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("stone".toUpperCase(Locale.ENGLISH)) && !entityName.toUpperCase(Locale.ENGLISH).contains("rainbowStoneTreasure".toUpperCase(Locale.ENGLISH))) {
                if (GameProgress.bossRushMode) {
                    return;
                }
                Character multi = new Character(position[0], position[1], 0, 10, properties);
                gameMap.dynamicObjects.add(multi);
                gameMap.enemies.add(multi);
                GameMap.objectsByName.put(tag, multi);
                multi.name = tag;
                multi.setAttributes(properties);
                multi.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                // keepAlive is forced through the last element of dynamicObjects, which is the
                // object just added, so the tail puts this object in staticObjects.
                // originalBelongsTo copies belongsTo as it stands after setAttributes.
                gameMap.dynamicObjects.get(gameMap.dynamicObjects.size() - 1).keepAlive = true;
                multi.originalBelongsTo = multi.belongsTo;
                break spawn;
            }
            // 1UP and 2UP become Characters with 4 and 5 as their third argument, and neither is
            // forced to stay alive.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("1UP".toUpperCase(Locale.ENGLISH))) {
                GameObject multi = new Character(position[0], position[1], 4, 1, properties);
                gameMap.dynamicObjects.add(multi);
                ((ObjectList) gameMap.enemies).add(multi);
                GameMap.objectsByName.put(tag, multi);
                multi.name = tag;
                multi.setAttributes(properties);
                multi.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("2UP".toUpperCase(Locale.ENGLISH))) {
                GameObject multi = new Character(position[0], position[1], 5, 1, properties);
                gameMap.dynamicObjects.add(multi);
                ((ObjectList) gameMap.enemies).add(multi);
                GameMap.objectsByName.put(tag, multi);
                multi.name = tag;
                multi.setAttributes(properties);
                multi.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // A snowball is a Character with 2 and 10 as its third and fourth arguments. It is
            // kept alive like a stone but is not filtered by boss-rush mode.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("snowBall".toUpperCase(Locale.ENGLISH))) {
                Character snowball = new Character(position[0], position[1], 2, 10, properties);
                gameMap.dynamicObjects.add(snowball);
                gameMap.enemies.add(snowball);
                GameMap.objectsByName.put(tag, snowball);
                snowball.name = tag;
                snowball.setAttributes(properties);
                snowball.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                gameMap.dynamicObjects.get(gameMap.dynamicObjects.size() - 1).keepAlive = true;
                snowball.originalBelongsTo = snowball.belongsTo;
                break spawn;
            }
            // Health items are skipped in boss-rush mode. SmallHealth uses 6, MediumHealth 7, and
            // any other name with "HEALTH", such as "bigHealth", uses 8. All are kept alive with a
            // belongsTo snapshot.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("Health".toUpperCase(Locale.ENGLISH))) {
                if (GameProgress.bossRushMode) {
                    return;
                }
                Character multi = null;
                if (entityName.toUpperCase(Locale.ENGLISH).contains("SmallHealth".toUpperCase(Locale.ENGLISH))) {
                    multi = new Character(position[0], position[1], 6, 1, properties);
                } else if (entityName.toUpperCase(Locale.ENGLISH).contains("MediumHealth".toUpperCase(Locale.ENGLISH))) {
                    multi = new Character(position[0], position[1], 7, 1, properties);
                } else {
                    multi = new Character(position[0], position[1], 8, 1, properties);
                }
                gameMap.dynamicObjects.add(multi);
                gameMap.enemies.add(multi);
                GameMap.objectsByName.put(tag, multi);
                multi.name = tag;
                multi.setAttributes(properties);
                multi.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                gameMap.dynamicObjects.get(gameMap.dynamicObjects.size() - 1).keepAlive = true;
                multi.originalBelongsTo = multi.belongsTo;
                break spawn;
            }
            // The DinoPlayer third argument is 12 for genieFemale, genieMale and genieKid, 16 for
            // magnet, 15 for chingzilla, 18 for greenDino, 19 for pinkDino, 13 for watchAd and 11
            // for randomEgg. Each is kept alive and snapshots belongsTo after its attributes are
            // set.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("genieFemale".toUpperCase(Locale.ENGLISH))) {
                DinoPlayer dino = new DinoPlayer(position[0], position[1], 12, 1, properties);
                gameMap.dynamicObjects.add(dino);
                gameMap.enemies.add(dino);
                GameMap.objectsByName.put(tag, dino);
                dino.name = tag;
                dino.setAttributes(properties);
                dino.originalBelongsTo = dino.belongsTo;
                dino.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                gameMap.dynamicObjects.get(gameMap.dynamicObjects.size() - 1).keepAlive = true;
                break spawn;
            }
            // The keyword is plain "magnet", so any record name containing it lands here unless an
            // earlier keyword already matched.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("magnet".toUpperCase(Locale.ENGLISH))) {
                DinoPlayer dino = new DinoPlayer(position[0], position[1], 16, 1, properties);
                gameMap.dynamicObjects.add(dino);
                gameMap.enemies.add(dino);
                GameMap.objectsByName.put(tag, dino);
                dino.name = tag;
                dino.setAttributes(properties);
                dino.originalBelongsTo = dino.belongsTo;
                dino.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                gameMap.dynamicObjects.get(gameMap.dynamicObjects.size() - 1).keepAlive = true;
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("genieMale".toUpperCase(Locale.ENGLISH))) {
                DinoPlayer dino = new DinoPlayer(position[0], position[1], 12, 1, properties);
                gameMap.dynamicObjects.add(dino);
                gameMap.enemies.add(dino);
                GameMap.objectsByName.put(tag, dino);
                dino.name = tag;
                dino.setAttributes(properties);
                dino.originalBelongsTo = dino.belongsTo;
                dino.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                gameMap.dynamicObjects.get(gameMap.dynamicObjects.size() - 1).keepAlive = true;
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("chingzilla".toUpperCase(Locale.ENGLISH))) {
                DinoPlayer dino = new DinoPlayer(position[0], position[1], 15, 1, properties);
                gameMap.dynamicObjects.add(dino);
                gameMap.enemies.add(dino);
                GameMap.objectsByName.put(tag, dino);
                dino.name = tag;
                dino.setAttributes(properties);
                dino.originalBelongsTo = dino.belongsTo;
                dino.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                gameMap.dynamicObjects.get(gameMap.dynamicObjects.size() - 1).keepAlive = true;
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("greenDino".toUpperCase(Locale.ENGLISH))) {
                DinoPlayer dino = new DinoPlayer(position[0], position[1], 18, 1, properties);
                gameMap.dynamicObjects.add(dino);
                gameMap.enemies.add(dino);
                GameMap.objectsByName.put(tag, dino);
                dino.name = tag;
                dino.setAttributes(properties);
                dino.originalBelongsTo = dino.belongsTo;
                dino.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                gameMap.dynamicObjects.get(gameMap.dynamicObjects.size() - 1).keepAlive = true;
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("pinkDino".toUpperCase(Locale.ENGLISH))) {
                DinoPlayer dino = new DinoPlayer(position[0], position[1], 19, 1, properties);
                gameMap.dynamicObjects.add(dino);
                gameMap.enemies.add(dino);
                GameMap.objectsByName.put(tag, dino);
                dino.name = tag;
                dino.setAttributes(properties);
                dino.originalBelongsTo = dino.belongsTo;
                dino.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                gameMap.dynamicObjects.get(gameMap.dynamicObjects.size() - 1).keepAlive = true;
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("genieKid".toUpperCase(Locale.ENGLISH))) {
                DinoPlayer dino = new DinoPlayer(position[0], position[1], 12, 1, properties);
                gameMap.dynamicObjects.add(dino);
                gameMap.enemies.add(dino);
                GameMap.objectsByName.put(tag, dino);
                dino.name = tag;
                dino.setAttributes(properties);
                dino.originalBelongsTo = dino.belongsTo;
                dino.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                gameMap.dynamicObjects.get(gameMap.dynamicObjects.size() - 1).keepAlive = true;
                break spawn;
            }
            // When GameApp.adsDisabled is set, the record yields an egg from
            // AdRewardEgg.createAdReward instead. The egg is added to dynamicObjects and enemies
            // with no name entry, and the return skips the keepAlive tail. Otherwise the watch-ad
            // assets are loaded and a DinoPlayer is built.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("watchAd".toUpperCase(Locale.ENGLISH))) {
                if (GameApp.adsDisabled) {
                    Entity randomEgg = AdRewardEgg.createAdReward(position[0], position[1]);
                    gameMap.dynamicObjects.add(randomEgg);
                    gameMap.enemies.add(randomEgg);
                    return;
                }
                Assets.loadWatchAd();
                DinoPlayer dino = new DinoPlayer(position[0], position[1], 13, 1, properties);
                gameMap.dynamicObjects.add(dino);
                gameMap.enemies.add(dino);
                GameMap.objectsByName.put(tag, dino);
                dino.name = tag;
                dino.setAttributes(properties);
                dino.originalBelongsTo = dino.belongsTo;
                // The watch-ad object's tint is the fixed Color(0, 1, 1, 255), whatever the
                // record's tintColor says.
                dino.tintColor = new Color(0.0F, 1.0F, 1.0F, 255.0F);
                gameMap.dynamicObjects.get(gameMap.dynamicObjects.size() - 1).keepAlive = true;
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("randomEgg".toUpperCase(Locale.ENGLISH))) {
                DinoPlayer dino = new DinoPlayer(position[0], position[1], 11, 1, properties);
                gameMap.dynamicObjects.add(dino);
                gameMap.enemies.add(dino);
                GameMap.objectsByName.put(tag, dino);
                dino.name = tag;
                dino.setAttributes(properties);
                dino.originalBelongsTo = dino.belongsTo;
                dino.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                gameMap.dynamicObjects.get(gameMap.dynamicObjects.size() - 1).keepAlive = true;
                break spawn;
            }
            // Each treasure record becomes a CandyPickup whose third argument runs from 0 to 11 in
            // the order of these branches. Each one raises CandyPickup.levelCandyCount by one when
            // it is placed.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("CrystleWingTreasure".toUpperCase(Locale.ENGLISH))) {
                GameObject pickup = new CandyPickup(position[0], position[1], 0, properties);
                CandyPickup.levelCandyCount++;
                gameMap.dynamicObjects.add(pickup);
                ((ObjectList) gameMap.enemies).add(pickup);
                GameMap.objectsByName.put(tag, pickup);
                pickup.name = tag;
                pickup.setAttributes(properties);
                pickup.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("bigShellTreasure".toUpperCase(Locale.ENGLISH))) {
                GameObject pickup = new CandyPickup(position[0], position[1], 1, properties);
                CandyPickup.levelCandyCount++;
                gameMap.dynamicObjects.add(pickup);
                ((ObjectList) gameMap.enemies).add(pickup);
                GameMap.objectsByName.put(tag, pickup);
                pickup.name = tag;
                pickup.setAttributes(properties);
                pickup.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("bottleTreasure".toUpperCase(Locale.ENGLISH))) {
                GameObject pickup = new CandyPickup(position[0], position[1], 2, properties);
                CandyPickup.levelCandyCount++;
                gameMap.dynamicObjects.add(pickup);
                ((ObjectList) gameMap.enemies).add(pickup);
                GameMap.objectsByName.put(tag, pickup);
                pickup.name = tag;
                pickup.setAttributes(properties);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("TreasureCoin".toUpperCase(Locale.ENGLISH))) {
                GameObject pickup = new CandyPickup(position[0], position[1], 3, properties);
                CandyPickup.levelCandyCount++;
                gameMap.dynamicObjects.add(pickup);
                ((ObjectList) gameMap.enemies).add(pickup);
                GameMap.objectsByName.put(tag, pickup);
                pickup.name = tag;
                pickup.setAttributes(properties);
                pickup.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("cupTreasure".toUpperCase(Locale.ENGLISH))) {
                GameObject pickup = new CandyPickup(position[0], position[1], 4, properties);
                CandyPickup.levelCandyCount++;
                gameMap.dynamicObjects.add(pickup);
                ((ObjectList) gameMap.enemies).add(pickup);
                GameMap.objectsByName.put(tag, pickup);
                pickup.name = tag;
                pickup.setAttributes(properties);
                pickup.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("gemTreasure".toUpperCase(Locale.ENGLISH))) {
                GameObject pickup = new CandyPickup(position[0], position[1], 5, properties);
                CandyPickup.levelCandyCount++;
                gameMap.dynamicObjects.add(pickup);
                ((ObjectList) gameMap.enemies).add(pickup);
                GameMap.objectsByName.put(tag, pickup);
                pickup.name = tag;
                pickup.setAttributes(properties);
                pickup.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("gemRingTreasure".toUpperCase(Locale.ENGLISH))) {
                GameObject pickup = new CandyPickup(position[0], position[1], 6, properties);
                CandyPickup.levelCandyCount++;
                gameMap.dynamicObjects.add(pickup);
                ((ObjectList) gameMap.enemies).add(pickup);
                GameMap.objectsByName.put(tag, pickup);
                pickup.name = tag;
                pickup.setAttributes(properties);
                pickup.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("goldBagTreasure".toUpperCase(Locale.ENGLISH))) {
                GameObject pickup = new CandyPickup(position[0], position[1], 7, properties);
                CandyPickup.levelCandyCount++;
                gameMap.dynamicObjects.add(pickup);
                ((ObjectList) gameMap.enemies).add(pickup);
                GameMap.objectsByName.put(tag, pickup);
                pickup.name = tag;
                pickup.setAttributes(properties);
                pickup.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("goldRingTreasure".toUpperCase(Locale.ENGLISH))) {
                GameObject pickup = new CandyPickup(position[0], position[1], 8, properties);
                CandyPickup.levelCandyCount++;
                gameMap.dynamicObjects.add(pickup);
                ((ObjectList) gameMap.enemies).add(pickup);
                GameMap.objectsByName.put(tag, pickup);
                pickup.name = tag;
                pickup.setAttributes(properties);
                pickup.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("kingCoinTreasure".toUpperCase(Locale.ENGLISH))) {
                GameObject pickup = new CandyPickup(position[0], position[1], 9, properties);
                CandyPickup.levelCandyCount++;
                gameMap.dynamicObjects.add(pickup);
                ((ObjectList) gameMap.enemies).add(pickup);
                GameMap.objectsByName.put(tag, pickup);
                pickup.name = tag;
                pickup.setAttributes(properties);
                pickup.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // Reached for rainbowStoneTreasure only because the stone branch excludes that name.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("rainbowStoneTreasure".toUpperCase(Locale.ENGLISH))) {
                GameObject pickup = new CandyPickup(position[0], position[1], 10, properties);
                CandyPickup.levelCandyCount++;
                gameMap.dynamicObjects.add(pickup);
                ((ObjectList) gameMap.enemies).add(pickup);
                GameMap.objectsByName.put(tag, pickup);
                pickup.name = tag;
                pickup.setAttributes(properties);
                pickup.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("TreasureShell".toUpperCase(Locale.ENGLISH))) {
                GameObject pickup = new CandyPickup(position[0], position[1], 11, properties);
                CandyPickup.levelCandyCount++;
                gameMap.dynamicObjects.add(pickup);
                ((ObjectList) gameMap.enemies).add(pickup);
                GameMap.objectsByName.put(tag, pickup);
                pickup.name = tag;
                pickup.setAttributes(properties);
                pickup.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // CheckPointInvisible must be tested before CheckPoint, which it contains. It uses the
            // FlowerActor constructor with an extra 2, and both check points load the same assets.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("CheckPointInvisible".toUpperCase(Locale.ENGLISH))) {
                Assets.loadCheckPoint();
                GameObject checkPoint = new FlowerActor(position[0], position[1], bounds, 2);
                gameMap.dynamicObjects.add(checkPoint);
                ((ObjectList) gameMap.enemies).add(checkPoint);
                GameMap.objectsByName.put(tag, checkPoint);
                checkPoint.name = tag;
                checkPoint.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("CheckPoint".toUpperCase(Locale.ENGLISH))) {
                Assets.loadCheckPoint();
                GameObject checkPoint = new FlowerActor(position[0], position[1], bounds);
                gameMap.dynamicObjects.add(checkPoint);
                ((ObjectList) gameMap.enemies).add(checkPoint);
                GameMap.objectsByName.put(tag, checkPoint);
                checkPoint.name = tag;
                checkPoint.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // The bounds are parsed again from the same "bounds" entry into a separate array.
            // initialize runs after the name and attributes are set.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("emptyObject".toUpperCase(Locale.ENGLISH))) {
                float actualBounds[] = MathUtils.parseFloats((String)staticMeshData.get("bounds"));
                GameObject empty = new EmptyObject(position[0], position[1], actualBounds, properties);
                gameMap.dynamicObjects.add(empty);
                GameMap.objectsByName.put(tag, empty);
                empty.name = tag;
                empty.setAttributes(properties);
                empty.initialize();
                break spawn;
            }
            // An object spawner gets scale and bounds and is placed in dynamicObjects and enemies
            // under its tag.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("objectSpawner".toUpperCase(Locale.ENGLISH))) {
                GameObject spawner = new ObjectSpawner(position[0], position[1], scale, bounds, properties);
                gameMap.dynamicObjects.add(spawner);
                ((ObjectList) gameMap.enemies).add(spawner);
                GameMap.objectsByName.put(tag, spawner);
                spawner.name = tag;
                spawner.setAttributes(properties);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("FireFly".toUpperCase(Locale.ENGLISH))) {
                break spawn;
            }
            // The sunset background is appended with no name, attributes or tint, so nothing can
            // look it up by name.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("SunSetBackground".toUpperCase(Locale.ENGLISH))) {
                Assets.loadSunsetBackground();
                SunsetBackground background = new SunsetBackground();
                gameMap.dynamicObjects.add(background);
                break spawn;
            }
            // A door gets scale and bounds and is placed in dynamicObjects, enemies and
            // objectsByName. Any record name containing "DOOR" that no earlier keyword caught ends
            // up here.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("Door".toUpperCase(Locale.ENGLISH))) {
                GameObject door = new DoorEntity(position[0], position[1], scale, bounds, properties);
                gameMap.dynamicObjects.add(door);
                ((ObjectList) gameMap.enemies).add(door);
                GameMap.objectsByName.put(tag, door);
                door.name = tag;
                door.setAttributes(properties);
                door.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // Parrots and bats are registered inline without entering enemies.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("parrot".toUpperCase(Locale.ENGLISH))) {
                Assets.loadParrot();
                GameObject parrot = new ParrotEntity(position[0], position[1], properties);
                gameMap.dynamicObjects.add(parrot);
                GameMap.objectsByName.put(tag, parrot);
                parrot.name = tag;
                parrot.setAttributes(properties);
                parrot.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // batStand uses BatEntity variant 1, while batblackFly, batPathFollow, batFly and
            // batSlowFly all use variant 2 and the same loader.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("batStand".toUpperCase(Locale.ENGLISH))) {
                Assets.loadBat();
                GameObject bat = new BatEntity(position[0], position[1], 1, properties);
                gameMap.dynamicObjects.add(bat);
                GameMap.objectsByName.put(tag, bat);
                bat.name = tag;
                bat.setAttributes(properties);
                bat.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("batblackFly".toUpperCase(Locale.ENGLISH))) {
                Assets.loadBat();
                GameObject bat = new BatEntity(position[0], position[1], 2, properties);
                gameMap.dynamicObjects.add(bat);
                GameMap.objectsByName.put(tag, bat);
                bat.name = tag;
                bat.setAttributes(properties);
                bat.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("batPathFollow".toUpperCase(Locale.ENGLISH))) {
                Assets.loadBat();
                GameObject bat = new BatEntity(position[0], position[1], 2, properties);
                gameMap.dynamicObjects.add(bat);
                GameMap.objectsByName.put(tag, bat);
                bat.name = tag;
                bat.setAttributes(properties);
                bat.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("batFly".toUpperCase(Locale.ENGLISH))) {
                Assets.loadBat();
                GameObject bat = new BatEntity(position[0], position[1], 2, properties);
                gameMap.dynamicObjects.add(bat);
                GameMap.objectsByName.put(tag, bat);
                bat.name = tag;
                bat.setAttributes(properties);
                bat.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            if (entityName.toUpperCase(Locale.ENGLISH).contains("batSlowFly".toUpperCase(Locale.ENGLISH))) {
                Assets.loadBat();
                GameObject bat = new BatEntity(position[0], position[1], 2, properties);
                gameMap.dynamicObjects.add(bat);
                GameMap.objectsByName.put(tag, bat);
                bat.name = tag;
                bat.setAttributes(properties);
                bat.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // Direction markers take the z rotation and scale. This branch also calls
            // SoundPlayer.init each time one is placed.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("direction".toUpperCase(Locale.ENGLISH))) {
                Assets.loadDirection();
                GameObject direction = new DirectionEntity(position[0], position[1], rotation[2], scale);
                gameMap.dynamicObjects.add(direction);
                GameMap.objectsByName.put(tag, direction);
                direction.name = tag;
                direction.setAttributes(properties);
                direction.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                SoundPlayer.init();
                break spawn;
            }
            // A tutorial record becomes a TutorialEntity in dynamicObjects, enemies and
            // objectsByName, with scale and attributes applied.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("tutorial".toUpperCase(Locale.ENGLISH))) {
                GameObject checkPoint = new TutorialEntity(position[0], position[1], scale, properties);
                gameMap.dynamicObjects.add(checkPoint);
                ((ObjectList) gameMap.enemies).add(checkPoint);
                GameMap.objectsByName.put(tag, checkPoint);
                checkPoint.name = tag;
                checkPoint.setAttributes(properties);
                checkPoint.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
                break spawn;
            }
            // A levelclearer becomes a Launcher built from a freshly parsed bounds array, placed
            // in dynamicObjects and enemies.
            if (entityName.toUpperCase(Locale.ENGLISH).contains("levelclearer".toUpperCase(Locale.ENGLISH))) {
                float actualBounds[] = MathUtils.parseFloats((String)staticMeshData.get("bounds"));
                GameObject checkPoint = new Launcher(position[0], position[1], actualBounds, properties);
                gameMap.dynamicObjects.add(checkPoint);
                ((ObjectList) gameMap.enemies).add(checkPoint);
                GameMap.objectsByName.put(tag, checkPoint);
                checkPoint.name = tag;
                checkPoint.setAttributes(properties);
                break spawn;
            }
            // A name that matched no keyword is logged and creates nothing, and the return skips
            // the keepAlive tail.
            Log2.print("------------------------------");
            Log2.print("UNKNOWN ENTITY : " + entityName.toUpperCase(Locale.ENGLISH));
            Log2.print("------------------------------");
            return;
        }
        // A keepAlive attribute, whatever its value, marks the last element of dynamicObjects,
        // which is the object the branch just appended. Objects their branch already marked pass
        // the next test too.
        if (properties.containsKey("keepAlive")) {
            gameMap.dynamicObjects.get(gameMap.dynamicObjects.size() - 1).keepAlive = true;
        }
        // staticObjects is created on first use. This path adds the object without checking
        // whether it is already listed.
        if (gameMap.dynamicObjects.get(gameMap.dynamicObjects.size() - 1).keepAlive) {
            if (GameMap.staticObjects == null) {
                GameMap.staticObjects = new ObjectList<>();
            }
            GameMap.staticObjects.add(gameMap.dynamicObjects.get(gameMap.dynamicObjects.size() - 1));
        }
    }

    /**
     * e is the upper-cased record name from createEntity, so it already contains "PICKUP". Every
     * branch that matches raises CandyPickup2.collectedCount by one, registers the pickup through
     * addEntityToLevel, then names, attributes and initializes it.
     */
    public final void createPickup(String e, GameMap gameMap, String tag, float position[], StringMap<String, String> properties, float tintColor[], float rotation[], float scale[]) {
        // "CANDYPICKUP" and "PICKUP6" fail the regular expression and become variant 5 with the
        // pickup assets loaded. "PICKUP3" becomes variant 2, so a numbered pickup n uses n minus 1
        // and loads no assets here. "PICKUP12" contains "PICKUP1" and becomes variant 0.
        if (e.contains("pickup".toUpperCase(Locale.ENGLISH)) && !e.matches(".*PICKUP[1-5].*")) {
            CandyPickup2.collectedCount++;
            Assets.loadPickUps();
            GameObject pickup = new CandyPickup2(position[0], position[1], 5, properties);
            addEntityToLevel(gameMap, pickup, tag);
            pickup.name = tag;
            pickup.setAttributes(properties);
            pickup.initialize();
        } else
        if (e.contains("pickup1".toUpperCase(Locale.ENGLISH))) {
            CandyPickup2.collectedCount++;
            GameObject pickup = new CandyPickup2(position[0], position[1], 0, properties);
            addEntityToLevel(gameMap, pickup, tag);
            pickup.name = tag;
            pickup.setAttributes(properties);
            pickup.initialize();
        } else
        if (e.contains("pickup2".toUpperCase(Locale.ENGLISH))) {
            CandyPickup2.collectedCount++;
            GameObject pickup = new CandyPickup2(position[0], position[1], 1, properties);
            addEntityToLevel(gameMap, pickup, tag);
            pickup.name = tag;
            pickup.setAttributes(properties);
            pickup.initialize();
        } else
        if (e.contains("pickup3".toUpperCase(Locale.ENGLISH))) {
            CandyPickup2.collectedCount++;
            GameObject pickup = new CandyPickup2(position[0], position[1], 2, properties);
            addEntityToLevel(gameMap, pickup, tag);
            pickup.name = tag;
            pickup.setAttributes(properties);
            pickup.initialize();
        } else
        if (e.contains("pickup4".toUpperCase(Locale.ENGLISH))) {
            CandyPickup2.collectedCount++;
            GameObject pickup = new CandyPickup2(position[0], position[1], 3, properties);
            addEntityToLevel(gameMap, pickup, tag);
            pickup.name = tag;
            pickup.setAttributes(properties);
            pickup.initialize();
        } else
        if (e.contains("pickup5".toUpperCase(Locale.ENGLISH))) {
            CandyPickup2.collectedCount++;
            GameObject pickup = new CandyPickup2(position[0], position[1], 4, properties);
            addEntityToLevel(gameMap, pickup, tag);
            pickup.name = tag;
            pickup.setAttributes(properties);
            pickup.initialize();
        }
    }

    /**
     * Combines registerEntity and registerPoly. The cast means only Entity instances may be
     * passed; anything else throws ClassCastException.
     */
    public static void addEntityToLevel(GameMap gameMap, GameObject gameObject, String name) {
        registerEntity(gameMap, gameObject, name);
        registerPoly(gameMap, (Entity) gameObject);
    }

    /**
     * e is the upper-cased name, and the else-if chain means the first keyword found wins. The
     * scale attribute is always rewritten. The keepAlive tail then works on the last element of
     * dynamicObjects, which is the enemy when a branch matched.
     */
    public final void createEnemy(String e, GameMap gameMap, String tag,
            float position[], StringMap<String, String> properties,
            float tintColor[], float rotation[], float scale[]) {
        // The scale attribute is replaced by twice the horizontal scale as a string, overriding
        // any scale in the record; scale x 1.5 stores "3.0". An x scale above 5, before doubling,
        // shows a warning dialog naming the record, but the enemy is still created.
        properties.put("scale", 2.0F * scale[0] + "");
        if (scale[0] > 5F) {
            DialogManager.show("Warning", (new StringBuilder()).append("scale-x of ").append(e).append(" is very big: ").append(scale[0]).toString());
        }
        if (e.contains("EnemysideFish".toUpperCase(Locale.ENGLISH))) {
            Assets.loadSideFish(false);
            GameObject enemy = new SideFishEnemy(position[0], position[1], properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyGrassMonsterAttack".toUpperCase(Locale.ENGLISH))) {
            Assets.loadGrassMonster(false);
            GameObject enemy = new GrassMonsterEnemy(position[0], position[1], 2, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyCloud".toUpperCase(Locale.ENGLISH))) {
            Assets.loadCloudEnemy(false);
            Assets.loadVfx(false);
            GameObject enemy = new CloudEnemy(position[0], position[1], properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyPufferFishPingpong".toUpperCase(Locale.ENGLISH))) {
            Assets.loadPufferFish(false);
            GameObject enemy = new PufferFishEnemy(position[0], position[1], 0, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyPufferFishLooped".toUpperCase(Locale.ENGLISH))) {
            Assets.loadBee(false);
            GameObject enemy = new PufferFishEnemy(position[0], position[1], 1, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyPufferFish".toUpperCase(Locale.ENGLISH)) && !e.contains("EnemyPufferFishStand".toUpperCase(Locale.ENGLISH))) {
            Assets.loadPufferFish(false);
            GameObject enemy = new PufferFishEnemy(position[0], position[1], -999, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyPufferFishStand".toUpperCase(Locale.ENGLISH))) {
            Assets.loadBee(false);
            GameObject enemy = new PufferFishEnemy(position[0], position[1], 2, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyMonkeyWalk".toUpperCase(Locale.ENGLISH))) {
            Assets.loadMonkey(false);
            GameObject enemy = new MonkeyEnemy(position[0], position[1], 0, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyMonkeyStand".toUpperCase(Locale.ENGLISH))) {
            Assets.loadMonkey(false);
            GameObject enemy = new MonkeyEnemy(position[0], position[1], 1, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyFish".toUpperCase(Locale.ENGLISH))) {
            Assets.loadSeaFish(false);
            GameObject enemy = new FishEnemy(position[0], position[1], -999, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyOldMonkWalk".toUpperCase(Locale.ENGLISH))) {
            Assets.loadOldMonk(false);
            GameObject enemy = new OldMonkEnemy(position[0], position[1], 1, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyOldMonkstand".toUpperCase(Locale.ENGLISH))) {
            Assets.loadOldMonk(false);
            GameObject enemy = new OldMonkEnemy(position[0], position[1], 0, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyPigStand".toUpperCase(Locale.ENGLISH))) {
            Assets.loadPig(false);
            GameObject enemy = new PigEnemy(position[0], position[1], 0, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyPigWalk".toUpperCase(Locale.ENGLISH))) {
            Assets.loadPig(false);
            GameObject enemy = new PigEnemy(position[0], position[1], 1, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyCreetLooped".toUpperCase(Locale.ENGLISH))) {
            Assets.loadCreet(false);
            GameObject enemy = new CreetEnemy(position[0], position[1], 3, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyCreetPingPong".toUpperCase(Locale.ENGLISH))) {
            Assets.loadCreet(false);
            GameObject enemy = new CreetEnemy(position[0], position[1], 2, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyCreetWalk".toUpperCase(Locale.ENGLISH))) {
            Assets.loadCreet(false);
            GameObject enemy = new CreetEnemy(position[0], position[1], 0, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyCreetLavitate".toUpperCase(Locale.ENGLISH))) {
            Assets.loadCreet(false);
            GameObject enemy = new CreetEnemy(position[0], position[1], 1, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyGrassMonsterStand".toUpperCase(Locale.ENGLISH))) {
            Assets.loadGrassMonster(false);
            GameObject enemy = new GrassMonsterEnemy(position[0], position[1], 1, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyGrassMonsterWalk".toUpperCase(Locale.ENGLISH))) {
            Assets.loadGrassMonster(false);
            GameObject enemy = new GrassMonsterEnemy(position[0], position[1], 0, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyBouncyStatic".toUpperCase(Locale.ENGLISH))) {
            Assets.loadBouncy(false);
            GameObject enemy = new BouncyEnemy(position[0], position[1], 0, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyBouncyMoving".toUpperCase(Locale.ENGLISH))) {
            Assets.loadBouncy(false);
            GameObject enemy = new BouncyEnemy(position[0], position[1], 1, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyFlowerTurret".toUpperCase(Locale.ENGLISH))) {
            Assets.loadFlowerTurret();
            FlowerTurretEnemy enemy = new FlowerTurretEnemy(position[0], position[1], -999, rotation[2], Float.parseFloat(properties.getOrDefault("attackInterval", "1")), properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.owner = enemy;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyBigFrog".toUpperCase(Locale.ENGLISH))) {
            Assets.loadBigFrog(false);
            BigFrogEnemy enemy = new BigFrogEnemy(position[0], position[1], -999, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.owner = enemy;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyRedIndianStand".toUpperCase(Locale.ENGLISH))) {
            Assets.loadRedIndian(false);
            GameObject enemy = new RedIndianEnemy(position[0], position[1], 1, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyRedIndianAttack".toUpperCase(Locale.ENGLISH))) {
            Assets.loadRedIndian(false);
            GameObject enemy = new RedIndianEnemy(position[0], position[1], 2, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyRedIndianWalk".toUpperCase(Locale.ENGLISH))) {
            Assets.loadRedIndian(false);
            GameObject enemy = new RedIndianEnemy(position[0], position[1], 0, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyCactusShoot".toUpperCase(Locale.ENGLISH))) {
            Assets.loadCactus(false);
            GameObject enemy = new CactusEnemy(position[0], position[1], 2, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyCactusStand".toUpperCase(Locale.ENGLISH))) {
            Assets.loadCactus(false);
            GameObject enemy = new CactusEnemy(position[0], position[1], 1, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyCactusWalk".toUpperCase(Locale.ENGLISH))) {
            Assets.loadCactus(false);
            GameObject enemy = new CactusEnemy(position[0], position[1], 0, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyHenWalkAttack".toUpperCase(Locale.ENGLISH))) {
            Assets.loadHen(false);
            GameObject enemy = new HenEnemy(position[0], position[1], 2, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyHenStandAttack".toUpperCase(Locale.ENGLISH))) {
            Assets.loadHen(false);
            GameObject enemy = new HenEnemy(position[0], position[1], 3, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyHenStand".toUpperCase(Locale.ENGLISH))) {
            Assets.loadHen(false);
            GameObject enemy = new HenEnemy(position[0], position[1], 1, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyHenWalk".toUpperCase(Locale.ENGLISH))) {
            Assets.loadHen(false);
            GameObject enemy = new HenEnemy(position[0], position[1], 0, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyWitchFlyPingPong".toUpperCase(Locale.ENGLISH))) {
            Assets.loadWitch(false);
            GameObject enemy = new WitchEnemy(position[0], position[1], 2, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyWitchLavitate".toUpperCase(Locale.ENGLISH))) {
            Assets.loadWitch(false);
            GameObject enemy = new WitchEnemy(position[0], position[1], 0, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyWitchFly".toUpperCase(Locale.ENGLISH))) {
            Assets.loadWitch(false);
            GameObject enemy = new WitchEnemy(position[0], position[1], 1, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyWitchAttack".toUpperCase(Locale.ENGLISH))) {
            Assets.loadWitch(false);
            GameObject enemy = new WitchEnemy(position[0], position[1], 3, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyTrunkStandAttack".toUpperCase(Locale.ENGLISH))) {
            Assets.loadTrunk(false);
            GameObject enemy = new TrunkEnemy(position[0], position[1], 4, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyBombShooterTrunk".toUpperCase(Locale.ENGLISH))) {
            Assets.loadTrunk(false);
            GameObject enemy = new TrunkEnemy(position[0], position[1], 3, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyBombThowerTrunk".toUpperCase(Locale.ENGLISH))) {
            Assets.loadTrunk(false);
            GameObject enemy = new TrunkEnemy(position[0], position[1], 3, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyTrunkStand".toUpperCase(Locale.ENGLISH))) {
            Assets.loadTrunk(false);
            GameObject enemy = new TrunkEnemy(position[0], position[1], 1, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyTrunkWalk".toUpperCase(Locale.ENGLISH))) {
            Assets.loadTrunk(false);
            GameObject enemy = new TrunkEnemy(position[0], position[1], 0, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyMummyStand".toUpperCase(Locale.ENGLISH))) {
            Assets.loadMummy(false);
            GameObject enemy = new MummyEnemy(position[0], position[1], 1, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyMummyWalk".toUpperCase(Locale.ENGLISH))) {
            Assets.loadMummy(false);
            GameObject enemy = new MummyEnemy(position[0], position[1], 0, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyMummyFire".toUpperCase(Locale.ENGLISH))) {
            Assets.loadMummy(false);
            GameObject enemy = new MummyEnemy(position[0], position[1], 2, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyBeePingpong".toUpperCase(Locale.ENGLISH))) {
            Assets.loadBee(false);
            GameObject enemy = new BeeEnemy(position[0], position[1], 0, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyBeeLooped".toUpperCase(Locale.ENGLISH))) {
            Assets.loadBee(false);
            GameObject enemy = new BeeEnemy(position[0], position[1], 1, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyBeeStand".toUpperCase(Locale.ENGLISH))) {
            Assets.loadBee(false);
            GameObject enemy = new BeeEnemy(position[0], position[1], 2, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyFlyingAttacker".toUpperCase(Locale.ENGLISH))) {
            int type = 0;
            if (e.contains("Stand".toUpperCase(Locale.ENGLISH))) {
                type = 2;
            } else if (e.contains("Looped".toUpperCase(Locale.ENGLISH))) {
                type = 1;
            } else {
                type = 0;
            }
            Assets.loadFlowerTurret();
            Assets.loadFlyingAttacker(false);
            GameObject enemy = new FlyingEnemy(position[0], position[1], type, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyPorcupine".toUpperCase(Locale.ENGLISH))) {
            Assets.loadPorcupine();
            GameObject enemy = new PorcupineEnemy(position[0], position[1], properties);
            gameMap.dynamicObjects.add(enemy);
            ((ObjectList) gameMap.enemies).add(enemy);
            GameMap.objectsByName.put(tag, enemy);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.tintColor = new Color(tintColor[0], tintColor[1], tintColor[2], tintColor[3]);
        } else
        if (e.contains("EnemyGhostLooped".toUpperCase(Locale.ENGLISH))) {
            Assets.loadGhost(false);
            GameObject enemy = new GhostEnemy(position[0], position[1], 1, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyGhostPingPong".toUpperCase(Locale.ENGLISH))) {
            Assets.loadGhost(false);
            GameObject enemy = new GhostEnemy(position[0], position[1], 0, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyGhostLavitate".toUpperCase(Locale.ENGLISH))) {
            Assets.loadGhost(false);
            GameObject enemy = new GhostEnemy(position[0], position[1], 2, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyBattyLooped".toUpperCase(Locale.ENGLISH))) {
            Assets.loadBatty(false);
            GameObject enemy = new BattyEnemy(position[0], position[1], 1, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyBattyLavitate".toUpperCase(Locale.ENGLISH))) {
            Assets.loadBatty(false);
            GameObject enemy = new BattyEnemy(position[0], position[1], 2, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyBattyPingPong".toUpperCase(Locale.ENGLISH))) {
            Assets.loadBatty(false);
            GameObject enemy = new BattyEnemy(position[0], position[1], 0, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyWolfWalk".toUpperCase(Locale.ENGLISH))) {
            Assets.loadWolf(false);
            GameObject enemy = new WolfEnemy(position[0], position[1], 0, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyWolfHopAttack".toUpperCase(Locale.ENGLISH))) {
            Assets.loadWolf(false);
            GameObject enemy = new WolfEnemy(position[0], position[1], 3, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyWolfStand".toUpperCase(Locale.ENGLISH))) {
            Assets.loadWolf(false);
            GameObject enemy = new WolfEnemy(position[0], position[1], 1, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyWolfAttacking".toUpperCase(Locale.ENGLISH))) {
            Assets.loadWolf(false);
            GameObject enemy = new WolfEnemy(position[0], position[1], 2, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyRomiJump".toUpperCase(Locale.ENGLISH))) {
            Assets.loadRomi(false);
            GameObject enemy = new RomiEnemy(position[0], position[1], 1, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyRomiLavitate".toUpperCase(Locale.ENGLISH))) {
            Assets.loadRomi(false);
            GameObject enemy = new RomiEnemy(position[0], position[1], 3, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyRomiStand".toUpperCase(Locale.ENGLISH))) {
            Assets.loadRomi(false);
            GameObject enemy = new RomiEnemy(position[0], position[1], 0, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        } else
        if (e.contains("EnemyRomiFly".toUpperCase(Locale.ENGLISH))) {
            Assets.loadRomi(false);
            GameObject enemy = new RomiEnemy(position[0], position[1], 2, properties);
            addEntityToLevel(gameMap, enemy, tag);
            enemy.name = tag;
            enemy.setAttributes(properties);
            enemy.initialize();
        }
        // Same keepAlive rule as in createEntity, applied to the last element of dynamicObjects.
        // That element is the enemy just added whenever a branch above matched.
        if (properties.containsKey("keepAlive")) {
            gameMap.dynamicObjects.get(gameMap.dynamicObjects.size() - 1).keepAlive = true;
        }
        if (gameMap.dynamicObjects.get(gameMap.dynamicObjects.size() - 1).keepAlive) {
            if (GameMap.staticObjects == null) {
                GameMap.staticObjects = new ObjectList<>();
            }
            GameMap.staticObjects.add(gameMap.dynamicObjects.get(gameMap.dynamicObjects.size() - 1));
        }
    }

    /**
     * A null name skips the table, so an unnamed object is in dynamicObjects only and cannot be
     * found by belongsTo lookups.
     */
    public static void registerEntity(GameMap gameMap, GameObject gameObject, String name) {
        gameMap.dynamicObjects.add(gameObject);
        if (name != null) {
            GameMap.objectsByName.put(name, gameObject);
        }
    }

    /**
     * Adds the entity to enemies and nothing else; addEntityToLevel pairs it with registerEntity.
     */
    public static void registerPoly(GameMap gameMap, Entity gameObject) {
        gameMap.enemies.add(gameObject);
    }

    /**
     * Handles non-mesh records: paths, menu animations and areas, roller coasters, camera nodes
     * and rectangles, switches and sound nodes. Several kinds return early. The rest fall through
     * to a keepAlive tail that guards against an empty object list.
     */
    @Override
    public void createCustomEntity(GameMap gameMap, StringMap<String, String> staticMeshData, Object obj) {
        String tag = staticMeshData.get("name");
        // tag2 is the upper-cased name used for matching; tag keeps the original case for map
        // keys.
        String tag2 = staticMeshData.get("name").toUpperCase(Locale.ENGLISH);
        float position[] = MathUtils.parseFloats((String)staticMeshData.get("position"));
        // Rotation is optional here and defaults to zeros, so the Switch branch's rotation[0]
        // reads 0 when the record has none.
        float rotation[];
        if (staticMeshData.get("rotation") != null) {
            rotation = MathUtils.parseFloats((String)staticMeshData.get("rotation"));
        } else {
            rotation = (new float[] {
                0.0F, 0.0F, 0.0F
            });
        }
        // The type entry is trimmed and upper-cased for the CAMNODE and CAMRECT tests. Every
        // custom record must carry a type, because trim is called on it directly.
        String objectType = ((String)staticMeshData.get("type")).trim().toUpperCase(Locale.ENGLISH);
        StringMap<String, String> properties = MathUtils.parseMap(MathUtils.split((String)staticMeshData.get("attributes"), ";"), "=");
        Log2.log((new StringBuilder()).append("Creating Custom ").append(tag2).toString(), (short)1);
        // Camera-bound records are ignored and return before the keepAlive tail.
        if (tag2.contains("cameraBound".toUpperCase(Locale.ENGLISH))) {
            return;
        }
        // The vertex and edge strings are cut at "),(" and parsed into rows, combined by
        // buildVertices and passed to polygonWinding. No object is created, and control continues
        // down the chain.
        if (tag2.contains("testConvex".toUpperCase(Locale.ENGLISH))) {
            float vertexRows[][] = MathUtils.parseFloatRows(MathUtils.split((String)staticMeshData.get("vertices"), "),("));
            float edgeRows[][] = MathUtils.parseFloatRows(MathUtils.split((String)staticMeshData.get("edges"), "),("));
            float vertices[][] = MathUtils.buildVertices(vertexRows, edgeRows);
            MathUtils.polygonWinding(vertices);
        }
        // Records of these seven path kinds become a PlatformBehavior built from the whole record
        // and stored in gameMap.effectCache under the raw name. The return skips the keepAlive
        // tail.
        if (tag2.contains("Enemypath".toUpperCase(Locale.ENGLISH)) || tag2.contains("fruitPath".toUpperCase(Locale.ENGLISH)) || tag2.contains("cannonpath".toUpperCase(Locale.ENGLISH)) || tag2.contains("Springpath".toUpperCase(Locale.ENGLISH)) || tag2.contains("platformPath".toUpperCase(Locale.ENGLISH)) || tag2.contains("rollPlatformPath".toUpperCase(Locale.ENGLISH)) || tag2.contains("polyPath".toUpperCase(Locale.ENGLISH))) {
            PlatformBehavior behavior = new PlatformBehavior(staticMeshData);
            gameMap.effectCache.put(tag, behavior);
            return;
        }
        // The animation is appended to dynamicObjects and handed to the screen that GameApp.state
        // names: 3 for the result screen, 1 for the map and 2 for pause. In any other state it is
        // only listed.
        if (tag2.contains("levelAnimation".toUpperCase(Locale.ENGLISH))) {
            float scale[] = MathUtils.parseFloats((String)staticMeshData.get("scale"));
            LevelAnimationItem am = new LevelAnimationItem(tag, position, scale, staticMeshData);
            gameMap.dynamicObjects.add(am);
            if (GameApp.state == 3) {
                ResultScreen.addAnimation(am);
            } else if (GameApp.state == 1) {
                MapScreen.addAnimation(am);
            } else if (GameApp.state == 2) {
                PauseScreen.addAnimation(am);
            }
        } else
        if (tag2.contains("levelSelectArea".toUpperCase(Locale.ENGLISH))) {
            // Bounds are offsets from the record's position. With position (100, 50) and bounds
            // (-10, -5, 10, 5) the area spans x 90 to 110 and y 45 to 55. The constructor takes
            // both x values before the y values. The area goes only to a screen, not to
            // dynamicObjects.
            float bounds[] = MathUtils.parseFloats((String)staticMeshData.get("bounds"));
            float x1 = bounds[0] + position[0];
            float y1 = bounds[1] + position[1];
            float x2 = bounds[2] + position[0];
            float y2 = bounds[3] + position[1];
            String levelToLoad = properties.get("levelName");
            LevelSelectArea levelSelectArea = new LevelSelectArea(levelToLoad, x1, x2, y1, y2);
            if (GameApp.state == 3) {
                ResultScreen.addSelectArea(levelSelectArea);
            } else if (GameApp.state == 1) {
                MapScreen.addSelectArea(levelSelectArea);
            } else if (GameApp.state == 2) {
                PauseScreen.addSelectArea(levelSelectArea);
            }
        } else
        if (tag2.contains("RollerCoaster".toUpperCase(Locale.ENGLISH))) {
            float vertexRows[][] = MathUtils.parseFloatRows(MathUtils.split((String)staticMeshData.get("vertices"), "),("));
            float edgeRows[][] = MathUtils.parseFloatRows(MathUtils.split((String)staticMeshData.get("edges"), "),("));
            float _vertices[][] = MathUtils.buildVertices(vertexRows, edgeRows);
            GameObject platform = new CoasterCar(tag, position, _vertices, properties);
            String mltag = (String)staticMeshData.get("name");
            gameMap.dynamicObjects.add(platform);
            ((ObjectList) gameMap.enemies).add(platform);
            GameMap.objectsByName.put(mltag, platform);
            platform.name = mltag;
        } else
        if (objectType.equalsIgnoreCase("CAMNODE")) {
            if (tag2.contains("TeleportNode".toUpperCase(Locale.ENGLISH))) {
                CameraController.addTeleportNode(position, staticMeshData);
            } else
            if (tag2.contains("LevelSelectNode".toUpperCase(Locale.ENGLISH))) {
                CameraController.addLevelSelectNode(position, staticMeshData);
            } else
            if (GameProgress.bossRushMode && tag2.contains("bossRush".toUpperCase(Locale.ENGLISH))) {
                CameraController.addBossRushNode(position, staticMeshData);
            } else {
                CameraController.addNode(position, staticMeshData);
            }
        } else
        if (objectType.equalsIgnoreCase("CAMRECT")) {
            CameraController.addRect(position, staticMeshData);
        } else
        if (tag2.contains("Switch".toUpperCase(Locale.ENGLISH))) {
            Assets.loadSwitch();
            float bounds[] = MathUtils.parseFloats((String)staticMeshData.get("bounds"));
            SwitchEntity switchEnitity = new SwitchEntity(position[0], position[1], rotation[0], properties, bounds);
            String mltag = (String)staticMeshData.get("name");
            gameMap.dynamicObjects.add(switchEnitity);
            gameMap.enemies.add(switchEnitity);
            switchEnitity.initSwitch();
            GameMap.objectsByName.put(mltag, switchEnitity);
            switchEnitity.name = mltag;
        } else
        if (tag2.contains("SoundNode".toUpperCase(Locale.ENGLISH))) {
            SoundNode sn = new SoundNode(tag2, new Vector2(position[0], position[1]), staticMeshData, properties);
            registerEntity(gameMap, sn, tag);
        }
        // A keepAlive attribute, or "ALIVE" anywhere in the upper-cased name, marks the last
        // element of dynamicObjects. The size check keeps an empty list from being indexed.
        if (properties.containsKey("keepAlive") || tag2.contains("Alive".toUpperCase(Locale.ENGLISH))) {
            if (gameMap.dynamicObjects.size() != 0) {
                gameMap.dynamicObjects.get(gameMap.dynamicObjects.size() - 1).keepAlive = true;
            }
        }
        // Reading the last element of an empty list throws IndexOutOfBoundsException, which is
        // caught and logged. The contains test keeps the same object from being listed in
        // staticObjects twice.
        try {
            if (gameMap.dynamicObjects.get(gameMap.dynamicObjects.size() - 1).keepAlive) {
                if (GameMap.staticObjects == null) {
                    GameMap.staticObjects = new ObjectList<>();
                }
                if (!GameMap.staticObjects.contains(gameMap.dynamicObjects.get(gameMap.dynamicObjects.size() - 1))) {
                    GameMap.staticObjects.add(gameMap.dynamicObjects.get(gameMap.dynamicObjects.size() - 1));
                }
            }
        } catch (Exception ex) {
            Log2.print((new StringBuilder()).append("last element is absent!!!").toString());
        }
    }

    /**
     * Only colliders whose upper-cased name contains one of the seven keywords are handled; all
     * others are ignored.
     */
    @Override
    public void handleCollider(Collider3 collider, StringMap<String, String> properties) {
        String name = collider.name;
        String sName = name.toUpperCase(Locale.ENGLISH);
        if (sName.contains("polyCollider".toUpperCase(Locale.ENGLISH))
                || sName.contains("platformCollider".toUpperCase(Locale.ENGLISH))
                || sName.contains("colliderSecretArea".toUpperCase(Locale.ENGLISH))
                || sName.contains("bossCollider".toUpperCase(Locale.ENGLISH))
                || sName.contains("fishCollider".toUpperCase(Locale.ENGLISH))
                || sName.contains("deathCollider".toUpperCase(Locale.ENGLISH))
                || sName.contains("treadmill".toUpperCase(Locale.ENGLISH))) {
            // Owners come from the collider's own properties, not from the properties argument. A
            // collider without belongsTo is left unattached.
            String belongsTo = (String)collider.properties.get("belongsTo");
            if (belongsTo == null) {
                return;
            }
            // The list is split on commas without trimming, so "deckA, deckB" looks up " deckB"
            // with a leading space.
            belongsToNames = belongsTo.split(",");
            for (int i = 0; i < belongsToNames.length; i++) {
                // A name that isn't in objectsByName yields null, which fails every instanceof
                // test, so it is only logged. Owners of other types are ignored too. An owner must
                // therefore be registered before its colliders arrive.
                GameObject gameObject = GameMap.objectsByName.get(belongsToNames[i]);

                Log2.log((new StringBuilder()).append("Collider: ").append(sName).append(" belongsTo: ").append(gameObject).toString(), (short)1);
                if (gameObject instanceof DecorPoly) {
                    DecorPoly decorPoly = (DecorPoly) gameObject;
                    decorPoly.addCollider(collider);
                } else if (gameObject instanceof SecretArea) {
                    SecretArea secretArea = (SecretArea) gameObject;
                    secretArea.addCollider(collider);
                } else if (gameObject instanceof FollowSprite) {
                    FollowSprite followSprite = (FollowSprite) gameObject;
                    followSprite.addCollider(collider);
                }
            }
        }
    }

    /**
     * Called with an object already built from the level data, whose kind the handler may refine.
     * Decoration polygons can be replaced or wrapped, and coaster cars are moved from
     * dynamicObjects onto their track.
     */
    @Override
    public void onEntityCreated(GameMap gameMap, GameObject gameObject) {
        // For a pendulum, the only effect is a log line when its name contains "MovingLight".
        if (gameObject instanceof Pendulum) {
            Pendulum pendulum = (Pendulum)gameObject;
            if (pendulum.name.contains("MovingLight")) {
                Log2.print("onEntityCreatedEvent MovingLight");
            }
            pendulum.name.contains("fishLight");
        }
        // Decoration polygons are sorted by their attributes: brick first, then isSpike, then a
        // subType of "moving" or "SecretArea". A polygon with none of these is left as it is.
        if (gameObject instanceof DecorationPolygon) {
            DecorationPolygon poly = (DecorationPolygon)gameObject;
            String type = null;
            type = (String)poly.attributes.get("subType");
            if (poly.attributes.containsKey("brick")) {
                Assets.loadBrick();
                // The brick sits at the polygon's centre: left 10, right 30, top 5 and bottom 25
                // give a centre of (20, 15). The collider below is then 20 wide and 20 high.
                BreakableWall brick = new BreakableWall(poly.name, (poly.left + poly.right) / 2.0F, (poly.top + poly.bottom) / 2.0F);
                brick.altSprite = poly;
                brick.setAttributes(poly.attributes);
                if (poly.attributes.containsKey("keepAlive")) {
                    brick.keepAlive = true;
                }
                // The brick ends with keepAlive true whether or not the attribute is present. It
                // is added to dynamicObjects and enemies directly.
                brick.keepAlive = true;
                gameMap.dynamicObjects.add(brick);
                gameMap.enemies.add(brick);
                brick.collider = new app.collision.Collider2(brick, poly.right - poly.left, poly.bottom - poly.top);
                // The polygon leaves gameMap.decorations, and the brick keeps it as altSprite.
                gameMap.decorations.remove(poly);
                return;
            }
            if (poly.attributes.containsKey("isSpike")) {
                Assets.loadSpike(false);
                // The spike's rotation comes from the polygon's rotation attribute, or 0 when
                // absent. A non-numeric value throws NumberFormatException.
                float rotation = 0F;
                rotation = poly.attributes.containsKey("rotation")
                        ? Float.parseFloat((String)poly.attributes.get("rotation"))
                        : 0.0F;
                // An isSpike value of "static" in any case gives SpikeEnemy variant 1 and anything
                // else gives 0, both with unit scale at the polygon's centre and z.
                SpikeEnemy spk = null;
                if (poly.attributes.get("isSpike").equalsIgnoreCase("static")) {
                    spk = new SpikeEnemy((poly.left + poly.right) / 2.0F, (poly.top + poly.bottom) / 2.0F, poly.position.z, rotation, (new float[] {
                        1.0F, 1.0F
                    }), 1, poly.attributes);
                } else {
                    spk = new SpikeEnemy((poly.left + poly.right) / 2.0F, (poly.top + poly.bottom) / 2.0F, poly.position.z, rotation, (new float[] {
                        1.0F, 1.0F
                    }), 0, poly.attributes);
                }
                // Order matters. addEntityToLevel first stores the spike under the polygon's name,
                // and createDecoPoly then overwrites that key with a new DecorPoly. attachTo
                // fetches that DecorPoly, so calling it before createDecoPoly would cast the spike
                // itself and throw ClassCastException.
                addEntityToLevel(gameMap, spk, poly.name);
                spk.setAttributes(poly.attributes);
                createDecoPoly(gameMap, poly);
                spk.attachTo((DecorPoly)GameMap.objectsByName.get(poly.name));
                poly.setAttributes(poly.attributes);
                return;
            }
            // Only a subType of exactly "moving" in any case is turned into a DecorPoly.
            if (type != null && type.equalsIgnoreCase("moving")) {
                createDecoPoly(gameMap, poly);
            } else
            if (type != null && type.equalsIgnoreCase("SecretArea")) {
                StringMap<String, String> map = poly.attributes;
                String timer = null;
                timer = (String)map.get("Timer");
                GameObject secretArea = new SecretArea(poly, timer);
                gameMap.dynamicObjects.add(secretArea);
                GameMap.objectsByName.put(poly.name, secretArea);
                secretArea.name = poly.name;
            }
        }
        // Applies to any object whose name contains "COASTERCAR". The first belongsTo entry must
        // name a CoasterCar already registered by createCustomEntity's RollerCoaster branch.
        // Without a belongsTo attribute, the split throws NullPointerException.
        if (gameObject.name.toUpperCase(Locale.ENGLISH).contains("CoasterCar".toUpperCase(Locale.ENGLISH))) {
            String belongsTo = gameObject.attributes.get("belongsTo").split(",")[0];
            ((CoasterCar)GameMap.objectsByName.get(belongsTo)).addCar(gameObject);
            // After joining its track, the car is taken out of dynamicObjects.
            gameMap.dynamicObjects.remove(gameObject);
        }
    }

    /**
     * Replaces a decoration polygon with a moving DecorPoly. Its path and rotation settings come
     * from the polygon's attributes, each defaulted when absent.
     */
    public final void createDecoPoly(GameMap gameMap, DecorationPolygon poly) {
        // Defaults: start angle 0, destination 360, angular velocity 0, rotationType "0", speed 0,
        // pathType "loop", stopTimer 0 and stopDivisions 1.
        String startAngle = poly.attributes.getOrDefault("startAngle", "0");
        String destAngle = poly.attributes.getOrDefault("destinationAngle", "360");
        String angularVel = poly.attributes.getOrDefault("angularVelocity", "0");
        String rotationType = poly.attributes.getOrDefault("rotationType", "0");
        String speed = poly.attributes.getOrDefault("speed", "0");
        String pathType = poly.attributes.getOrDefault("pathType", "loop");
        String stopTime = poly.attributes.getOrDefault("stopTimer", "0");
        String stPoints = poly.attributes.getOrDefault("stopDivisions", "1");
        DecorPoly deco = new DecorPoly();
        if (poly.attributes.containsKey("isSpike")) {
            deco.spike = true;
        }
        // These assignments share the polygon's shape, edges, position, points, texture and
        // attribute map with the DecorPoly instead of copying them, so moving the DecorPoly also
        // moves the polygon's position object.
        deco.sourceShape = poly.shape;
        deco.edges = poly.edges;
        deco.name = poly.name;
        deco.position = poly.position;
        deco.points = poly.points;
        // The path start is recorded from the polygon's position before moveTo places the
        // DecorPoly there.
        deco.pathStart.x = deco.position.x;
        deco.pathStart.y = deco.position.y;
        deco.moveTo(deco.position.x, deco.position.y);
        deco.texture = poly.texture;
        deco.attributes = poly.attributes;
        deco.scaleX = poly.scaleX;
        deco.scaleY = poly.scaleY;
        deco.rotation = poly.rotation;
        // lockX and lockY are true only for the exact text "true"; "TRUE" or "1" leaves them
        // false.
        deco.lockX = poly.attributes.getOrDefault("lockX", "false").equals("true");
        if (poly.attributes.containsKey("dontRotateWithParent")) {
            deco.dontRotateWithParent = true;
        }
        deco.lockY = poly.attributes.getOrDefault("lockY", "false").equals("true");
        deco.left = poly.left;
        deco.right = poly.right;
        deco.bottom = poly.bottom;
        deco.top = poly.top;
        // Removing the polygon and appending the DecorPoly makes the new object the last element
        // of dynamicObjects. The keepAlive step below depends on that.
        gameMap.dynamicObjects.remove(poly);
        gameMap.dynamicObjects.add(deco);
        Log2.print((new StringBuilder()).append(" Deco Poly Name ").append(deco.name).append(" ").append(deco.position).toString());
        GameMap.objectsByName.put(deco.name, deco);
        deco.setAttributes(poly.attributes);
        // The angle strings are parsed with Float.parseFloat, so a non-numeric angle or velocity
        // throws NumberFormatException.
        deco.setRotationRange(Float.parseFloat(startAngle), Float.parseFloat(destAngle), Float.parseFloat(angularVel));
        // stopTimer is parsed with Integer.parseInt, so a value such as "1.5" throws
        // NumberFormatException.
        deco.setStopTimer(Integer.parseInt(stopTime));
        int stop = Integer.parseInt(stPoints);
        // The step is the angle span divided by the number of divisions. Angles stored as 0 and
        // 360 with stopDivisions 4 give a step of 90. This is float division, so 0 divisions gives
        // Infinity, or NaN when the two angles are equal.
        deco.stopAngleStep = Math.abs(deco.startAngle - deco.destinationAngle) / (float)stop;
        deco.setSpeed(Float.parseFloat(speed));
        // train becomes true whenever isTrain is present, whatever its value.
        if (poly.attributes.containsKey("isTrain")) {
            deco.train = poly.attributes.containsKey("isTrain");
        }
        // Path types follow the same mapping as spike actors: "pingPong" gives 1, "once" gives 2,
        // and "loop" or anything else makes no call.
        if (pathType.equalsIgnoreCase("pingPong")) {
            deco.setPathType(1);
        } else if (pathType.equalsIgnoreCase("once")) {
            deco.setPathType(2);
        }
        // Rotation types: "once" gives 2, "pingPong" 1, "loop" 3 and "path" 4. The default "0"
        // matches none of them, so no rotation type is set.
        if (rotationType != null) {
            if (rotationType.equalsIgnoreCase("once")) {
                deco.setRotationType(2);
            } else if (rotationType.equalsIgnoreCase("pingPong")) {
                deco.setRotationType(1);
            } else if (rotationType.equalsIgnoreCase("loop")) {
                deco.setRotationType(3);
            } else if (rotationType.equalsIgnoreCase("path")) {
                deco.setRotationType(4);
            }
        } else {
            deco.setRotationRange(0F, 0F, 0F);
        }
        // The entry was already stored earlier; this put stores the same configured object under
        // the same name again.
        GameMap.objectsByName.put(deco.name, deco);
        deco.name = deco.name;
        if (poly.attributes.containsKey("keepAlive")) {
            deco.keepAlive = true;
        }
        // With playSound present, the DecorPoly's sound starts at creation time rather than on
        // some later trigger.
        if (poly.attributes.containsKey("playSound")) {
            deco.playSound = true;
            deco.startSound();
        }
        // The contains test guards against listing the DecorPoly twice. What is added is the last
        // element of dynamicObjects, which is this DecorPoly unless the calls since it was
        // appended added more.
        if (deco.keepAlive) {
            try {
                if (GameMap.staticObjects == null) {
                    GameMap.staticObjects = new ObjectList<>();
                }
                if (!GameMap.staticObjects.contains(deco)) {
                    GameMap.staticObjects.add(gameMap.dynamicObjects.get(gameMap.dynamicObjects.size() - 1));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // initialRotation is taken from the rotation copied off the polygon, after all settings
        // are applied and just before initialize, which runs last.
        deco.initialRotation = deco.rotation;
        deco.initialize();
        Log2.log((new StringBuilder()).append("Moving Poly created:").append("........").toString(), (short)1);
    }
}
