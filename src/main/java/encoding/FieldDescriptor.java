/*
 * Names one encoded field with a name and a properties map, and compares both by value so that
 * equal descriptors work as map keys.
 */
package encoding;

import java.util.Collections;
import java.util.Map;

/**
 * 字段说明书。
 *
 */
public final class FieldDescriptor {

    /**
     * 字段名
     */
    public final String name;
    /**
     * 字段属性
     * */
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    /**
     * 只传入 name 字段，properties 为空集合使用的工厂方法
     * @param name 字段名
     * @return 如上所述的 FieldDescriptor
     */
    public static FieldDescriptor of(String name) {
        // Collections.EMPTY_MAP is the shared immutable empty map, so a descriptor made here
        // cannot gain properties through this field.
        return new FieldDescriptor(name, Collections.EMPTY_MAP);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof FieldDescriptor)) {
            return false;
        } else {
            FieldDescriptor other = (FieldDescriptor) object;
            // Both name and properties must be non-null, since equals and hashCode call methods on
            // them.
            return name.equals(other.name)
                && properties.equals(other.properties);
        }
    }

    @Override
    public final int hashCode() {
        // Two descriptors named "id" with empty maps hash the same, because an empty map's hash is
        // 0, which matches equals.
        return 31 * name.hashCode() + properties.hashCode();
    }

    @Override
    public final String toString() {
        // Only the property values are printed, not their keys.
        return "FieldDescriptor{" +
            "name=" + name +
            ", properties=" + properties.values() +
            '}';
    }
}
