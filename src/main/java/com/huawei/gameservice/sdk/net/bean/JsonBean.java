/*
 * Converts a bean to and from org.json by walking the fields SdkCommonUtil.getAllFields gives for
 * the runtime class. toJson recurses through toValue into nested beans, lists and maps; fromJson
 * converts each present, non-null key to the field's declared type with fromValue. jsonKey is the
 * one naming rule both directions share.
 */
package com.huawei.gameservice.sdk.net.bean;

import com.huawei.gameservice.sdk.util.SdkCommonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Maps a bean to and from JSON by reflection: each non-static field whose name ends in '_' stands
 * for the JSON key without it (isForceUpdate_ is "isForceUpdate"). Nested beans, lists and maps
 * of beans or plain values are followed; other fields, and null values, are left out.
 */
public abstract class JsonBean {
    public void fromJson(JSONObject json) throws IllegalAccessException, IllegalArgumentException,
            InstantiationException, ClassNotFoundException, JSONException {
        for (Field field : SdkCommonUtil.getAllFields(getClass())) {
            String key = jsonKey(field);
            // Absent or null keys leave the field as it was, so GetGameBoxResp.hash_ stays null
            // when the server omits it.
            if (key != null && json.has(key) && !json.isNull(key)) {
                field.setAccessible(true);
                field.set(this, fromValue(field.getType(), SdkCommonUtil.getElementType(field), json.get(key)));
            }
        }
    }

    public String toJson() throws IllegalAccessException, IllegalArgumentException {
        try {
            return toJsonObject().toString();
        } catch (JSONException e) {
            // org.json throws JSONException for values such as a NaN double; it is rethrown
            // unchecked to fit the declared exceptions.
            throw new IllegalArgumentException(e);
        }
    }

    private JSONObject toJsonObject() throws IllegalAccessException, JSONException {
        JSONObject json = new JSONObject();
        for (Field field : SdkCommonUtil.getAllFields(getClass())) {
            String key = jsonKey(field);
            if (key != null) {
                field.setAccessible(true);
                // JSONObject.put with a null value removes the key, which is how null fields are
                // left out.
                json.put(key, toValue(field.get(this)));
            }
        }
        return json;
    }

    private static String jsonKey(Field field) {
        String name = field.getName();
        // Example: versionCode_ gives "versionCode"; responseCode has no trailing underscore and,
        // like any static field, gives null and is skipped both ways.
        if (Modifier.isStatic(field.getModifiers()) || !name.endsWith("_")) {
            return null;
        }
        return name.substring(0, name.length() - 1);
    }

    private static Object fromValue(Class<?> type, Class<?> elementType, Object value) throws IllegalAccessException,
            InstantiationException, ClassNotFoundException, JSONException {
        if (JsonBean.class.isAssignableFrom(type)) {
            // newInstance needs an accessible no-argument constructor, and the value must be a
            // JSON object or the cast throws ClassCastException.
            JsonBean bean = (JsonBean) type.newInstance();
            bean.fromJson((JSONObject) value);
            return bean;
        }
        if (List.class.isAssignableFrom(type)) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                // Elements get the element type but no element type of their own.
                list.add(fromValue(elementType, null, array.get(i)));
            }
            return list;
        }
        if (Map.class.isAssignableFrom(type)) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<String, Object>();
            for (Iterator<String> keys = object.keys(); keys.hasNext();) {
                String key = keys.next();
                map.put(key, fromValue(elementType, null, object.get(key)));
            }
            return map;
        }
        String text = String.valueOf(value);
        if (type == int.class || type == Integer.class) {
            // JSON numbers are narrowed, so 3.9 becomes 3; text such as "42" is parsed, and
            // non-numeric text throws NumberFormatException.
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(text);
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(text);
        }
        if (type == boolean.class || type == Boolean.class) {
            // Any text but "true" in some letter case, 1 included, reads as false.
            return Boolean.parseBoolean(text);
        }
        if (type == String.class) {
            // Non-string values become their text: the number 5 gives "5".
            return text;
        }
        // Other types get the raw org.json value, and field.set throws if it does not fit.
        return value;
    }

    private static Object toValue(Object value) throws IllegalAccessException, JSONException {
        if (value instanceof JsonBean) {
            return ((JsonBean) value).toJsonObject();
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toValue(item));
            }
            return array;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys are written with String.valueOf, so an Integer key 7 becomes "7".
                object.put(String.valueOf(entry.getKey()), toValue(entry.getValue()));
            }
            return object;
        }
        return value;
    }
}
