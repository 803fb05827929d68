/*
 * Runs the onboarding pager. The subclass gives the page count, the pager, the buttons, the marker
 * row and the two marker drawables. Each page is an OnBoardPage fragment created by class name and
 * told its index. One marker image per page is added to the marker row, and the markers follow the
 * selected page. The next button finishes the activity once the last page is showing.
 */
package br.com.belvizo.balboa.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.belvizo.balboa.fragments.ZUOnBoardPage;

/**
 * Onboarding: a pager of the app's OnBoardPage pages, a marker a page, and prev/next buttons;
 * next on the last page closes it.
 */
public abstract class ZULegacyOnBoardActivity extends ZUActivity {

    protected abstract int getNumPages();

    public abstract ViewPager getViewPager();

    public abstract ImageButton getNextButton();

    public abstract ImageButton getPrevButton();

    public abstract LinearLayout getPageMarkersLinearLayout();

    public abstract Drawable getActivePageMarkerDrawable();

    public abstract Drawable getInactivePageMarkerDrawable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ViewPager pager = getViewPager();
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
        // Neighbouring pages the pager keeps are held at the started state.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // The page class is looked up by name under the app's package and built through
                // the fragment factory. The ARG_PAGE argument then tells ZUOnBoardPage which
                // layout to inflate for this position.
                Fragment page = getSupportFragmentManager().getFragmentFactory()
                        .instantiate(getClassLoader(), getPackageName() + ".fragments.OnBoardPage");
                Bundle arguments = new Bundle();
                arguments.putInt(ZUOnBoardPage.ARG_PAGE, position);
                page.setArguments(arguments);
                return page;
            }

            @Override
            public int getCount() {
                return getNumPages();
            }
        });

        LinearLayout markers = getPageMarkersLinearLayout();
        // One ImageView is added per page, so showMarker can use the same index for a child view
        // and for its page.
        for (int i = 0; i < getNumPages(); i++) {
            markers.addView(new ImageView(this));
        }
        // Page 0 is marked here because the pager opens on it. The listener below updates the
        // markers only when the page changes.
        showMarker(0);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showMarker(position);
            }
        });

        // Prev just moves one page back. Next, below, either advances or closes the screen.
        getPrevButton().setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() - 1));
        getNextButton().setOnClickListener(v -> {
            // On the last index (getNumPages() - 1), next closes onboarding instead of moving on.
            // With 4 pages, a click on index 3 finishes the activity.
            if (pager.getCurrentItem() == getNumPages() - 1) {
                finish();
            } else {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
    }

    /**
     * Gives the marker at the page's index the active drawable and every other marker the inactive
     * one, so exactly one marker looks active when the index is in range.
     */
    private void showMarker(int page) {
        LinearLayout markers = getPageMarkersLinearLayout();
        for (int i = 0; i < markers.getChildCount(); i++) {
            ((ImageView) markers.getChildAt(i)).setImageDrawable(i == page ? getActivePageMarkerDrawable() : getInactivePageMarkerDrawable());
        }
    }
}
