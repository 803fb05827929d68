/*
 * Exercises the home screen end to end: onboarding on first launch only, collection tabs, tile
 * clicks that open the promo, download through a local content server then play, a failed
 * download, and restoring purchases from the store. Helpers reach the tiles inside the horizontal
 * scroll and read the next started activity; a download test starts a server on the content URL's
 * port, which the @After method stops.
 */
package br.com.belvizo.pinon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import appstore.AppStore;
import br.com.belvizo.balboa.addons.videoplayer.ZUPlaylistManager;
import br.com.belvizo.balboa.models.managers.ZUConfigManager;
import br.com.belvizo.balboa.models.managers.ZUDownloadManager;
import br.com.belvizo.balboa.models.managers.ZUProductManager;
import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Serves the folder's files on the port of the configured content URL, so the app's downloads
     * reach this server.
     */
    private void serve(File folder) throws Exception {
        server = ContentServer.start(URI.create(ZUConfigManager.getInstance().getContentURL()).getPort(), folder);
    }

    /**
     * Pops the next started intent, so each call consumes it; gives its short class name, such as
     * .VideoActivity, or null when nothing was started.
     */
    static String nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /**
     * Tiles are the children of the first child of the horizontal scroll, in display order.
     */
    private static ProductView tile(MainActivity home, int index) {
        return (ProductView) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.hm_horizontal_scroll)).getChildAt(0)).getChildAt(index);
    }

    private static String[] titles(MainActivity home) {
        return new String[] {tile(home, 0).getProduct().getName(), tile(home, 1).getProduct().getName()};
    }

    /**
     * Polls at most 500 times 20 ms, about 10 seconds, idling the main looper each turn so
     * callbacks posted from the download reach the tile.
     */
    private static void awaitDownload(ProductView tile) throws InterruptedException {
        for (int i = 0; i < 500 && ZUDownloadManager.getInstance().isDownloadingProduct(tile.getProduct()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void homeShowsTheLastCollectionAndSwitchesOnATabClickAndOnboardsOnlyOnce() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first launch starts onboarding, and the home opens on the second collection tab.
        assertEquals(".OnBoardActivity", nextScreen(home));
        assertTrue(home.findViewById(R.id.hm_col2).isSelected());
        assertArrayEquals(new String[] {"El baile", "El cuento"}, titles(home));

        home.findViewById(R.id.hm_col1).performClick();
        assertArrayEquals(new String[] {"Aquí sí", "La canción"}, titles(home));
        assertTrue(home.findViewById(R.id.hm_col1).isSelected());
        assertFalse(home.findViewById(R.id.hm_col2).isSelected());

        // A second launch starts nothing, so onboarding runs only once.
        assertNull(nextScreen(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void tileClicksOpenThePromoDownloadThroughTheServerThenPlay() throws Exception {
        serve(new File("stubs/videos"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.hm_col1).performClick();
        // Discards the onboarding intent so the next check sees the tile's screen.
        nextScreen(home);

        // Tile 1 is La canción, not bought, so its click opens the promo.
        tile(home, 1).findViewById(R.id.hm_thumb).performClick();
        assertEquals(".PromoActivity", nextScreen(home));

        ProductView free = tile(home, 0);
        // The free tile shows the download badge while its video is not on disk.
        assertEquals(View.VISIBLE, free.findViewById(R.id.hm_downloading).getVisibility());
        free.findViewById(R.id.hm_thumb).performClick();
        assertEquals(View.VISIBLE, free.findViewById(R.id.download_progressbar).getVisibility());
        awaitDownload(free);
        File file = ZUDownloadManager.getInstance().fileForProduct(free.getProduct());
        // The saved file must match the served bytes exactly.
        assertArrayEquals(Files.readAllBytes(new File("stubs/videos/aquesi.mp4").toPath()), Files.readAllBytes(file.toPath()));
        assertEquals(View.INVISIBLE, free.findViewById(R.id.hm_downloading).getVisibility());
        assertEquals(View.INVISIBLE, free.findViewById(R.id.download_progressbar).getVisibility());

        free.findViewById(R.id.hm_thumb).performClick();
        assertEquals(".VideoActivity", nextScreen(home));
        assertEquals(free.getProduct(), ZUPlaylistManager.getInstance().getCurrentItem());
    }

    @Test
    public void aFailedDownloadLeavesNoFileAndTheBadge() throws Exception {
        // An empty folder makes the server fail the download.
        serve(Files.createTempDirectory("empty").toFile());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.hm_col1).performClick();
        ProductView free = tile(home, 0);
        free.findViewById(R.id.hm_thumb).performClick();
        awaitDownload(free);
        assertFalse(free.getProduct().isDownloaded());
        // The download folder is left empty, so no partial file remains.
        assertEquals(0, ZUDownloadManager.getInstance().fileForProduct(free.getProduct()).getParentFile().list().length);
        assertEquals(View.VISIBLE, free.findViewById(R.id.hm_downloading).getVisibility());
        assertTrue(free.findViewById(R.id.hm_thumb).isClickable());
    }

    @Test
    public void restoreActivatesWhatTheStoreReportsAndUnlocksTheTiles() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With nothing paid, a restore changes nothing and tile 0 stays locked.
        AppStore.getInstance().setPaid();
        home.findViewById(R.id.hm_restore).performClick();
        assertEquals(View.VISIBLE, tile(home, 0).findViewById(R.id.hm_lock).getVisibility());

        // Paying for the second collection unlocks both tiles shown, which still need downloading.
        AppStore.getInstance().setPaid("br.com.belvizo.pinon.es.coleccion2");
        home.findViewById(R.id.hm_restore).performClick();
        assertTrue(ZUProductManager.getInstance().checkPurchaseWithProductID("br.com.belvizo.pinon.es.coleccion2"));
        for (int i = 0; i < 2; i++) {
            assertEquals(View.INVISIBLE, tile(home, i).findViewById(R.id.hm_lock).getVisibility());
            assertEquals(View.VISIBLE, tile(home, i).findViewById(R.id.hm_downloading).getVisibility());
        }
    }
}
