/*
 * Holds one int constant, set from a literal in a static block.
 */
package com.lannorix.lib.api2;

public final class HomeColumnType {
    public static final int home_page_column_type_unknown;
    static {
        home_page_column_type_unknown = 2131099849;
    }
}
