/*
 * Binds one Java field to a JSON property name, records whether it is written and read, and picks
 * the adapter for its value. An adapter named by @JsonAdapter on the field wins. Otherwise Gson's
 * adapter for typeToken is used, and if it is this package's collection, map, reflective or array
 * adapter, it gets typeAdapterName as its fieldName. ReflectiveTypeAdapter uses these bindings to
 * read and write each field.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;

/**
 * Represents one JSON property (field/instance variable).
 */
public final class FieldBinding {
    public final Gson gson;
    public final Field field;
    /**
     * Holds the typeToken argument, the same token used to find the adapter; ReflectiveTypeAdapter
     * writes with its type.
     */
    public final TypeToken fieldType;
    /**
     * When true, a JSON null read for this field leaves the field's current value in place.
     */
    public final boolean optional;
    public final String name;
    public final boolean serialized;
    public final boolean deserialized;
    public final TypeAdapter typeAdapter;

    public FieldBinding(
            String name, TypeToken fieldType, boolean serialized, boolean deserialized,
            Gson context, ConstructorConstructor ctorConstructor, Field field,
            TypeToken typeToken, String typeAdapterName, boolean optional
    ) {
        this.gson = context;
        this.field = field;
        this.fieldType = typeToken;
        this.optional = optional;
        this.name = name;
        this.serialized = serialized;
        this.deserialized = deserialized;

        TypeAdapter adapter = null;
        final JsonAdapter annotation = field.getAnnotation(JsonAdapter.class);

        if (annotation != null) {
            final Class<?> value = annotation.value();

            if (TypeAdapter.class.isAssignableFrom(value)) {
                adapter = (TypeAdapter<?>) ctorConstructor.get(TypeToken.get(value)).construct();
            } else if (TypeAdapterFactory.class.isAssignableFrom(value)) {
                // A factory may return null for this type, and the binding then falls back to
                // Gson's own adapter below.
                adapter = ((TypeAdapterFactory) ctorConstructor.get(TypeToken.get(value)).construct()).create(gson, typeToken);
            } else {
                throw new IllegalArgumentException(
                        "@JsonAdapter value must be TypeAdapter or TypeAdapterFactory reference.");
            }

            if (adapter != null) {
                // nullSafe makes the wrapper read and write JSON null itself, so the custom
                // adapter never sees null.
                adapter = adapter.nullSafe();
            }
        }

        if (adapter != null) {
            this.typeAdapter = adapter;
        } else {
            // Only this path sets fieldName; an adapter from @JsonAdapter is used as built.
            this.typeAdapter = context.getAdapter(typeToken);

            // Nested adapters get the field name for reporting unexpected tokens
            if (typeAdapter instanceof CollectionTypeAdapter) {
                TypeToken.get(field.getDeclaringClass());
                ((CollectionTypeAdapter) typeAdapter).fieldName = typeAdapterName;
            }

            if (typeAdapter instanceof MapTypeAdapter) {
                TypeToken.get(field.getDeclaringClass());
                ((MapTypeAdapter) typeAdapter).fieldName = typeAdapterName;
            }

            if (typeAdapter instanceof ReflectiveTypeAdapter) {
                TypeToken.get(field.getDeclaringClass());
                ((ReflectiveTypeAdapter) typeAdapter).fieldName = typeAdapterName;
            }

            if (typeAdapter instanceof ArrayTypeAdapter) {
                TypeToken.get(field.getDeclaringClass());
                ((ArrayTypeAdapter) typeAdapter).fieldName = typeAdapterName;
            }
        }
    }
}
