package com.norderia.parents.tools.utils;

import android.text.InputFilter;

/**
 * 输入框工具类
 */
public class EditUtil {

    /**
     * 禁止输入表情符号的过滤器
     */
    public static InputFilter getInputFilterProhibitEmoji() {
        // Scans by code point, so a surrogate pair is tested and dropped as one unit, never split
        // into two lone chars.
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder builder = null;
            for (int i = start; i < end; ) {
                int codePoint = Character.codePointAt(source, i);
                int count = Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    if (builder == null) {
                        // The builder is created only at the first emoji and starts with the text
                        // scanned so far; the later non-emoji code points are appended after it.
                        builder = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (builder != null) {
                    builder.append(source, i, i + count);
                }
                i += count;
            }
            // null keeps the input unchanged; otherwise the emoji-free text replaces it.
            return builder == null ? null : builder;
        };
    }

    private static boolean isEmoji(int codePoint) {
        int type = Character.getType(codePoint);
        // Emoji live outside the BMP (surrogate pairs) or in the symbol blocks of the BMP; the
        // variation selector and zero width joiner only glue emoji together.
        return Character.isSupplementaryCodePoint(codePoint)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0xFE0F || codePoint == 0x200D
                || type == Character.SURROGATE;
    }
}
