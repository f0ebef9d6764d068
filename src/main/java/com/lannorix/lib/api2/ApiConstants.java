/*
 * Declares an empty final class with no fields or methods.
 */
package com.lannorix.lib.api2;

public final class ApiConstants {
}
