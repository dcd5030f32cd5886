/*
 * Turns a value back into JSON text and is the writing counterpart of JsonTokenizer.
 */
package unnamed;

/**
 * Writes values as JSON text.
 */
public final class JsonValues {

    /**
     * null, numbers, booleans and arrays are written as they print; strings are quoted.
     */
    public static String encode(Object value) {
        if (value == null) {
            return "null";
        }
        if (!(value instanceof String)) {
            // Booleans and numbers print as JSON. Any other non-String, such as a JSON array,
            // relies on its own toString.
            return value.toString();
        }
        String text = (String) value;
        StringBuffer s = new StringBuffer("\"");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' || c == '\\') {
                s.append('\\').append(c);
            } else if (c == '\n') {
                s.append("\\n");
            } else if (c == '\r') {
                s.append("\\r");
            } else if (c == '\t') {
                s.append("\\t");
            } else if (c < ' ') {
                String hex = "000" + Integer.toHexString(c);
                s.append("\\u").append(hex.substring(hex.length() - 4));
            } else {
                s.append(c);
            }
        }
        return s.append('"').toString();
    }
}
