/*
 * Declares a final subclass of MultiLangManager that adds no members of its own.
 */
package app.velvelor.video;

import app.face.MultiLangManager;

public final class ObjectRegistryEntry extends MultiLangManager {
}
