/*
 * Covers the onboarding pager with its markers, buttons and play button, and the options screen's
 * restore, delete, help, share and review actions.
 */
package br.com.belvizo.pinon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appstore.AppStore;
import br.com.belvizo.balboa.addons.videoplayer.ZUPlaylistManager;
import br.com.belvizo.balboa.models.managers.ZUProductManager;

@RunWith(RobolectricTestRunner.class)
public class OnboardOptionsTest {

    /**
     * Exactly three markers, and only the one for the given page uses the active drawable.
     */
    private static void assertActiveMarker(OnBoardActivity onboard, int page) {
        LinearLayout markers = onboard.findViewById(R.id.ob_page_markers);
        assertEquals(3, markers.getChildCount());
        for (int i = 0; i < 3; i++) {
            int drawable = shadowOf(((ImageView) markers.getChildAt(i)).getDrawable()).getCreatedFromResId();
            assertEquals(i == page ? R.drawable.ob_active_ball : R.drawable.ob_inactive_ball, drawable);
        }
    }

    @Test
    public void onboardingPagesMarkersButtonsAndThePlayButton() {
        // Starts on page 0; the two next clicks below move to page 2.
        OnBoardActivity onboard = Robolectric.buildActivity(OnBoardActivity.class).setup().get();
        ViewPager pager = onboard.findViewById(R.id.ob_pager);
        assertActiveMarker(onboard, 0);
        onboard.findViewById(R.id.ob_next).performClick();
        onboard.findViewById(R.id.ob_next).performClick();
        // Idles the main looper so the page change's posted work runs before the markers are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertActiveMarker(onboard, 2);
        // Back one page to 1, then forward again to the last page.
        onboard.findViewById(R.id.ob_prev).performClick();
        assertEquals(1, pager.getCurrentItem());
        onboard.findViewById(R.id.ob_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View play = onboard.findViewById(R.id.ob_bt);
        // The play button's sibling text proves the pager is on the third page.
        TextView text = ((View) play.getParent()).findViewById(R.id.ob_text);
        assertEquals(onboard.getString(R.string.ob_page3_txt), text.getText().toString());
        play.performClick();
        assertEquals(".VideoActivity", HomeTest.nextScreen(onboard));
        // Play opens the player with the free es.aquesi video.
        assertEquals("br.com.belvizo.pinon.es.aquesi", ZUPlaylistManager.getInstance().getCurrentItem().getProductID());

        // Next on the last page closes onboarding.
        onboard.findViewById(R.id.ob_next).performClick();
        assertTrue(onboard.isFinishing());
    }

    @Test
    public void optionsRestoreDeleteHelpShareAndReview() {
        OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        AppStore.getInstance().setPaid("br.com.belvizo.pinon.es.todos");
        options.findViewById(R.id.op_restore).performClick();
        // The toast counts the restored purchases: one paid id gives 1.
        assertEquals("1 compras restauradas", ShadowToast.getTextOfLatestToast());
        assertTrue(ZUProductManager.getInstance().checkPurchaseWithProductID("br.com.belvizo.pinon.es.todos"));

        // Delete and help each open their screen; nextScreen consumes the intent each time.
        options.findViewById(R.id.op_delete).performClick();
        assertEquals(".DeleteActivity", HomeTest.nextScreen(options));
        options.findViewById(R.id.op_help).performClick();
        assertEquals(".OnBoardActivity", HomeTest.nextScreen(options));

        // Share sends a text that contains the app name.
        options.findViewById(R.id.op_share).performClick();
        Intent share = shadowOf(options).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(options.getString(R.string.app_name)));
        options.findViewById(R.id.op_review).performClick();
        Intent review = shadowOf(options).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        // Review opens the store page for the app's package.
        assertEquals("market://details?id=br.com.belvizo.pinon", review.getDataString());
    }
}
