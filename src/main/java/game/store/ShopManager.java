/*
 * Keeps a static shop catalog of items keyed by integer shop id, plus two maps that link store
 * product id strings and shop ids in both directions. initCatalog fills the catalog, and
 * restoreProgress then pushes each item's saved level into game settings through applyItem and
 * applyLevel. buyItem decides how a purchase is paid. Fruit purchases go through tryPurchase,
 * purchaseItem and upgradeItem, which applies the effect with applyLevelAndSave. Store purchases
 * go through deliverPurchase, which records a listener that onPurchaseSuccess later notifies. All
 * state is static, and resetState empties it, so initCatalog must run before any lookup.
 */
package game.store;

import app.debug.Tracer;
import app.iap.IapProducts;
import app.iap.PurchaseInfo;
import app.store.popup.BaseScene;
import app.game.player.Player2;
import app.tools.Log2;
import app.tools.Notifier;
import game.graphics.Prefs;
import game.graphics.ProductIds;
import game.graphics.RemoteConfig;
import game.graphics.StringMap;
import game.level.FruitCounter;
import game.level.GameApp;
import game.level.GameConfig;
import game.stage.FruitHud;
import game.stage.GlideHud;

/**
 * Resets shop and item state and applies item effects.
 */
public class ShopManager {
    /**
     * Popup recorded by deliverPurchase. onPurchaseSuccess reports phase 1 to it when it is set,
     * and falls back to its own quick-pack credit only when it is null. resetState sets it back to
     * null.
     */
    public static BaseScene purchaseListener;
    public static int ShopActiveItem;
    /**
     * Number of catalog keys. restoreProgress sets it from _itemMap.keys() and uses it as its loop
     * bound. resetState sets it to zero.
     */
    public static int _itemCount;
    /**
     * Every shop item, keyed by its shop id as an Integer. Nearly every method here fetches items
     * from this map, so initCatalog must have filled it first.
     */
    public static StringMap<Integer,ShopItem> _itemMap = new StringMap<>();
    /**
     * Store product id to shop id. onPurchaseSuccess uses it to resolve an incoming sku. The
     * ProductIds offer product maps to 39 here but has no entry in the reverse map.
     */
    public static StringMap<String,Integer> _productIdMap = new StringMap<>();
    /**
     * Shop id to store product id. The product id is also the Prefs key under which
     * getProductTitle and getPriceText read the '@'-separated product info.
     */
    public static StringMap<Integer,String> _productIdForShopId = new StringMap<>();
    /**
     * Names in the order of the values getPurchaseState returns: 0, 1 and 2.
     */
    public static final String[] purchaseStates = {"CAN_BUY", "INSUFFICIENT_FUNDS", "PURCHASED"};
    /**
     * Names in the order of the values getItemCategory returns: 0, 1 and 2.
     */
    public static final String[] itemTypes = {"ONE_TIME", "CONSUMABLE", "UPGRADABLE"};
    /**
     * Names in the order of the values getEquipState returns: 0, 1 and 2.
     */
    public static final String[] equipStates = {"NON_EQUIPPABLE", "EQUIPPED", "READY_TO_EQUIP"};
    /**
     * Amount that onPurchaseSuccess passes to refreshHud when a quick_candy_pack purchase arrives
     * and no listener is waiting.
     */
    public static int candyBundleSmall = 5000;
    public static int candyBundleXL = 15000;
    public static int candyBundleMedium = 25000;
    public static int candyBundleLarge = 50000;
    public static int candyBundleXXL = 125000;
    public static int candyBundleMax = 300000;
    public static int candyBundleJackpot = 500000;
    public static int candyBundleHuge = 1000000;
    /**
     * Combo pack contents held as plain int arrays. They are keyed by shop ids 207, 208 and 209,
     * the same ids that initCatalog maps to combo_pack_1 through combo_pack_3.
     */
    public static class ComboTable {
     public static int[] comboPack1 = {9000, 2, 21, 32};
     public static int[] comboPack2 = {17000, 2, 5, 21, 21, 30, 31, 13};
     public static int[] comboPack3 = {85000, 4, 3, 5, 35, 36, 37, 34, 32, 14, 13, 26, 25};
     public static StringMap<Integer, int[]> _comboPack = new StringMap<>();

     /**
      * Puts each pack array into _comboPack under its shop id. _comboPack stays empty until this
      * runs. initCatalog calls it as its last step, so after resetState it runs again only through
      * initCatalog.
      */
     public static void registerComboPacks() {
         _comboPack.put(Integer.valueOf(207), comboPack1);
         _comboPack.put(Integer.valueOf(208), comboPack2);
         _comboPack.put(Integer.valueOf(209), comboPack3);
     }
 }

    /**
     * Replaces the three maps with new empty ones and rebuilds the combo arrays with their
     * starting numbers. Until initCatalog runs again, lookups find no items. ShopItem.discount is
     * not touched here, so a discount set earlier stays in effect.
     */
    public static void resetState() {
        _itemMap = new StringMap<>();
        _productIdMap = new StringMap<>();
        _productIdForShopId = new StringMap<>();
        purchaseListener = null;
        ShopActiveItem = 0;
        _itemCount = 0;
        ComboTable.comboPack1 = new int[]{9000, 2, 21, 32};
        ComboTable.comboPack2 = new int[]{17000, 2, 5, 21, 21, 30, 31, 13};
        ComboTable.comboPack3 = new int[]{85000, 4, 3, 5, 35, 36, 37, 34, 32, 14, 13, 26, 25};
        // Emptied after the arrays are rebuilt, so the next registerComboPacks stores the new
        // arrays.
        ComboTable._comboPack = new StringMap<>();
    }

