// Stand-in for the ad SDK's template-provider base (the SDK itself can't be had here).
package com.lorradex.provider;

import com.lorradex.render.RenderContext;

public abstract class AbstractTemplateProvider {
    public abstract String getTemplate(RenderContext context, int type, int index);
}
