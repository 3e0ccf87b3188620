package io.agora.rtc2;

/** Stand-in for the Agora RTC SDK (io.agora.rtc2) type of this name; the SDK cannot be had here. */
public class ClientRoleOptions {
}
