/*
 * An invisible map entity that creates enemies, hazards and pickups from a comma-separated
 * "objects" property. The constructor works out bounds from corner offsets and turns each object
 * name into a numeric id in spawnIds. It also reads the timing and placement flags and, when a
 * count is given, registers itself in GameMap.staticObjects. Each update ticks spawnTimer; once it
 * passes spawnInterval/16 it spawns, either every id in list order or spawnCount random picks
 * through spawnOne. spawnObject builds the entity, places it, inserts it into the world lists and
 * attaches it to the spawner. A counted spawner removes itself in checkCleared once nothing is
 * left to spawn and no floor child remains.
 */
package game.level;

import app.collision.Entity;
import app.collision.GameMap;
import app.collision.GameObject;
import app.collision.Physics;
import app.collision.Rect;
import app.collision.Vector2;
import app.camera.CameraController;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.enemy.Boulder;
import game.enemy.EnemyBase;
import game.level.enemy.CactusEnemy;
import game.level.enemy.GrassMonsterEnemy;
import game.level.enemy.HenEnemy;
import game.level.enemy.MonkeyEnemy;
import game.level.enemy.OldMonkEnemy;
import game.enemy.SkeletonEnemy;
import game.level.enemy.TrunkEnemy;
import game.level.enemy.WolfEnemy;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import game.graphics.ObjectList;
import game.graphics.StringMap;
import app.tools.Log2;

import java.util.Locale;

public class ObjectSpawner extends Entity
{
    /**
     * Filled by parseObjects in list order; repeated names stay in, so they weight random picks,
     * and an empty array stops update from spawning anything.
     */
    public int[] spawnIds;
    public int spawnTimer = 0;
    public boolean active = true;
    /**
     * Set to -1 when either offset is negative; it swaps the corner x values and gives the facing
     * of spawned ids 6 and 7.
     */
    public int direction = 1;
    /**
     * Passed to CameraController.setView before each global spawn and then read for the spawn
     * position.
     */
    public Rect bounds = new Rect();
    public boolean global;
    public boolean spawnInBounds;
    
    public int width = 0;
    public int height = 0;
    public boolean forceSpawn;
    public boolean spawnOnFloor = true;
    public boolean hasCount;
    public int count;
    /**
     * Counted down by spawnOne and restored to count by reset.
     */
    public int remaining;
    public boolean randomOrder;
    public boolean singleObject;
    public boolean dontPatrol;
    public boolean registered;

    public ObjectSpawner(float x, float y, float[] rect, float[] corners, StringMap<String, String> properties)
    {
        this.type = 320;
        children = new java.util.ArrayList<GameObject>();
        this.position = new Vector2(x, y);
        offsets = rect;
        // A negative first or second offset flips direction, which swaps the corners used for left
        // and right below.
        if(offsets[0] < 0 || offsets[1] < 0)
        direction = -1;
        if(direction == -1)
        {
            this.left = position.x + corners[2];
            this.right = position.x + corners[0];
        }
        else
        {
            this.left = position.x + corners[0];
            this.right = position.x + corners[2];
        }
        this.bottom = position.y + corners[3];
        this.top = position.y + corners[1];
        // The objects property must be present, since parseObjects splits it directly.
        parseObjects(properties.get("objects"));

        if(properties.has("spawnInterval"))
        spawnInterval = Integer.parseInt(properties.get("spawnInterval"));
        // These flags depend only on whether the key exists; the value is ignored.
        if(properties.has("isGlobal"))
        global = true;
        if(properties.has("spawnInBounds"))
        spawnInBounds = true;
        if(properties.has("spawnSingleObject"))
        singleObject = true;
        if(properties.has("dontPatrol"))
        dontPatrol = true;

        // The contains check keeps the spawner from being registered twice in staticObjects.
        if(properties.has("count"))
        {
            hasCount = true;
            count = Integer.parseInt(properties.get("count"));
            remaining = count;

            if(GameMap.staticObjects == null)
            GameMap.staticObjects = new ObjectList<>();
            if(!GameMap.staticObjects.contains(this))
            {
                GameMap.staticObjects.add(this);
                this.registered = true;
            }
        }

        // Starting at the threshold makes the first spawn happen on the first update: 125 is
        // incremented to 126, which is greater than 125.
        spawnTimer = spawnInterval / 16;
        this.attributes = properties;
        // Kept so updateBounds can recentre the box on position.
        width = (int)(right - left);
        height = (int)(bottom - top);
    }

    public final void checkCleared()
    {
        // Only counted spawners end, and only once remaining is zero and every floor child added
        // in spawnObject has left the children list.
        if(!hasCount || remaining > 0)
        return;

        if(children.size() > 0)
        return;

        removed = true;
        destroy();
    }

