/*
 * Callback that RecommendAdapter invokes with the Program of a tapped tile.
 */
package com.lannorix.car.adapter;

import com.lannorix.lib.api2.model.Program;

public interface OnProgramSelectedListener {
    /**
     * a program is selected
     */
    public void onProgramSelected(Program program);

}
