package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * The adapter of an element, key or value of the container adapters: reads with the declared type's adapter
 * ({@link #delegate}); writes with the value's runtime type's adapter, unless that one is only reflective
 * while the declared one is not.
 */
public final class ConversationApi<T> extends TypeAdapter<T> {
    public final Gson context;
    public final TypeAdapter<T> delegate;
    public final Type type;

    public ConversationApi(Gson context, TypeAdapter<T> delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter<T> chosen = delegate;
        if (value != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)
                && value.getClass() != type) {
            TypeAdapter<T> runtime = (TypeAdapter<T>) context.getAdapter(TypeToken.get(value.getClass()));
            if (!(runtime instanceof ReflectiveTypeAdapter) || delegate instanceof ReflectiveTypeAdapter) {
                chosen = runtime;
            }
        }
        chosen.write(out, value);
    }
}
