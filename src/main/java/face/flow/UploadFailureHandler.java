/*
 * Runs when a content upload fails. It first passes the task parameters and the failed items to
 * the shared validate reporter, if one exists. It then removes from the task's validate parameters
 * every pair that refers to a failed item. Error codes are forwarded to the face verify session.
 */
package face.flow;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.config4.FaceSessionHolder;
import contentupload.ContentUploadListener;
import faceverify.ValidateReporter;
import upload.UploadTask;
import face.params.ValidateParams;

public final class UploadFailureHandler extends ContentUploadListener {
    public final FaceVerifyPresenter session;

    public UploadFailureHandler(FaceVerifyPresenter faceVerifyPresenter) {
        this.session = faceVerifyPresenter;
    }

    @Override
    public final boolean onContentUploadFailed(UploadTask uploadTask, List failedContentInfoList) {
        ValidateReporter validateReporter = FaceSessionHolder.instance.validateReporter;
        if (validateReporter != null) {
            validateReporter.report(uploadTask.params, failedContentInfoList);
        }
        ValidateParams validateParams = (ValidateParams) uploadTask.params.get("validateParams");
        // The list is edited in place, so the assignment at the end puts back the same object.
        ArrayList pairs = validateParams.pairs;
        Iterator iterator = failedContentInfoList.iterator();
        while (iterator.hasNext()) {
            Pair pair = (Pair) iterator.next();
            ArrayList<Pair> matchedPairs = new ArrayList<>();
            for (int i = 0; i < pairs.size(); i++) {
                // Matching is by substring. For example, a failed item whose second is "abc"
                // removes a pair whose second is "x/abc.jpg" but keeps one with "y.jpg". Matches
                // are collected first and removed afterwards, so the indexed scan does not skip
                // entries.
                if (((String) ((Pair) pairs.get(i)).second).contains((CharSequence) pair.second)) {
                    matchedPairs.add((Pair) pairs.get(i));
                }
            }
            for (Pair matched : matchedPairs) {
                pairs.remove(matched);
            }
        }
        validateParams.pairs = pairs;
        // Returns false in every case, including when no pairs matched.
        return false;
    }

    @Override
    public final void sendErrorCode(String errorCode, String errorMessage) {
        this.session.sendErrorCode(errorCode, errorMessage);
    }
}
