// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): base of the config builders, turns their values into Chart.js 2 JSON.
package com.byteowls.vaadin.chartjs.utils;

import elemental.json.Json;
import elemental.json.JsonArray;
import elemental.json.JsonObject;
import elemental.json.JsonValue;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Options are kept by key in insertion order; child creates a key's nested value once and then
 * returns that same value, and buildJson converts everything recursively, numbers to doubles and
 * unknown types to their toString text.
 */
public abstract class JsonBuilder implements Serializable {

    protected final Map<String, Object> json = new LinkedHashMap<>();

    protected <R> R put(String key, Object value, R result) {
        json.put(key, value);
        return result;
    }

    @SuppressWarnings("unchecked")
    protected <B> B child(String key, Supplier<B> create) {
        return (B) json.computeIfAbsent(key, k -> create.get());
    }

    public JsonObject buildJson() {
        JsonObject o = Json.createObject();
        json.forEach((k, v) -> o.put(k, toJson(v)));
        return o;
    }

    public static JsonValue toJson(Object v) {
        if (v == null) {
            return Json.createNull();
        } else if (v instanceof JsonBuilder) {
            return ((JsonBuilder) v).buildJson();
        } else if (v instanceof Boolean) {
            return Json.create((Boolean) v);
        } else if (v instanceof Number) {
            return Json.create(((Number) v).doubleValue());
        } else if (v instanceof Object[]) {
            return toJson(Arrays.asList((Object[]) v));
        } else if (v instanceof Collection) {
            JsonArray a = Json.createArray();
            for (Object e : (Collection<?>) v) {
                a.set(a.length(), toJson(e));
            }
            return a;
        } else if (v instanceof Map) {
            JsonObject o = Json.createObject();
            ((Map<?, ?>) v).forEach((k, e) -> o.put(String.valueOf(k), toJson(e)));
            return o;
        }
        return Json.create(v.toString());
    }
}
