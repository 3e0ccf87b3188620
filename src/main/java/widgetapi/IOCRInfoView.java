package widgetapi;

import com.veldavan.face.network.model.OCRInfo;

/** The name and number form of the document screens. */
public interface IOCRInfoView {
    OCRInfo getInfo();
}
