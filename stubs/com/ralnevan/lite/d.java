// Stand-in for the crash SDK's internal helper com.ralnevan.lite.d (not served): f() is its hook for a
// swallowed throwable, which records nothing here.
package com.ralnevan.lite;

public final class d {
    public static void f() {}
}
