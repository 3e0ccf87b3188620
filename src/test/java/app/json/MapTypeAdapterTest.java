package app.json;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class MapTypeAdapterTest {
    private static final java.lang.reflect.Type MAP = new TypeToken<Map<Integer, String>>() {}.getType();

    @Test
    public void readsBothMapFormsAndReportsOtherTokens() {
        TypeAdapterFactoryImpl factory = new TypeAdapterFactoryImpl(
                new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList()), 1);
        List<JsonToken> reported = new ArrayList<>();
        factory.setDelegate((reader, type, name, token) -> reported.add(token));
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(factory).create();

        Map<Integer, String> fromObject = gson.fromJson("{\"42\":\"a\"}", MAP);
        Map<Integer, String> fromPairs = gson.fromJson("[[42,\"a\"]]", MAP);
        assertEquals("a", fromObject.get(42));
        assertEquals(fromObject, fromPairs);
        assertEquals("{\"42\":\"a\"}", gson.toJson(fromObject, MAP));

        assertNull(gson.fromJson("\"x\"", MAP));
        assertEquals(List.of(JsonToken.STRING), reported);
        try {
            gson.fromJson("[[1,\"a\"],[1,\"b\"]]", MAP);
            fail();
        } catch (com.google.gson.JsonSyntaxException expected) {
        }
    }
}