    public final void parseObjects(String objects)
    {
        // A local list, separate from the children field, that gathers ids before they are copied
        // into spawnIds.
        ObjectList children = new ObjectList();
        String[] split = objects.split(",");
        for(int i = 0 ; i < split.length ; i++)
        {
           // Matching is a case-insensitive substring test, and the first branch that matches
           // wins, so "enemyWolfWalk" gives 14; entries that match nothing are skipped.
           if(split[i].toUpperCase(Locale.ENGLISH).contains("spikeVertical".toUpperCase(Locale.ENGLISH)))
           {
            // spawnOnFloor belongs to the whole spawner, so one spike entry stops every spawned
            // object from becoming a child.
            spawnOnFloor = false;
            children.add(6);
           }
           else
           if(split[i].toUpperCase(Locale.ENGLISH).contains("spikeHorizontal".toUpperCase(Locale.ENGLISH)))
           {
               spawnOnFloor = false;
               children.add(7);
           }
           else
           if(split[i].toUpperCase(Locale.ENGLISH).contains("HeavyBox".toUpperCase(Locale.ENGLISH)))
           {
               children.add(308);
           }
           else
           if(split[i].toUpperCase(Locale.ENGLISH).contains("HeavyBox".toUpperCase(Locale.ENGLISH)))
           {
               children.add(308);
           }
           else
           if(split[i].toUpperCase(Locale.ENGLISH).contains("Boulder".toUpperCase(Locale.ENGLISH)))
           {
               // Some entries load their assets at parse time, before the first spawn needs them.
               Assets.loadBoulder();
               children.add(327);
            }
           else
           if(split[i].toUpperCase(Locale.ENGLISH).contains("smallHealth".toUpperCase(Locale.ENGLISH)))
           {
               // All three health sizes map to the same id 9.
               children.add(9);
           }
           else
           if(split[i].toUpperCase(Locale.ENGLISH).contains("mediumHealth".toUpperCase(Locale.ENGLISH)))
           {
               children.add(9);
           }
           else
           if(split[i].toUpperCase(Locale.ENGLISH).contains("largeHealth".toUpperCase(Locale.ENGLISH)))
           {
               children.add(9);
           }
           else
           if(split[i].toUpperCase(Locale.ENGLISH).contains("EnemyHenWalk".toUpperCase(Locale.ENGLISH)))
           {
               Assets.loadHen(false);
               children.add(10);
           }
           else
           if(split[i].toUpperCase(Locale.ENGLISH).contains("EnemyMonkeyWalk".toUpperCase(Locale.ENGLISH)))
           {
               Assets.loadMonkey(false);
               children.add(11);
           }
           else
           if(split[i].toUpperCase(Locale.ENGLISH).contains("EnemyOldMonkWalk".toUpperCase(Locale.ENGLISH)))
           {
               Assets.loadOldMonk(false);
               children.add(12);
           }
           else
           if(split[i].toUpperCase(Locale.ENGLISH).contains("EnemyTrunkWalk".toUpperCase(Locale.ENGLISH)))
           {
               Assets.loadTrunk(false);
               children.add(13);
           }
           else
           if(split[i].toUpperCase(Locale.ENGLISH).contains("EnemyWolfWalk".toUpperCase(Locale.ENGLISH)))
           {
               Assets.loadWolf(false);
               children.add(14);
           }
           else
           if(split[i].toUpperCase(Locale.ENGLISH).contains("EnemyGrassMonsterWalk".toUpperCase(Locale.ENGLISH)))
           {
               Assets.loadGrassMonster(false);
               children.add(15);
           }
           else
           if(split[i].toUpperCase(Locale.ENGLISH).contains("Candy".toUpperCase(Locale.ENGLISH)))
           {
               Assets.loadPickUps();
               children.add(16);
           }
           else
           if(split[i].toUpperCase(Locale.ENGLISH).contains("EnemyCactusWalk".toUpperCase(Locale.ENGLISH)))
           {
               Assets.loadCactus(false);
               children.add(17);
           }
           else
           if(split[i].toUpperCase(Locale.ENGLISH).contains("greenDino".toUpperCase(Locale.ENGLISH)))
           {
               children.add(18);
           }
           else
           if(split[i].toUpperCase(Locale.ENGLISH).contains("pinkDino".toUpperCase(Locale.ENGLISH)))
           {
               children.add(19);
           }
        }
        // Copied into a plain int array for update and spawnOne.
        spawnIds = new int[children.size()];
        for(int i = 0 ; i < children.size() ; i++)
        spawnIds[i] = (int)children.get(i);
    }

