// Stand-in for the crash SDK (com.ralnevan.lite, not served): the crash kinds told to crash callbacks.
package com.ralnevan.lite;

public enum CrashType { JAVA, NATIVE, ANR, LAUNCH }
