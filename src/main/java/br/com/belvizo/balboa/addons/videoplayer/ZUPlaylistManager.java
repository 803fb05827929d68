package br.com.belvizo.balboa.addons.videoplayer;

import android.content.Context;

import java.util.ArrayList;

import br.com.belvizo.balboa.activities.ZUActivity;
import br.com.belvizo.balboa.models.entities.ZUProduct;

/**
 * The videos that the player goes through, and where it stands.
 */
public class ZUPlaylistManager {
    private static ZUPlaylistManager instance;

    private ArrayList<ZUProduct> items = new ArrayList<>();
    private int current;

    public static synchronized ZUPlaylistManager getInstance() {
        if (instance == null) {
            instance = new ZUPlaylistManager();
        }
        return instance;
    }

    public void setItems(ArrayList<ZUProduct> items, int current) {
        this.items = items;
        this.current = current;
    }

    /** The video to play, or null past the end. */
    public ZUProduct getCurrentItem() {
        return current < items.size() ? items.get(current) : null;
    }

    /** Moves on and returns the next video, or null after the last. */
    public ZUProduct nextItem() {
        current++;
        return getCurrentItem();
    }

    /** Plays one video alone in the app's player. */
    public void play(Context context, ZUProduct product) {
        ArrayList<ZUProduct> single = new ArrayList<>();
        single.add(product);
        setItems(single, 0);
        context.startActivity(ZUActivity.appIntent(context, "VideoActivity"));
    }
}
