/*
 * Holds one frame's width, height and index plus a flag that starts at 1; toString joins them as
 * index,width,flag,height, e.g. 3,640,1,480.
 */
package frame;

public final class FrameInfo {
    public int height;

    public final int index;
    public int flag = 1;
    public final int width;

    public FrameInfo(int width, int height, int index) {
        this.width = width;
        this.height = height;
        this.index = index;
    }

    @Override
    public final String toString() {
        return this.index + "," + this.width + "," + this.flag + "," + this.height;
    }
}
