/*
 * Callable base holding a task's parameter array; the byte constructor argument is ignored.
 */
package com.lannorix.lib.api2.util;

import java.util.concurrent.Callable;

abstract class BaseTaskCallable<Params, Result> implements Callable<Result> {
    Params[] params;

    private BaseTaskCallable() {
    }

    BaseTaskCallable( byte ignored ) {
        this();
    }
}