    /**
     * Fruit-currency purchase used by buyItem. tryPurchase returns 1 when the item is affordable,
     * -2 when fruit is short and -1 when the cost is negative. The cost is deducted only on 1.
     */
    public static void purchaseItem(int id,BaseScene popup) {
        Log2.debug("Purchasing  item id = " + id);
        int status = tryPurchase(id);
        // The id must already be in the catalog. This item's cost is read for spending and its
        // level for the next upgrade step.
        ShopItem item = _itemMap.get(Integer.valueOf(id));
        if (status == 1) {
            FruitCounter.spendFruits(item.getCost());
        }
        // A popup gets the raw status through handlePhase and handles what follows. Without one,
        // the item is advanced here through upgradeItem with its current level plus one.
        if (popup!= null) {
            popup.handlePhase(status);
        } else {
            upgradeItem(id, item.getLevel() + 1);
        }
        Notifier.showToast("purchase event : ID - " + id + " status - " + status, 2000);
    }

    /**
     * Walks back from the last character to the first one after the decimal point that is not '0',
     * and cuts the string there. "12.50" gives "12.5". "1200" has no point and comes back
     * unchanged, so zeros before the point are never trimmed.
     */
    public static String trimTrailingZeros(String p) {
        int decimalIndex = p.indexOf(".");
        if (decimalIndex < 0) {
            return p;
        }
        for (int i = p.length() - 1; i > decimalIndex; i--) {
            if (p.charAt(i) != '0') {
                return p.substring(0, i + 1);
            }
        }
        // Reached when every character after the point is '0', which also drops the point: "60.00"
        // gives "60". A trailing point alone is also dropped: "5." gives "5".
        return p.substring(0,decimalIndex);
    }

    /**
     * Returns 0 for items that are not upgradable. It also returns 0 whenever tryPurchase gives 1
     * or -2. Only when the cost is negative (-1) does it return 2 if GameApp reports the id's skin
     * as not unlocked, and 1 if it is unlocked.
     */
    public static int getUpgradeState(int id) {
        if (!_itemMap.get(Integer.valueOf(id)).upgradable) {
            return 0;
        }
        if (tryPurchase(id) == -1) {
            return !GameApp.isSkinUnlocked(id) ? 2 : 1;
        } else {
            return 0;
        }
    }

