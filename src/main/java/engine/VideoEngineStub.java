/*
 * Final subclass of MultiLangManager that adds no fields or methods.
 */
package engine;

import app.face.MultiLangManager;

public final class VideoEngineStub extends MultiLangManager {
}
