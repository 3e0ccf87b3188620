// Stand-in for the ad SDK's render context (the SDK itself can't be had here).
package com.lorradex.render;

public class RenderContext {
}
