/*
 * Plays ZUPlaylistManager's videos in order, starting at its current item. Each video shows the
 * subclass's image for it until the player is prepared. A downloaded file is used when it exists,
 * and the content URL otherwise. Completion asks the playlist for the next item, and a null item
 * closes the screen.
 */
package br.com.belvizo.balboa.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import br.com.belvizo.balboa.R;
import br.com.belvizo.balboa.addons.videoplayer.ZUPlaylistManager;
import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.managers.ZUDownloadManager;

/**
 * Video player: plays the playlist from its current video, the downloaded file or else the content
 * URL, showing the video's image until it plays; closes after the last.
 */
public abstract class ZUVideoActivity extends ZUActivity {
    private VideoView videoView;
    private ImageView imageView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_video;
    }

    public abstract int getImageResource(ZUProduct product);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = findViewById(R.id.video_view);
        imageView = findViewById(R.id.video_image);
        // The cover image is hidden only once the video is prepared, so it hides the blank view
        // while loading.
        videoView.setOnPreparedListener(player -> imageView.setVisibility(View.GONE));
        // Each completion advances the shared playlist index. After the last item nextItem returns
        // null, and play then finishes the activity.
        videoView.setOnCompletionListener(player -> play(ZUPlaylistManager.getInstance().nextItem()));
        // The starting point is whatever ZUPlaylistManager.play or setItems set before this screen
        // was opened.
        play(ZUPlaylistManager.getInstance().getCurrentItem());
    }

    private void play(ZUProduct product) {
        if (product == null) {
            finish();
            return;
        }
        imageView.setImageResource(getImageResource(product));
        imageView.setVisibility(View.VISIBLE);
        ZUDownloadManager downloads = ZUDownloadManager.getInstance();
        // isDownloaded checks the same file that fileForProduct names, so the local file wins
        // whenever it exists. Otherwise the video streams from the content URL built from the
        // product's assets.
        videoView.setVideoURI(product.isDownloaded() ? Uri.fromFile(downloads.fileForProduct(product)) : Uri.parse(downloads.urlForProduct(product)));
        videoView.start();
    }
}
