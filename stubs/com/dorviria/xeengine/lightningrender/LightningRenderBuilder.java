// Stand-in for the XEngine effects SDK's lightning-render builder (native GL effect engine, served
// by no registry): it builds a renderer that draws nothing and has no event dispatcher.
package com.dorviria.xeengine.lightningrender;

import com.dorviria.xeengine.event.IXEventDispatcher;

public class LightningRenderBuilder {
    public boolean delay;

    public LightningRenderBuilder setDelay(boolean delay) {
        this.delay = delay;
        return this;
    }

    public ILightningRender build() {
        return new ILightningRender() {
            final BeautyLevel beautyLevel = new BeautyLevel();
            final Logger logger = new Logger();

            @Override public BeautyLevel getBeautyLevel() { return beautyLevel; }
            @Override public Logger getLogger() { return logger; }
            @Override public IXEventDispatcher getEventDispatcher() { return null; }
            @Override public void init() { }
            @Override public void release() { }
            @Override public boolean renderTest(int width, int height) { return false; }
            @Override public void render(int width, int height) { }
            @Override public void addLibraryPath(String path) { }
        };
    }
}
