/*
 * Supplies the base on-boarding pager with a page count of three, its layout, the pager, the next
 * and previous buttons, the container for page markers, and the drawables for active and inactive
 * markers. Each view getter looks its view up again instead of caching it, so every call returns
 * whatever the current layout holds.
 */
package br.com.belvizo.pinon;

import android.graphics.drawable.Drawable;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import br.com.belvizo.balboa.activities.ZULegacyOnBoardActivity;
import br.com.belvizo.balboa.support.ZUFinder;

public class OnBoardActivity extends ZULegacyOnBoardActivity {

    protected int getNumPages() {
        return 3;
    }

    public ViewPager getViewPager() {
        return findViewById(R.id.ob_pager);
    }

    public ImageButton getNextButton() {
        return findViewById(R.id.ob_next);
    }

    public ImageButton getPrevButton() {
        return findViewById(R.id.ob_prev);
    }

    public LinearLayout getPageMarkersLinearLayout() {
        return (LinearLayout) ZUFinder.findViewById(this, R.id.ob_page_markers);
    }

    public Drawable getActivePageMarkerDrawable() {
        return getResources().getDrawable(R.drawable.ob_active_ball);
    }

    public Drawable getInactivePageMarkerDrawable() {
        return getResources().getDrawable(R.drawable.ob_inactive_ball);
    }

    protected int getLayoutResourceId() {
        return R.layout.activity_onboard;
    }
}
