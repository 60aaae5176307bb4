/*
 * Turns a JSON string into nested maps, lists and scalar values with a push-down state machine
 * that consumes one token at a time from a reusable lexer. Two parallel stacks track progress: the
 * status stack holds the state to return to for each open container or pending key, and the value
 * stack holds the open containers, pending keys and the root. Containers come from the supplied
 * factory, or default to JSONObject and JSONArray when it is null, and structural errors raise a
 * ParseException.
 */
package o;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jose4j.json.internal.json_simple.JSONArray;
import org.jose4j.json.internal.json_simple.JSONObject;
import org.jose4j.json.internal.json_simple.parser.ParseException;

public final class JsonParser {
    /**
     * Built once without a reader; each parse call attaches a new reader and resets the lexer.
     */
    private JsonLexer lexer = new JsonLexer(null);
    private  LinkedList pending;
    // 0 = start, 1 = value complete, 2 = inside object, 3 = inside array, 4 = after object key, -1 = error
    private int state = 0;
    /**
     * Most recent token, also attached to each ParseException.
     */
    private JsonToken token = null;

    public final Object parse(String template, JsonContainerFactory containerFactory) throws ParseException {
        StringReader reader = new StringReader(template);
        try {
            JsonLexer lexer = this.lexer;
            // Every lexer position and buffer field is reset so this instance can parse again with
            // nothing left over from an earlier input.
            lexer.reader = reader;
            lexer.atLineStart = true;
            lexer.atEnd = false;
            lexer.bufferEnd = 0;
            lexer.bufferStart = 0;
            lexer.currentPos = 0;
            lexer.markedPos = 0;
            lexer.line = 0;
            lexer.position = 0;
            lexer.column = 0;
            lexer.lexicalState = 0;
            this.token = null;
            this.state = 0;
            this.pending = null;
            // Status entries mirror value entries: a 2 or 3 sits beside an open map or list, a 4
            // beside a pending key string, and a 1 beside a top-level scalar.
            LinkedList statusStack = new LinkedList();
            LinkedList valueStack = new LinkedList();
            // Trace for {"a":[1]}: '{' pushes a map with status 2; "a" pushes the key with status
            // 4; ':' is skipped; '[' pops the key and its 4, puts a new list under "a" and pushes
            // it with status 3; 1 is appended; ']' sees two values, so it pops the list and
            // returns to state 2; '}' is alone on the stack, so the state becomes 1; end of input
            // returns the map.
            do {
                JsonToken nextToken = this.lexer.nextToken();
                this.token = nextToken;
                // A null from the lexer means the input is exhausted; a type -1 token in its place
                // lets the state switch and the loop condition handle end of input the same way.
                if (nextToken == null) {
                    this.token = new JsonToken(-1, null);
                }
                int i = this.state;
                if (i == -1) {
                    throw new ParseException(this.lexer.position, 1, this.token);
                } else if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i != 3) {
                                // State 4, after a key: colons (type 6) are skipped, and a scalar
                                // (type 0), object (type 1) or array (type 3) is stored under the
                                // key, popping the key and its 4; an opened container then becomes
                                // the innermost state.
                                if (i == 4) {
                                    int tokenType = this.token.type;
                                    if (tokenType != 0) {
                                        if (tokenType != 1) {
                                            if (tokenType != 3) {
                                                if (tokenType != 6) {
                                                    this.state = -1;
                                                }
                                            } else {
                                                statusStack.removeFirst();
                                                String key = (String) valueStack.removeFirst();
                                                Map first = (Map) valueStack.getFirst();
                                                List list = containerFactory == null ? new JSONArray() : containerFactory.createArray();
                                                first.put(key, list);
                                                this.state = 3;
                                                statusStack.addFirst(3);
                                                valueStack.addFirst(list);
                                            }
                                        } else {
                                            statusStack.removeFirst();
                                            String key = (String) valueStack.removeFirst();
                                            Map first = (Map) valueStack.getFirst();
                                            Map map = containerFactory == null ? new JSONObject() : containerFactory.createObject();
                                            first.put(key, map);
                                            this.state = 2;
                                            statusStack.addFirst(2);
                                            valueStack.addFirst(map);
                                        }
                                    } else {
                                        statusStack.removeFirst();
                                        String key = (String) valueStack.removeFirst();
                                        ((Map) valueStack.getFirst()).put(key, this.token.value);
                                        // Returns to the enclosing object's state, normally 2.
                                        this.state = statusStack.size() == 0 ? -1 : ((Integer) statusStack.getFirst()).intValue();
                                    }
                                }
                            } else {
                                // State 3, inside an array: scalars are appended, nested
                                // containers are appended as soon as they open, commas (type 5)
                                // are skipped and type 4 closes the array.
                                int tokenType = this.token.type;
                                if (tokenType != 0) {
                                    if (tokenType != 1) {
                                        if (tokenType == 3) {
                                            List first = (List) valueStack.getFirst();
                                            List list = containerFactory == null ? new JSONArray() : containerFactory.createArray();
                                            first.add(list);
                                            this.state = 3;
                                            statusStack.addFirst(3);
                                            valueStack.addFirst(list);
                                        } else if (tokenType != 4) {
                                            if (tokenType != 5) {
                                                this.state = -1;
                                            }
                                        } else if (valueStack.size() > 1) {
                                            statusStack.removeFirst();
                                            valueStack.removeFirst();
                                            this.state = statusStack.size() == 0 ? -1 : ((Integer) statusStack.getFirst()).intValue();
                                        } else {
                                            this.state = 1;
                                        }
                                    } else {
                                        List first = (List) valueStack.getFirst();
                                        Map map = containerFactory == null ? new JSONObject() : containerFactory.createObject();
                                        first.add(map);
                                        this.state = 2;
                                        statusStack.addFirst(2);
                                        valueStack.addFirst(map);
                                    }
                                } else {
                                    ((List) valueStack.getFirst()).add(this.token.value);
                                }
                            }
                        } else {
                            // State 2, inside an object: only a string scalar may start a key,
                            // type 2 closes the object and commas are skipped; any other token is
                            // an error.
                            int tokenType = this.token.type;
                            if (tokenType != 0) {
                                if (tokenType != 2) {
                                    if (tokenType != 5) {
                                        this.state = -1;
                                    }
                                } else if (valueStack.size() > 1) {
                                    statusStack.removeFirst();
                                    valueStack.removeFirst();
                                    this.state = statusStack.size() == 0 ? -1 : ((Integer) statusStack.getFirst()).intValue();
                                } else {
                                    this.state = 1;
                                }
                            } else if (this.token.value instanceof String) {
                                valueStack.addFirst((String) this.token.value);
                                this.state = 4;
                                statusStack.addFirst(4);
                            } else {
                                this.state = -1;
                            }
                        }
                    } else {
                        // State 1 means the root value is complete, so only end of input may
                        // follow; a further token such as a second value is rejected.
                        if (this.token.type != -1) {
                            throw new ParseException(this.lexer.position, 1, this.token);
                        }
                        return valueStack.removeFirst();
                    }
                } else {
                    // State 0, at the start: a scalar becomes a complete root at once, while type
                    // 1 and type 3 push a new root map or list.
                    int tokenType = this.token.type;
                    if (tokenType == 0) {
                        this.state = 1;
                        statusStack.addFirst(1);
                        valueStack.addFirst(this.token.value);
                    } else if (tokenType != 1) {
                        if (tokenType != 3) {
                            this.state = -1;
                        } else {
                            this.state = 3;
                            statusStack.addFirst(3);
                            valueStack.addFirst(containerFactory == null ? new JSONArray() : containerFactory.createArray());
                        }
                    } else {
                        this.state = 2;
                        statusStack.addFirst(2);
                        valueStack.addFirst(containerFactory == null ? new JSONObject() : containerFactory.createObject());
                    }
                }
                // Errors report the lexer position, error type 1 and the offending token.
                if (this.state == -1) {
                    throw new ParseException(this.lexer.position, 1, this.token);
                }
            } while (this.token.type != -1);
            throw new ParseException(this.lexer.position, 1, this.token);
        } catch (IOException e) {
            // Reader failures surface as error type 2 with position -1, wrapping the IOException.
            throw new ParseException(-1, 2, e);
        }
    }
}
