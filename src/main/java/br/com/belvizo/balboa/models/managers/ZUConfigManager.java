package br.com.belvizo.balboa.models.managers;

import br.com.belvizo.balboa.R;
import br.com.belvizo.balboa.ZUApplication;

/**
 * The app's settings, kept as resources.
 */
public class ZUConfigManager {
    private static ZUConfigManager instance;

    public static synchronized ZUConfigManager getInstance() {
        if (instance == null) {
            instance = new ZUConfigManager();
        }
        return instance;
    }

    public String getCurrentLanguage() {
        return ZUApplication.getContext().getString(R.string.current_language);
    }

    /** Where the videos are served, ending in a slash. */
    public String getContentURL() {
        return ZUApplication.getContext().getString(R.string.content_url);
    }
}
