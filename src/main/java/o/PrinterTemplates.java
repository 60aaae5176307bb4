package o;

import java.util.HashMap;
import java.util.Map;

/**
 * The printer templates of an XLA screen. In the screen details each template starts with a
 * "[name]" line (the name may carry a language prefix, "EN.receipt") and runs up to the next "[".
 */
public final class PrinterTemplates {
    /** The templates found by the last parse, by name. */
    public static HashMap<String, String> parsedTemplates = new HashMap<>();
    public HashMap<String, String> printerSettings;
    public String languagePrefix;
    public String selectedTemplate;
    public boolean previewMode;
    public HashMap<String, String> templates;

    /** Reads count templates from details; also keeps them in parsedTemplates. */
    public static HashMap<String, String> parse(int count, String details) {
        HashMap<String, String> result = new HashMap<>();
        int start = details.indexOf("[");
        for (int i = 0; i < count && start >= 0; i++) {
            int close = details.indexOf("]", start);
            if (close < 0) {
                break;
            }
            int next = details.indexOf("[", close);
            String body = next < 0 ? details.substring(close + 1) : details.substring(close + 1, next);
            result.put(details.substring(start + 1, close).trim(), body.trim());
            start = next;
        }
        parsedTemplates = result;
        return result;
    }

    /** The template of screen in the language prefix, else the one named screen alone, else null. */
    public static String find(Map<String, String> templates, String prefix, String screen) {
        String template = templates.get(prefix + screen);
        return template != null ? template : templates.get(screen);
    }
}
