/*
 * Public constants that point at three styleable attribute arrays in R. Each field is the same
 * array object as its R entry.
 */
package com.lannorix.car;

/**
 * 自定义控件读取的属性数组
 */
public final class StyleableAttrs {

    private StyleableAttrs() {
    }

    public static final int[] AutoScaleTextView = R.styleable.AutoScaleTextView;
    public static final int[] TablinePageIndicator = R.styleable.TablinePageIndicator;
    public static final int[] SingleLineMultiLineView = R.styleable.SingleLineMultiLineView;
}
