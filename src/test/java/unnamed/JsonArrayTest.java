package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JsonArrayTest {

    private static String reread(String text) throws GameException {
        return new JsonArray(new JsonTokenizer(text)).toString();
    }

    private static void assertSyntaxError(String text, String message) {
        try {
            reread(text);
            fail(text);
        } catch (GameException e) {
            assertEquals(text, message, e.getMessage());
        }
    }

    @Test
    public void readsAnArrayAndWritesItBack() throws GameException {
        assertEquals("[1,\"two\",[true,null],-4.5]", reread("[1, \"two\", [true, null], -4.5]"));
        assertEquals("[]", reread("[]"));
    }

    @Test
    public void escapesAreReadAndWrittenAgain() throws GameException {
        assertEquals("[\"q\\\"b\\\\n\\nA\"]", reread("[\"q\\\"b\\\\n\\n\\u0041\"]"));
        assertEquals("[\"\\t\\u0001\"]", reread("[\"\\t\\u0001\"]"));
    }

    @Test
    public void emptyElementsTrailingCommasAndSemicolons() throws GameException {
        assertEquals("[null,1]", reread("[,1]"));
        assertEquals("[1,2]", reread("[1,2,]"));
        assertEquals("[1,2]", reread("[1;2]"));
    }

    @Test
    public void badTextIsAGameExceptionNamingThePosition() {
        assertSyntaxError("[1 2]", "Expected a ',' or ']' at character 4");
        assertSyntaxError("[\"abc", "Unterminated string at character 6");
        assertSyntaxError("[1,", "Missing value at character 3");
        assertSyntaxError("[yes]", "Bad value yes at character 4");
        assertSyntaxError("[\"\\x\"]", "Illegal escape at character 4");
    }
}
