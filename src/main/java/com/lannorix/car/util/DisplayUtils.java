/*
 * Static helpers for dp conversion, screen width, status bar height, SDK checks, null-or-empty
 * tests and event reporting. animateHeight ties HeightAnimatorListener, which sets the height on
 * each frame, to ClearAnimationListener, which clears the view's animation at the end.
 */
package com.lannorix.car.util;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lannorix.analytics.EventReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class DisplayUtils {

    /**
     * Convert dp unit to pixels.
     *
     * @param res Resources object of an application environment.
     * @return corresponding size in pixels.
     */
    public static int dpToPx(Resources res, float dp) {
        float scale = res.getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
        // density 1.5 is 4.5, plus 0.5 gives 5.0, so 5 px.
        return (int) (dp * scale + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        Resources res = context.getResources();
        return dpToPx(res, dp);
    }

    /**
     * dipToPx, dip2px and dp2px are aliases, and each defers to dpToPx(Context, float).
     */
    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    @TargetApi(13)
    public static int getScreenWidth(Activity activity) {
        int screenWidth;
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Display.getSize exists from API 13; older systems use getWidth instead.
        if (Build.VERSION.SDK_INT > 12) {
            Point point = new Point();
            display.getSize(point);
            screenWidth = point.x;
        } else {
            screenWidth = display.getWidth();
        }
        return screenWidth;
    }

    /**
     * 根据属性获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId;
        int result = 0;
        // Looks up the framework dimen by name at runtime; if it is not found the id is 0 and the
        // method returns 0.
        resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 系统版本是否为 KitKat 及以上
     */
    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Both translucent-status checks only repeat the KitKat test.
     */
    public static boolean hasTranslucentStatusBar() {
        return isKitKatOrLater();
    }

    public static boolean isTranslucentStatusSupported() {
        return isKitKatOrLater();
    }

    /**
     * Runs a value from 0 to 100 over 200 ms at linear speed. HeightAnimatorListener turns each
     * value into a fraction and sets anchor's height between start and end, so anchor must already
     * have layout params.
     */
    public static void animateHeight(final View anchor, int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.addUpdateListener(new HeightAnimatorListener(anchor, start, end));
        valueAnimator.addListener(new ClearAnimationListener(anchor));
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(200);
        valueAnimator.setTarget(anchor);
        valueAnimator.start();
    }

    /**
     * @return true if <code>list</code> is null or its size is 0.
     */
    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    /**
     * @return true if <code>array</code> is null or its length is 0.
     */
    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Test whether a Map is empty.
     *
     * @return true if map is null or its size is 0.
     */
    public static boolean isEmpty(Map map) {
        return map == null || map.size() == 0;
    }

    public static void trackWithTags(String screenName, String eventName, Context context,
                                     final String... tags) {

        List<String> tagslist = new ArrayList<>();

        // A null or empty tags array is reported as an empty list; otherwise the tags are copied
        // into a new mutable list.
        tagslist = !isEmpty(tags) ? new ArrayList<>(Arrays.asList(tags)) : tagslist;

        EventReporter.recordWithTags(context, screenName, eventName, tagslist);
    }

    public static void onEvent(String screenName, String eventName, Context context, String label) {
        // The single label, even a null one, is sent as a one-element list.
        List<String> labels = new ArrayList<>();
        labels.add(label);
        EventReporter.onEvent(context, screenName, eventName, labels);
    }

}
