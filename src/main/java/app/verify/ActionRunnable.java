/*
 * Runs one of two actions on a FaceLoadingActivity when executed. Action 0 re-checks permissions
 * through superCheckPermissions and calls onPermissionsGranted only if that check passes. Any
 * other value, 1 included, falls into initToygerUi.
 */
package app.verify;

public final class ActionRunnable implements Runnable {

    public final int action;
    public final FaceLoadingActivity activity;

    public ActionRunnable(FaceLoadingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }


    @Override
    public void run() {
        switch (action) {
            default:
            case 1:
                this.activity.initToygerUi();
                break;
            case 0:
                if (FaceLoadingActivity.superCheckPermissions(activity)) {
                    activity.onPermissionsGranted();
                }
        }
    }
}
