package br.com.belvizo.balboa.activities;

import br.com.belvizo.balboa.ZUApplication;

/**
 * Playlist screen: its list is refreshed for the current language each time it shows.
 */
public abstract class ZUPlaylistActivity extends ZUActivity {

    @Override
    protected void onResume() {
        super.onResume();
        updatePlaylistData(ZUApplication.mLanguage);
    }

    protected abstract void updatePlaylistData(String language);
}
