// Small replacement for the BadgeView library: draws a red rounded badge with white text (or a dot)
// on its target. The badge is a drawable in the target's overlay, sized to the target, so the
// target keeps its place in the layout.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends View implements Badge {

    private final float density;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String badgeText;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;
    private View target;

    private final Drawable badgeDrawable = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas, getBounds());
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    private final OnLayoutChangeListener boundsUpdater =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                    badgeDrawable.setBounds(0, 0, right - left, bottom - top);

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        offsetX = offsetY = density;
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        setShowShadow(true);
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        if (badgeNumber < 0) {
            return setBadgeText("");
        } else if (badgeNumber == 0) {
            return setBadgeText(null);
        }
        return setBadgeText(badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber));
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        this.badgeText = badgeText;
        refresh();
        return this;
    }

    /** The text shown: "" for a dot, null when hidden. */
    public String getBadgeText() {
        return badgeText;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        refresh();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? offsetX * density : offsetX;
        this.offsetY = isDpValue ? offsetY * density : offsetY;
        refresh();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        if (showShadow) {
            backgroundPaint.setShadowLayer(density, 0, density, 0x33000000);
        } else {
            backgroundPaint.clearShadowLayer();
        }
        refresh();
        return this;
    }

    @Override
    public Badge bindTarget(View target) {
        // The badge is drawn in the target's overlay, and this view is never added to a layout.
        // The library's QBadgeView instead puts the target into a container in the target's parent
        // and draws itself as a real view there.
        if (this.target != null) {
            this.target.getOverlay().remove(badgeDrawable);
            this.target.removeOnLayoutChangeListener(boundsUpdater);
        }
        this.target = target;
        badgeDrawable.setBounds(0, 0, target.getWidth(), target.getHeight());
        target.addOnLayoutChangeListener(boundsUpdater);
        target.getOverlay().add(badgeDrawable);
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored, so the badge always vanishes at once. The library's
        // QBadgeView plays an animation before hiding when the flag is true.
        setBadgeText(null);
    }

    private void refresh() {
        if (target != null) {
            badgeDrawable.invalidateSelf();
            target.invalidate();
        }
    }

    private void drawBadge(Canvas canvas, Rect bounds) {
        if (badgeText == null) {
            return;
        }
        float height;
        float width;
        if (badgeText.isEmpty()) {
            height = width = 8 * density;
        } else {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            height = metrics.descent - metrics.ascent + 2 * density;
            width = Math.max(height, textPaint.measureText(badgeText) + 10 * density);
        }
        int gravity = Gravity.getAbsoluteGravity(badgeGravity, target.getLayoutDirection());
        float centerX;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                centerX = offsetX + width / 2;
                break;
            case Gravity.RIGHT:
                centerX = bounds.width() - offsetX - width / 2;
                break;
            default:
                centerX = bounds.width() / 2f;
                break;
        }
        float centerY;
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                centerY = offsetY + height / 2;
                break;
            case Gravity.BOTTOM:
                centerY = bounds.height() - offsetY - height / 2;
                break;
            default:
                centerY = bounds.height() / 2f;
                break;
        }
        RectF rect = new RectF(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
        canvas.drawRoundRect(rect, height / 2, height / 2, backgroundPaint);
        if (!badgeText.isEmpty()) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float textWidth = textPaint.measureText(badgeText);
            canvas.drawText(badgeText, centerX - textWidth / 2, centerY - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
    }
}
