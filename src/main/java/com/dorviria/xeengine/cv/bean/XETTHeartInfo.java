/*
 * Extends CVSegmentInfo with a list of data blocks, each holding a center point, an intensity and
 * two float arrays.
 */
package com.dorviria.xeengine.cv.bean;

import androidx.annotation.Keep;

import java.util.List;

@Deprecated
@Keep
public class XETTHeartInfo extends CVSegmentInfo {

    /**
     * Null until setDataBlocks is called, and the list is stored by reference, not copied.
     */
    private List<XETTHeartDataBlock> dataBlocks;

    public List<XETTHeartDataBlock> getDataBlocks() {
        return dataBlocks;
    }

    public void setDataBlocks(List<XETTHeartDataBlock> dataBlocks) {
        this.dataBlocks = dataBlocks;
    }

    /**
     * As a non-static inner class, a block can only be created from an enclosing XETTHeartInfo
     * instance, e.g. info.new XETTHeartDataBlock(0.5f, 0.5f, 1f).
     */
    public class XETTHeartDataBlock {

        public XETTHeartDataBlock() {

        }

        public float cx;

        public float cy;

        public float intensity;

        private float[] alphas;

        private float[] distances;

        public float[] getAlphas() {
            return alphas;
        }

        public float[] getDistances() {
            return distances;
        }

        public void setAlphas(float[] alphas) {
            this.alphas = alphas;
        }

        public void setDistances(float[] distances) {
            this.distances = distances;
        }

        public XETTHeartDataBlock(float cx, float cy, float intensity) {
            this.cx = cx;
            this.cy = cy;
            this.intensity = intensity;
        }
    }
}
