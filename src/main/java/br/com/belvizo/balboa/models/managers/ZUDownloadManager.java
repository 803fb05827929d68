/*
 * Singleton for video downloads. For each product id it keeps one listening tile and a marker that
 * a download is running. A download streams the content URL into a .part file on a new thread and
 * posts progress to the main thread per chunk. It renames the file on success and deletes the part
 * on any IOException. Start is reported on the caller's thread, and finish or failure are posted
 * to the main thread.
 */
package br.com.belvizo.balboa.models.managers;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import br.com.belvizo.balboa.ZUApplication;
import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.support.ui.ZUProductView;

/**
 * Downloads videos from the content URL to app storage off the main thread, and reports start,
 * progress, finish or failure to the product's tile on the main thread.
 */
public class ZUDownloadManager {
    private static ZUDownloadManager instance;

    /**
     * Keyed by product id. A later setListener replaces the earlier tile, so callbacks go to
     * whichever tile registered last.
     */
    private final Map<String, ZUProductView> listeners = new HashMap<>();
    /**
     * Ids from start until end runs on the main thread. This blocks a second download of the same
     * product meanwhile.
     */
    private final Set<String> downloading = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ZUDownloadManager getInstance() {
        if (instance == null) {
            instance = new ZUDownloadManager();
        }
        return instance;
    }

    /** The tile that takes this product's download callbacks from now on. */
    public void setListener(ZUProduct product, ZUProductView listener) {
        listeners.put(product.getProductID(), listener);
    }

    public boolean isDownloadingProduct(ZUProduct product) {
        return downloading.contains(product.getProductID());
    }

    public File fileForProduct(ZUProduct product) {
        // Example: assets "intro" maps to intro.mp4 in the app's files directory. urlForProduct
        // appends the same name to the content URL.
        return new File(ZUApplication.getContext().getFilesDir(), product.getAssets() + ".mp4");
    }

    public String urlForProduct(ZUProduct product) {
        return ZUConfigManager.getInstance().getContentURL() + product.getAssets() + ".mp4";
    }

    public boolean deleteProduct(ZUProduct product) {
        return fileForProduct(product).delete();
    }

    public void downloadProduct(final ZUProduct product) {
        final String productID = product.getProductID();
        // Set.add returns false when the id is already present, so a repeat call during a download
        // returns at once.
        if (!downloading.add(productID)) {
            return;
        }
        listeners.get(productID).onDownloadStarted();
        final File file = fileForProduct(product);
        final String url = urlForProduct(product);
        new Thread(() -> {
            // Data goes to a sibling .part file first, so the real file only appears complete.
            File part = new File(file.getPath() + ".part");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // Any non-200 status becomes an IOException and takes the failure path below.
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                // This is -1 when the server sends no length, and that value is passed to
                // onProgress unchanged.
                long total = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                        done += read;
                        // The loop variable changes, so the current count is copied into an
                        // effectively final local for the posted lambda.
                        long progress = done;
                        mainHandler.post(() -> listeners.get(productID).onProgress(progress, total));
                    }
                }
                // The rename turns the part into the file that isDownloaded and the player look
                // for.
                if (!part.renameTo(file)) {
                    throw new IOException("Cannot move " + part);
                }
                end(productID, true);
            } catch (IOException e) {
                // The partial file is removed, so a later try starts fresh.
                part.delete();
                end(productID, false);
            }
        }).start();
    }

    /** On the main thread: the download is over, and the tile listening then hears how it ended. */
    private void end(String productID, boolean finished) {
        // Clearing the marker and calling the tile happen together on the main thread.
        // isDownloadingProduct stays true until this posted block runs.
        mainHandler.post(() -> {
            downloading.remove(productID);
            if (finished) {
                listeners.get(productID).onDownloadFinished();
            } else {
                listeners.get(productID).onDownloadFailed();
            }
        });
    }
}
