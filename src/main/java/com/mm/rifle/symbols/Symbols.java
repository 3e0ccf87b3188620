/*
 * Holds the data for one native library in a symbol upload: a uuid, the full path in libName, the
 * bare file name in simpleLibName, and a type of TYPE_APP or TYPE_SYSTEM. The class only stores
 * these values. Its toString leaves out type.
 */
package com.mm.rifle.symbols;

public class Symbols {

    /**
     * so file belong to the app.
     */
    public static final int TYPE_APP = 1;
    /**
     * so file belong to the system.
     */
    public static final int TYPE_SYSTEM = 2;

    private String uuid;
    private String libName;
    private String simpleLibName;
    /**
     * SystemSymbolsUploader sets this to TYPE_SYSTEM for every entry it builds.
     */
    private int type;

    public String getLibName() {
        return libName;
    }

    public String getSimpleLibName() {
        return simpleLibName;
    }

    public int getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setLibName(String libName) {
        this.libName = libName;
    }

    public void setSimpleLibName(String simpleLibName) {
        this.simpleLibName = simpleLibName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "Symbols{" +
                "uuid='" + uuid + '\'' +
                ", libName='" + libName + '\'' +
                ", simpleLibName='" + simpleLibName + '\'' +
                '}';
    }
}
