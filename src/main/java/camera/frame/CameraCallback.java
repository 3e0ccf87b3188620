package camera.frame;

/**
 * 相机回调
 */
public interface CameraCallback {
    /**
     * 相机预览帧数据回调
     *
     * @param data 相机预览帧数据
     */
    void onPreviewFrame(CameraData data);

    /**
     * 相机预览变化回调
     */
    void onSurfaceChanged(double colorWidth, double colorHeight);

    /**
     * 相机预览创建回调
     */
    void onSurfaceCreated();

    /**
     * 相机预览销毁回调
     */
    void onSurfaceDestroyed();

    /**
     * 相机报错回调
     */
    void onError(Throwable exception);
}
