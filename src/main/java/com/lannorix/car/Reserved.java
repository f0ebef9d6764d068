/*
 * Empty final class that declares no members of its own.
 */
package com.lannorix.car;

public final class Reserved {
}
