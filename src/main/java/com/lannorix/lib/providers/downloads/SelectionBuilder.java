/*
 * Accumulates SQL selection clauses and their arguments for one table.
 */
package com.lannorix.lib.providers.downloads;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 拼接查询条件: 多次 where 以 AND 相连
 */
final class SelectionBuilder {
    String table;
    StringBuilder selection = new StringBuilder();
    final Map<String, String> projectionMap = new HashMap<String, String>();
    private final ArrayList<String> selectionArgs = new ArrayList<String>();

    /**
     * Each non-empty clause is wrapped in parentheses and joined with AND, and its args are
     * appended in order. For example, where("a=?", {"1"}).where("b=?", {"2"}) gives "(a=?) AND
     * (b=?)" with args 1, 2. An empty clause's args are dropped too.
     */
    final SelectionBuilder where(String sel, String[] args) {
        if (TextUtils.isEmpty(sel)) {
            return this;
        }
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        selection.append("(").append(sel).append(")");
        if (args != null) {
            for (String arg : args) {
                selectionArgs.add(arg);
            }
        }
        return this;
    }

    final SelectionBuilder build() {
        // build only checks that table was set.
        if (table == null) {
            throw new IllegalStateException("Table not specified");
        }
        return this;
    }

    final String[] getSelectionArgs() {
        // Returns a fresh array on each call.
        return selectionArgs.toArray(new String[selectionArgs.size()]);
    }
}
