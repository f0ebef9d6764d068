/*
 * One tag in a SingleLineMultiLineView, holding only its display name.
 */
package com.lannorix.car.widget;

/** SingleLineMultiLineView 中的一个标签 */
public final class SubCategoryItem {
    final String name;

    public SubCategoryItem(String name) {
        this.name = name;
    }
}
