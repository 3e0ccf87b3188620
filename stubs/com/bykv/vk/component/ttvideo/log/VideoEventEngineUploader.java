// Stand-in for the CSJ video player SDK (TTVideoEngine, vendor AAR, not served): settings are dropped, nothing plays.
package com.bykv.vk.component.ttvideo.log;

public interface VideoEventEngineUploader {
}
