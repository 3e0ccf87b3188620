package com.veldavan.face.ui.toyger;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.veldavan.face.R;

import app.verify.BaseVerifyActivity;
import face.flow.FaceVerifyPresenter;

/**
 * The face capture screen (FaceVerifyLauncher.FACE_SCREEN): it hosts FaceShowFragment and hands its
 * lifecycle, results and back key to the face presenter.
 */
public class FaceShowActivity extends BaseVerifyActivity {
    public FaceVerifyPresenter presenter;
    public FaceShowFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.dtf_face_show_content);
        setContentView(content);
        presenter = new FaceVerifyPresenter();
        fragment = new FaceShowFragment();
        fragment.presenter = presenter;
        presenter.onCreate(fragment, this);
        getFragmentManager().beginTransaction().replace(R.id.dtf_face_show_content, fragment).commitNow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (!presenter.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
