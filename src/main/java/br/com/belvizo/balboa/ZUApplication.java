package br.com.belvizo.balboa;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for the managers and the language chosen at start.
 */
public class ZUApplication extends Application {
    private static Context context;

    /** The current language, resolved once by the home screen. */
    public static String mLanguage;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
