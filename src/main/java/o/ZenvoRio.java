/*
 * Turns one packed screen-definition text into a CompiledXLA and flattens parsed Screen models
 * into a keyed entry table. parse either reuses a result compiled by the optional XlaController or
 * cuts the text itself into its parts: header metadata, the [strings] block, the [LUAScript]
 * script, the screen markup, the trailing image buffers and the [CRC] value. The string maps it
 * builds accumulate in stringMap across calls, with '@' keys cleared each time, and any intent
 * parameters are resolved against that map. collectEntries and collectGroup walk a Screen
 * recursively, moving each element into entries under its parser index and nulling it on the
 * screen, so entries must be assigned before they run.
 */
package o;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.NativeWidget;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.Screen;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.Xla;

import app.ScreenName;
import app.ScreenType;
import app.Widget;

import com.google.gson.Gson;

import common.Actions;
import common.Category;
import common.Group;
import common.Home;
import common.Image;
import common.Menu;
import common.MenuString;
import common.Menus;
import common.ScreenEntry;
import common.SolidRectangle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZenvoRio {
    private String class_name = ZenvoRio.class.getCanonicalName();
    /**
     * Target table for collectEntries and collectGroup; no constructor here assigns it, so callers
     * must set it before walking a screen.
     */
    public HashMap<String, ScreenEntry> entries;
    public Activity activity;
    public HashMap<String, String> stringMap = null;
    /**
     * Optional compiler/cache; when null, parse always compiles from text, uses the default prefix
     * and skips the flush on null input.
     */
    private XlaController source;
    public XlaLoader.XlaListener mode;
    public String currentScreen;
    /**
     * Scratch slot reused for each ScreenEntry being built; it holds no meaning between calls.
     */
    private ScreenEntry entry;

    public ZenvoRio() {
    }

    public ZenvoRio(Activity activity, XlaLoader.XlaListener mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public ZenvoRio(Activity activity, XlaLoader.XlaListener mode, XlaController source) {
        this.activity = activity;
        this.mode = mode;
        this.source = source;
    }

    /**
     * Returns null for null input, and for empty input returns only what the controller produced
     * (possibly null) with no string handling. Otherwise it fills or reuses a CompiledXLA,
     * rebuilds stringMap, resolves intendMap in place and stores the final text table on the
     * result.
     */
    public final CompiledXLA parse(final String unsplit, final HashMap<String, String> globalMap, Map<String,String> intendMap, String xlaName) {
        CompiledXLA cx = null;
        if (unsplit == null) {
            boolean debug = DebugConfig.enabled;
            if (this.source != null)
                this.source.flush();
            return null;
        } else {
            // A cached compile from the controller wins; the text is then used only to refresh
            // string tables.
            if (this.source != null && xlaName != null)
                cx = this.source.compileXla(xlaName);
            if (!unsplit.equals("")) {
                if (cx == null) {
                    cx = new CompiledXLA();

                    HashMap<String, String> localHashMap;
                    if (unsplit.contains("[strings]")) {
                        // The header before [strings] carries the metadata; parseParcel may return
                        // null if its JSON step fails, and that null is stored as is.
                        MetaWithParams parcel = parseParcel(unsplit.substring(0, unsplit.indexOf("[strings]")));
                        cx.setMetaFile(parcel);

                        // The strings block runs from its own marker up to [LUAScript], so both
                        // markers are expected once [strings] is present.
                        String whole_comp_strings = unsplit.substring(unsplit.indexOf("[strings]"), unsplit.indexOf("[LUAScript]"));
                        localHashMap = parseStrings(xlaName, whole_comp_strings);

                    } else {
                        localHashMap = new HashMap<>();
                    }

                    if (this.stringMap == null) {
                        this.stringMap = new HashMap<>();
                    } else {
                        // Keys are walked on a copy because removing from a HashMap while
                        // iterating its own key set would throw ConcurrentModificationException.
                        Map<String, String> containedStringRes = new HashMap<>();
                        containedStringRes.putAll(this.stringMap);
                        for (String key : containedStringRes.keySet()) {
                            // Only '@' keys, which are per-call intent values, are dropped;
                            // qualified 'name:key' strings from earlier screens stay.
                            if (key.startsWith("@")) {
                                this.stringMap.remove(key);
                            }
                        }
                    }
                    this.stringMap.putAll(globalMap);
                    // Local strings go in after global ones, so a local key with the same name
                    // overrides the global value.
                    this.stringMap.putAll(localHashMap);

                    cx.setLocalStringMap(localHashMap);
                    cx.setGlobalStringMap(globalMap);
                    // splitScript always returns exactly two items, script first and screen markup
                    // second, both empty when there is no [LUAScript] section.
                    List<String> scriptAndScreen = splitScript(unsplit);
                    String script = scriptAndScreen.get(0);
                    String metaScreen = scriptAndScreen.get(1);

                    cx.setLuaScript(script);
                    cx.setScreenDetails(metaScreen);

                    if (unsplit.contains("[CRC]")) {
                        String crc = unsplit.substring(unsplit.indexOf("[CRC]"));
                        // Skips past 'Buff=' (five characters) after the CRC marker and trims, so
                        // 'Buff= ABC12 ' yields 'ABC12'.
                        crc = crc.substring(crc.indexOf("Buff=") + 5).trim();
                        cx.setCheckSum(crc);
                    }

                    cx.setXlaName(xlaName);
                    cx.setAllImages(this.extractImages(unsplit));
                } else {
                    // Same '@' cleanup as the fresh-compile branch, but the tables come from the
                    // cached CompiledXLA instead of the text.
                    if (this.stringMap == null) {
                        this.stringMap = new HashMap<>();
                    } else {
                        Map<String, String> containedStringRes = new HashMap<>();
                        containedStringRes.putAll(this.stringMap);
                        for (String key : containedStringRes.keySet()) {
                            if (key.startsWith("@")) {
                                this.stringMap.remove(key);
                            }
                        }
                    }

                    this.stringMap.putAll(cx.getGlobalStringMap());
                    this.stringMap.putAll(cx.getLocalStringMap());
                }

                // Unqualified intent names are looked up as 'prefix:name', with the prefix taken
                // from the controller's token when one is present.
                String prefix = Defaults.DEFAULT_PREFIX;
                if (source != null) {
                    prefix = this.source.getToken();
                }

                if (intendMap != null) {
                    // Intent keys are assumed to be '@1' through '@n' with n equal to the map
                    // size. Each value, with a leading '#' stripped, is replaced by the matching
                    // stringMap text when found and left as is otherwise; e.g. '@1' = '#title'
                    // with prefix P looks up 'P:title'.
                    for (int i = 0; i < intendMap.size(); i++) {
                        String key = "@" + (i + 1);
                        if (intendMap.get(key).startsWith("#")) {
                            String keyWithoutDieze = intendMap.get(key).substring(1);
                            if (!keyWithoutDieze.contains(":")) {
                                keyWithoutDieze = prefix + ":" + keyWithoutDieze;
                                if (this.stringMap.containsKey(keyWithoutDieze)) {
                                    intendMap.put(key, this.stringMap.get(keyWithoutDieze));
                                }
                            } else {
                                if (this.stringMap.containsKey(keyWithoutDieze)) {
                                    intendMap.put(key, this.stringMap.get(keyWithoutDieze));
                                }
                            }

                        } else {
                            String keyWithoutDieze = intendMap.get(key);
                            if (!keyWithoutDieze.contains(":")) {
                                keyWithoutDieze = prefix + ":" + keyWithoutDieze;
                                if (this.stringMap.containsKey(keyWithoutDieze)) {
                                    intendMap.put(key, this.stringMap.get(keyWithoutDieze));
                                }
                            } else {
                                if (this.stringMap.containsKey(keyWithoutDieze)) {
                                    intendMap.put(key, this.stringMap.get(keyWithoutDieze));
                                }
                            }
                        }
                    }

                    // Resolved intent values then join stringMap under their '@n' keys; intendMap
                    // itself was changed in place, so the caller sees the substituted texts.
                    this.stringMap.putAll(intendMap);
                }

                cx.setAllTexts(this.stringMap);
            }

            boolean debug = DebugConfig.enabled;
            return cx;
        }
    }

    /**
     * Collects the image buffers that follow the last </screen> and come before [CRC], keyed by
     * image name. A failure anywhere in the loop lands in the catch before the copy at the end, so
     * it yields an empty map, not a partial one.
     */
    private HashMap<String, String> extractImages(String xml) {
        boolean debug = DebugConfig.enabled;
        if (xml.contains("</screen>") && xml.contains("[CRC]")) {
            String imageSection = xml.substring(xml.lastIndexOf("</screen>"));
            imageSection = imageSection.substring(0, imageSection.indexOf("[CRC]"));
            HashMap<String, String> image_hash_map = new HashMap<>();

            // When a receipt block is present, only what follows its last closing tag is scanned
            // for images.
            if (imageSection.contains("<receipt>")) {
                imageSection = imageSection.substring(imageSection.lastIndexOf("</receipt>"));
            }

            try {
                if (imageSection.contains(".GIF") || imageSection.contains(".gif") || imageSection.contains(".PNG") || imageSection.contains(".png") || imageSection.contains(".BMP") || imageSection.contains(".bmp") || imageSection.contains("<receipt>")) {
                    boolean debug1 = DebugConfig.enabled;
                    Map<Object, Object> hashMap = new HashMap<>();
                    if (imageSection.contains("</screen>")) {
                        // Drops the leading '</screen>' tag, which is nine characters long.
                        imageSection = imageSection.substring(imageSection.indexOf("</screen>") + 9);
                    }

                    int imageCount = 0;
                    if (imageSection.contains(".gif")) {
                        // Counts tags by how much text vanishes when each '.gif]' (five
                        // characters) is removed: two tags remove ten characters, giving 2.
                        imageCount = (imageSection.length() - imageSection.replace(".gif]", "").length()) / 5;
                    }

                    if (imageSection.contains(".GIF")) {
                        imageCount += (imageSection.length() - imageSection.replace(".GIF]", "").length()) / 5;
                    }

                    if (imageSection.contains(".png")) {
                        // Lower-case png tags are counted with the helper and the closing bracket,
                        // upper-case ones below without it; the total sets how many loop passes
                        // run.
                        imageCount += TextUtil.countOccurrences(imageSection, ".png]");
                    }

                    if (imageSection.contains(".PNG")) {
                        imageCount += TextUtil.countOccurrences(imageSection, ".PNG");
                    }

                    if (imageSection.contains(".BMP")) {
                        imageCount += (imageSection.length() - imageSection.replace(".BMP]", "").length()) / 5;
                    }

                    if (imageSection.contains(".bmp")) {
                        imageCount += (imageSection.length() - imageSection.replace(".bmp]", "").length()) / 5;
                    }

                    String buffTag;
                    int buffTagLength;
                    boolean debug2 = DebugConfig.enabled;

                    // Each pass reads one '[name.ext]' header and then the 'size=' value and
                    // 'Buff=' data that follow it, cutting the consumed text off the front.
                    for (int i = 0; i < imageCount; i++) {
                        if (imageSection.contains("[") && imageSection.contains("]")) {
                            int openIndex = imageSection.indexOf("[");
                            int closeIndex = imageSection.indexOf("]");
                            // skip any ']' that comes before the next '['
                            while (openIndex > closeIndex) {
                                imageSection = imageSection.substring(imageSection.indexOf("]")).substring(1);
                                openIndex = imageSection.indexOf("[");
                                closeIndex = imageSection.indexOf("]");
                            }
                            // The tag keeps its '[' but not its ']'; its last three characters
                            // give the extension, e.g. '[logo.png' yields 'png'.
                            buffTag = imageSection.substring(openIndex, closeIndex);
                            buffTagLength = buffTag.length();
                            String imageExtension = buffTag.substring(buffTagLength - 3);
                            if (imageExtension.equalsIgnoreCase("png") || imageExtension.equalsIgnoreCase("gif") || imageExtension.equalsIgnoreCase("bmp")) {
                                // Strips the '[' and the four-character '.ext', so '[logo.png'
                                // becomes the key 'logo'.
                                buffTag = buffTag.substring(1, buffTag.length() - 4);
                                if (imageSection.contains("\nBuff=") && imageSection.contains("size=")) {
                                    // Skips 'size=' (five characters after 'size'); the text up to
                                    // the next '\nBuff=' is the declared size.
                                    imageSection = imageSection.substring(imageSection.indexOf("size") + 5);
                                    String buffSectionSize = imageSection.substring(0, imageSection.indexOf("\nBuff="));
                                    int buffSize = 0;
                                    if (!buffSectionSize.contains("\r")) {
                                        // Without a carriage return the buffer length is size
                                        // minus 5, e.g. 'size=120' keeps 115 characters; with
                                        // '120\r' the '\r' is cut and 4 subtracted, giving 116.
                                        buffSize = Integer.parseInt(buffSectionSize) - 5;
                                    } else {
                                        buffSize = Integer.parseInt(buffSectionSize.substring(0, buffSectionSize.length() - 1)) - 4;
                                    }

                                    String imageBuff = imageSection.substring(imageSection.indexOf("\nBuff=") + 6);
                                    imageBuff = imageBuff.substring(0, buffSize);
                                    hashMap.put(buffTag, imageBuff);
                                    // Moves past the first place the buffer text appears, so the
                                    // next pass starts after this image's data.
                                    imageSection = imageSection.substring(imageSection.indexOf(imageBuff) + imageBuff.length());
                                }
                            } else if (imageSection.contains("\nBuff=") && imageSection.contains("size=")) {
                                imageSection = imageSection.substring(imageSection.indexOf("size") + 5);
                                int buffSize = Integer.parseInt(imageSection.substring(0, imageSection.indexOf("\nBuff=")));
                                String imageBuff = imageSection.substring(imageSection.indexOf("\nBuff=") + 6);
                                imageBuff = imageBuff.substring(0, buffSize - 5);
                                hashMap.put(buffTag, imageBuff);
                                imageSection = imageSection.substring(imageSection.indexOf(imageBuff) + imageBuff.length());
                                boolean debug3 = DebugConfig.enabled;
                            }
                        }
                    }

                    if (hashMap.size() > 0) {
                        // Copies into the typed result map; reached only when the whole loop
                        // finished without an exception.
                        Iterator keyIterator = hashMap.keySet().iterator();

                        while (keyIterator.hasNext()) {
                            String key = (String) keyIterator.next();
                            image_hash_map.put(key, (String) hashMap.get(key));
                        }
                    }
                }
            } catch (Exception ex) {
                ex.getMessage();
                boolean debug1 = DebugConfig.enabled;
            }

            boolean debug1 = DebugConfig.enabled;
            return image_hash_map;
        } else {
            return new HashMap<>();
        }
    }

    /**
     * Splits the text after [LUAScript] into the script (its first declared-size buffer) and the
     * screen markup that follows, up to [CRC].
     */
    private static ArrayList<String> splitScript(String xlaFileContent) {
        ArrayList<String> stringList = new ArrayList<>();
        if (!xlaFileContent.contains("[LUAScript]")) {
            stringList.add("");
            stringList.add("");
            return stringList;
        } else {
            String xlaContent = xlaFileContent.substring(xlaFileContent.indexOf("[LUAScript]"));
            int sizeOfContent = 0;

            try {
                // The declared size lies between '\nsize=' and '\nBuff='; if it is not a number, a
                // fixed fallback length is used.
                sizeOfContent = Integer.parseInt(xlaContent.substring(xlaContent.indexOf("\nsize=") + 6, xlaContent.indexOf("\nBuff=")).trim());
            } catch (NumberFormatException ex) {
                if (DebugConfig.enabled) {
                    ex.printStackTrace();
                }

                sizeOfContent = 372;
            }

            xlaContent = xlaContent.substring(xlaContent.indexOf("\nBuff="));
            // Drops the six characters of '\nBuff=' so the script text starts at index 0; it ends
            // before the next 'Buff='.
            xlaContent = xlaContent.substring(6, xlaContent.length());
            String scriptSection = xlaContent.substring(0, xlaContent.indexOf("Buff="));
            sizeOfContent -= 5;

            try {
                // Keeps size minus 5 characters; if that is longer than the section, the script is
                // cut before the first 'end[' and 'end' is added back.
                scriptSection = scriptSection.substring(0, sizeOfContent);
            } catch (Exception ex) {
                scriptSection = scriptSection.substring(0, scriptSection.indexOf("end["));
                scriptSection = scriptSection + "end";
            }

            stringList.add(scriptSection);
            // The markup is what is left once the script text is removed; replace drops every copy
            // of it, not only the first.
            String metaSection = xlaContent.replace(scriptSection, "");
            metaSection = metaSection.substring(0, metaSection.indexOf("[CRC]"));
            // Markup shorter than two characters is replaced by a minimal screen whose name is
            // temp_filler, so later screen parsing always gets a screen element.
            if (metaSection.length() < 2) {
                metaSection = "[temp_filler] screenType=1 size=0 Buff=<screen><screenName name=\"temp_filler\"/></screen>";
            }

            stringList.add(metaSection);
            return stringList;
        }
    }

    /**
     * Reads the header metadata into a MetaWithParams via XML-to-JSON and Gson; returns null if
     * the JSON conversion throws JSONException.
     */
    private static MetaWithParams parseParcel(String startingBuff) {

        // Drops everything up to and including the first two '=' signs, so the text left begins
        // after the second one.
        startingBuff = startingBuff.substring(startingBuff.indexOf("="));
        startingBuff = startingBuff.substring(1);
        startingBuff = startingBuff.substring(startingBuff.indexOf("="));
        startingBuff = startingBuff.substring(1);
        if (!startingBuff.contains("<param tempFiller=\"1\"/>")) {
            if (startingBuff.contains("<params>")) {
                // Adds two tempFiller param elements inside <params> unless one is already
                // present, so that block always has at least two same-named children.
                startingBuff = startingBuff.replace("</params>", "<param tempFiller=\"1\"/><param tempFiller=\"1\"/></params>");
            }

        }

        if (!startingBuff.contains("<XipXla tempFiller=\"1\"/>")) {
            if (startingBuff.contains("<require>")) {
                // The same two-filler padding is applied to <require> with XipXla elements.
                startingBuff = startingBuff.replace("</require>", "<XipXla tempFiller=\"1\"/><XipXla tempFiller=\"1\"/></require>");
            }

        }

        MetaWithParams resultParcel = null;

        try {
            JSONObject jsonObject = XmlJsonParser.parse(startingBuff);
            String jsonString = jsonObject.toString();
            Gson jsonBinder = new Gson();
            resultParcel = jsonBinder.fromJson(jsonString, MetaWithParams.class);
        } catch (JSONException ex) {
            if (DebugConfig.enabled) {
                ex.printStackTrace();
            }
        }

        return resultParcel;
    }

    /**
     * Moves every element of the screen into entries, keyed by parser index, and nulls each field
     * on the screen after taking it. Items marked temp_filler are skipped. A later item with the
     * same key overwrites an earlier one. order is only counted here and passed on to nested
     * groups.
     */
    public final HashMap<String, ScreenEntry> collectEntries(Screen screen, int order) {
        Actions actions = screen.getActions();

        if (actions != null) {
            // order is a local copy; increments only affect the value later handed to
            // collectGroup.
            order++;
            this.entry = new ScreenEntry();
            this.entry.type = "Actions";
            this.entry.value = actions;
            entries.put(actions.parserIndex, this.entry);

            screen.setActions(null);
        }


        Menus menuHolder = screen.getMenus();



            if (menuHolder != null) {
            Menus newMenuHolder = new Menus();
            int theirLength = menuHolder.menustr.length;
            // The filtered array keeps the original length, so dropped filler items leave trailing
            // nulls: [a, temp_filler, b] becomes [a, b, null].
            MenuString[] noFillerNumberedMenu = new MenuString[theirLength];

                int counter = 0;
                    for (int i = 0; i < theirLength; ++i) {
                        if (!menuHolder.menustr[i].text.equals("temp_filler")) {
                            noFillerNumberedMenu[counter] = menuHolder.menustr[i];
                            ++counter;
                        }
                    }

                    newMenuHolder.menustr = noFillerNumberedMenu;
                    newMenuHolder.filter = menuHolder.filter;
                    newMenuHolder.seperator = menuHolder.seperator;
                    newMenuHolder.fields = menuHolder.fields;
                    newMenuHolder.parserIndex = menuHolder.parserIndex;
                    ++order;

                    this.entry = new ScreenEntry();
                    this.entry.type = "Menus";
                    this.entry.value = newMenuHolder;
                    entries.put(newMenuHolder.parserIndex, this.entry);


            screen.setMenus(null);
        }

        ScreenName screenName = screen.getScreenName();
            if (screenName != null) {
                ++order;
                this.entry = new ScreenEntry();
                this.entry.type = "ScreenName";
                this.entry.value = screenName;
                entries.put(screenName.parserIndex, this.entry);


            screen.setScreenName(null);
        }

        ScreenType screenType = screen.getScreenType();
            if (screenType != null) {
                ++order;
                this.entry = new ScreenEntry();
                this.entry.type = "ScreenType";
                this.entry.value = screenType;
                entries.put(screenType.parserIndex, this.entry);

            screen.setScreenType(null);
        }

        Menu menuValue = screen.getMenu();
            if (menuValue != null) {
                ++order;
                this.entry = new ScreenEntry();
                this.entry.type = "Menu";
                this.entry.value = menuValue;
                // Menu and Home have no parser index and use fixed keys, so each screen level
                // contributes at most one of each.
                entries.put("Menu", this.entry);

            screen.setMenu(null);
        }

            Home homeValue = screen.getHome();
            if (homeValue != null) {
                ++order;
                this.entry = new ScreenEntry();
                this.entry.type = "Home";
                this.entry.value = homeValue;
                entries.put("Home", this.entry);
                screen.setHome(null);
            }

        Image[] imageItems = screen.getImage();
            if (imageItems != null) {
                // Array kinds add their full length and then subtract one per filler item, so
                // order grows only by the real items; e.g. three images with one filler add 2.
                order += imageItems.length;

                for (Image image : imageItems) {
                    if (image.imageId.equals("temp_filler")) {
                        order--;
                    } else {
                        this.entry = new ScreenEntry();
                        this.entry.type = "Image";
                        this.entry.value = image;
                        entries.put(image.parserIndex, this.entry);
                    }

                }


            screen.setImage(null);
        }

            Xla[] xlaItems = screen.getXla();

            if (xlaItems != null) {
                order += xlaItems.length;

                for (Xla xla : xlaItems) {


                    if (xla.getName().equals("temp_filler")) {
                        order--;
                    } else {
                        this.entry = new ScreenEntry();
                        this.entry.type = "Xla";
                        this.entry.value = xla;
                        entries.put(xla.getParserIndex(), this.entry);
                    }
                }


                screen.setXla(null);
            }

            NativeWidget[] nativeWidgets = screen.getNativeWidget();
            if (nativeWidgets != null) {
                order += nativeWidgets.length;

                for (NativeWidget nativeWidget : nativeWidgets) {


                    if (nativeWidget.getName().equals("temp_filler")) {
                        order--;
                    } else {
                        this.entry = new ScreenEntry();
                        this.entry.type = "NativeWidget";
                        this.entry.value = nativeWidget;
                        entries.put(nativeWidget.getParserIndex(), this.entry);
                    }
                }


                screen.setNativeWidget(null);
            }

            Category[] categoryItems = screen.getCategory();
            if (categoryItems != null) {
                order += categoryItems.length;

                for (Category category : categoryItems) {
                    if ("temp_filler".equals(category.text)) {
                        order--;
                    } else {
                        this.entry = new ScreenEntry();
                        this.entry.type = "Category";
                        this.entry.value = category;
                        entries.put(category.parserIndex, this.entry);
                    }
                }
                screen.setCategory(null);
            }

            StringRes[] stringResItems = screen.getStringRes();
            if (stringResItems != null) {
                order += stringResItems.length;

                for (StringRes item : stringResItems) {
                    if (item.text.equals("temp_filler")) {
                        order--;
                    } else {
                        this.entry = new ScreenEntry();
                        this.entry.type = "StringRes";
                        this.entry.value = item;
                        entries.put(item.parserIndex, this.entry);
                    }
                }
                screen.setStringRes(null);
            }

            Widget[] widgetItems = screen.getWidget();
            if (widgetItems != null) {
                order += widgetItems.length;

                for (Widget item : widgetItems) {
                    if (item.name.equals("temp_filler")) {
                        order--;
                    } else {
                        this.entry = new ScreenEntry();

                        this.entry.type = "Widget";
                        this.entry.value = item;
                        entries.put(item.parserIndex, this.entry);
                    }
                }
                screen.setWidget(null);
            }

        SolidRectangle[] solidRectangles = screen.getSolidrectangle();
        if (solidRectangles != null) {
            order += solidRectangles.length;
            for (SolidRectangle item : solidRectangles) {

                // A rectangle counts as filler when any of x1, frameColorR or fillColor holds the
                // filler marker.
                if ("temp_filler".equals(item.x1) || "temp_filler".equals(item.frameColorR) || "temp_filler".equals(item.fillColor)) {
                    order--;
                } else {
                    this.entry = new ScreenEntry();

                    this.entry.type = "Solidrectangle";
                    this.entry.value = item;
                    entries.put(item.parserIndex, this.entry);
                }
            }
            screen.setSolidrectangle(null);
        }

        Group[] groupItems = screen.getGroup();

        // Groups are walked last; each non-filler group is recorded and its children are collected
        // recursively into the same table.
        if (groupItems != null)
                for (Group item : groupItems) {
                    if (!"temp_filler".equals(item.text)) {
                        this.entries = collectGroup(this.entries, item, screen, order);
                    }
                }

        return this.entries;
    }

    /**
     * Records the group, then builds a child Screen holding only the group's widgets, string
     * resources and nested groups, and runs collectEntries on it with order + 1.
     */
    private HashMap<String, ScreenEntry> collectGroup(HashMap<String, ScreenEntry> all_entries, Group groupItem, Screen screen, int order) {
        this.entry = new ScreenEntry();
        this.entry.type = "Group";
        this.entry.value = groupItem;

            all_entries.put(groupItem.parserIndex, this.entry);

        // Clears the groups on the parent screen on the first call; the caller's loop iterates its
        // own copy of the array, so later groups are still visited.
        screen.setGroup(null);
        Screen groupScreen = new Screen();

        groupScreen.setWidget(groupItem.widget);
        groupScreen.setStringRes(groupItem.stringRes);

            if (groupItem.group != null) {
                if (groupItem.group != null) {
                    Group[] compiledScreenCategory = groupItem.group;
                    int length = compiledScreenCategory.length;
                    // The nested groups are copied into an array one longer, whose last slot is a
                    // temp_filler group that the recursive walk skips.
                    Group[] numberedArray = new Group[length + 1];

                    for (int i = 0; i < length; i++) {
                        numberedArray[i] = compiledScreenCategory[i];
                    }

                    Group filler = new Group();
                    filler.text = "temp_filler";
                    numberedArray[length] = filler;
                    groupScreen.setGroup(numberedArray);
                }
            }

        // all_entries and the returned map are both this.entries, so walking a toArray snapshot of
        // the keys lets the map be written during the copy without a
        // ConcurrentModificationException.
        HashMap<String, ScreenEntry> all_scontents = collectEntries(groupScreen, order + 1);

        for (Object obj : all_scontents.keySet().toArray()) {
            String key = (String) obj;

                all_entries.put(key, all_scontents.get(key));
            }

        return all_entries;
    }

    /**
     * Turns the [strings] block into a qualified key-to-text map for the language stored under
     * 'LANG' in the app preferences, with '-1' treated as 'EN'. It falls back to 'EN' when that
     * language is absent, and gives an empty map when neither exists or anything throws.
     */
    private HashMap<String, String> parseStrings(String xlaName, String strings) {
        if (strings.contains("<str />")) {
            strings = strings.replace("<str />", "");
        }

        // Empty str elements are removed before parsing, so only entries with content reach
        // readLanguage.
        if (strings.contains("<str/>")) {
            strings = strings.replace("<str/>", "");
        }

        if (strings.contains("&")) {
            // Every '&' is escaped, including any that already begin an entity, before the XML is
            // parsed.
            strings = strings.replace("&", "&amp;");
        }

        try {
            HashMap<String, String> stringMap = new HashMap<>();
            JSONObject jsonObject = XmlJsonParser.parse(strings);
            Map<String, Object> finalJson = new HashMap<>();
            if (jsonObject != JSONObject.NULL) {
                finalJson = toMap(jsonObject);
            }

            if (finalJson.containsKey("strings")) {

                Map<String, Object> language = (Map) finalJson.get("strings");
                if (language.containsKey("language")) {
                    AppPreferences fj = new AppPreferences(this.activity);
                    language = (Map) (language.get("language"));
                    String lang = fj.prefs.getString("LANG", "");
                    if (lang.equals("-1")) {
                        lang = "EN";
                    }

                    if (language.containsKey(lang)) {
                        stringMap = readLanguage(xlaName, language, lang);
                    } else if (language.containsKey("EN")) {
                        stringMap = readLanguage(xlaName, language, "EN");
                    }
                }
            }

            return stringMap;
        } catch (Exception ex) {
            ex.getMessage();

            return new HashMap<>();
        }
    }

    /**
     * The 'str' node may be a list of one-key maps or, with a single child, one map; the map form
     * is split into one-entry maps first. Keys starting with '@' are kept as is and the rest
     * become 'xlaName:key', e.g. 'main:title'.
     */
    private static HashMap<String, String> readLanguage(String xlaName, Map<String, Object> language, String appLang) {
        ArrayList str = new ArrayList();
        HashMap<String, String> stringMap = new HashMap<>();
        language = (Map) (language.get(appLang));
        if (language.containsKey("str")) {
            Iterator iterator;
            if (language.get("str") instanceof List) {
                str = (ArrayList) (language.get("str"));
            } else {
                Object obj = language.get("str");

                //noinspection unchecked
                iterator = ((Map) obj).entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, String> pair = (Map.Entry) iterator.next();
                    Map<String, String> map = new HashMap<>();
                    map.put(pair.getKey(), pair.getValue());
                    str.add(map);
                    // Removing each entry as it is copied empties the map held in the parsed tree.
                    iterator.remove();
                }
            }

            for (int j = 0; j < str.size(); ++j) {
                iterator = ((Map) str.get(j)).keySet().iterator();

                while (iterator.hasNext()) {
                    String k = (String) iterator.next();
                    if (k.startsWith("@")) {
                        stringMap.put(k, (String) ((Map) str.get(j)).get(k));
                    } else {
                        stringMap.put(xlaName + ":" + k, (String) ((Map) str.get(j)).get(k));
                    }
                }
            }

        }
        return stringMap;
    }

    /**
     * Public variant used without a preference lookup: the caller passes the language code, which
     * falls back to 'EN' and then to none. Every key is prefixed with 'xlaName:', '&' is not
     * escaped, and 'str' is handled only in its list form.
     */
    public static HashMap<String, String> parseStringMap(String appLang, String strings, String xlaName) {
        if (strings.contains("<str />")) {
            strings = strings.replace("<str />", "");
        }

        if (strings.contains("<str/>")) {
            strings = strings.replace("<str/>", "");
        }


        HashMap stringMap = new HashMap();

        try {
            JSONObject jsonObject = XmlJsonParser.parse(strings);
            Map<String, Object> finalJson = new HashMap<>();
            if (jsonObject != JSONObject.NULL) {
                finalJson = toMap(jsonObject);
            }

            if (finalJson.containsKey("strings")) {

                Map<String, Object> lang = (Map) finalJson.get("strings");
                if (lang.containsKey("language")) {
                    lang = (Map) (lang.get("language"));
                    if (!lang.containsKey(appLang)) {
                        if (lang.containsKey("EN")) {
                            appLang = "EN";
                        } else {
                            // With neither the requested language nor 'EN' present, the code is
                            // cleared so the lookup below is skipped and an empty map is returned.
                            appLang = "";
                        }
                    }

                    if (!appLang.isEmpty()) {
                        lang = (Map<String, Object>) (lang.get(appLang));
                        if (lang.containsKey("str")) {
                            ArrayList str = new ArrayList();

                            str = (ArrayList<Map<String, String>>) (lang.get("str"));

                            for (int i = 0; i < str.size(); ++i) {
                                for (Object obj : ((Map <String, String>) str.get(i)).keySet()) {
                                    String k = (String) obj;

                                    stringMap.put(xlaName + ":" + k, ((Map <String, String>) str.get(i)).get(k));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure is only printed in debug builds; the map is returned with whatever was
            // added before the exception.
            if (DebugConfig.enabled) {
                ex.printStackTrace();
            }
        }

        return stringMap;
    }

    /**
     * Recursively converts a JSONObject into plain Maps and Lists, so callers can navigate the
     * tree with casts instead of org.json types; scalar values, including JSONObject.NULL, are
     * kept as they are.
     */
    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator keys = object.keys();

        Object obj;
        while (keys.hasNext()) {

            String key = (String) keys.next();
            obj = object.get(key);
            if (obj instanceof JSONArray) {
                obj = toList((JSONArray) obj);
            } else if (obj instanceof JSONObject) {
                obj = toMap((JSONObject) obj);
            }

            map.put(key, obj);
        }

        return map;
    }

    /**
     * Array counterpart of toMap; items keep their order, and nested arrays and objects are
     * converted the same way.
     */
    private static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>();

        for (int i = 0; i < array.length(); ++i) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }

            list.add(value);
        }

        return list;
    }
}
