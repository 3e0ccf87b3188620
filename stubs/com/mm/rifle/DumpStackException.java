// Stand-in for the Rifle crash SDK core (vendor SDK, not served): the failure of a crash-stack dump.
package com.mm.rifle;

public class DumpStackException extends Exception {
    public DumpStackException(Throwable cause) { super(cause); }
    public DumpStackException(String message, Throwable cause) { super(message, cause); }
}
