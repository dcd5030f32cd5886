/*
 * Parses JSON values from a string by walking a single index, with a one-character step back.
 * readValue reads the first non-blank character and branches on it: quoted strings are handled
 * here, and for an array it steps back so that JsonArray, given this tokenizer, reads the '['
 * itself. Bare words become booleans, null or numbers. Every error is a GameException whose
 * message ends with the current index.
 */
package unnamed;

/**
 * Reads JSON values from a text, one character at a time.
 */
public final class JsonTokenizer {
    private String text;
    private int index = 0;

    public JsonTokenizer(String text) {
        this.text = text;
    }

    /**
     * Returns the next character, or 0 past the end. The index moves on either way, so advance
     * always steps back to it.
     */
    private char next() {
        char c = index < text.length() ? text.charAt(index) : 0;
        index++;
        return c;
    }

    /**
     * Returns and consumes the next character that is not blank, or 0 at the end.
     */
    public final char peek() {
        char c;
        do {
            c = next();
        } while (c != 0 && c <= ' ');
        return c;
    }

    /**
     * Steps back one character.
     */
    public final void advance() {
        index--;
    }

    /**
     * Reads one value: a quoted string, an array, true, false, null or a number.
     */
    public final Object readValue() throws GameException {
        char c = peek();
        if (c == '"') {
            return readString();
        }
        if (c == '[') {
            advance();
            return new JsonArray(this);
        }
        StringBuffer word = new StringBuffer();
        // A bare word ends at a blank, at the end of the text (0 is not above ' '), or at one of ,
        // ; ] " [.
        while (c > ' ' && ",;]\"[".indexOf(c) < 0) {
            word.append(c);
            c = next();
        }
        // The character that ended the word is put back, so the caller still sees its ',' or ']'.
        // For "[yes]", ']' leaves the index at 5, and stepping back reports "Bad value yes at
        // character 4".
        advance();
        String s = word.toString();
        if (s.equals("true")) {
            return Boolean.TRUE;
        } else if (s.equals("false")) {
            return Boolean.FALSE;
        } else if (s.equals("null")) {
            return null;
        }
        try {
            // A '.', 'e' or 'E' makes the value a Double, so "-4.5" is read as a Double. Other
            // words go through parseLong and shrink to an Integer when they fit, so "3000000000"
            // stays a Long.
            if (s.indexOf('.') >= 0 || s.indexOf('e') >= 0 || s.indexOf('E') >= 0) {
                return Double.valueOf(s);
            }
            long number = Long.parseLong(s);
            if (number == (int) number) {
                return new Integer((int) number);
            }
            return new Long(number);
        } catch (NumberFormatException e) {
            throw syntaxError(s.length() == 0 ? "Missing value" : "Bad value " + s);
        }
    }

    private String readString() throws GameException {
        StringBuffer s = new StringBuffer();
        while (true) {
            char c = next();
            // For "[\"abc", reading past the 'c' returns 0 and leaves the index at 6, giving
            // "Unterminated string at character 6".
            if (c == 0 || c == '\n' || c == '\r') {
                throw syntaxError("Unterminated string");
            } else if (c == '"') {
                return s.toString();
            } else if (c != '\\') {
                s.append(c);
                continue;
            }
            c = next();
            if (c == 'b') {
                s.append('\b');
            } else if (c == 't') {
                s.append('\t');
            } else if (c == 'n') {
                s.append('\n');
            } else if (c == 'f') {
                s.append('\f');
            } else if (c == 'r') {
                s.append('\r');
            } else if (c == 'u' && index + 4 <= text.length()) {
                try {
                    s.append((char) Integer.parseInt(text.substring(index, index + 4), 16));
                } catch (NumberFormatException e) {
                    throw syntaxError("Illegal escape");
                }
                index += 4;
            } else if (c == '"' || c == '\\' || c == '/') {
                s.append(c);
            } else {
                throw syntaxError("Illegal escape");
            }
        }
    }

    /**
     * The error is returned, not thrown, so callers write "throw syntaxError(...)". The index is
     * one past the last character read.
     */
    public final GameException syntaxError(String message) {
        return new GameException(message + " at character " + index);
    }
}
