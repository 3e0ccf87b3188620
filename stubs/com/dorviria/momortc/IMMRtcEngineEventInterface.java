// Stand-in for the momortc RTC SDK's engine-event callback interface (native RTC engine, served by
// no registry). The app's adapter implements it; no member of it is called.
package com.dorviria.momortc;

public interface IMMRtcEngineEventInterface {
}