    /**
     * Fills the catalog, both product-id maps and the combo table. Call it after resetState and
     * before any lookup. The devMode branch builds items 2, 3, 4, 35, 36 and 18 with values scaled
     * from GameConfig.timeLimit. In that branch items 5, 1, 27 and 13 get smaller numbers than in
     * the release branch. Entries after the branch are the same in both builds.
     */
    public static void initCatalog(boolean shouldDiscount) {
        _itemMap.put(Integer.valueOf(0), new ShopItem(0, false, false, true, 0));
        if (GameApp.devMode) {
            _itemMap.put(Integer.valueOf(2), new ShopItem(2, false, true, true, GameConfig.timeLimit * 2));
            _itemMap.put(Integer.valueOf(3), new ShopItem(3, false, true, true, GameConfig.timeLimit * 2));
            _itemMap.put(Integer.valueOf(4), new ShopItem(4, false, true, true, GameConfig.timeLimit * 3));
            _itemMap.put(Integer.valueOf(35), new ShopItem(35, false, true, GameConfig.timeLimit * 1));
            _itemMap.put(Integer.valueOf(36), new ShopItem(36, false, true, GameConfig.timeLimit * 3));
            _itemMap.put(Integer.valueOf(18), new ShopItem(18, false, true, GameConfig.timeLimit * 2));
            _itemMap.put(Integer.valueOf(5), new ShopItem(5, false, false, true, 4000));
            _itemMap.put(Integer.valueOf(1), new ShopItem(1, false, false, true, 3000));
            _itemMap.put(Integer.valueOf(27), new ShopItem(27, false, 4000));
            _itemMap.put(Integer.valueOf(13), new ShopItem(13, false, 4000));
        } else {
            _itemMap.put(Integer.valueOf(2), new ShopItem(2, false, true, true, 0));
            _itemMap.put(Integer.valueOf(3), new ShopItem(3, false, true, true, 0));
            _itemMap.put(Integer.valueOf(4), new ShopItem(4, false, true, true, 0));
            _itemMap.put(Integer.valueOf(35), new ShopItem(35, false, true, 0));
            _itemMap.put(Integer.valueOf(36), new ShopItem(36, false, true, 0));
            _itemMap.put(Integer.valueOf(18), new ShopItem(18, false, true, 0));
            _itemMap.put(Integer.valueOf(5), new ShopItem(5, false, false, true, 10000));
            _itemMap.put(Integer.valueOf(1), new ShopItem(1, false, false, true, 5000));
            _itemMap.put(Integer.valueOf(27), new ShopItem(27, false, 10000));
            _itemMap.put(Integer.valueOf(13), new ShopItem(13, false, 10000));
        }
        _itemMap.put(Integer.valueOf(6), new ShopItem(6, false, 250, 350, 600, 900, 1300, 1800, 2200, 3000, 4000, 6000));
        _itemMap.put(Integer.valueOf(7), new ShopItem(7, false, 300, 400, 600, 800, 1200));
        _itemMap.put(Integer.valueOf(8), new ShopItem(8, false, 400, 1000, 3000, 6000, 10000));
        _itemMap.put(Integer.valueOf(9), new ShopItem(9, false, 500, 1000, 5000, 6000, 10000));
        _itemMap.put(Integer.valueOf(10), new ShopItem(10, false, 600, 2000, 10000, 12000, 20000));
        _itemMap.put(Integer.valueOf(11), new ShopItem(11, false, 1000, 3500, 10000));
        _itemMap.put(Integer.valueOf(12), new ShopItem(12, false, 300, 1000, 2000, 5000, 8000));
        _itemMap.put(Integer.valueOf(14), new ShopItem(14, false, 1000));
        _itemMap.put(Integer.valueOf(15), new ShopItem(15, false, 300, 800, 1200, 2000, 5000, 8000, 10000));
        _itemMap.put(Integer.valueOf(17), new ShopItem(17, false, 300, 800, 1200, 2000, 5000, 8000, 10000));
        _itemMap.put(Integer.valueOf(16), new ShopItem(16, false, 2500));
        _itemMap.put(Integer.valueOf(24), new ShopItem(24, false, 2500));
        _itemMap.put(Integer.valueOf(26), new ShopItem(26, false, 5000));
        _itemMap.put(Integer.valueOf(25), new ShopItem(25, false, 2500));
        _itemMap.put(Integer.valueOf(19), new ShopItem(19, true, 500));
        _itemMap.put(Integer.valueOf(20), new ShopItem(20, true, 900));
        _itemMap.put(Integer.valueOf(21), new ShopItem(21, true, 2000));
        _itemMap.put(Integer.valueOf(22), new ShopItem(22, true, 100));
        _itemMap.put(Integer.valueOf(23), new ShopItem(23, true, 150));
        _itemMap.put(Integer.valueOf(29), new ShopItem(29, true, 150));
        _itemMap.put(Integer.valueOf(38), new ShopItem(38, false, false, true, 0));
        _itemMap.put(Integer.valueOf(30), new ShopItem(30, false, false, true, 2000));
        _itemMap.put(Integer.valueOf(31), new ShopItem(31, false, false, true, 1500));
        _itemMap.put(Integer.valueOf(32), new ShopItem(32, false, false, true, 2000));
        _itemMap.put(Integer.valueOf(33), new ShopItem(33, false, false, true, 1500));
        _itemMap.put(Integer.valueOf(34), new ShopItem(34, false, false, true, 1500));
        _itemMap.put(Integer.valueOf(37), new ShopItem(37, false, false, true, 2500));
        _itemMap.put(Integer.valueOf(28), new ShopItem(28, true, 200));
        _itemMap.put(Integer.valueOf(201), new ShopItem(201, false, true, 0));
        _itemMap.put(Integer.valueOf(202), new ShopItem(202, true, true, 0));
        _itemMap.put(Integer.valueOf(203), new ShopItem(203, true, true, 0));
        _itemMap.put(Integer.valueOf(204), new ShopItem(204, true, true, 0));
        _itemMap.put(Integer.valueOf(205), new ShopItem(205, true, true, 0));
        _itemMap.put(Integer.valueOf(210), new ShopItem(210, true, true, 0));
        _itemMap.put(Integer.valueOf(211), new ShopItem(211, true, true, 0));
        _itemMap.put(Integer.valueOf(212), new ShopItem(212, true, true, 0));
        _itemMap.put(Integer.valueOf(213), new ShopItem(213, true, true, 0));
        _itemMap.put(Integer.valueOf(215), new ShopItem(215, true, true, 0));
        _itemMap.put(Integer.valueOf(207), new ShopItem(207, true, true, 0));
        _itemMap.put(Integer.valueOf(208), new ShopItem(208, true, true, 0));
        _itemMap.put(Integer.valueOf(209), new ShopItem(209, true, true, 0));
        _itemMap.put(Integer.valueOf(206), new ShopItem(206, true, false, 0));
        _itemMap.put(Integer.valueOf(39), new ShopItem(39, false, true, 0));
        // Every sku that deliverPurchase sends to ProductIds.purchase has an entry in this map, so
        // onPurchaseSuccess can resolve any of them back to a shop id.
        _productIdMap.put("combo_pack_1", Integer.valueOf(207));
        _productIdMap.put("combo_pack_2", Integer.valueOf(208));
        _productIdMap.put("combo_pack_3", Integer.valueOf(209));
        _productIdMap.put("candy_pack_1", Integer.valueOf(202));
        _productIdMap.put("candy_pack_2", Integer.valueOf(203));
        _productIdMap.put("candy_pack_3", Integer.valueOf(204));
        _productIdMap.put("candy_pack_4", Integer.valueOf(205));
        _productIdMap.put("candy_pack_5", Integer.valueOf(210));
        _productIdMap.put("candy_pack_6", Integer.valueOf(211));
        _productIdMap.put("candy_pack_7", Integer.valueOf(212));
        _productIdMap.put("candy_pack_8", Integer.valueOf(213));
        _productIdMap.put("remove_ads", Integer.valueOf(201));
        _productIdMap.put("quick_candy_pack", Integer.valueOf(215));
        _productIdMap.put("triple_jump", Integer.valueOf(35));
        _productIdMap.put("unlimited_lives", Integer.valueOf(36));
        _productIdMap.put("skin_angela", Integer.valueOf(2));
        _productIdMap.put("skin_bunny", Integer.valueOf(3));
        _productIdMap.put("skin_rainboo", Integer.valueOf(4));
        _productIdMap.put("double_candies", Integer.valueOf(18));
        _productIdMap.put("double_candies", Integer.valueOf(18));
        // Reverse entries. For a store item, getPriceText and getProductTitle read the saved Prefs
        // info under these product ids. Id 39 has no entry here.
        _productIdForShopId.put(Integer.valueOf(207), "combo_pack_1");
        _productIdForShopId.put(Integer.valueOf(208), "combo_pack_2");
        _productIdForShopId.put(Integer.valueOf(209), "combo_pack_3");
        _productIdForShopId.put(Integer.valueOf(202), "candy_pack_1");
        _productIdForShopId.put(Integer.valueOf(203), "candy_pack_2");
        _productIdForShopId.put(Integer.valueOf(204), "candy_pack_3");
        _productIdForShopId.put(Integer.valueOf(205), "candy_pack_4");
        _productIdForShopId.put(Integer.valueOf(210), "candy_pack_5");
        _productIdForShopId.put(Integer.valueOf(211), "candy_pack_6");
        _productIdForShopId.put(Integer.valueOf(212), "candy_pack_7");
        _productIdForShopId.put(Integer.valueOf(213), "candy_pack_8");
        _productIdForShopId.put(Integer.valueOf(215), "quick_candy_pack");
        _productIdForShopId.put(Integer.valueOf(35), "triple_jump");
        _productIdForShopId.put(Integer.valueOf(36), "unlimited_lives");
        _productIdForShopId.put(Integer.valueOf(18), "double_candies");
        _productIdForShopId.put(Integer.valueOf(2), "skin_angela");
        _productIdForShopId.put(Integer.valueOf(3), "skin_bunny");
        _productIdForShopId.put(Integer.valueOf(4), "skin_rainboo");
        _productIdMap.put(ProductIds.offerProductId, Integer.valueOf(39));
        _productIdForShopId.put(Integer.valueOf(201), "remove_ads");
        // getItemCost returns the item's level, so the half discount is set only when item 27 is
        // at level 0. restoreProgress later re-runs item 27 through applyLevel, which sets 1.0 at
        // level -1 and 0.5 at level 0.
        if (shouldDiscount && getItemCost(27) == 0) {
            ShopItem.discount = 0.5f;
        }
        if (!GameApp.devMode) {
            formatPrice("Fruit Pack Small (Jungle Adventures 2)@fruit_pack_1@desc@\u20b9\u00a060.00@INR");
        }
        ComboTable.registerComboPacks();
    }

