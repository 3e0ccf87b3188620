// Stand-in for the XEngine effects SDK's lightning renderer (native GL effect engine, served by no
// registry): the members the app calls; the stand-in renders nothing.
package com.dorviria.xeengine.lightningrender;

import com.dorviria.xeengine.event.IXEventDispatcher;

public interface ILightningRender {
    BeautyLevel getBeautyLevel();

    Logger getLogger();

    IXEventDispatcher getEventDispatcher();

    void init();

    void release();

    boolean renderTest(int width, int height);

    void render(int width, int height);

    void addLibraryPath(String path);

    class BeautyLevel {
        public void setFaceBeautyValue(String key, float value) {
        }
    }

    class Logger {
        public void setLogEnable(boolean enable) {
        }
    }
}
