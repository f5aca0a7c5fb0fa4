package com.fennovel.common.enums;

/**
 * 顶栏类型
 */
public enum TopBarType {
    /**
     * 无顶栏
     */
    None,
    /**
     * 自定义标题栏 {@link com.fennovel.common.widget.TitleBar}
     */
    TitleBar,
    /**
     * Toolbar
     */
    Toolbar
}
