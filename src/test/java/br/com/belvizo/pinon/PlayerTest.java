/*
 * Tests the playlist, the video player and the delete screen, with a product counted as downloaded
 * once a file sits where the download manager looks for it.
 */
package br.com.belvizo.pinon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import br.com.belvizo.balboa.ZUApplication;
import br.com.belvizo.balboa.addons.videoplayer.ZUPlaylistManager;
import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.managers.ZUDownloadManager;
import br.com.belvizo.balboa.models.managers.ZUProductManager;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * A one-byte file at the product's download path is enough for the product to count as
     * downloaded.
     */
    private static ZUProduct downloaded(String name) throws Exception {
        ZUProduct product = ZUProductManager.getInstance().getProductWithID("br.com.belvizo.pinon." + name);
        Files.write(ZUDownloadManager.getInstance().fileForProduct(product).toPath(), new byte[] {1});
        return product;
    }

    @Test
    public void playlistListsPlayableVideosOfTheLanguageAndPlaysFromTheTappedRow() throws Exception {
        // Buys all Spanish videos and en.song so the three files written below are playable.
        ZUProductManager.getInstance().activateProductWithID("br.com.belvizo.pinon.es.todos", false);
        ZUProductManager.getInstance().activateProductWithID("br.com.belvizo.pinon.en.song", false);
        ZUProduct cuento = downloaded("es.cuento");
        downloaded("es.cancion");
        downloaded("en.song");
        // With no language set the playlist lists all three downloaded videos; with es, only the
        // two Spanish ones.
        ZUApplication.mLanguage = null;
        PlaylistActivity playlist = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        assertEquals(3, playlist.getListView().getAdapter().getCount());

        ZUApplication.mLanguage = "es";
        playlist = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        ListView list = playlist.getListView();
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is es.cuento, so playing starts from it.
        list.performItemClick(null, 1, 1);
        assertEquals(".VideoActivity", HomeTest.nextScreen(playlist));
        assertEquals(cuento, ZUPlaylistManager.getInstance().getCurrentItem());
    }

    @Test
    public void playerPlaysTheFileOrTheUrlShowsTheImageUntilReadyGoesOnAndClosesAfterTheLast() throws Exception {
        ZUProduct cuento = downloaded("es.cuento");
        ZUProduct free = ZUProductManager.getInstance().getProductWithID("br.com.belvizo.pinon.es.aquesi");
        // Queues the downloaded es.cuento first and the free es.aquesi, not on disk, second,
        // starting at index 0.
        ZUPlaylistManager.getInstance().setItems(new ArrayList<>(Arrays.asList(cuento, free)), 0);
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(br.com.belvizo.balboa.R.id.video_view));
        ImageView image = player.findViewById(br.com.belvizo.balboa.R.id.video_image);

        // A video on disk plays from its file URI, with its thumbnail shown until the video is
        // prepared.
        assertEquals(android.net.Uri.fromFile(ZUDownloadManager.getInstance().fileForProduct(cuento)).toString(), video.getVideoURIString());
        assertEquals(R.drawable.hm_th_cuento, shadowOf(image.getDrawable()).getCreatedFromResId());
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, image.getVisibility());

        // Completion moves on; es.aquesi has no file, so it streams from the content URL and the
        // thumbnail returns.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals("http://localhost:8642/aquesi.mp4", video.getVideoURIString());
        assertEquals(View.VISIBLE, image.getVisibility());
        assertFalse(player.isFinishing());
        // Completion of the last item closes the player.
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }

    @Test
    public void deleteRemovesTheFileAndTheRowThenShowsTheEmptyView() throws Exception {
        ZUProduct cuento = downloaded("es.cuento");
        downloaded("en.song");
        DeleteActivity delete = Robolectric.buildActivity(DeleteActivity.class).setup().get();
        ListView list = delete.findViewById(R.id.del_listview);
        assertEquals(2, list.getAdapter().getCount());

        // Builds row 0's view afresh through the adapter and presses its delete button; es.cuento
        // is the first row.
        list.getAdapter().getView(0, null, list).findViewById(R.id.del_button).performClick();
        assertFalse(cuento.isDownloaded());
        assertEquals(1, list.getAdapter().getCount());
        // One row left keeps the empty-content view hidden.
        assertEquals(View.GONE, delete.findViewById(R.id.del_no_content).getVisibility());
        list.getAdapter().getView(0, null, list).findViewById(R.id.del_button).performClick();
        // After the second delete no downloads remain and the empty view shows.
        assertEquals(0, ZUProductManager.getInstance().downloadedProducts().size());
        assertEquals(View.VISIBLE, delete.findViewById(R.id.del_no_content).getVisibility());
    }
}
