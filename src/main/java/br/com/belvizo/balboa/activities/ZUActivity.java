package br.com.belvizo.balboa.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Base screen: its content view is the layout that the subclass names.
 */
public abstract class ZUActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
    }

    protected abstract int getLayoutResourceId();

    /**
     * Intent for one of the app's screens, by its class name in the app's package, since the
     * framework cannot import them.
     */
    public static Intent appIntent(Context context, String screen) {
        return new Intent().setClassName(context, context.getPackageName() + "." + screen);
    }
}
