/*
 * Holds five integer values for head, left eye, right eye, mouth and neck. Each has a plain getter
 * and setter with no checks, so every value stays 0 until it is set.
 */
package com.dorviria.xeengine.cv.bean;

import androidx.annotation.Keep;

@Deprecated
@Keep
public class CVExpressInfo {
    private int head;

    private int leftEye;

    private int mouth;

    private int neck;

    private int rightEye;

    public int getHead() {
        return head;
    }

    public int getLeftEye() {
        return leftEye;
    }

    public int getMouth() {
        return mouth;
    }

    public int getNeck() {
        return neck;
    }

    public int getRightEye() {
        return rightEye;
    }

    public void setHead(int head) {
        this.head = head;
    }

    public void setLeftEye(int leftEye) {
        this.leftEye = leftEye;
    }

    public void setMouth(int mouth) {
        this.mouth = mouth;
    }

    public void setNeck(int neck) {
        this.neck = neck;
    }

    public void setRightEye(int rightEye) {
        this.rightEye = rightEye;
    }
}
