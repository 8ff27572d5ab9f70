/*
 * Wraps one shared Gson instance to turn objects into JSON and JSON back into objects, lists and
 * maps. Most methods catch JsonSyntaxException and answer null, so null covers malformed input as
 * well as JSON null or empty input; other exceptions still propagate. Generic collections get
 * their Type from an anonymous TypeToken subclass, made here or passed in by the caller, because
 * erasure hides element types at run time.
 */
package com.android.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class JsonUtil {

    private static final String TAG = "JsonUtil";

    /**
     * Default settings; shared by every method here except toJsonObject, which builds its own
     * Gson.
     */
    private static GsonBuilder gsonBuilder = new GsonBuilder();
    private static Gson gson = gsonBuilder.create();

    //---------------------------原始版本：常用--------------------------------

    public static String toJson(Object obj){
        try {
            return gson.toJson(obj);
        }catch (JsonSyntaxException e){
            return null;
        }
    }

    public static <T> T fromJson(String json,Class<T> classOfT) {
        try {
            // Gson also returns null for a null or empty string, so null here does not always mean
            // a syntax error.
            return gson.fromJson(json,classOfT);
        } catch (JsonSyntaxException e){
            return null;
        }
    }

    public static <T> T fromJson(Reader json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        }catch (JsonSyntaxException e){
            return null;
        }
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        }catch (JsonSyntaxException e){
            return null;
        }
    }

    //---------------------------常用组合版本---------------------------------

    /*一个集合泛型的封装*/
    public static <T> String toJson(List<T> list){
        // T is a type variable here, so this token records List<T> without a concrete element
        // class.
        Type type = new TypeToken<List<T>>() {}.getType();
        try {
            return gson.toJson(list, type);
        }catch (JsonSyntaxException e){
            return null;
        }
    }

    /*string的list不用建立bean文件*/
    public static ArrayList<String> parseStringList(String json){
        try {
            // The anonymous subclass keeps ArrayList<String> in its generic superclass, which is
            // how Gson learns the element type; e.g. ["a","b"] gives a two-element list.
            return parseArrayList(json,new TypeToken<ArrayList<String>>() {});
        }catch (JsonSyntaxException e){
            return null;
        }
    }

    private static <T> List<T> parseList(String json, TypeToken<List<T>> typeToken) {
        Type type = typeToken.getType();
        List<T> list = null;
        try {
            list = gson.fromJson(json, type);
        }catch (JsonSyntaxException e){
        }
        return list;
    }

    public static <T> ArrayList<T> parseArrayList(String json, TypeToken<ArrayList<T>> typeToken) {
        Type type = typeToken.getType();
        ArrayList<T> list = null;
        try {
            // Malformed JSON, and JSON whose shape does not fit the type such as an object where
            // an array is expected, throw JsonSyntaxException, which is swallowed so null is
            // returned.
            list = gson.fromJson(json, type);
        }catch (JsonSyntaxException e){
        }
        return list;
    }

    /*一个map泛型的封装*/
    public static <K,V> String toJson(Map<K, V> map){
        // As with the list overload, K and V stay unresolved, so the token carries no concrete key
        // or value classes.
        Type type = new TypeToken<Map<K,V>>() {}.getType();
        try {
            return gson.toJson(map, type);
        }catch (JsonSyntaxException e){
            return null;
        }
    }

    private static <K,V> Map<K, V> parseMap(String json){
        try {
            // K and V are unresolved inside this token, so the caller's type arguments do not
            // steer how entries are parsed.
            return parseMapOfType(json,new TypeToken<Map<K, V>>() {});
        }catch (JsonSyntaxException e){
            return null;
        }
    }

    private static <K,V> Map<K, V> parseMapOfType(String json, TypeToken<Map<K, V>> typeToken) {
        Type type = typeToken.getType();
        Map<K, V> map = null;
        try {
            map = gson.fromJson(json, type);
        }catch (JsonSyntaxException e){
        }
        return map;
    }

    private static <K,V> Map<K,V> convertToMap(Object jsonKVObj, TypeToken<Map<K, V>> typeToken) {
        Type type = typeToken.getType();
        Map<K, V> map = null;
        try {
            // Round-trips through JSON: the object is serialized by toJson(Object) and parsed back
            // as the requested map type; a null string from toJson makes Gson return null.
            map = gson.fromJson(
                    toJson(jsonKVObj), type);
        }catch (JsonSyntaxException e){
        }
        return map;
    }

    private static Map<String, String> toStringMap(Object jsonKVObj) {
        // Each top-level field becomes a string entry; e.g. {"id":1} gives "id" -> "1", while a
        // nested object or array value makes parsing fail and null is returned.
        Type mapType = new TypeToken<HashMap<String, String>>() {}.getType();
        Map<String, String> map = null;
        try {
            map = gson.fromJson(toJson(jsonKVObj), mapType);
        }catch (JsonSyntaxException e){
        }
        return map;
    }

    //---------------------上层业务简化-----------------

    private static JSONObject toJsonObject(Object obj) {
        JSONObject jso = null;
        // Goes through a Gson string because org.json cannot read arbitrary Java objects; if the
        // object serializes to a list or a number, the JSONObject constructor throws and null is
        // returned.
        try {
            Gson gson = new Gson();
            //是结构化的Json类型
            jso = new JSONObject(gson.toJson(obj));
        }catch (Exception e){

        }
        return jso;
    }

}
