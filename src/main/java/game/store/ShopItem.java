package game.store;

import game.graphics.Prefs;

/**
 * An item of the store: its price for each level it can be bought to and the level bought so far, which the
 * preferences keep. Level -1 is "not bought"; an item with n prices can be bought n times (the upgrades), a
 * consumable one any number of times at its first price.
 */
public class ShopItem {

    /** price factor of every item: 0.5 once the discount (item 27) is owned */
    public static float discount = 1.0f;

    public int id;
    public boolean consumable;
    /** bought with real money through the store (the candy price is not used) */
    public boolean iap;
    /** the item is worn once bought (skins, hats): the store shows whether it is equipped */
    public boolean upgradable;
    public int maxLevel;
    public int[] costs;
    public int level;

    public ShopItem(int id, boolean consumable, int... costs) {
        this.id = id;
        this.consumable = consumable;
        this.costs = costs;
        this.maxLevel = costs.length;
        this.level = Integer.parseInt(Prefs.load(levelKey(), "-1"));
    }

    public ShopItem(int id, boolean consumable, boolean iap, int cost) {
        this(id, consumable, cost);
        this.iap = iap;
    }

    public ShopItem(int id, boolean consumable, boolean iap, boolean upgradable, int cost) {
        this(id, consumable, iap, cost);
        this.upgradable = upgradable;
    }

    public final String levelKey() {
        return "STORE_ITEM_LEVEL_" + id;
    }

    /** candies the next level costs (with the discount); -1 when the item cannot be bought any further */
    public int getCost() {
        int next = consumable ? 0 : level + 1;
        if (next >= maxLevel) {
            return -1;
        }
        return (int) (costs[next] * discount);
    }

    public int getLevel() {
        return level;
    }

    /** 1 for an item bought once, 2 for one with several levels */
    public int getType() {
        return maxLevel > 1 ? 2 : 1;
    }

    /** the item was bought: one level more, kept in the preferences (a consumable one is used up at once) */
    public void apply() {
        if (consumable) {
            return;
        }
        if (level < maxLevel - 1) {
            level++;
        }
        Prefs.save(levelKey(), "" + level);
    }
}
