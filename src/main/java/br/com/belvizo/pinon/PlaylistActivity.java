/*
 * Fills the playlist screen with playable products, filtered by language when one is given, and
 * starts video playback from a tapped row. updatePlaylistData replaces the adapter and the click
 * listener each time it runs. A tap hands the full list and the tapped position to
 * ZUPlaylistManager before opening VideoActivity.
 */
package br.com.belvizo.pinon;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.belvizo.balboa.activities.ZUPlaylistActivity;
import br.com.belvizo.balboa.addons.videoplayer.ZUPlaylistManager;
import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.managers.ZUProductManager;
import br.com.belvizo.pinon.adapters.PlaylistAdapter;

import java.util.ArrayList;

public class PlaylistActivity extends ZUPlaylistActivity {
    protected ListView getListView() {
        return findViewById(R.id.pl_listview);
    }

    protected void updatePlaylistData(String language) {

        ArrayList<ZUProduct> products;

        // A null or empty language shows every playable product; any other value filters by it.
        if (language != null && !language.equals("")){
            products = ZUProductManager.getInstance().playableProductsWithLanguage(language);
        }
        else{
            products = ZUProductManager.getInstance().playableProducts();
        }

        PlaylistAdapter productAdapter = new PlaylistAdapter(this, products);
        getListView().setAdapter(productAdapter);

        // The listener captures the same list the adapter shows, so position indexes the tapped
        // product in it.
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Initialize video playlist by passing list of items in the list, start with selected item
                ZUPlaylistManager.getInstance().setItems(products, position);

                // start playing right away by opening the Video Playing activity
                Intent intent = new Intent(getApplicationContext(), VideoActivity.class);
                startActivity(intent);
            }
        });
    }

    protected int getLayoutResourceId() {
        return R.layout.activity_playlist;
    }
}
