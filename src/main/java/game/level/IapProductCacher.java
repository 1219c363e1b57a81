/*
 * Writes a default record for each purchasable product into the preference store, asks the in-app
 * purchase layer for live product info, and rewrites each record. The cached title, id and
 * description are kept, and the price and currency come from the store. Records are "@"-separated
 * fields: title, store id, description, price, currency. Any exception is caught and logged, so a
 * failure partway through leaves the products already handled rewritten and the rest at their
 * defaults. When a store pack is set, it is refreshed after the loop.
 */
package game.level;

import game.graphics.Prefs;
import game.graphics.ProductIds;
import app.store.hat.Resources;
import app.iap.IapProduct;
import app.iap.IapProducts;
import app.tools.Log2;

public final class IapProductCacher implements Runnable {
    @Override
    public void run() {
        try {
            // Each run writes these defaults again, overwriting values merged by an earlier run,
            // so until the query below returns these are the prices Prefs holds.
            Prefs.putString("candy_pack_1", "Candy Pack Small (Jungle Adventures 2)@candy_pack_1@Get 5000 candies." + "@" + "$\u00a01.00" + "@" + "USD");
            Prefs.putString("candy_pack_2", "Candy Pack Medium (Jungle Adventures 2)@candy_pack_2@Get 15000 candies." + "@" + "$\u00a02.00" + "@" + "USD");
            Prefs.putString("candy_pack_3", "Candy Pack Large (Jungle Adventures 2)@candy_pack_3@Get 25000 candies." + "@" + "$\u00a03.00" + "@" + "USD");
            Prefs.putString("candy_pack_4", "Candy Pack Extra Large (Jungle Adventures 2)@candy_pack_4@Get 50000 candies." + "@" + "$\u00a05.00" + "@" + "USD");
            Prefs.putString("candy_pack_5", "Candy Pack Extra Large1 (Jungle Adventures 2)@candy_pack_5@Get 125000 candies." + "@" + "$\u00a010.00" + "@" + "USD");
            Prefs.putString("candy_pack_6", "Candy Pack Extra Large2 (Jungle Adventures 2)@candy_pack_6@Get 300000 candies." + "@" + "$\u00a020.00" + "@" + "USD");
            Prefs.putString("candy_pack_7", "Candy Pack Extra Large3(Jungle Adventures 2)@candy_pack_7@Get 500000 candies." + "@" + "$\u00a030.00" + "@" + "USD");
            Prefs.putString("candy_pack_8", "Candy Pack Extra Large4(Jungle Adventures 2)@candy_pack_8@Get 1000000 candies." + "@" + "$\u00a050.00" + "@" + "USD");
            Prefs.putString("combo_pack_1", "ComboPack1 (Jungle Adventures 2)@bundle_pack_1@Get Angela + 5 extra lives + Jogging Hat + 9000 candies." + "@" + "$\u00a02" + "@" + "USD");
            Prefs.putString("combo_pack_2", "ComboPack2 (Jungle Adventures 2)@bundle_pack_2@Get Angela + Bubblu + 10 lives + Unlimited Weapon + Biddu Hat + Crown Hat + 17000 candies." + "@" + "$\u00a05" + "@" + "USD");
            Prefs.putString("combo_pack_3", "ComboPack3 (Jungle Adventures 2)@bundle_pack_3@Get Rainboo + Bunny + Bubblu + Triple Jump + Unlimited Weapon + "
                    + "Unlimited Lives + Viking Hat + Indian Hat + Jogging Hat + Throw+ + Bonus Timer + BossRush + 85000 candies." + "@" + "$\u00a010.00" + "@" + "USD");
            Prefs.putString("double_candies", "Double candies" + "@" + "double_candies" + "@" + "Gives double candies " + "@" + "$\u00a02.00" + "@" + "USD");
            Prefs.putString("skin_bunny", "Bunny" + "@" + "bunny" + "@" + "Play as Bunny." + "@" + "$\u00a02.00" + "@" + "USD");
            Prefs.putString("skin_rainboo", "Rainboo" + "@" + "rainboo" + "@" + "Play as Rainboo." + "@" + "$\u00a03.00" + "@" + "USD");
            Prefs.putString("skin_angela", "Angela" + "@" + "angela_chingu" + "@" + "Play as Angela." + "@" + "$\u00a02.00" + "@" + "USD");
            Prefs.putString("triple_jump", "Triple Jump" + "@" + "triple_jump" + "@" + "Can Jump Thrice in air." + "@" + "$\u00a01.00" + "@" + "USD");
            Prefs.putString("unlimited_lives", "Unlimited Life" + "@" + "unlimited_lives" + "@" + "Get Unlimited Lives. " + "@" + "$\u00a03.00" + "@" + "USD");
            GameApp.testMode = true;
            Log2.debug("**IAP** IAP_PRODUCT caching starting  ");
            // The offer product id is queried too but gets no default above, so for it the lookup
            // below falls back to the store's own record.
            IapProduct[] iapProducts = IapProducts.getProductInfo(new String[]{
                    "candy_pack_1", "candy_pack_2", "candy_pack_3", "candy_pack_4",
                    "candy_pack_5", "candy_pack_6", "candy_pack_7", "candy_pack_8",
                    "combo_pack_1", "combo_pack_2", "combo_pack_3", "triple_jump",
                    "skin_angela", "skin_bunny", "skin_rainboo", "unlimited_lives", "double_candies",
                    ProductIds.offerProductId});

            for (int i = 0; i < iapProducts.length; i++) {
                String str2 = iapProducts[i].toKey();
                String[] split = str2.split("@");
                // The store's own record is the fallback when nothing is cached under the product
                // id; the merge then copies it back unchanged.
                String cached = Prefs.getString(iapProducts[i].productId, str2);
                // keep the cached title, id and description; take price and currency from the store
                String merged = cached.split("@")[0] + "@" + cached.split("@")[1] + "@" + cached.split("@")[2] + "@" + split[3] + "@" + split[4];
                Log2.debug("**IAP**  ID " + iapProducts[i].productId + "  string " + merged);
                Prefs.putString(iapProducts[i].productId, merged);
            }
            Log2.debug("**IAP** Iap Caching successful  " + (iapProducts.length) + "   ");
            // With no pack set the refresh is skipped, and the merged values are only in Prefs.
            if (Resources.pack != null) {
                Log2.debug("**IAP** Iap Caching Refreshing successful ");
                Resources.pack.refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log2.debug("**IAP** Error While refreshing IAP cache " + e);
        }
    }
}
