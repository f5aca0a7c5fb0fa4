// Stand-in for the map SDK: what MapView and TextureMapView share. A plain FrameLayout holding a
// BaiduMap: it draws the overlays flat (no tiles), places the info window, reports a tap to the map
// (marker click or map click) and tells the map it is loaded after its first layout.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public abstract class MapViewBase extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;

    MapViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * The zoom-button and scale-bar flags are only stored; this stub draws neither, unlike the
     * SDK.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public boolean isZoomControlsShown() {
        return zoomControlsShown;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public boolean isScaleControlShown() {
        return scaleControlShown;
    }

    /**
     * The lifecycle calls do nothing here; the SDK uses them to pause, resume and release its map
     * drawing.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.getInfoWindow();
        if (window != null) {
            Point p = map.getProjection().toScreenLocation(window.position);
            View v = window.view;
            v.layout(p.x - v.getMeasuredWidth() / 2, p.y + window.yOffset - v.getMeasuredHeight(),
                    p.x + v.getMeasuredWidth() / 2, p.y + window.yOffset);
        }
        map.onViewLaidOut();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift of a finger is read, as a tap where it ends, so a drag also counts as a
        // tap and no gesture pans or zooms the map, unlike the SDK.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            map.onTap((int) event.getX(), (int) event.getY());
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.getMapType() == BaiduMap.MAP_TYPE_SATELLITE ? 0xFF3B4A3A : 0xFFF2EFE9);
        Projection projection = map.getProjection();
        double metresPerPixel = 156543.03 * Math.cos(Math.toRadians(map.getMapStatus().target.latitude))
                / Math.pow(2, map.getMapStatus().zoom);
        for (Overlay overlay : map.overlaysByZIndex()) {
            if (!overlay.visible) {
                continue;
            }
            if (overlay instanceof Circle) {
                Circle c = (Circle) overlay;
                Point p = projection.toScreenLocation(c.center);
                float r = (float) (c.radius / metresPerPixel);
                fill(c.fillColor);
                canvas.drawCircle(p.x, p.y, r, paint);
                if (stroke(c.stroke)) {
                    canvas.drawCircle(p.x, p.y, r, paint);
                }
            } else if (overlay instanceof Polygon) {
                Polygon g = (Polygon) overlay;
                Path path = path(projection, g.points, true);
                fill(g.fillColor);
                canvas.drawPath(path, paint);
                if (stroke(g.stroke)) {
                    canvas.drawPath(path, paint);
                }
            } else if (overlay instanceof Polyline) {
                Polyline l = (Polyline) overlay;
                if (stroke(new Stroke(l.width, l.color == 0 ? Color.BLUE : l.color))) {
                    canvas.drawPath(path(projection, l.points, false), paint);
                }
            } else if (overlay instanceof Marker) {
                Marker m = (Marker) overlay;
                Bitmap bitmap = m.icon == null ? null : m.icon.getBitmap();
                if (bitmap != null) {
                    Point p = projection.toScreenLocation(m.position);
                    // The icon is drawn upright; the marker's rotate value is ignored here, unlike
                    // the SDK.
                    paint.setAlpha((int) (m.alpha * 255));
                    canvas.drawBitmap(bitmap, p.x - m.anchorX * bitmap.getWidth(),
                            p.y - m.anchorY * bitmap.getHeight(), paint);
                    paint.setAlpha(255);
                }
            }
        }
    }

    private void fill(int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    private boolean stroke(Stroke stroke) {
        if (stroke == null) {
            return false;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke.strokeWidth);
        paint.setColor(stroke.color);
        return true;
    }

    private static Path path(Projection projection, List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }
}