    public static boolean isLocked(int i) {
        return false;
    }

    /**
     * Fetches remote config, then re-applies every catalog item's saved level through applyItem.
     * It needs initCatalog to have run first. With an empty catalog the loop does nothing and only
     * maxLives and the skin are set.
     */
    public static void restoreProgress() {
        RemoteConfig.fetch();
        // Integer.parseInt throws NumberFormatException on a non-numeric value, and nothing here
        // catches it. Item 6, applied in the loop below, also writes GameConfig.maxLives from its
        // table, so its value replaces this one once it applies.
        GameConfig.maxLives = Integer.parseInt(RemoteConfig.getString("PLAYER_HP", "5"));
        // Keys are cast to Integer one by one, so every key put into _itemMap must be an Integer.
        // Items are applied in the order keys() returns them.
        Object[] array = _itemMap.keys();
        _itemCount = array.length;
        Integer[] numArr = new Integer[_itemCount];
        for (int i = 0; i < _itemCount; i++) {
            numArr[i] = (Integer) array[i];
            // applyItem catches exceptions for each item separately, so one failing item skips
            // only itself and the loop goes on.
            applyItem(numArr[i].intValue());
        }
        // Set after the loop because applyLevel has no skin cases. The selected skin comes from
        // GameApp, not from the catalog.
        Player2.character = GameApp.getSelectedSkin();
    }

