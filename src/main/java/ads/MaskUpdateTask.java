package ads;

/**
 * Type 0 of the first-commit two-way update task (the other type, a beauty-pipeline lookup level, waits in
 * src/pending/java/ads/MaskUpdateTask.java).
 */
public final class MaskUpdateTask implements Runnable {

    public final int type;
    public final Object target;
    public final float value;

    public MaskUpdateTask(Object target, float value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (type) {
            // Type 0: target is a PhotoRectLayoutTask, its offsets are truncated to int, and value
            // is the screen width.
            case 0:
                PhotoRectLayoutTask task = (PhotoRectLayoutTask) target;
                task.fragment.initRectMaskUI((int) task.rectLeft, (int) task.rectTop, value);
                break;
        }
    }
}
