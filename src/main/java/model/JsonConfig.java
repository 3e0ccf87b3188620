/*
 * On first load of the class, adds DisableCircularReferenceDetect to fastjson's global default
 * serializer features. defaultGenerateFeatures is always 0.
 */
package model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

public abstract class JsonConfig {
    public static final int defaultGenerateFeatures;

    static {
        defaultGenerateFeatures = 0;
        SerializerFeature features = SerializerFeature.QuoteFieldNames;
        JSON.DEFAULT_GENERATE_FEATURE |= SerializerFeature.DisableCircularReferenceDetect.getMask();
    }
}
