/*
 * Parses a bracketed list of values from a JsonTokenizer into a Vector, then writes it back as
 * comma-separated text inside brackets.
 */
package unnamed;

import java.util.Vector;

public final class JsonArray {
    private Vector items = new Vector();
    
    public JsonArray() { }

    public JsonArray(JsonTokenizer tokenizer)throws GameException
    {
        this();
        tokenizer.peek();
        // A closing bracket right after the opening one leaves the array with no elements.
        if (tokenizer.peek() == ']')
        {
            return;
        }
        tokenizer.advance();
        do
        {
            // A comma where a value should be stores a null element for that position.
            if (tokenizer.peek() == ',')
            {
                tokenizer.advance();
                items.addElement(null);
            }
            else
            {
                tokenizer.advance();
                items.addElement(tokenizer.readValue());
            }
            switch (tokenizer.peek())
            {
            case ',':
            // Semicolons are accepted as element separators just like commas.
            case ';':
                if (tokenizer.peek() == ']')
                {
                    return;
                }
                tokenizer.advance();
                break;

            case ']':
                return;

            // Any other character after an element stops parsing with a syntax error.
            default:
                throw tokenizer.syntaxError("Expected a ',' or ']'");
            }
        } while (true);
    }

    private String join(String s)throws GameException {
        int i = items.size();
        StringBuffer n = new StringBuffer();
        for (int i1 = 0; i1 < i; i1++)
        {
            // The separator goes only between elements, so a single element gets none.
            if (i1 > 0)
            {
                n.append(s);
            }
            n.append(JsonValues.encode(items.elementAt(i1)));
        }
        return n.toString();
    }

    public final String toString()
    {
        try
        {
            StringBuffer n = new StringBuffer("[");
            n.append(join(","));
            n.append(']');
            return n.toString();
        }
        catch (Exception _ex)
        {
            return null;
        }
    }
}
