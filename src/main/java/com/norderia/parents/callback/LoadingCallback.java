/*
 * LoadSir status page shown while loading; only its layout is set.
 */
package com.norderia.parents.callback;

import com.kingja.loadsir.callback.Callback;
import com.norderia.parents.R;

// 加载 的状态页配置
public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.view_loading_callback;
    }

}
