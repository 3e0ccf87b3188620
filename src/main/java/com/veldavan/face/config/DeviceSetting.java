package com.veldavan.face.config;

/** Per-device camera settings the face flow hands to CameraController.initCamera. */
public class DeviceSetting {
}
