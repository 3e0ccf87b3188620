package capture;

import java.util.List;

/** Takes the tracker's element configs once the capture queue has them (CaptureRequest.enqueue). */
public interface ImageDecoder {
    void notifyImages(List list);
}
