package com.veldavan.face.ui.toyger;

import app.verify.FaceLoadingActivity;

/** The loading screen the verification starts on (the manifest's entry for FaceLoadingActivity). */
public class ToygerLoadingActivity extends FaceLoadingActivity {
}