    public int spawnInterval = 2000;
    public float[] offsets;
    public boolean debugFlag;
    /**
     * Used by singleObject to tell whether the previous spawn is still alive.
     */
    public GameObject lastSpawned;
    public final void spawnObject(int id)
    {
        
        // Defaults to the spawner's own position unless a global or bounds mode changes it.
        Vector2 pos = new Vector2(position.x, position.y);
        if(singleObject && lastSpawned != null && !lastSpawned.removed)
        {
            // Resetting the timer makes the next attempt wait a full interval.
            spawnTimer = 0;
            return;
        }

        if(global)
        {
            // x is bounds.getX() plus a random multiple of 25; a roll of 4, for example, puts the
            // drop 100 to the right.
            int block = 25;
            CameraController.setView(bounds);
            pos.x = bounds.getX() + (DialogManager.randomInt(32) * block);
            pos.y = bounds.getY() - 20; //drop from top
        }
        else
        if(spawnInBounds)
        {
            // Example: left 100 and right 300 give width 200, so x is 100 plus a random offset.
            int width = (int)Math.abs(Math.abs(left) - Math.abs(right));
            int height = (int)Math.abs(Math.abs(bottom) - Math.abs(top));
            pos.x = left + DialogManager.randomInt(width);
            pos.y = top + DialogManager.randomInt(height);
        }

        Entity obj = null;
        if(id == 327)
        {
            // Setting the flag here keeps it on for every later spawn from this spawner.
            spawnOnFloor = true;
            obj = new Boulder(pos.x, pos.y, false);
        }
        else
        if(id == 1)
        {
            obj = new SkeletonEnemy(pos.x, pos.y, 3);
        }
        else
        if(id == 0)
        {
            obj = new SkeletonEnemy(pos.x, pos.y, 4);
        }
        else
        if(id == 2)
        {
            obj = new SkeletonEnemy(pos.x, pos.y, 0);
            ((SkeletonEnemy)obj).patrolling = false;
        }
        else
        if(id == 3)
        {
            obj = new SkeletonEnemy(pos.x, pos.y, 1);
            ((SkeletonEnemy)obj).patrolling = false;
        }
        else
        if(id == 6 || id == 7)
        {
            // Ids 6 and 7 both build a SkeletonEnemy whose facing is the spawner's direction.
            obj = new SkeletonEnemy(pos.x, pos.y, 2);
            ((SkeletonEnemy)obj).facing = direction;
        }
        else
        if(id == 10)
        {
            obj = new HenEnemy(pos.x, pos.y, 0);
        }
        else
        if(id == 11)
        {
            obj = new MonkeyEnemy(pos.x, pos.y, 0, 0.5f);
        }
        else
        if(id == 12)
        {
            obj = new OldMonkEnemy(pos.x, pos.y, 1);
        }
        else
        if(id == 13)
        {
            obj = new TrunkEnemy(pos.x, pos.y, 0);
        }
        else
        if(id == 14)
        {
            // The wolf is spawned 50 units above the spawn point.
            obj = new WolfEnemy(pos.x, pos.y - 50, 0);
        }
        else
        if(id == 15)
        {
            obj = new GrassMonsterEnemy(pos.x, pos.y, 0);
        }
        else
        if(id == 17)
        {
            obj = new CactusEnemy(pos.x, pos.y, 0);
        }
        else
        if(id == 308)
        {
            obj = new WalkerEnemy(pos.x, pos.y);
        }
        else
        if(id == 8)
        {
            // When GameFlags.disabled is set, these ids return before any world insertion, and
            // lastSpawned keeps its old value.
            if(GameFlags.disabled) return;
            obj = new Character(pos.x, pos.y, 0, 10);
        }
        else
        if(id == 9)
        {
            if(GameFlags.disabled) return;
            obj = new Character(pos.x, pos.y, 6, 0);
        }
        else
        if(id == 9)
        {
            if(GameFlags.disabled) return;
            obj = new Character(pos.x, pos.y, 7, 0);
        }
        else
        if(id == 9)
        {
            if(GameFlags.disabled) return;
            obj = new Character(pos.x, pos.y, 8, 0);
        }
        else
        if(id == 18)
        {
            obj = new DinoPlayer(pos.x, pos.y, 18, 1);
        }
        else
        if(id == 19)
        {
            obj = new DinoPlayer(pos.x, pos.y, 19, 1);
        }
        else
        if(id == 16)
        {
            obj = new CandyPickup2(pos.x, pos.y, 5);
        }

        if(dontPatrol && obj instanceof EnemyBase)
        {
            ((EnemyBase)obj).patrolling = false;
        }

        // Each spawn goes into both dynamicObjects and enemies.
        GameplayScreen.gameWorld.dynamicObjects.insert(obj);
        GameplayScreen.gameWorld.enemies.add(obj);

        //create world objects buffer
        if(GameMap.bufferedObjects == null)
        GameMap.bufferedObjects = new ObjectList<>();
        // The shared buffer is created on first use.
        GameMap.bufferedObjects.add(obj);

        // Only floor spawns become children, so only they delay checkCleared.
        if(spawnOnFloor)
        addChild((GameObject)obj);

        lastSpawned = obj;
        Physics.attach(obj, this, 1);
    }

