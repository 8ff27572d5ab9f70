/*
 * Builds BaseDynamic subclasses from JSON by reflection instead of Gson's default binding. The
 * requested class is instantiated with its no-argument constructor. Fields are then filled by
 * walking its class hierarchy up to Object and matching JSON keys by SerializedName value, then
 * its alternates, then the plain field name. The content field is forced to String. The original
 * field uses the first type argument of the subclass's generic superclass. After all fields are
 * bound, the content is replaced by the styled text from DynamicContentInputFilter.formatDynamic.
 */
package com.valtefen.xsoft.x6.features.dynamic;

import android.util.Log;

import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.entity.dynamic.BaseDynamic;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class DynamicTypeDeserializer implements JsonDeserializer<Object> {
    private static final String TAG = "DynamicTypeAdapter";

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonNull()) {
            return null;
        }

        try {
            // typeOfT must be a raw Class. A parameterized type throws here, and the catch then
            // makes the result null.
            Class<?> clazz = (Class<?>) typeOfT;
            BaseDynamic<?> dynamic = (BaseDynamic<?>) clazz.newInstance();

            return bindJsonFields(json, context, dynamic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static BaseDynamic bindJsonFields(JsonElement json, JsonDeserializationContext context, BaseDynamic dynamic) {
        JsonObject jsonObject = json.getAsJsonObject();
        Class<?> clazz = dynamic.getClass();
        // Walks superclasses so fields inherited from BaseDynamic are bound too.
        while (clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                field.setAccessible(true);
                SerializedName annotation = field.getAnnotation(SerializedName.class);
                String fieldName = field.getName();

                JsonElement element = null;
                if (annotation != null) {
                    // Alternates are tried only when the primary key is absent. A matched
                    // alternate also replaces fieldName, which decides the content and original
                    // branches below.
                    if (!jsonObject.has(annotation.value())) {
                        for (String name : annotation.alternate()) {
                            if (jsonObject.has(name)) {
                                element = jsonObject.get(name);
                                fieldName = name;
                                break;
                            }
                        }
                    } else {
                        element = jsonObject.get(annotation.value());
                    }
                } else {
                    element = jsonObject.get(fieldName);
                }

                if (element == null || element.isJsonNull()) {
                    continue;
                }

                try {
                    if ("content".equals(fieldName)) {
                        field.set(dynamic, context.deserialize(element, String.class));
                    } else if ("original".endsWith(fieldName)) {
                        // Reads the generic superclass of the concrete class, not of the class
                        // being walked. For a class extending BaseDynamic<Foo>, original is
                        // deserialized as Foo. The cast requires that direct superclass to be
                        // parameterized, otherwise the catch logs the field.
                        ParameterizedType pType = (ParameterizedType) dynamic.getClass().getGenericSuperclass();
                        Object value = context.deserialize(element, pType.getActualTypeArguments()[0]);
                        field.set(dynamic, value);
                    } else if (!"CREATOR".equals(fieldName)) {
                        Object value = context.deserialize(element, field.getGenericType());
                        field.set(dynamic, value);
                    }
                } catch (Exception e) {
                    // A field that fails to convert is logged and left unset, and binding
                    // continues with the next field.
                    Log.e(TAG, "数据解析异常" + field.toString() + " " + element.toString(), e);
                }
            }
            clazz = clazz.getSuperclass();
        }
        // Runs last because formatting needs both the content and the alert users already bound.
        // It uses the application context since no UI context is at hand.
        dynamic.setContent(DynamicContentInputFilter.formatDynamic(MainApplication.getInstance(), dynamic));
        return dynamic;
    }
}
