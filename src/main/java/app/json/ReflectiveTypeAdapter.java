/*
 * Reads a JSON object into a new instance by matching property names against boundFields and
 * setting each matching field. It writes an instance back as an object from the same bindings.
 * Null maps to JSON null both ways. Any other non-object token is skipped and handed to
 * forwardRead with the Object type and fieldName, and read returns null.
 */
package app.json;

import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import adapters.DelegatingTypeAdapter;

import java.io.IOException;
import java.util.LinkedHashMap;

/**
 * Represents a single JSON object bound to a set of properties.
 * Properties in this implementation are bound to fields (instance variables).
 */
public final class ReflectiveTypeAdapter extends DelegatingTypeAdapter {
    public final ObjectConstructor constructor;
    /**
     * Keyed by JSON name; insertion order is the order in which write emits properties.
     */
    public final LinkedHashMap<String, FieldBinding> boundFields;
    public String fieldName;

    public ReflectiveTypeAdapter(ObjectConstructor constructor, LinkedHashMap<String, FieldBinding> fields) {
        this.constructor = constructor;
        this.boundFields = fields;
    }

    @Override public Object read(JsonReader in) throws IOException {
        final JsonToken peek = in.peek();

        if (peek == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        if (peek != JsonToken.BEGIN_OBJECT) {
            in.skipValue();
            forwardRead(in, TypeToken.get(Object.class), fieldName, peek);
            return null;
        }

        Object object = constructor.construct();

        in.beginObject();

        while (in.hasNext()) {
            String name = in.nextName();
            FieldBinding field = boundFields.get(name);
            // Unknown names and fields marked not deserialized are skipped, so extra JSON
            // properties never fail a read.
            if (field == null || !field.deserialized) {
                in.skipValue();
            } else {
                try {
                    Object fieldValue = field.typeAdapter.read(in);
                    // For an optional field, a JSON null leaves the value the constructor gave. If
                    // a name repeats, the later value overwrites the earlier one.
                    if (fieldValue != null || !field.optional) {
                        field.field.set(object, fieldValue);
                    }
                } catch (IllegalStateException e) {
                    throw new JsonSyntaxException(e);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }

        in.endObject();
        return object;
    }

    @Override public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();

        try {
            for (FieldBinding boundField : boundFields.values()) {
                if (!boundField.serialized) {
                    continue;
                }

                // Only a field that holds the object itself is left out; a longer cycle, such as a
                // to b to a, is not caught here.
                if (boundField.field.get(value) != value) { // avoid direct recursion
                    out.name(boundField.name);

                    // A new ConversationApi is built for each field on every write, wrapping the
                    // field's adapter with its declared type.
                    new ConversationApi<>(
                            boundField.gson,
                            boundField.typeAdapter,
                            boundField.fieldType.getType()
                    ).write(out, boundField.field.get(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }

        out.endObject();
    }
}
