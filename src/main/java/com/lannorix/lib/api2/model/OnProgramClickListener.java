/*
 * Callback that receives the clicked Program, which may be a subclass such as HomeRecommend.
 */
package com.lannorix.lib.api2.model;

public interface OnProgramClickListener {
    void onProgramClick(Program program);
}
