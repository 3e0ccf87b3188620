package gsonerrors;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

/** Told of a JSON value the adapters could not read as expected: where, the expected type, the field and the token found. */
public interface ErrorReporter {
    void report(JsonReader reader, TypeToken<?> type, String name, JsonToken token);
}