    /**
     * Passes the item's current level to applyLevel. Any exception, whether from the lookup,
     * getLevel or the table index, is printed and swallowed, so restoreProgress can go on with the
     * next item.
     */
    public static void applyItem(int itemId) {
        if(itemId ==26){
            Tracer.trace("Stop");
        }
        try {
            applyLevel(itemId, _itemMap.get(Integer.valueOf(itemId)).getLevel());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps tryPurchase results to 0 when affordable (1), 1 when fruit is short (-2) and 2 when the
     * cost is negative (-1), following purchaseStates order.
     */
    public static int getPurchaseState(int id) {
        int status = tryPurchase(id);
        if (status == -2) {
            return 1;
        }
        return status == -1 ? 2 : 0;
    }

    /**
     * Expects at least five '@'-separated fields. Field 3 holds the price text and field 4 is
     * appended after it with a space. Example: "T@id@d@$4.50@USD" finds its first digit at index
     * 1, trims "4.50" to "4.5" and returns " 4.5 USD". Fewer fields throw
     * ArrayIndexOutOfBoundsException.
     */
    public static String formatPrice(String str) {
        String[] tokens = str.split("@");
        String currencySymbol = tokens[3];
        String currencyCode = tokens[4];
        // If the price text has no digit, this stays 0 and the whole text is passed to
        // trimTrailingZeros.
        int digitStartIndex = 0;
        for (int i = 0; i < currencySymbol.length(); i++) {
            if (Character.isDigit(currencySymbol.charAt(i))) {
                digitStartIndex = i;
                break;
            }
        }
        String price = trimTrailingZeros(currencySymbol.substring(digitStartIndex, currencySymbol.length())) + " " + currencyCode;
        return " " + price;
    }

    /**
     * Purchase-time counterpart of applyLevel, reached through upgradeItem. Besides the setting
     * cases, it switches skins and saves the id under PLAYER_SKIN_STORAGE (ids 0–5). It also
     * grants lives (19–21) and fruit (22), which applyLevel never does. Its clamp compares against
     * length - 2 where applyLevel uses length - 1. For non-negative levels both read index
     * min(level + 1, length - 1).
     */
    public static void applyLevelAndSave(int itemId, int level) {

        switch (itemId) {
            case 0:
                Player2.character = Player2.Skin.Classic;
                Prefs.save("PLAYER_SKIN_STORAGE", "0");
                return;
            case 1:
                Player2.character = Player2.Skin.AlienMale;
                Prefs.save("PLAYER_SKIN_STORAGE", "1");
                return;
            case 2:
                Player2.character = Player2.Skin.AlienFemale;
                Prefs.save("PLAYER_SKIN_STORAGE", "2");
                return;
            case 3:
                Player2.character = Player2.Skin.Bunny;
                Prefs.save("PLAYER_SKIN_STORAGE", "3");
                return;
            case 4:
                Player2.character = Player2.Skin.Colour;
                Prefs.save("PLAYER_SKIN_STORAGE", "4");
                return;
            case 5:
                Player2.character = Player2.Skin.Hip;
                Prefs.save("PLAYER_SKIN_STORAGE", "5");
                return;
            // Clamp example with a 5-entry table: level 0 reads index 1 and level 3 reads index 4.
            // Level 9 is capped at 3 and also reads index 4. Level -1 reads index 0.
            case 6:
                // level is clamped so that the value index stays within the table
                GameConfig.maxLives = GameConfig.stageTimes[(level >= GameConfig.stageTimes.length - 2 ? GameConfig.stageTimes.length - 2 : level) + 1];
                return;
            case 7:
                GlideHud.maxGlide = GameConfig.scoreThresholds[(level >= GameConfig.scoreThresholds.length - 2 ? GameConfig.scoreThresholds.length - 2 : level) + 1];
                return;
            case 8:
                GameConfig.initialHealth = GameConfig.respawnTimes[(level >= GameConfig.respawnTimes.length - 2 ? GameConfig.respawnTimes.length - 2 : level) + 1];
                return;
            case 9:
                GameConfig.coinLimit = GameConfig.healthTable2[(level >= GameConfig.healthTable2.length - 2 ? GameConfig.healthTable2.length - 2 : level) + 1];
                return;
            case 10:
                GameConfig.lifeLimit = GameConfig.healthTable[(level >= GameConfig.healthTable.length - 2 ? GameConfig.healthTable.length - 2 : level) + 1];
                return;
            case 11:
                GameConfig.zoomFactor = GameConfig.speedScales[(level >= GameConfig.speedScales.length - 2 ? GameConfig.speedScales.length - 2 : level) + 1];
                return;
            case 12:
                // No clamp in this case: level + 1 must be a valid index of difficultyLevels.
                // Otherwise ArrayIndexOutOfBoundsException is thrown, and upgradeItem catches and
                // prints it.
                GameConfig.score = GameConfig.difficultyLevels[level + 1];
                return;
            case 13:
                // True only at level 0, which turns music on and adds 100 to FruitCounter's saved
                // count in mode 0. Any other level turns music off and adds nothing.
                if ((level + 0) + 1 == 1) {
                    GameConfig.musicEnabled = true;
                    FruitCounter.setMode(0);
                    FruitCounter.setSavedCount(FruitCounter.getSavedCount() + 100);
                    return;
                }
                GameConfig.musicEnabled = false;
                return;
            case 14:
                if ((level + 0) + 1 == 1) {
                    GameConfig.soundEnabled = true;
                    return;
                } else {
                    GameConfig.soundEnabled = false;
                    return;
                }
            case 15:
                GameConfig.jumpCount = GameConfig.spawnLevels[(level >= GameConfig.spawnLevels.length - 2 ? GameConfig.spawnLevels.length - 2 : level) + 1];
                return;
            case 16:
                // Pattern used by the toggle cases: level -1 turns the setting off, level 0 turns
                // it on, and any other level leaves it unchanged.
                int flag = (level + 0) + 1;
                if (flag == 0) {
                    GameConfig.debugMode = false;
                    return;
                } else if (flag == 1) {
                    GameConfig.debugMode = true;
                    return;
                } else {
                    return;
                }
            case 17:
                GameConfig.hitCount = GameConfig.spawnLevels[(level >= GameConfig.spawnLevels.length - 2 ? GameConfig.spawnLevels.length - 2 : level) + 1];
                return;
            case 18:
                // Level -1 sets stepValue 1 and level 0 sets 2. Other levels leave it as it was.
                int score_mul = (level + 0) + 1;
                if (score_mul == 0) {
                    GameConfig.stepValue = 1;
                    return;
                } else if (score_mul == 1) {
                    GameConfig.stepValue = 2;
                    return;
                } else {
                    return;
                }
            case 19:
                // Reads the stored count under playerLifeKey, falling back to menuIndex as text,
                // then saves it plus one. Example: stored "3" saves "4" and sets pendingState and
                // Player2.lives to 4. A non-numeric stored value throws before anything is saved,
                // and upgradeItem catches it.
                GameConfig.pendingState = Integer.parseInt(Prefs.load(GameConfig.playerLifeKey, "" + GameConfig.menuIndex));
                Prefs.save(GameConfig.playerLifeKey, "" + (GameConfig.pendingState + 1));
                GameConfig.pendingState++;
                Player2.lives = GameConfig.pendingState;
                return;
            case 20:
                // Same as case 19 but adds 2: stored "3" saves "5" and sets lives to 5.
                GameConfig.pendingState = Integer.parseInt(Prefs.load(GameConfig.playerLifeKey, "" + GameConfig.menuIndex));
                Prefs.save(GameConfig.playerLifeKey, "" + (GameConfig.pendingState + 2));
                GameConfig.pendingState += 2;
                Player2.lives = GameConfig.pendingState;
                return;
            case 21:
                // Same again with 5: stored "3" saves "8" and sets lives to 8.
                GameConfig.pendingState = Integer.parseInt(Prefs.load(GameConfig.playerLifeKey, "" + GameConfig.menuIndex));
                Prefs.save(GameConfig.playerLifeKey, "" + (GameConfig.pendingState + 5));
                GameConfig.pendingState += 5;
                Player2.lives = GameConfig.pendingState;
                return;
            case 22:
                // Adds 10 to the saved count in mode 0 at any level.
                FruitCounter.setMode(0);
                FruitCounter.setSavedCount(FruitCounter.getSavedCount() + 10);
                return;
            case 24:
                int flag2 = (level + 0) + 1;
                if (flag2 == 0) {
                    GameConfig.cheatMode = false;
                    return;
                } else if (flag2 == 1) {
                    GameConfig.cheatMode = true;
                    return;
                } else {
                    return;
                }
            case 25:
                int flag3 = (level + 0) + 1;
                if (flag3 == 0) {
                    GameConfig.showTutorial = false;
                    return;
                } else if (flag3 == 1) {
                    GameConfig.showTutorial = true;
                    return;
                } else {
                    return;
                }
            case 26:
                int ads_enabled = (level + 0) + 1;
                if (ads_enabled == 0) {
                    GameConfig.paused = false;
                    return;
                } else if (ads_enabled == 1) {
                    GameConfig.paused = true;
                    return;
                } else {
                    return;
                }
            case 27:
                // Level -1 restores full price (1.0) and level 0 halves it (0.5). The same
                // ShopItem.discount is also set by initCatalog.
                int hintsMode = (level + 0) + 1;
                if (hintsMode == 0) {
                    ShopItem.discount = 1.0f;
                    return;
                } else if (hintsMode == 1) {
                    ShopItem.discount = 0.5f;
                    return;
                } else {
                    return;
                }
            case 35:
                // Level -1 sets clearFrameFlags to 2 and level 0 sets it to 3. Other levels change
                // nothing.
                int magnetMode = (level + 0) + 1;
                if (magnetMode == 0) {
                    Player2.clearFrameFlags = 2;
                    return;
                } else if (magnetMode == 1) {
                    Player2.clearFrameFlags = 3;
                    return;
                } else {
                    return;
                }
            case 36:
                int magnetMode2 = (level + 0) + 1;
                if (magnetMode2 == 0) {
                    GameConfig.showHints = false;
                    return;
                } else if (magnetMode2 == 1) {
                    GameConfig.showHints = true;
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Store items go to deliverPurchase unless devMode is on. In devMode every item, including
     * store items, is bought with fruit at the dev prices initCatalog gave them.
     */
    public static void buyItem(int id, BaseScene popup){
        if (_itemMap.get(Integer.valueOf(id)).iap && !GameApp.devMode) {
            deliverPurchase(id,popup);
        } else {
            purchaseItem(id,popup);
        }
    }

    /**
     * Returns getLevel, not getCost. initCatalog uses it to test whether item 27 is at level 0.
     */
    public static int getItemCost(int id) {
        return _itemMap.get(Integer.valueOf(id)).getLevel();
    }

    public static ShopItem getItem(int id) {
        return _itemMap.get(Integer.valueOf(id));
    }

    /**
     * Reads the saved product info under the item's product id and returns its third '@' field
     * (index 2). Returns an empty string when nothing is saved. Saved text with fewer than three
     * fields throws ArrayIndexOutOfBoundsException.
     */
    public static String getProductTitle(int id) {
        String productTitle = Prefs.load(_productIdForShopId.get(Integer.valueOf(id)), null);
        if (productTitle == null) {
            return "";
        }
        return productTitle.split("@")[2];
    }

    /**
     * Only checks and spends nothing. A negative cost gives -1, an unaffordable one -2, and
     * anything else 1. purchaseItem spends only on 1, and getUpgradeState and getPurchaseState
     * translate these values.
     */
    public static int tryPurchase(int id) {
        ShopItem item = _itemMap.get(Integer.valueOf(id));
        int cost = item.getCost();
        if (cost < 0) {
            Log2.debug("Can't upgrade further");
            return -1;
        } else if (!FruitCounter.canAfford(cost)) {
            Log2.debug("insufficient Candies");
            return -2;
        } else {
            Log2.debug("Purchase successful");
            return 1;
        }
    }

    /**
     * Store success callback. The sku must be in _productIdMap, and the resolved shop id is only
     * logged. A waiting listener gets phase 1. Otherwise only quick_candy_pack is credited here,
     * with candyBundleSmall (5000). Other skus get no effect from this method when no listener is
     * set.
     */
    public static void onPurchaseSuccess(String sku, PurchaseInfo pInfo, boolean isConsumable) {
        int shopItemId = _productIdMap.get(sku).intValue();
        Log2.debug("productId " + sku + " " + shopItemId);
        if (purchaseListener != null) {
            purchaseListener.handlePhase(1);
        } else if (sku.equalsIgnoreCase("quick_candy_pack")) {
            refreshHud(candyBundleSmall);
        }
        Log2.debug("Success for " + sku);
        // Consumable purchases are consumed only after the listener or credit step, and only when
        // PurchaseInfo is present. purchaseListener is not cleared, so it stays set until the next
        // deliverPurchase or resetState.
        if (isConsumable && pInfo != null) {
            IapProducts.consumePurchase(pInfo);
        }
        GameApp.musicPending = true;
    }

    /**
     * Adds the fruit first, then pushes the new total to FruitHud. If the HUD update throws, the
     * error is only logged and the added fruit stays.
     */
    public static void refreshHud(int amount) {
        FruitCounter.addFruits(amount);
        try {
            FruitHud.setCount(FruitCounter.getFruitCount());
        } catch (Exception e) {
            Log2.debug("Error While updating HUD");
        }
    }

    /**
     * Records the popup as purchaseListener before checking the id. Ids without a case, and id 39
     * when skipIntro is off, therefore replace the listener without starting a purchase. Each case
     * passes the item's consumable flag to ProductIds.purchase along with its sku.
     */
    public static void deliverPurchase(int id,BaseScene popup) {
        purchaseListener = popup;
        switch (id) {
            case 2:
                ProductIds.purchase("skin_angela", "", getItem(id).consumable);
                return;
            case 3:
                ProductIds.purchase("skin_bunny", "", getItem(id).consumable);
                return;
            case 4:
                ProductIds.purchase("skin_rainboo", "", getItem(id).consumable);
                return;
            case 18:
                ProductIds.purchase("double_candies", "", getItem(id).consumable);
                return;
            case 39:
                // The offer product is requested only when GameApp.skipIntro is set. Otherwise
                // nothing is started.
                if (GameApp.skipIntro) {
                    ProductIds.purchase(ProductIds.offerProductId, "", getItem(id).consumable);
                    return;
                }
                return;
            case 215:
                ProductIds.purchase("quick_candy_pack", "", getItem(id).consumable);
                return;
            case 35:
                ProductIds.purchase("triple_jump", "", getItem(id).consumable);
                return;
            case 36:
                ProductIds.purchase("unlimited_lives", "", getItem(id).consumable);
                return;
            case 201:
                Log2.log("in remove Ads", (short) 1);
                ProductIds.purchase("remove_ads", "", getItem(id).consumable);
                return;
            case 202:
                ProductIds.purchase("candy_pack_1", "", getItem(id).consumable);
                return;
            case 203:
                ProductIds.purchase("candy_pack_2", "", getItem(id).consumable);
                return;
            case 204:
                ProductIds.purchase("candy_pack_3", "", getItem(id).consumable);
                return;
            case 205:
                ProductIds.purchase("candy_pack_4", "", getItem(id).consumable);
                return;
            case 207:
                ProductIds.purchase("combo_pack_1", "", getItem(id).consumable);
                return;
            case 208:
                ProductIds.purchase("combo_pack_2", "", getItem(id).consumable);
                return;
            case 209:
                ProductIds.purchase("combo_pack_3", "", getItem(id).consumable);
                return;
            case 210:
                ProductIds.purchase("candy_pack_5", "", getItem(id).consumable);
                return;
            case 211:
                ProductIds.purchase("candy_pack_6", "", getItem(id).consumable);
                return;
            case 212:
                ProductIds.purchase("candy_pack_7", "", getItem(id).consumable);
                return;
            case 213:
                ProductIds.purchase("candy_pack_8", "", getItem(id).consumable);
                return;

            default:
                return;
        }
    }
    /**
     * Load-time effects, called by applyItem for every catalog item. It writes only settings
     * derived from the level: no skin switch, no Prefs write and no lives grant. Case 13 still
     * adds 100 saved fruit every time it runs at level 0. Unlike applyLevelAndSave, case 12 is
     * clamped here.
     */
    public static void applyLevel(int itemId, int level) {
        switch (itemId) {
            case 35:
                int magnetMode = (level + 0) + 1;
                if (magnetMode == 0) {
                    Player2.clearFrameFlags = 2;
                    return;
                } else if (magnetMode == 1) {
                    Player2.clearFrameFlags = 3;
                    return;
                } else {
                    return;
                }
            case 36:
                int magnetMode2 = (level + 0) + 1;
                if (magnetMode2 == 0) {
                    GameConfig.showHints = false;
                    return;
                } else if (magnetMode2 == 1) {
                    GameConfig.showHints = true;
                    return;
                } else {
                    return;
                }
            // Clamp example with a 5-entry table: level 3 is below 4 and reads index 4. Level 4 is
            // capped to 3 and reads index 4 as well.
            case 6:
                // level is clamped so that the value index stays within the table
                GameConfig.maxLives = GameConfig.stageTimes[(level >= GameConfig.stageTimes.length - 1 ? GameConfig.stageTimes.length - 2 : level) + 1];
                return;
            case 7:
                GlideHud.maxGlide = GameConfig.scoreThresholds[(level >= GameConfig.scoreThresholds.length - 1 ? GameConfig.scoreThresholds.length - 2 : level) + 1];
                return;
            case 8:
                GameConfig.initialHealth = GameConfig.respawnTimes[(level >= GameConfig.respawnTimes.length - 1 ? GameConfig.respawnTimes.length - 2 : level) + 1];
                return;
            case 9:
                GameConfig.coinLimit = GameConfig.healthTable2[(level >= GameConfig.healthTable2.length - 1 ? GameConfig.healthTable2.length - 2 : level) + 1];
                return;
            case 10:
                GameConfig.lifeLimit = GameConfig.healthTable[(level >= GameConfig.healthTable.length - 1 ? GameConfig.healthTable.length - 2 : level) + 1];
                return;
            case 11:
                GameConfig.zoomFactor = GameConfig.speedScales[(level >= GameConfig.speedScales.length - 1 ? GameConfig.speedScales.length - 2 : level) + 1];
                return;
            case 12:
                GameConfig.score = GameConfig.difficultyLevels[(level >= GameConfig.difficultyLevels.length - 1 ? GameConfig.difficultyLevels.length - 2 : level) + 1];
                return;
            case 13:
                if ((level + 0) + 1 == 1) {
                    GameConfig.musicEnabled = true;
                    FruitCounter.setMode(0);
                    FruitCounter.setSavedCount(FruitCounter.getSavedCount() + 100);
                    return;
                }
                GameConfig.musicEnabled = false;
                return;
            case 14:
                if ((level + 0) + 1 == 1) {
                    GameConfig.soundEnabled = true;
                    return;
                } else {
                    GameConfig.soundEnabled = false;
                    return;
                }
            case 15:
                GameConfig.jumpCount = GameConfig.spawnLevels[(level >= GameConfig.spawnLevels.length - 1 ? GameConfig.spawnLevels.length - 2 : level) + 1];
                return;
            case 16:
                int flag = (level + 0) + 1;
                if (flag == 0) {
                    GameConfig.debugMode = false;
                    return;
                } else if (flag == 1) {
                    GameConfig.debugMode = true;
                    return;
                } else {
                    return;
                }
            case 17:
                GameConfig.hitCount = GameConfig.spawnLevels[(level >= GameConfig.spawnLevels.length - 1 ? GameConfig.spawnLevels.length - 2 : level) + 1];
                return;
            case 18:
                int flag2 = (level + 0) + 1;
                if (flag2 == 0) {
                    GameConfig.stepValue = 1;
                    return;
                } else if (flag2 == 1) {
                    GameConfig.stepValue = 2;
                    return;
                } else {
                    return;
                }
            case 24:
                int flag3 = (level + 0) + 1;
                if (flag3 == 0) {
                    GameConfig.cheatMode = false;
                    return;
                } else if (flag3 == 1) {
                    GameConfig.cheatMode = true;
                    return;
                } else {
                    return;
                }
            case 25:
                int flag4 = (level + 0) + 1;
                if (flag4 == 0) {
                    GameConfig.showTutorial = false;
                    return;
                } else if (flag4 == 1) {
                    GameConfig.showTutorial = true;
                    return;
                } else {
                    return;
                }
            case 26:
                // Unlike the other toggles, any level except -1 sets paused to true.
                if ((level + 0) + 1 == 0) {
                    GameConfig.paused = false;
                    return;
                } else {
                    GameConfig.paused = true;
                    return;
                }
            case 27:
                int hintsMode = (level + 0) + 1;
                if (hintsMode == 0) {
                    ShopItem.discount = 1.0f;
                    return;
                } else if (hintsMode == 1) {
                    ShopItem.discount = 0.5f;
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Calls the item's own apply first, outside the try, so an exception there reaches the caller.
     * Then applyLevelAndSave runs with the given step, and its exceptions are printed and
     * swallowed. purchaseItem passes the current level plus one.
     */
    public static void upgradeItem(int id, int step) {
        getItem(id).apply();
        try {
            applyLevelAndSave(id, step);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 2 when maxLevel is above 1, otherwise 1 for consumables and 0 for the rest,
     * following itemTypes order.
     */
    public static int getItemCategory(int i) {
        if (getItem(i).maxLevel > 1) {
            return 2;
        }
        return getItem(i).consumable ? 1 : 0;
    }

    /**
     * Returns 1 for consumable items, 0 when getType is 1 and 2 for any other type. These values
     * index equipStates.
     */
    public static int getEquipState(int i) {
        ShopItem item = _itemMap.get(Integer.valueOf(i));

        if (item.consumable) {
            return 1;
        }
        return item.getType() == 1 ? 0 : 2;
    }

    /**
     * For store items outside devMode, returns the saved store price formatted by formatPrice. It
     * returns an empty string when purchases are disabled, no price info is saved, or
     * getPurchaseState gives 2.
     */
    public static String getPriceText(int i) {
        ShopItem candy = _itemMap.get(Integer.valueOf(i));


        if (candy.iap && !GameApp.devMode) {
            if(GameApp.purchasesDisabled == true) {
                return "";
            }
            String priceInfo = Prefs.load(_productIdForShopId.get(Integer.valueOf(i)), null);
            if (priceInfo == null) {
                return "";
            }
            if (getPurchaseState(i) == 2) {
                return "";
            }
            return formatPrice(priceInfo);
        } else if (i == 206) {
            return "Free";
        } else {
            return candy.getCost() + "";
        }
    }
}
