/*
 * Declares the camera operations that callers drive: setup through initCamera with a
 * DeviceSetting, a callback registered with setCallback, camera and preview start and stop, and
 * releaseCamera. It also reports three image sizes (colour, depth and preview), the mirror flag,
 * the region of interest and the view rotation. colorToDepth maps a point on the colour image onto
 * the depth image. Photo capture is asynchronous: takePhoto hands its result to a
 * TakePhotoCallback, and the photo flash is switched on and off separately.
 */
package camera.frame;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.veldavan.face.config.DeviceSetting;

/**
 * 相机控制器
 */
public interface CameraController {
    /**
     * 初始化相机
     *
     * @param mirror 是否是镜像
     */
    void initCamera(Context context, boolean mirror, boolean grayFrameMode, DeviceSetting deviceSetting);

    /**
     * 启动相机
     */
    void startCamera();

    /**
     * 停止相机
     */
    void stopCamera();

    /**
     * 设置相机回调
     */
    void setCallback(CameraCallback cameraCallback);

    /**
     * 启动预览
     */
    void startPreview(SurfaceHolder surfaceHolder, float resolution, int width, int height);

    /**
     * 结束预览
     */
    void stopPreview();

    /**
     * 获取相机
     */
    Camera getCamera();

    /**
     * 获取相机参数
     */
    CameraParams getCameraParams();

    /**
     * 获取彩色图宽高
     */
    int getColorWidth();

    /**
     * Pairs with getColorWidth to give the colour image size, the image that colorToDepth takes
     * its input point from.
     */
    int getColorHeight();

    /**
     * 获取是否镜像
     */
    boolean isMirror();

    /**
     * 获取depth的宽高
     */
    int getDepthWidth();

    /**
     * Pairs with getDepthWidth to give the size of the image that colorToDepth maps points onto.
     */
    int getDepthHeight();

    /**
     * 获取预览图的宽高
     */
    int getPreviewWidth();

    /**
     * Pairs with getPreviewWidth to give the preview image size, which is kept separately from the
     * colour size.
     */
    int getPreviewHeight();

    /**
     * 获取兴趣区域
     */
    Rect getROI();

    /**
     * @param point 彩图上的一个点
     *
     * @return 彩色图上点对应深度图上的点
     */
    PointF colorToDepth(PointF point);

    /**
     * 释放相机
     */
    void releaseCamera();

    /**
     * 获取旋转的角度
     */
    int getCameraViewRotation();

    /**
     * 获取FlashMode
     */
    String getFlashMode();

    /**
     * 打开拍照灯
     */
    void turnOnTakePhotoFlash();

    /**
     * 关闭拍照灯
     */
    void turnOffTakePhotoFlash();

    /**
     * 主动拍照
     */
    void takePhoto(TakePhotoCallback photoCallback);
}
