/*
 * Carries one decoding result, whose buffer PngImageDecoder.decode guarantees non-null.
 */
package com.core.glcore.util;

import java.nio.ByteBuffer;

public final class ImageFrame {

	// 解码后的图片数据
	public ByteBuffer buffer;
}
