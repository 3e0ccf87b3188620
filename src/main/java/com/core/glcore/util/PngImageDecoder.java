/*
 * Decodes an image file through native code: the library loads once when the class initializes,
 * and decode then lets the native loader fill or replace the passed frame.
 */
package com.core.glcore.util;

import java.nio.ByteBuffer;

/** class PngImageDecoder
 *
 *  png解码类，通过native库解码图片
 *
 **/
public abstract class PngImageDecoder {
	
	static {
		// If the library cannot be found, this throws UnsatisfiedLinkError and the class fails to
		// initialize.
		System.loadLibrary("pngdecoder");
	}
	
	public static ImageFrame decode(final String filePath, ImageFrame initValue) {
		ImageFrame imageFrame = nativeImageLoader(filePath, initValue);
		// A null frame from native code is returned as is.
		if (imageFrame != null && imageFrame.buffer == null) {
			// 没有数据时放一个空的buffer
			imageFrame.buffer = ByteBuffer.allocate(0);
		}
		return imageFrame;
	}
	
	private static native ImageFrame nativeImageLoader(String filePath, ImageFrame initValue);

}
