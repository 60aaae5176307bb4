/*
 * Feeds small screen documents to the SAX screen parser and inspects three things: the ScreenEntry
 * list it builds, the CompiledXLA it fills, and which ScreenCallback method it calls. The first
 * test covers each element kind in document order and the report under the addon. The second
 * checks that a nested group and a later sibling group stay apart. The third checks the attributes
 * an xla element keeps.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.Xla;

import common.Actions;
import common.Group;
import common.Menus;
import common.ScreenEntry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * P14: the SAX screen parser (XmlScreenParser on zenvorio.ScreenElementBuilder) turns a screen's
 * XML into its element list: a group with its texts and widgets, a menu list with its generic
 * handler and items, the keys' actions; a screen with an addon is reported under the addon's name.
 */
public class XmlScreenParserTest {

    @Test
    public void aScreenBecomesItsElementsAndIsReportedUnderItsAddon() {
        // The top-level elements, in order, are screen, screenName, screenType, a widget, a group
        // holding a string and a widget, a menus list, and actions. The expected type list follows
        // this order, so entry 4 is the group, 5 the menus and 6 the actions.
        String xml = "<screen text=\"Pay\" addon=\"Side\"><screenName name=\"S\"/><screenType id=\"1\"/>"
                + "<widget name=\"input\" inputtype=\"0\" maxinputlen=\"4\"/>"
                + "<group text=\"row\"><string text=\"Total\" x=\"1\" y=\"2\"/><widget name=\"brsk\" text=\"OK\"/></group>"
                + "<menus fields=\"2\"><menustart generichandler=\"pick\"/><menustr text=\"One\" handler=\"one\"/></menus>"
                + "<actions key_brsk=\"submit\" key_0=\"zero\"/></screen>";
        // Passed in so the test can read back what the parser stores on it, such as the input type
        // of the top-level widget.
        CompiledXLA xla = new CompiledXLA();
        List<String> reported = new ArrayList<>();
        XmlScreenParser parser = new XmlScreenParser(xml, new XmlTagHandler.ScreenCallback() {
            @Override
            public void onParsed(ArrayList<ScreenEntry> items, CompiledXLA compiledXLA) {
                // Records an empty name, so a call to onParsed would show up in the reported list;
                // the assertion expects only the addon's name.
                reported.add("");
            }

            @Override
            public void onScreen(String name, ArrayList<ScreenEntry> items, CompiledXLA compiledXLA) {
                reported.add(name);
            }
        }, xla);
        parser.parse();

        // Exactly one callback ran: onScreen, with the addon attribute's value, because the screen
        // element carries addon="Side".
        assertEquals("[Side]", reported.toString());
        assertEquals("0", xla.getInputType());
        List<String> types = new ArrayList<>();
        for (ScreenEntry entry : parser.getItems()) {
            types.add(entry.type);
        }
        assertEquals("[Screen, ScreenName, ScreenType, Widget, Group, Menus, Actions]", types.toString());

        Group group = (Group) parser.getItems().get(4).value;
        assertEquals("row", group.text);
        assertEquals("Total", group.stringRes[0].text);
        assertEquals("brsk", group.widget[0].name);
        assertNull(group.child);

        // The menu list keeps the generic handler from its menustart element apart from each
        // item's own handler.
        Menus menus = (Menus) parser.getItems().get(5).value;
        assertEquals("pick", menus.menuField.genericHandler);
        assertEquals("one", menus.menustr[0].handler);

        Actions actions = (Actions) parser.getItems().get(6).value;
        assertEquals("submit", actions.key_brsk);
        assertEquals("zero", actions.key_0);
    }

    @Test
    public void aGroupAfterANestedGroupIsAGroupOfItsOwn() {
        // An outer group wraps an inner group holding one string, and a sibling group with its own
        // string follows.
        XmlScreenParser parser = new XmlScreenParser("<screen><group text=\"outer\"><group text=\"inner\"><string text=\"A\"/>"
                + "</group></group><group text=\"next\"><string text=\"B\"/></group></screen>", new XmlTagHandler.ScreenCallback() {
            @Override
            public void onParsed(ArrayList<ScreenEntry> items, CompiledXLA compiledXLA) {
            }

            @Override
            public void onScreen(String name, ArrayList<ScreenEntry> items, CompiledXLA compiledXLA) {
            }
        }, new CompiledXLA());
        parser.parse();

        List<Group> groups = new ArrayList<>();
        for (ScreenEntry entry : parser.getItems()) {
            if (entry.type.equals("Group")) groups.add((Group) entry.value);
        }
        // There are only two Group entries. The inner group becomes the outer group's child, not
        // an entry of its own, and the sibling after it starts a new entry instead of joining the
        // outer one.
        assertEquals(2, groups.size());
        assertEquals("A", groups.get(0).child.stringRes[0].text);
        assertEquals("next", groups.get(1).text);
        assertEquals("B", groups.get(1).stringRes[0].text);
    }

    @Test
    public void anXlaKeepsItsCategoryAndItsActiveContent() {
        XmlScreenParser parser = new XmlScreenParser("<screen><xla name=\"Sales.xla\" cid=\"7\" activeContent=\"true\"/></screen>",
                new XmlTagHandler.ScreenCallback() {
            @Override
            public void onParsed(ArrayList<ScreenEntry> items, CompiledXLA compiledXLA) {
            }

            @Override
            public void onScreen(String name, ArrayList<ScreenEntry> items, CompiledXLA compiledXLA) {
            }
        }, new CompiledXLA());
        parser.parse();

        // The xla element is the last entry, after the screen's own entry; cid and activeContent
        // are kept as strings.
        Xla xla = (Xla) parser.getItems().get(parser.getItems().size() - 1).value;
        assertEquals("7", xla.getCid());
        assertEquals("true", xla.getActiveContent());
    }
}
