// Stand-in for the XEngine effects SDK's lightning renderer (native GL effect engine, served by no
// registry). The app's classes only hold a reference to it here; it renders nothing.
package com.dorviria.xeengine.lightningrender;

public interface ILightningRender {
}
