/*
 * Checks that candies are credited only for a purchase that the store charges and that the
 * purchase check accepts. The single test runs two attempts from one hat page opened with 100
 * candies. The first attempt has no BillingHelper.grantNextPurchase, so the store reports a
 * failure. The second grants the charge while a local HttpServer answers the check with
 * is_valid_purchase "0". Both must end on a "Failed" dialog with the count still 100, and the
 * second must also show the check was sent the candy pack's product id. The server has to be
 * running, with AppGlobals.server pointed at it, before the buying tap.
 */
package app.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.AppGlobals;
import app.iap.billing.BillingHelper;
import app.store.hat.StoreTest;
import com.sun.net.httpserver.HttpServer;
import com.taltavik.newgameproject.android.GameHost;
import game.level.FruitCounter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The purchase rules: a purchase the store did not charge grants nothing; one the purchase check's server calls
 * invalid grants nothing either.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PurchaseRulesTest {

    private GameHost game;
    private HttpServer server;

    /**
     * Either field can still be null if the test stopped before creating it; the server is stopped
     * with no delay.
     */
    @After
    public void tearDown() {
        if (game != null) game.stop();
        if (server != null) server.stop(0);
    }

    @Test
    public void grantsNothingUnpaidNorWhatThePurchaseCheckRefuses() throws Exception {
        game = StoreTest.openHatPage(100);

        // the store charges nothing (no grantNextPurchase)
        PurchaseTest.openCandyOffer(game);
        ShadowAlertDialog.reset();
        game.tap(StoreTest.BUY_X, StoreTest.BUY_Y);
        PurchaseTest.waitForDialog(game, "Failed");
        // The extra idle gives any late crediting time to happen, so an unchanged count of 100 is
        // not just a race with the game loop.
        game.idle(500);
        assertEquals("nothing credited unpaid", 100, (int) game.onRenderThread(FruitCounter::getFruitCount));

        // the store charges, the purchase check on this machine says the purchase is not valid
        final AtomicReference<String> request = new AtomicReference<String>();
        // Port 0 on the loopback interface lets the system pick a free port, which is read back
        // below to build AppGlobals.server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/iap/validate_iap/validate.php", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                // Copies the whole request body in 4096-byte chunks, so the assertion below can
                // look for product_id=candy_pack_1 in it.
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            request.set(body.toString("UTF-8"));
            byte[] answer = "{\"is_valid_purchase\":\"0\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        AppGlobals.server = "http://127.0.0.1:" + server.getAddress().getPort();

        PurchaseTest.openCandyOffer(game);
        BillingHelper.grantNextPurchase();
        ShadowAlertDialog.reset();
        game.tap(StoreTest.BUY_X, StoreTest.BUY_Y);
        PurchaseTest.waitForDialog(game, "Failed");
        game.idle(500);
        assertTrue("the purchase was checked", request.get() != null && request.get().contains("product_id=candy_pack_1"));
        assertEquals("nothing credited for a purchase refused", 100, (int) game.onRenderThread(FruitCounter::getFruitCount));
    }
}
