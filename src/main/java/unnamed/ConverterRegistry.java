/*
 * Holds two static lookup tables, keyed by canonical class name, that ModelUtils consults to find
 * the converter or parser for an object.
 */
package unnamed;

import java.util.HashMap;

public final class ConverterRegistry {
    public static ModelConverter getConverter(String name) {
        // A value of another type in the map makes this cast throw ClassCastException, which
        // ModelUtils wraps in NativeClientException.
        return (ModelConverter) converters.get(name);
    }
    /**
     * Replaces both tables at once; until this is called, both are empty and every lookup returns
     * null.
     */
    public static void setMaps(HashMap converterMap, HashMap parserMap) {
        converters = converterMap;
        parsers = parserMap;
    }

    public static TlvModelParser getParser(String name) {
        return (TlvModelParser) parsers.get(name);
    }
    private static HashMap parsers = new HashMap<String, TlvModelParser>();
    private static HashMap converters = new HashMap<String, ModelConverter>();
}
