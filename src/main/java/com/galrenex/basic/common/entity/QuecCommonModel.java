/*
 * Builds a Gson JSON object through chained with* calls and reads values back out of it. With the
 * key constructor, fields are nested under that single key in an outer wrapper, and the output
 * methods return the wrapper instead of the inner object. Each opt* reader turns the current JSON
 * into text and reparses it with org.json, so it only sees the top-level keys of what toString
 * returns. A separate JsonArray can be supplied, or created lazily, and the object appended to it.
 */
package com.galrenex.basic.common.entity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.galrenex.basic.queclog.QLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuecCommonModel {

    /**
     * Target of every with* call, whichever constructor was used.
     */
    private JsonObject mJsonObject;
    private JsonArray mJsonArray;
    /**
     * Outer wrapper; it is null after the no-argument constructor, and whether it is present
     * decides what toString, toJsonObject and toJsonArray return.
     */
    private JsonObject mJson;

    public QuecCommonModel() {
        mJsonObject = new JsonObject();
    }

    public QuecCommonModel(String key) {
        mJson = new JsonObject();
        mJsonObject = new JsonObject();

        // The inner object is added by reference, so later with* calls show up inside the wrapper.
        // For example, new QuecCommonModel("params").withNumber("a", 1) prints {"params":{"a":1}}.
        mJson.add(key, mJsonObject);
    }

    /**
     * addProperty replaces any value already stored under the same key, so with a duplicate key
     * the last call wins.
     */
    public QuecCommonModel withString(String key, String value) {
        mJsonObject.addProperty(key, value);
        return this;
    }

    public QuecCommonModel withNumber(String key, Number value) {
        mJsonObject.addProperty(key, value);
        return this;
    }

    public QuecCommonModel withBoolean(String key, Boolean value) {
        mJsonObject.addProperty(key, value);
        return this;
    }

    public QuecCommonModel withCharacter(String key, Character value) {
        mJsonObject.addProperty(key, value);
        return this;
    }

    public QuecCommonModel withJsonElement(String key, JsonElement value) {
        mJsonObject.add(key, value);
        return this;
    }

    public String toString() {
        if (mJson != null) return mJson.toString();
        return mJsonObject.toString();
    }

    public JsonObject toJsonObject() {
        if (mJson != null) return mJson;
        return mJsonObject;
    }

    public void setJsonArray(JsonArray jsonArray) {
        this.mJsonArray = jsonArray;
    }

    /**
     * Created on first use, so callers always get a non-null array to add to.
     */
    public JsonArray getJsonArray() {
        if (mJsonArray == null) {
            mJsonArray = new JsonArray();
        }
        return mJsonArray;
    }

    /**
     * Each call appends the object again. Calling it twice gives an array with two entries that
     * are the same JsonObject instance.
     */
    public JsonArray toJsonArray() {
        getJsonArray();
        if (mJson != null) {
            mJsonArray.add(mJson);
        } else {
            mJsonArray.add(mJsonObject);
        }
        return mJsonArray;
    }

    /**
     * Returns an empty string rather than "[]" when no array has been set or created yet.
     */
    public String toJsonArrayString() {
        if (mJsonArray == null) return "";
        return mJsonArray.toString();
    }

    /**
     * With a wrapper, the only top-level key is the wrapper key, so looking up an inner field
     * returns org.json's default, which is an empty string here.
     */
    public String optString(String key) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(this.toString());
        } catch (JSONException e) {
            QLog.e(e.getMessage());
        }
        return jsonObject.optString(key);
    }

    public boolean optBoolean(String key) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(this.toString());
        } catch (JSONException e) {
            QLog.e(e.getMessage());
        }
        return jsonObject.optBoolean(key);
    }

    public double optDouble(String key) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(this.toString());
        } catch (JSONException e) {
            QLog.e(e.getMessage());
        }
        return jsonObject.optDouble(key);
    }

    /**
     * A missing or non-numeric key yields 0, the org.json default for optInt.
     */
    public int optInt(String key) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(this.toString());
        } catch (JSONException e) {
            QLog.e(e.getMessage());
        }
        return jsonObject.optInt(key);
    }

    public long optLong(String key) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(this.toString());
        } catch (JSONException e) {
            QLog.e(e.getMessage());
        }
        return jsonObject.optLong(key);
    }

    public JSONArray optJSONArray(String key) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(this.toString());
        } catch (JSONException e) {
            QLog.e(e.getMessage());
        }
        return jsonObject.optJSONArray(key);
    }

    /**
     * A key whose value is not an object yields null.
     */
    public JSONObject optJSONObject(String key) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(this.toString());
        } catch (JSONException e) {

        }
        return jsonObject.optJSONObject(key);
    }
}
