package app;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.util.ArrayList;

import common.ScreenEntry;

/**
 * Reads the XML of one screen that ScreenParser picked by name: load() parses it, finish() hands
 * its elements to the listener as a list (onParsed), named or not, so the listener attaches them
 * to the screen it asked for.
 */
final class ScreenLoader {
    private final XmlTagHandler.ScreenCallback listener;
    private final CompiledXLA xla;
    private final XmlScreenParser parser;
    private ArrayList<ScreenEntry> result = new ArrayList<>();

    ScreenLoader(String xml, XmlTagHandler.ScreenCallback listener, CompiledXLA xla) {
        this.listener = listener;
        this.xla = xla;
        this.parser = new XmlScreenParser(xml, new XmlTagHandler.ScreenCallback() {
            @Override
            public void onParsed(ArrayList<ScreenEntry> items, CompiledXLA compiledXLA) {
                result = items;
            }

            @Override
            public void onScreen(String name, ArrayList<ScreenEntry> items, CompiledXLA compiledXLA) {
                result = items;
            }
        }, xla);
    }

    void load() {
        parser.parse();
    }

    void finish() {
        listener.onParsed(result, xla);
    }
}
