/*
 * Writes any CharSequence, including styled text, as a JSON string primitive. The text first
 * passes through BaseDynamic.toContentString, so serialized output goes through the same
 * conversion the dynamic entity defines rather than the span-laden display text.
 */
package com.valtefen.xsoft.x6.features.dynamic;

import com.valtefen.xsoft.x6.entity.dynamic.BaseDynamic;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class ContentSerializer implements JsonSerializer<CharSequence> {
    @Override
    public JsonElement serialize(CharSequence source, Type typeOfSrc, JsonSerializationContext context) {
        return serializeContent(source);

    }

    private static JsonElement serializeContent(CharSequence source) {
        return new JsonPrimitive(BaseDynamic.toContentString(source));
    }
}
