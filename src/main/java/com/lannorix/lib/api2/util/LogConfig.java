/*
 * Android log priority and tag used by LoggingInterceptor for request logging.
 */
package com.lannorix.lib.api2.util;

final class LogConfig {
    int level;
    String tag;
}
