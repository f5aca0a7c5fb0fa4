package com.fennovel.zxing.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * 扫码控件
 */
public class JimiZXingView extends QRCodeView {

    /**
     * There is no Context-only constructor, so code creating this view must pass an AttributeSet.
     */
    public JimiZXingView(Context context, AttributeSet attrs) {
        // 0 applies no default style attribute; only the XML attributes take effect.
        this(context, attrs, 0);
    }

    public JimiZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Camera handling, the scan box and decoding all come from QRCodeView; the layout only
        // needs this class name with the zxv_scan_code_box id.
        super(context, attrs, defStyleAttr);
    }
}
