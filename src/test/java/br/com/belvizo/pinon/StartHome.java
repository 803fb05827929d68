/*
 * Starts the content server on the configured port, opens the home in an 800 by 480 landscape
 * window, draws it into a bitmap and saves a PNG, then stops the server.
 */
package br.com.belvizo.pinon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

import br.com.belvizo.balboa.models.managers.ZUConfigManager;
import contentserver.ContentServer;

/**
 * The start (mvn -B test -Dtest=StartHome; not a test): launches the home screen with the
 * stand-ins running and writes a screenshot of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartHome {

    @Test
    public void start() throws Exception {
        HttpServer server = ContentServer.start(URI.create(ZUConfigManager.getInstance().getContentURL()).getPort(), new File("stubs/videos"));
        try {
            // visible() attaches the window, so the decor view is laid out with a real width and
            // height to draw.
            View screen = Robolectric.buildActivity(MainActivity.class).setup().visible().get().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // Absolute so the printed path can be opened directly.
            File file = new File("target/home.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless; the quality argument of 100 does not change it.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Home screen: " + file);
        } finally {
            server.stop(0);
        }
    }
}
