/*
 * Adds a press effect to the options screen's text buttons on top of the base options activity,
 * and supplies the app name and layout. onCreate builds two touch listeners with identical
 * behavior. On press, a button's text drops by five density-independent pixels and dims. It
 * returns to normal on release, on cancel, or when the finger leaves the view. The first listener
 * goes to restore, delete and help, and the second to share and review.
 */
package br.com.belvizo.pinon;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import br.com.belvizo.balboa.activities.ZUOptionsActivity;

public class OptionsActivity extends ZUOptionsActivity {

    protected String getAppName () {
        return getString(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // At density 3.0 this is 15 px; the int cast drops any fraction.
        final int padding = (int) (getResources().getDisplayMetrics().density * 5);

        View.OnTouchListener touchListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {

                // Left padding is read on each event and kept, while right and bottom padding are
                // always set to 0 and top toggles between padding and 0.
                int leftPadding = v.getPaddingLeft();

                Rect area = new Rect();
                v.getHitRect(area);
                // Converts the touch point into the parent's coordinates to match getHitRect, so
                // ACTION_MOVE can tell when the finger has left the button.
                float x = e.getX() + area.left;
                float y = e.getY() + area.top;

                switch(e.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        v.setPadding(leftPadding, padding, 0, 0);
                        ((TextView) v).setTextColor(getResources().getColor(R.color.whiteoff));
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        v.setPadding(leftPadding, 0, 0, 0);
                        ((TextView) v).setTextColor(getResources().getColor(R.color.white));
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (!area.contains((int)x, (int)y)) {
                            v.setPadding(leftPadding, 0, 0, 0);
                            ((TextView) v).setTextColor(getResources().getColor(R.color.white));
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        v.setPadding(leftPadding, 0, 0, 0);
                        ((TextView) v).setTextColor(getResources().getColor(R.color.white));
                        break;
                }

                // False keeps the event unconsumed, so the button's click still fires.
                return false;
            }
        };

        // Same behavior as touchListener, held as a separate instance for share and review.
        View.OnTouchListener touchListener2 = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {

                int leftPadding = v.getPaddingLeft();

                Rect area = new Rect();
                v.getHitRect(area);
                float x = e.getX() + area.left;
                float y = e.getY() + area.top;

                switch(e.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        v.setPadding(leftPadding, padding, 0, 0);
                        ((TextView) v).setTextColor(getResources().getColor(R.color.whiteoff));
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        v.setPadding(leftPadding, 0, 0, 0);
                        ((TextView) v).setTextColor(getResources().getColor(R.color.white));
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (!area.contains((int)x, (int)y)) {
                            v.setPadding(leftPadding, 0, 0, 0);
                            ((TextView) v).setTextColor(getResources().getColor(R.color.white));
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        v.setPadding(leftPadding, 0, 0, 0);
                        ((TextView) v).setTextColor(getResources().getColor(R.color.white));
                        break;
                }

                return false;
            }
        };

        findViewById(R.id.op_restore).setOnTouchListener(touchListener);
        findViewById(R.id.op_delete).setOnTouchListener(touchListener);
        findViewById(R.id.op_help).setOnTouchListener(touchListener);
        findViewById(R.id.op_share).setOnTouchListener(touchListener2);
        findViewById(R.id.op_review).setOnTouchListener(touchListener2);
    }

    protected int getLayoutResourceId() {
        return R.layout.activity_options;
    }
}
