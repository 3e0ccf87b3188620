/*
 * Base for fragments that inflate their layout once, keep that root view across view recreations,
 * and run a one-time UI setup after the first layout pass. On its first call, onCreateView
 * inflates getLayoutID() and runs initView(), which caches the host OcrActivity. On later calls it
 * detaches the kept root from its old parent so the same view can be returned again. Whenever a
 * root view exists, a mode-0 ViewLayoutListener is registered, and it calls initUILayout() once
 * under the hasInit guard. Lifecycle and visibility callbacks forward to FragmentTracker after the
 * superclass call.
 */
package ads;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.veldavan.face.log.RecordService;
import com.talvetra.cydeza.android.sdk.MATInstrumented;

import app.ocr.OcrActivity;
import tracker.FragmentTracker;

public abstract class OcrBaseFragment extends Fragment {
    public View mRootView;
    /**
     * Set by ViewLayoutListener on the first global layout, so initUILayout() runs once per
     * instance even though each onCreateView adds a listener.
     */
    public boolean hasInit = false;
    public OcrActivity mOCRActivity;

    public abstract int getLayoutID();

    public void initUILayout() {
    }

    public <T extends View> T findViewById(int id) {
        return mRootView != null ? (T) mRootView.findViewById(id) : null;
    }

    @Override // android.app.Fragment
    @MATInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTracker.onFragmentViewCreated(view, this);
    }

    public OcrActivity getOCRActivity() {
        // Stays null while detached or when the host is not an OcrActivity, so the lookup is
        // retried on later calls.
        if (mOCRActivity == null) {
            Activity act = getActivity();
            if (act != null && (act instanceof OcrActivity)) {
                mOCRActivity = (OcrActivity) act;
            }
        }
        return mOCRActivity;
    }

    @Override // android.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            try {
                mRootView = inflater.inflate(getLayoutID(), container, false);
            } catch (Throwable th) {
                // If inflation fails, mRootView stays null and initView still runs; the null
                // branch below then records the event and null is returned.
                RecordService.getInstance().recordEvent(4, "OCRActivityInit", "msg", RecordService.getStackTraceString(th));
            }
            initView();
        } else {
            // A reused root may still sit in the previous container, and Android refuses to add a
            // view that already has a parent.
            ViewParent viewParent = mRootView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(mRootView);
            }
        }
        if (mRootView != null) {
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener(this, 0));
        } else {
            RecordService.getInstance().recordEvent(4, "OCRBaseFragmentEx", "msg", "mRootViewIsNull");
        }
        return mRootView;
    }

    public void initView() {
        this.mOCRActivity = getOCRActivity();
    }

    @Override
    @MATInstrumented
    public void onPause() {
        super.onPause();
        FragmentTracker.onFragmentPause(this);
    }

    @Override
    @MATInstrumented
    public void onResume() {
        super.onResume();
        FragmentTracker.onFragmentResume(this);
    }

    @Override
    @MATInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTracker.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    @MATInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTracker.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
