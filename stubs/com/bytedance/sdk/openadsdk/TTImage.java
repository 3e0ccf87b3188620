// Stand-in for the CSJ/Pangle ad SDK (vendor AAR, not served): no ad is ever filled.
package com.bytedance.sdk.openadsdk;

public final class TTImage {
    private final String imageUrl;
    private final int width;
    private final int height;

    public TTImage(int width, int height, String imageUrl) {
        this.width = width;
        this.height = height;
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() { return imageUrl; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
