/*
 * Holds the candy balance and the weapon count as static state. The balance is read from Prefs
 * under STORE_FRUIT_COUNT, falling back to a remote INITIAL_FRUITS value. It is saved after
 * addFruits and spendFruits and is pushed to the HUD only while a GameplayScreen exists.
 * setSavedCount clamps the weapon count according to mode and mirrors it to CandyItems and
 * WeaponHud.
 */
package game.level;

import app.game.player.CandyItems;
import app.game.player.Player2;
import app.tools.Log2;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import game.graphics.Prefs;
import game.graphics.RemoteConfig;
import game.stage.FruitHud;
import game.stage.WeaponHud;

public class FruitCounter {
   /**
    * -1 after a reset or when no weapons are held. setSavedCount clamps mode 0 to defaultLimit and
    * mode 2 to maxLimit.
    */
   public static int mode = -1;
   public static int fruitCount;
   public static int savedCount;
   public static int sessionCount;
   public static int defaultLimit = 1000;
   public static int fallbackLimit = 1000;
   public static int maxLimit = 1000;

   public static void render(PolygonSpriteBatch canvas) {
   }

   public static void resetState() {
      mode = -1;
      fruitCount = 0;
      sessionCount = 0;
      defaultLimit = 1000;
      fallbackLimit = 1000;
      maxLimit = 1000;
   }

   public static int getSavedCount() {
      return savedCount;
   }

   public static int getMode() {
      return mode;
   }

   public static int getFruitCount() {
      return fruitCount;
   }

   /**
    * loadLimit has to run first, because it sets GameConfig.pendingState, which becomes
    * Player2.lives.
    */
   public static void loadCounters() {
      if (CandyItems.getWeaponCount() <= 0) {
         savedCount = 0;
         mode = -1;
      } else {
         savedCount = CandyItems.getWeaponCount();
         sessionCount = 0;
      }
      loadLimit();
      Player2.lives = GameConfig.pendingState;
      loadFruitCount();
   }

   /**
    * Lives are stored as a string defaulting to GameConfig.menuIndex. A stored value of 0 or below
    * is replaced by menuIndex. Integer.parseInt throws on a value that is not a number.
    */
   public static void loadLimit() {
      if (Prefs.getString(GameConfig.playerLifeKey, GameConfig.menuIndex + "") == null) {
         Prefs.putString(GameConfig.playerLifeKey, GameConfig.menuIndex + "");
      }

      GameConfig.pendingState = Integer.parseInt(Prefs.getString(GameConfig.playerLifeKey, GameConfig.menuIndex + ""));
      if (GameConfig.pendingState <= 0) {
         Prefs.putString(GameConfig.playerLifeKey, GameConfig.menuIndex + "");
         GameConfig.pendingState = GameConfig.menuIndex;
      }

   }

   /**
    * A saved balance in Prefs wins. Otherwise the remote INITIAL_FRUITS value is used, defaulting
    * to GameConfig.spawnInterval, and "300" applies only if the remote lookup throws.
    */
   public static void loadFruitCount() {
      String initialFruits = "300";
      RemoteConfig.fetch();

      try {
         initialFruits = RemoteConfig.getString("INITIAL_FRUITS", GameConfig.spawnInterval + "");
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      fruitCount = Integer.parseInt(Prefs.getString("STORE_FRUIT_COUNT", initialFruits));
   }

   public static void saveFruitCount() {
      Prefs.putString("STORE_FRUIT_COUNT", fruitCount + "");
   }

   /**
    * Only mode 0 above defaultLimit and mode 2 above maxLimit are clamped, and other modes keep
    * any count. For example, mode 2 with 1500 stores 1000.
    */
   public static void setSavedCount(int count) {
      if ((mode == 0 || mode != 2 || count <= maxLimit) && (mode != 0 || count <= defaultLimit)) {
         savedCount = count;
         if (GameplayScreen.getInstance() != null) {
            WeaponHud.setWeapon(mode, count);
         }

         CandyItems.setWeaponCount(count);
      } else {
         count = mode == 0 ? defaultLimit : maxLimit;
         savedCount = count;
         if (GameplayScreen.getInstance() != null) {
            WeaponHud.setWeapon(mode, count);
         }

         CandyItems.setWeaponCount(count);
      }
   }

   /**
    * Adds to the field directly, so unlike setFruitCount it neither refreshes the HUD nor checks
    * the achievement threshold. The new balance is then saved.
    */
   public static void addFruits(int amount) {
      fruitCount += amount;
      saveFruitCount();
   }

   /**
    * Nothing here stops the balance going below zero; canAfford is a separate check.
    */
   public static void spendFruits(int amount) {
      setFruitCount(getFruitCount() - amount);
      saveFruitCount();
      Log2.log("Remaining candies " + fruitCount + " after paying " + amount);
   }

   public static boolean canAfford(int amount) {
      return getFruitCount() >= amount;
   }

   /**
    * Does not save the balance. The achievement unlock is attempted on every call with a count of
    * 5000 or more.
    */
   public static void setFruitCount(int count) {
      fruitCount = count;
      if (count >= 5000) {
         try {
            GameApp.unlockAchievement("YOUR_ACHIEVEMENT_ID");
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }

      if (GameplayScreen.getInstance() != null) {
         FruitHud.setCount(fruitCount);
      }

   }

   /**
    * Refreshes the weapon HUD with the current savedCount under the new mode.
    */
   public static void setMode(int newMode) {
      mode = newMode;
      if (GameplayScreen.getInstance() != null) {
         WeaponHud.setWeapon(mode, savedCount);
      }

   }
}
