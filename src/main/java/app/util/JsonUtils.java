/*
 * JSON helpers all share one ObjectMapper, built and configured once when the class loads. read
 * and write stream through it and close the stream they are given. The fromJson overloads, convert
 * and toJson turn a null input or a failure into a null result instead of an exception.
 */
package app.util;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * JSON in the form the REST API uses (snake_case keys, fields only, unknown keys ignored).
 */
public final class JsonUtils {

    /**
     * Shared by every method here and returned by getMapper, so any setting changed through
     * getMapper also changes how these helpers read and write.
     */
    private static final ObjectMapper MAPPER = createMapper();

    private JsonUtils() {
    }

    private static ObjectMapper createMapper() {
        ObjectMapper mapper = new ObjectMapper();
        // For example, a field named userId is read and written under the key user_id.
        mapper.setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Fields holding null are left out of the written JSON rather than written as null.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        // Only fields count as properties, private ones included. Getters, is-getters, setters and
        // creators are not auto-detected, so a computed getter never becomes a key.
        mapper.setVisibility(mapper.getSerializationConfig().getDefaultVisibilityChecker()
                .withFieldVisibility(JsonAutoDetect.Visibility.ANY)
                .withGetterVisibility(JsonAutoDetect.Visibility.NONE)
                .withSetterVisibility(JsonAutoDetect.Visibility.NONE)
                .withIsGetterVisibility(JsonAutoDetect.Visibility.NONE)
                .withCreatorVisibility(JsonAutoDetect.Visibility.NONE));
        // Adds Jackson's Kotlin support for the Kotlin model classes.
        mapper.registerModule(new KotlinModule.Builder().build());
        return mapper;
    }

    public static ObjectMapper getMapper() {
        return MAPPER;
    }

    /** Reads and closes the reader. */
    public static <T> T read(Reader reader, TypeReference<T> type) throws IOException {
        // Try-with-resources closes the caller's reader even when parsing throws, and the
        // exception still reaches the caller.
        try (Reader r = reader) {
            return MAPPER.readValue(r, type);
        }
    }

    /** Writes and closes the writer. */
    public static void write(Writer writer, Object value) throws IOException {
        try (Writer w = writer) {
            MAPPER.writeValue(w, value);
        }
    }

    /** Null for a null or unreadable text. */
    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            // Malformed text and text that does not match the type both give null, so the caller
            // cannot tell bad JSON from absent JSON.
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            return null;
        }
    }

    /** The JSON text read as the type; null for a null or unreadable text. */
    public static <T> T convert(String json, Class<T> type) {
        return fromJson(json, type);
    }

    /**
     * A TypeReference such as new TypeReference<List<Foo>>(){} keeps the element type that a Class
     * cannot carry.
     */
    public static <T> T fromJson(String json, TypeReference<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, JavaType type) {
        if (json == null) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            return null;
        }
    }

    /** Null when the value can't be written. */
    public static String toJson(Object value) {
        try {
            // Only JsonProcessingException is caught here, so other runtime exceptions still
            // propagate.
            return MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            return null;
        }
    }
}
