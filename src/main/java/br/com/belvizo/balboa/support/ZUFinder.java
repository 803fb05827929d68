/*
 * Static wrapper that looks up a view by id in the given activity.
 */
package br.com.belvizo.balboa.support;

import android.app.Activity;
import android.view.View;

public class ZUFinder {

    public static View findViewById(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
