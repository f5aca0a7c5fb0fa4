/*
 * LoadSir status page for an error state, built from its own layout.
 */
package com.norderia.parents.callback;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.norderia.parents.R;

// 错误 的状态页配置
public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.view_error_callback;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        // Returning false lets a tap reach the reload listener, so the caller can retry.
        return false;
    }

}
