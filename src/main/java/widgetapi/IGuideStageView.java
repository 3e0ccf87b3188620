package widgetapi;

import app.leak2.OCRStage;

/** The step indicator of the document screens. */
public interface IGuideStageView {
    void setStage(OCRStage ocrStage);
}
