package o;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills one printer template and prints it. prepare replaces each "{key}" with the session value
 * of that key, else the XLA's string of it, else the printer setting of it; print hands the
 * filled text to the printer (o.ReceiptPrinter) unless the templates are in preview mode.
 */
public final class TemplatePrinter {
    private final String template;
    private final PrinterTemplates templates;
    private final CompiledXLA xla;
    public String text;

    public TemplatePrinter(String template, PrinterTemplates templates, CompiledXLA xla) {
        this.template = template;
        this.templates = templates;
        this.xla = xla;
    }

    public final void prepare() {
        Map<String, String> values = new HashMap<>();
        if (templates.printerSettings != null) {
            values.putAll(templates.printerSettings);
        }
        if (xla.getGlobalStringMap() != null) {
            values.putAll(xla.getGlobalStringMap());
        }
        if (xla.getLocalStringMap() != null) {
            values.putAll(xla.getLocalStringMap());
        }
        values.putAll(XlaSession.sessionValues);
        StringBuilder out = new StringBuilder();
        int from = 0;
        for (int open = template.indexOf('{'); open >= 0; open = template.indexOf('{', from)) {
            int close = template.indexOf('}', open);
            if (close < 0) {
                break;
            }
            String key = template.substring(open + 1, close);
            String value = values.get(key);
            out.append(template, from, open).append(value != null ? value : "");
            from = close + 1;
        }
        text = out.append(template.substring(from)).toString();
        templates.selectedTemplate = text;
    }

    public final void print() {
        if (!templates.previewMode) {
            ReceiptPrinter.print(text);
        }
    }
}
