package com.fennovel.common.enums;

/**
 * 状态栏模式
 */
public enum StatusBarMode {
    /**
     * 状态栏着色
     */
    Color,
    /**
     * 全屏（透明状态栏，标题栏下移）
     */
    Screen,
    /**
     * 渐变（透明状态栏，由标题栏的状态栏背景填充）
     */
    Gradual
}
