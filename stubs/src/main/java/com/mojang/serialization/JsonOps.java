// Stand-in for Mojang's DataFixerUpper: com.mojang.serialization.JsonOps, written from this mod's calls.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    /**
     * There is no compressed flag or COMPRESSED instance here, unlike DataFixerUpper's JsonOps.
     */
    protected JsonOps() {}

    public DataResult<String> getStringValue(JsonElement in) {
        return in instanceof JsonPrimitive p && p.isString() ? DataResult.success(p.getAsString()) : DataResult.error(() -> "Not a string: " + in);
    }

    public DataResult<JsonElement> get(JsonElement in, String key) {
        JsonElement e = in instanceof JsonObject o ? o.get(key) : null;
        return e != null ? DataResult.success(e) : DataResult.error(() -> "No key " + key + " in " + in);
    }
}
