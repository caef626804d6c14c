/*
 * Converts objects to and from JSON with one shared Jackson 1.x ObjectMapper, configured once in
 * the static block. Getter, is-getter, field and setter auto-detection are all off, so only
 * explicitly annotated members are written or bound. Unknown JSON properties are ignored rather
 * than causing a failure. PreferenceStore uses this class to persist its lists as strings.
 */
package com.quatania.callforward.support;

import android.util.Log;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.type.CollectionType;

public class JsonParser {

    private static ObjectMapper mapper = new ObjectMapper();

    static {
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(SerializationConfig.Feature.AUTO_DETECT_GETTERS, false);
        mapper.configure(SerializationConfig.Feature.AUTO_DETECT_FIELDS, false);
        mapper.configure(SerializationConfig.Feature.AUTO_DETECT_IS_GETTERS, false);
        mapper.configure(DeserializationConfig.Feature.AUTO_DETECT_FIELDS, false);
        mapper.configure(DeserializationConfig.Feature.AUTO_DETECT_SETTERS, false);
    }

    /**
     * Convert <code>object</code> to String representation
     *
     * @param object the object to be parsed
     * @return String representation of <code>object</code> or <code>null</code> if error occurred
     */
    public static String toJson(Object object) {
        // Serializing a null object produces the text "null", which PreferenceStore's list getters
        // check for. The method returns null only when writing fails with IOException.
        String result = null;
        StringWriter w = new StringWriter();
        try {
            mapper.writeValue(w, object);
            result = w.toString();
            return result;
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns an empty list when parsing throws IOException. For example, the "" default from
     * PreferenceStore has no content to map. The JSON text "null" would give null, so callers
     * filter it out before calling.
     */
    public static <TBusinessObject> List<TBusinessObject> parseList(Class<TBusinessObject> objectClass, String input) {
        List<TBusinessObject> result = new ArrayList();

        try {
            CollectionType type = mapper.getTypeFactory().constructCollectionType(List.class, objectClass);
            result = mapper.readValue(input, type);
        }
        catch (IOException e) {
            Log.w("ParserJacksonHelper", e);
        }

        return result;
    }
}
