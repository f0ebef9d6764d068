/*
 * Click handler that calls the static ProgramCategoryFragment_.onBackClick; onClick never reads
 * the stored fragment.
 */
package com.lannorix.car.fragment;

import android.view.View;

final class ProgramCategoryClickListener implements View.OnClickListener {
    final ProgramCategoryFragment_ fragment;

    ProgramCategoryClickListener(ProgramCategoryFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProgramCategoryFragment_.onBackClick();
    }
}
