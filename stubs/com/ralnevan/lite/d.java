// Stand-in for the crash SDK's bounded event pool (com.ralnevan.lite.d): only its constructor is called.
package com.ralnevan.lite;

public class d {
    public d(int capacity) {
    }
}
