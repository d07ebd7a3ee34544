/*
 * Gson adapter for String fields. Reading turns the literal text "null" into "" and otherwise
 * returns the element's string form. Writing wraps the value in a JsonPrimitive.
 */
package cn.ralledor.phone.app.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class StringTypeAdapter implements JsonSerializer<String>, JsonDeserializer<String> {
    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // For example, "null" in the JSON becomes "". An exception thrown here is ignored, and
            // the second read below decides the result.
            if (json.getAsString() == null || json.getAsString().equals("null"))
                return "";
        } catch (Exception e) {
        }
        try {
            // Numbers and booleans come back as text; for example, 12 becomes "12". A
            // NumberFormatException is rethrown as a JsonSyntaxException.
            return json.getAsString();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }

}
