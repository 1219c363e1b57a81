package game.graphics;

import com.badlogic.gdx.Gdx;

import app.iap.IapProducts;
import app.iap.PurchaseInfo;
import game.store.ShopManager;

/** Store product ids that remote config may change, and the start of a real-money purchase. */
public class ProductIds {
    /** The full game (shop item 39); remote config "fullGamePurchase" names it. */
    public static String offerProductId = "full_game";

    /**
     * Buys sku through billing on a thread of its own (the purchase waits for the store and the
     * purchase check) and hands a verified purchase to ShopManager on the render thread, which grants the item.
     */
    public static void purchase(final String sku, final String payload, final boolean consumable) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PurchaseInfo info = IapProducts.purchaseProduct(sku, payload);
                if (info != null) {
                    // the item is granted on the render thread, where the HUD and the screens run
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            ShopManager.onPurchaseSuccess(sku, info, consumable);
                        }
                    });
                }
            }
        }, "purchase " + sku).start();
    }
}
