/*
 * LoadSir status page for an empty data state, built from its own layout.
 */
package com.norderia.parents.callback;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.norderia.parents.R;

// 数据为空 的状态页配置
public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.view_empty_callback;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        // Returning true consumes the tap, so LoadSir does not run the reload listener.
        return true;
    }

}
