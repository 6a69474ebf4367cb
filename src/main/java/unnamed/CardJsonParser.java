/*
 * Reads JSON text from streams and turns it into JsonObject2 values, and deletes file trees.
 * parseJsonObject reads the whole stream into one trimmed string through readStreamAsString and
 * parses it as a single object. parseJsonObjectList first runs splitJsonObjects, which groups
 * lines into object texts by counting braces, then parses each text on its own, so one bad entry
 * drops only that entry. Parse errors are printed and give null or a skipped entry instead of an
 * exception, while read errors from readStreamAsString reach the caller as IOException.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;

@NBSInstrumented
public class CardJsonParser {

    public CardJsonParser() {
    }

    /**
     * A null path is ignored, and a path that does not exist is a no-op because deleteRecursively
     * checks exists first.
     */
    public static void deletePath(String path) {
        if(path == null) {
            return;
        }

        File file = new File(path);
        deleteRecursively(file);
    }

    /**
     * Children are deleted before their directory, since File.delete fails on a directory that
     * still has entries.
     */
    private static void deleteRecursively(File f) {
        if(f.exists()) {
            if(f.isDirectory()) {
                File[] listFiles = f.listFiles();

                for(File file : listFiles) {
                    deleteRecursively(file);
                }
            }

            // Each entry is renamed to its absolute path plus the current millis and then deleted
            // under that new name; for example "/a/b" at millis 42 becomes "/a/b42".
            File newFile = new File(f.getAbsolutePath() + System.currentTimeMillis());
            f.renameTo(newFile);
            newFile.delete();
        }

    }

    @Nullable
    public static JsonObject2 parseJsonObject(InputStream is) throws IOException {
        // Stays null when the text is not valid JSON, which is why the method is @Nullable.
        JsonObject2 jsonObject = null;
        String jsonObjectStr = readStreamAsString(is);

        try {
            jsonObject = NBSJSONObjectInstrumentation.init(jsonObjectStr);
        } catch(JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Lines are joined back with '\n', so "\r\n" line ends come out as '\n', and the final trim
     * drops the trailing newline and any outer whitespace. Closing the BufferedReader also closes
     * the passed stream.
     */
    public static String readStreamAsString(InputStream is) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line;
        while((line = in.readLine()) != null) {
            sb.append(line).append('\n');
        }

        in.close();
        return sb.toString().trim();
    }

    /**
     * A null stream gives null, not an empty list. Texts that fail to parse are skipped, so list
     * positions need not match the order of object texts in the stream.
     */
    public static ArrayList<JsonObject2> parseJsonObjectList(InputStream is) throws IOException {
        if(is == null) {
            return null;
        }

        List<String> jsonObjectStrs = splitJsonObjects(is);
        ArrayList<JsonObject2> jsonObjects = new ArrayList();

        for(int i = 0; i < jsonObjectStrs.size(); ++i) {
            try {
                JsonObject2 obj = NBSJSONObjectInstrumentation.init(jsonObjectStrs.get(i));
                jsonObjects.add(obj);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObjects;
    }

    /**
     * A trimmed line that starts with '{' and ends with '}' is taken whole as one object. Other
     * non-empty lines that start with '{', '}', '"', '[' or ']' are buffered and their braces
     * counted, and any other line is dropped. Braces inside string values are counted too.
     */
    private static ArrayList<String> splitJsonObjects(InputStream is) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        ArrayList jsonObjectStrs = new ArrayList();

        try {
            Stack braceStack = new Stack();
            StringBuilder sb = new StringBuilder();

            while(true) {
                String line = in.readLine();
                if(line == null) {
                    break;
                }

                line = line.trim();
                // Example: the line {"a":1} is added directly and the brace stack is not touched.
                if(line.startsWith("{") && line.endsWith("}")) {
                    jsonObjectStrs.add(line);
                } else if(!line.isEmpty() && (line.startsWith("{") || line.startsWith("}") || line.startsWith("\"") || line.startsWith("[") || line.startsWith("]"))) {
                    // Multi-line objects are collected until their braces balance.
                    for(int i = 0; i < line.length(); ++i) {
                        // 123 and 125 are the char codes of '{' and '}'; only curly braces change
                        // the depth, and square brackets are ignored.
                        if(line.charAt(i) == 123) {
                            braceStack.push("{");
                        } else if(line.charAt(i) == 125) {
                            braceStack.pop();
                        }
                    }

                    sb.append(line).append('\n');
                    // Example: lines "{", "\"a\": 1", "}" push once, keep depth 1, then pop to
                    // empty, so "{\n\"a\": 1\n}\n" is emitted and the buffer is cleared for the
                    // next object.
                    if(braceStack.isEmpty()) {
                        jsonObjectStrs.add(sb.toString());
                        sb.delete(0, sb.length());
                    }
                }
            }
        } catch(Exception e) {
            // A '}' with an empty stack throws EmptyStackException, which lands here and ends the
            // scan; objects collected before it are still returned.
            e.printStackTrace();
        } finally {
            // The reader, and with it the stream, is closed on both normal and failing paths.
            CommonUtils.closeQuietly(in);
        }


        return jsonObjectStrs;
    }
}
