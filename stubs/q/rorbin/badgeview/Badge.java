// Small replacement for the BadgeView library: a number or text badge drawn on a target view.
// Every setter returns the badge so calls can be chained.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    /** n > 0 shows the number (above 99 as "99+"), n < 0 a plain dot, 0 hides the badge. */
    Badge setBadgeNumber(int badgeNumber);

    /** Text to show; "" shows a plain dot, null hides the badge. */
    Badge setBadgeText(String badgeText);

    /** Gravity of the badge inside the target, e.g. Gravity.END | Gravity.TOP. */
    Badge setBadgeGravity(int gravity);

    /** Distance of the badge from the gravity edges, in dp when isDpValue, else in pixels. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);

    /** Draws the badge on target from now on (and no longer on a previously bound view). */
    Badge bindTarget(View target);

    void hide(boolean animate);
}
