/*
 * Adds nothing to CVSegmentInfo and only gives its fields a distinct type.
 */
package com.dorviria.xeengine.cv.bean;

import androidx.annotation.Keep;

@Deprecated
@Keep
public class XECartoonFaceInfo extends CVSegmentInfo {
}
