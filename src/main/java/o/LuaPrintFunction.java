package o;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * A Lua-callable Java function. It keeps the registry, Lua state, activity, name and XLA it was
 * created with.
 */
final class LuaPrintFunction extends JavaFunction {
    private PrintFunctionRegistry printFunctions;
    private LuaState luaState;
    private Activity activity;
    private String functionName;
    private CompiledXLA xla;

    LuaPrintFunction(PrintFunctionRegistry registry, LuaState luaState, Activity activity, String name, CompiledXLA xla) {
        super(luaState);
        this.printFunctions = registry;
        this.luaState = luaState;
        this.activity = activity;
        this.functionName = name;
        this.xla = xla;
    }

    /**
     * PrintBillFromRes(name) / ForcePrintBillFromRes(name): fills the XLA's printer template name
     * (in the language of the "LANG" setting when the XLA has one, "EN.receipt") with the session,
     * string and printer values and prints it (nothing here holds a print back, so both names do
     * the same). Returns 0, or -1 and an error text when there is no such template.
     */
    @Override
    public int execute() {
        String name = LuaArgs.text(L, 1);
        String language = LuaArgs.settings(activity).getString("LANG", "");
        if (xla != null && xla.getPrinterTemplates().isEmpty() && xla.getScreenDetails() != null) {
            // The running XLA came through the loader, which parses no templates (AppManager's
            // inline load does): its "[name]" sections are parsed here the same way.
            int count = xla.getScreenDetails().split("\\[", -1).length - 1;
            if (count > 0) {
                xla.addPrinterTemplates(PrinterTemplates.parse(count, xla.getScreenDetails()));
            }
        }
        String template = name.isEmpty() || xla == null ? null
                : PrinterTemplates.find(xla.getPrinterTemplates(), language.isEmpty() ? "" : language + ".", name);
        if (template == null) {
            L.pushNumber(-1);
            L.pushString(functionName + ": no printer template " + name);
            return 2;
        }
        PrinterTemplates templates = new PrinterTemplates();
        templates.templates = xla.getPrinterTemplates();
        TemplatePrinter printer = new TemplatePrinter(template, templates, xla);
        printer.prepare();
        printer.print();
        L.pushNumber(0);
        return 1;
    }
}
