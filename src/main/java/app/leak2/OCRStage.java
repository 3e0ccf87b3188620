package app.leak2;

/** The steps of the document flow: front of the card, back of the card, then the passage to liveness. */
public enum OCRStage {
    DTFOCRVerifyFront,
    DTFOCRVerifyBack,
    DTFOCRVerifyTransition
}
