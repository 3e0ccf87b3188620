/*
 * OcrActivity subclass that adds no members of its own.
 */
package com.veldavan.face.ocr.ui;

import app.ocr.OcrActivity;

public class OCRPortActivity extends OcrActivity {
}