    @Override
    public boolean isInside(Rect bounds)
    {
        // Strict overlap test, so boxes that only touch at an edge do not count.
        return left < bounds.getRight() && right > bounds.getLeft() &&
        top < bounds.getBottom() && bottom > bounds.getTop();
    }

    @Override
    public void render(PolygonSpriteBatch c, Vector2 cameraPos)
    {
        // Debug drawing happens only when Log2.enabled: a grey 50-unit square with a 6-unit
        // magenta square centred on position.
        if(Log2.enabled)
        {
            Bitmap2.drawText(c, " " + debugFlag, position.x - cameraPos.x, position.y - cameraPos.y, 255, 255, 255, 255);

            drawInfo(c, cameraPos);
    
            Bitmap2.fillRect(c, position.x - cameraPos.x - (50/2), position.y - cameraPos.y - (50/2), 50, 50, 175,175,175, 255);
            Bitmap2.fillRect(c, position.x - cameraPos.x - 6/2, position.y - cameraPos.y - 6/2, 6, 6, 255,0,255, 255);
    
            drawInfo(c, cameraPos);
        }
    }

    @Override
    public void onCommand(SwitchEntity target, String cmd, float val)
    {
        if(cmd.equalsIgnoreCase("activate"))
        {
            // Only a value of exactly 1 enables the spawner; any other value disables it.
            if(val == 1)
            active = true;
            else active = false;
        }
    }

    @Override
    public void reset()
    {
        remaining = count;
        // The parent is looked up again by parentName, and the link is rebuilt if it is found.
        parent = GameplayScreen.gameWorld.objectsByName.get(parentName);
        if(parent != null)
        {
            Log2.log("Resetting relation beween parent " + parentName + " child " + name);
            parent.reset();
            parent.addChild(this);
        }
    }

    @Override
    public void update()
    {
        super.update();
        // Runs before the active check, so a spent counted spawner is removed even while inactive.
        checkCleared();
        if(!active) return;
        if(spawnIds.length <= 0) return;
        spawnTimer++;
        // forceSpawn is not cleared here, so while it is true a spawn happens on every update.
        if(spawnTimer > (spawnInterval / 16) || forceSpawn)
        {
            spawnTimer = 0;
            if(randomOrder)
            {
                // This path calls spawnObject directly, so remaining does not change here.
                for(int i = 0 ; i < spawnIds.length ; i++)
                {
                    spawnObject(spawnIds[i]);
                }
            }
            else
            for(int i = 0 ; i < spawnCount ; i++)
            {
                spawnOne(DialogManager.randomInt(spawnIds.length));
            }
        }
    }

    @Override
    public void updateBounds()
    {
        try
        {
            // Integer halving: a width of 101 gives 50 on each side.
            this.left = position.x - (width/2);
            this.right = position.x + (width/2);
            this.top = position.y - (height/2);
            this.bottom = position.y + (height/2);
        }
        catch(Exception e)
        {
            Log2.log("ID ................ " + type);
            e.printStackTrace();
        }
    }

    public int spawnCount = 1;
    public final void spawnOne(int itemId)
    {
        // With a count, spawns only while remaining is above zero and decrements it each time;
        // without a count, every call spawns.
        if(hasCount)
        {
            if(remaining > 0)
            {
                spawnObject(spawnIds[DialogManager.randomInt(spawnIds.length)]);
                remaining--;
            }
        }
        else
        {
            spawnObject(spawnIds[DialogManager.randomInt(spawnIds.length)]);
        }
    }

    @Override
    public boolean overlaps(Rect screenBounds)
    {
        // Global spawners always report an overlap, wherever the screen bounds are.
        return isInside(screenBounds) || global;
    }

    @Override
    public void onEvent(int itemId, float value, String Data)
    {
        
    }

    @Override
    public void onStateEnd(int messageId)
    {
        
    }

    @Override
    public boolean onCollide(Entity m)
    {
        return false;
    }

    @Override
    public void deallocate()
    {
        
    }
}
