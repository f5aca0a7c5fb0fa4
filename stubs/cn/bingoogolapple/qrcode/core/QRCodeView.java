// Stand-in for the BGAQRCode library's scan view. The camera is a device, so its frame is a
// picture file named by the system property "qrcode.picture" (absolute path of a PNG/JPG):
// startCamera shows it (or reports onScanQRCodeOpenCameraError when the property is unset or the
// file cannot be read); startSpot decodes it with zxing core and, when a code is found, delivers
// the text to the delegate on the main thread. A picture without a code yields no result, like a
// camera that sees none. Its average brightness is reported as the ambient brightness.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.EnumMap;
import java.util.Map;

public class QRCodeView extends RelativeLayout {

    public static final String PICTURE_PROPERTY = "qrcode.picture";
    /** Average luminance (0-255) below which the surroundings count as dark. */
    private static final int DARK_BRIGHTNESS = 60;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final ImageView preview;
    private final ScanBoxView scanBoxView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Delegate delegate;
    private Bitmap frame;
    private boolean dark;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void showScanRect() {
        scanBoxView.setVisibility(VISIBLE);
    }

    public void startCamera() {
        if (frame != null) {
            return;
        }
        String path = System.getProperty(PICTURE_PROPERTY);
        frame = path == null ? null : decode(path);
        if (frame == null) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        preview.setImageBitmap(frame);
    }

    public void stopCamera() {
        stopSpot();
        frame = null;
        preview.setImageDrawable(null);
    }

    /** Opens the camera if needed and looks for a code in the current frame. */
    public void startSpot() {
        // One decode per call: if no code is found nothing retries, whereas the library keeps
        // reading camera frames until it gets a result.
        startCamera();
        if (frame == null) {
            return;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        final boolean isDark = averageBrightness(pixels) < DARK_BRIGHTNESS;
        if (isDark != dark) {
            dark = isDark;
            handler.post(() -> {
                if (delegate != null) {
                    delegate.onCameraAmbientBrightnessChanged(isDark);
                }
            });
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        try {
            final String text = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
            handler.post(() -> {
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(text);
                }
            });
        } catch (NotFoundException e) {
            // No code in the frame: nothing to report.
        }
    }

    /** Drops results not yet delivered. */
    public void stopSpot() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** Read as bytes: decodeFile closes its stream by reflection into java.io, which the JVM refuses. */
    private static Bitmap decode(String path) {
        try {
            byte[] bytes = Files.readAllBytes(Paths.get(path));
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            return null;
        }
    }

    private static int averageBrightness(int[] pixels) {
        long sum = 0;
        for (int pixel : pixels) {
            sum += (((pixel >> 16) & 0xff) * 299 + ((pixel >> 8) & 0xff) * 587 + (pixel & 0xff) * 114) / 1000;
        }
        return pixels.length == 0 ? 0 : (int) (sum / pixels.length);
    }
}
