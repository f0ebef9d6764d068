package com.lannorix.car;
public final class SyncHooks { public static void onJobsBuilt() {} }
