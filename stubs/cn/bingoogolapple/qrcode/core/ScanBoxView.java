// Stand-in for the BGAQRCode library: the scan frame drawn over the camera preview, a centred
// square with a dimmed surrounding and the tip text below it.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ScanBoxView extends View {

    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String tipText = "";

    public ScanBoxView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        maskPaint.setColor(0x33000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        tipPaint.setColor(Color.WHITE);
        tipPaint.setTextSize(14 * density);
        tipPaint.setTextAlign(Paint.Align.CENTER);
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }

    /**
     * Draws only a dimmed surround, a plain white square and the tip; the library's ScanBoxView
     * also draws corner marks and an animated scan line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int side = Math.min(width, height) * 2 / 3;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        canvas.drawRect(0, 0, width, top, maskPaint);
        canvas.drawRect(0, top, left, top + side, maskPaint);
        canvas.drawRect(left + side, top, width, top + side, maskPaint);
        canvas.drawRect(0, top + side, width, height, maskPaint);
        canvas.drawRect(left, top, left + side, top + side, borderPaint);
        if (tipText != null && !tipText.isEmpty()) {
            canvas.drawText(tipText, width / 2f, top + side + 2 * tipPaint.getTextSize(), tipPaint);
        }
    }
}
