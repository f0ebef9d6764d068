/*
 * Intent builder for MoreRecommendActivity_. It stores categoryId and title as extras under those
 * exact keys, and each setter returns the builder so calls chain.
 */
package com.lannorix.car.activity;

import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public final class RecommendHelper extends ActivityIntentBuilder<RecommendHelper> {

    public RecommendHelper(Context context) {
        super(context, MoreRecommendActivity_.class);
    }

    public final RecommendHelper categoryId(int categoryId) {
        return super.extra("categoryId", categoryId);
    }

    public final RecommendHelper title(String title) {
        return super.extra("title", title);
    }
}
