/*
 * Splits a packed screen-details string into per-screen XML segments, builds Screen objects from
 * them and relays parse results to an XlaListener. Each '[' in the text starts a new segment.
 * Apart from the last segment, a segment whose header names a .gif or .png is skipped, one holding
 * <receipt> goes into the shared static templates map, and one holding <screen is normalized and
 * converted. findScreen runs this split, parses each converted segment into a ScreenBinder and
 * attaches the collected templates to the chosen screen. As a ScreenCallback, onScreen switches
 * into list mode and hands a named screen's text to a ScreenLoader; in list mode onParsed folds
 * the items it receives into the stored list before reporting.
 */
package app;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.Screen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.ScreenEntry;

import o.XlaLoader;
import o.XmlJsonParser;

import org.json.JSONException;

public final class ScreenParser implements XmlTagHandler.ScreenCallback {
    // Receipt templates collected while splitting screens, keyed by their "[tag" header.
    public static HashMap<String, String> templates = new HashMap<>();
    /**
     * Searched by onScreen, where a name counts as present if either prefix+name or the bare name
     * is a key.
     */
    public HashMap<String, String> screens;
    public XlaLoader.XlaListener callback;
    public ArrayList<ScreenEntry> items;
    public String prefix = "";
    /**
     * Set by onScreen, and nothing in this class sets it back to false; once true, onParsed
     * reports the stored items instead of the ones it receives.
     */
    public boolean listMode = false;

    /**
     * Stores the incoming items before anything else, so a later onParsed in list mode reports
     * them. The loader runs, with load before finish, only when matchKey finds the name.
     */
    @Override
    public void onScreen(String screenName, ArrayList<ScreenEntry> items, CompiledXLA xla) {
        this.items = items;
        listMode = true;
        if (matchKey(screens, prefix, screenName) != null) {
            ScreenLoader loader = new ScreenLoader(screens.get(screenName), this, xla);
            loader.load();
            loader.finish();
        }
    }

    /**
     * Outside list mode the received items go straight to the callback. In list mode they become
     * the add-on list of the first stored entry, but only when that entry's type is "Screen", and
     * the stored list is what gets reported. With a null callback nothing happens in either mode.
     */
    @Override
    public void onParsed(ArrayList<ScreenEntry> items, CompiledXLA xla) {
        if (!listMode && callback != null) {
            callback.onXlaParsedByScreenName(items, xla);
        } else if (callback != null) {
            if (this.items != null && this.items.size() > 0 && this.items.get(0).type.equals("Screen")) {
                Screen screen = (Screen) this.items.get(0).value;
                screen.setAddOnScreen(items);
                this.items.get(0).value = screen;
            }

            callback.onXlaParsedByScreenName(this.items, xla);
        }
    }

    /**
     * Returns the bare key, never the prefixed one, when either prefix+key or key is present, and
     * null for a null map or a miss. Example: prefix "p_", key "home" and a map holding "p_home"
     * gives "home". The else binds to the inner if, so the bare key is tried only when the
     * prefixed one is absent.
     */
    public static String matchKey(HashMap<String, String> map, String prefix, String key) {
        if (map != null) if (map.containsKey(prefix + key)) return key;
        else if (map.containsKey(key)) return key;
        return null;
    }

    /**
     * Reports a compiled XLA with no item list; callback must be non-null or the call throws.
     */
    public static void notifyXla(CompiledXLA xla, XlaLoader.XlaListener callback) {
        callback.onXlaParsed(null, xla);
    }

    /**
     * Returns the screen whose screenName name equals name, or the first segment's screen when
     * name is empty. It returns null when the details hold no '[' or no segment matches.
     */
    public Screen findScreen(CompiledXLA xla, String name) {
        Screen screen = null;
        ScreenBinder screenBinder = new ScreenBinder();
        ArrayList<String> screens;

        // Only the part after the first colon is compared, e.g. "mod:home" becomes "home" and
        // "a:b:c" becomes "b".
        if (name.contains(":")) {
            name = name.split(":")[1];
        }
        int i = 0;
        int size = 0;
        String screensString = xla.getScreenDetails();
        // The number of '[' characters is the segment count splitScreens expects, and every '['
        // anywhere in the text counts.
        for (int index = screensString.indexOf("["); index >= 0; index = screensString.indexOf("[", index + 1)) {
            size++;
        }
        if (size == 0) return null;
        screens = splitScreens(size, screensString);
        if (screens.size() > 0) {
            if (!name.equals("")) {
                while (i < screens.size()) {
                    try {
                        screenBinder = new XmlParser().parse(screens.get(i), ScreenBinder.class);
                    } catch (Exception e) {
                        if (DebugFlags.enabled) e.printStackTrace();
                    }

                    // The null checks let segments without a screen or screenName be passed over,
                    // and the first match wins.
                    if (screenBinder.screen != null && screenBinder.screen.getScreenName() != null && screenBinder.screen.getScreenName().name != null && screenBinder.screen.getScreenName().name.equals(name)) {
                        screen = screenBinder.screen;
                        break;
                    }
                    i++;
                }
            } else {
                try {
                    screenBinder = new XmlParser().parse(screens.get(0), ScreenBinder.class);
                } catch (Exception e) {
                    if (DebugFlags.enabled) e.printStackTrace();
                }
                screen = screenBinder.screen;
            }
            // templates is filled by splitScreens above, so this copy must follow the split.
            // Because the map is static, templates gathered by earlier calls are added too.
            for (String x : templates.keySet()) {
                String template = templates.get(x);
                if (screen != null) screen.addTemplates(x, template);
            }
        }

        return screen;
    }

    /**
     * Returns the JSON text of each screen segment in order. Segment k runs from the k-th '[' up
     * to the next one, and the last runs to the end of the text. screens must equal the number of
     * '[' characters, because pos is sized by it.
     */
    private static ArrayList<String> splitScreens(int screens, String allScreens) {
        int j = 0, i = 1;
        ArrayList<String> list = new ArrayList<>();
        try {
            // With a single '[' the whole text is one segment, and unlike the other branch it is
            // not '&'-escaped.
            if (screens == 1) {
                if (allScreens.contains("<screen")) {
                    list.add(XmlJsonParser.parse(fixEmptyGroups(allScreens)).toString());
                }
            } else {
                int count = 0;
                int[] pos = new int[screens];
                for (int index = allScreens.indexOf("["); index >= 0; index = allScreens.indexOf("[", index + 1)) {
                    pos[count] = index;
                    count++;
                }
                while (i < screens) {
                    String mainString = allScreens.substring(pos[i - 1], pos[i]);
                    // The tag runs from '[' up to but not including ']', e.g. "[logo.png]..."
                    // gives "[logo.png"; the same text is the templates key.
                    String tagString = mainString.substring(mainString.indexOf("["), mainString.indexOf("]"));
                    // Image headers are skipped outright, so their bodies never reach the list or
                    // the templates map.
                    if (tagString.contains(".gif") || tagString.contains(".png")) {
                        j++;
                        i++;
                        continue;
                    }
                    try {
                        if (mainString.contains("<screen")) {
                            String xmlString = mainString.substring(mainString.indexOf("<screen"));
                            xmlString = fixEmptyGroups(xmlString);
                            // Escaping is all or nothing: a segment that already holds any "&amp;"
                            // is left as it is.
                            if (!xmlString.contains("&amp;")) {
                                xmlString = xmlString.replaceAll("&", "&amp;");
                            }
                            list.add(XmlJsonParser.parse(xmlString).toString());
                        } else if (mainString.contains("<receipt>")) {
                            templates.put(tagString, mainString.substring(mainString.indexOf("<receipt>")));
                        }
                    } catch (Exception e) {
                        if (DebugFlags.enabled) e.printStackTrace();
                    }
                    ++i;
                }
                // The last segment has no image check and no receipt branch, only the screen case,
                // and newline-separated tags are joined before it is converted.
                String mainString = allScreens.substring(pos[screens - 1]);
                if (mainString.contains("<screen")) {
                    mainString = mainString.replace(">\n<", "><");
                    String xmlString = mainString.substring(mainString.indexOf("<screen"));
                    xmlString = fixEmptyGroups(xmlString);
                    if (!xmlString.contains("&amp;")) {
                        xmlString = xmlString.replaceAll("&", "&amp;");
                    }
                    list.add(XmlJsonParser.parse(xmlString).toString());
                }
            }
        } catch (JSONException e) {
            e.getMessage();
            if (DebugFlags.enabled) e.printStackTrace();
        }
        return list;
    }

    /**
     * Splits the text the same way as splitScreens and still fills templates, but keeps each
     * screen segment as raw XML without fixEmptyGroups or JSON conversion. It then keys each
     * segment by its screenName name.
     */
    public static HashMap<String, String> parseTemplates(int screens, String allScreens) {
        int j = 0, i = 1;
        ArrayList<String> list = new ArrayList<>();
        try {
            if (screens == 1) {
                if (allScreens.contains("<screen")) {
                    String xmlString = allScreens.substring(allScreens.indexOf("<screen"));
                    if (!xmlString.contains("&amp;")) {
                        xmlString = xmlString.replaceAll("&", "&amp;");
                    }
                    list.add(xmlString);
                } else {
                    // A single segment without <screen is kept whole rather than dropped.
                    list.add(allScreens);
                }
            } else {
                int count = 0;
                int[] pos = new int[screens];
                for (int index = allScreens.indexOf("["); index >= 0; index = allScreens.indexOf("[", index + 1)) {
                    pos[count] = index;
                    count++;
                }
                while (i < screens) {
                    String mainString = allScreens.substring(pos[i - 1], pos[i]);
                    String tagString = mainString.substring(mainString.indexOf("["), mainString.indexOf("]"));
                    if (tagString.contains(".gif") || tagString.contains(".png")) {
                        j++;
                        i++;
                        continue;
                    }
                    try {
                        if (mainString.contains("<screen")) {
                            String xmlString = mainString.substring(mainString.indexOf("<screen"));
                            if (!xmlString.contains("&amp;")) {
                                xmlString = xmlString.replaceAll("&", "&amp;");
                            }
                            list.add(xmlString);
                        } else if (mainString.contains("<receipt>")) {
                            templates.put(tagString, mainString.substring(mainString.indexOf("<receipt>")));
                        }
                    } catch (Exception e) {
                        if (DebugFlags.enabled) e.printStackTrace();
                    }
                    ++i;
                }
                String mainString = allScreens.substring(pos[screens - 1]);
                if (mainString.contains("<screen")) {
                    mainString = mainString.replace(">\n<", "><");
                    // The last segment is kept without '&'-escaping.
                    list.add(mainString.substring(mainString.indexOf("<screen")));
                }
            }
        } catch (Exception e) {
            e.getMessage();
            if (DebugFlags.enabled) e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        Matcher m;
        if (list.size() > 0) {
            for (i = 0; i < list.size(); i++) {
                // The lazy group takes the first screenName name attribute, e.g. <screenName
                // name="main" gives the key "main". Segments without one are keyed by their list
                // position as text ("0", "1"), and a repeated name keeps only the later segment.
                m = Pattern.compile("<screenName name=\"(.+?)\"", Pattern.DOTALL).matcher(list.get(i));
                if (m.find()) {
                    map.put(m.group(1), list.get(i));
                } else {
                    map.put("" + i, list.get(i));
                }
            }
        }
        return map;
    }

    // Pads empty groups and adds filler elements so the screen XML maps cleanly, tagging each element with its parser index.
    private static String fixEmptyGroups(String allScreens) {
        int from = 0, i = 0;
        // Each of the four border group names, when self-closing with or without a space before
        // "/>", is opened up around one dummy child, so the group is never empty.
        if (allScreens.contains("<group text=\"white-border-start\"")) {
            try {
                i = (allScreens.length() - allScreens.replace("<group text=\"white-border-start\"", "").length()) / 34;
            } catch (Exception e) {
                if (DebugFlags.enabled) e.printStackTrace();
            }
			if(allScreens.contains("<group text=\"white-border-start\"/>")){
				 allScreens = allScreens.replaceAll("<group text=\"white-border-start\"/>","<group text=\"white-border-start\"><dummy text=\"temp_filler\"/></group>");
			}
			if(allScreens.contains("<group text=\"white-border-start\" />")){
				 allScreens = allScreens.replaceAll("<group text=\"white-border-start\" />","<group text=\"white-border-start\"><dummy text=\"temp_filler\"/></group>");
			 }
        }if (allScreens.contains("<group text=\"white-border-end\"")) {
           if(allScreens.contains("<group text=\"white-border-end\"/>")){
                allScreens = allScreens.replaceAll("<group text=\"white-border-end\"/>","<group text=\"white-border-end\"><dummy text=\"temp_filler\"/></group>");
            }
          if(allScreens.contains("<group text=\"white-border-end\" />")){
                allScreens = allScreens.replaceAll("<group text=\"white-border-end\" />","<group text=\"white-border-end\"><dummy text=\"temp_filler\"/></group>");
            }
        }if (allScreens.contains("<group text=\"border-start-default\"")) {
           if(allScreens.contains("<group text=\"border-start-default\"/>")){
                allScreens = allScreens.replaceAll("<group text=\"border-start-default\"/>","<group text=\"border-start-default\"><dummy text=\"temp_filler\"/></group>");
            }
          if(allScreens.contains("<group text=\"border-start-default\" />")){
                allScreens = allScreens.replaceAll("<group text=\"border-start-default\" />","<group text=\"border-start-default\"><dummy text=\"temp_filler\"/></group>");
            }
        }if (allScreens.contains("<group text=\"border-end-default\"")) {
           if(allScreens.contains("<group text=\"border-end-default\"/>")){
                allScreens = allScreens.replaceAll("<group text=\"border-end-default\"/>","<group text=\"border-end-default\"><dummy text=\"temp_filler\"/></group>");
            }
          if(allScreens.contains("<group text=\"border-end-default\" />")){
                allScreens = allScreens.replaceAll("<group text=\"border-end-default\" />","<group text=\"border-end-default\"><dummy text=\"temp_filler\"/></group>");
            }
        }
		allScreens = allScreens.trim(); 
        // Everything before the first <screen, such as the "[tag]" header, is dropped, and tags
        // separated by a newline are joined. Callers only pass text containing <screen, since
        // indexOf would otherwise give -1.
        allScreens = allScreens.substring(allScreens.indexOf("<screen")).replaceAll(">\\n<", "><");
        // Cutting 9 characters removes the closing "</screen>", so the text must end with it.
        // Because this step runs twice, the screen always holds more than one string element.
        if (allScreens.contains("<string ")) {
            allScreens = allScreens.substring(0, allScreens.length() - 9) + "<string text=\"temp_filler\"/></screen>";
        }
        if (allScreens.contains("<string ")) {
            allScreens = allScreens.substring(0, allScreens.length() - 9) + "<string text=\"temp_filler\"/></screen>";
        }
        // The filler menustr goes just before the first </menus>, which must exist whenever a
        // <menustr element is present.
        if (allScreens.contains("<menustr ")) {
            String temp1 = allScreens.substring(0, allScreens.indexOf("</menus>"));
            String temp2 = allScreens.substring(allScreens.indexOf("</menus>"), allScreens.length());
            allScreens = temp1 + "<menustr text=\"temp_filler\"/>" + temp2;
        }
        if (allScreens.contains("<widget ")) {
            allScreens = allScreens.substring(0, allScreens.length() - 9) + "<widget name=\"temp_filler\"/></screen>";
        }
        // After a filler image is added, the first <image .../> in each stretch of text split on
        // </group> is cut out wherever it occurs and appended once before </screen>. Those images
        // therefore end up as the screen's last children, and identical copies collapse to one.
        if (allScreens.contains("<image ")) {
            allScreens = allScreens.substring(0, allScreens.length() - 9) + "<image X1=\"0\" Y1=\"0\" type=\"0\" imageid=\"temp_filler\"/></screen>";
			String[] allGroups = allScreens.trim().split("</group>");
			for(int groupNumber = 0; groupNumber < allGroups.length; groupNumber++){
				int from2 = allGroups[groupNumber].indexOf("<image ");
				if(from2 != -1){
					String imageString = "";
					int to2 = allGroups[groupNumber].length();
					// Characters are copied up to and including the first "/>", and then from2
					// jumps to the end to stop the loop; with no "/>" the rest of the stretch is
					// taken.
					for(; from2 < to2;from2++){
						char ch = allGroups[groupNumber].charAt(from2);
						imageString += ch;
						int tempInt = (from2+1);
						if(tempInt < to2){
							String temp = "" + ch + allGroups[groupNumber].charAt(tempInt);
							if(temp.equals("/>")){
								imageString += allGroups[groupNumber].charAt(tempInt);
								from2 = to2;
							}
						}
					}
					if(imageString.length() > 0){
						if(allScreens.contains(imageString)){
							String replaceImageString = allScreens.replace(imageString," ");
							allScreens = replaceImageString.substring(0, replaceImageString.length() - 9) + imageString+"</screen>";
						}
						
					}
				}
			}
        }

        if (allScreens.contains("<group ")) {
            allScreens = allScreens.substring(0, allScreens.length() - 9) + "<group text=\"temp_filler\"></group></screen>";
            allScreens = allScreens.substring(0, allScreens.length() - 9) + "<group text=\"temp_filler\"></group></screen>";
        }
        // <string is renamed to <stringRes before indexing. The count i of "/>" is the number of
        // self-closing elements, and each split piece is the text leading up to one of them.
        String testString = allScreens.replaceAll("<string ", "<stringRes ");
        String oldString = testString.replace("/>", "");
        i = (testString.length() - oldString.length()) / ("/>".length());
        String xmlString = "";
        String[] allScreensString = testString.split("/>");
        int parseIndex = 0;
		// parserIndex is from minus parseIndex. A menu element takes no index, shifting later ones
		// down by one, while a group and its first child take two, shifting later ones up by one.
		// Example: with no earlier menus or groups, piece 3 opening a group gives the group 3 and
		// its child 4, and piece 4 then gets 5.
		for (from = 0; from < i; from++) {
			String temp = allScreensString[from];
			// Any text before the first "<" in a piece is dropped.
			String temp_temp = temp.substring(temp.indexOf("<"));
			// A menus piece with filter, seperator or fields is indexed on its "<menus " form,
			// otherwise on the bare "<menus>" form.
			if(temp_temp.contains("<menus ") || temp_temp.contains("<menus>")){
				String testString2;
				if(temp_temp.contains("filter") || temp_temp.contains("seperator") || temp_temp.contains("fields")){			
					String temp2 = temp_temp.replace("<menus ", "<menus parserIndex=\""+(from - parseIndex)+"\" ");
					 testString2 = temp2+"/>";
				}else{
					String temp2 = temp_temp.replace("<menus>", "<menus parserIndex=\""+(from - parseIndex)+"\">");
					 testString2 = temp2+"/>";
				}
				xmlString += testString2;
			}else if(temp_temp.contains("<menu ")){
				xmlString += temp_temp+"/>";
				parseIndex += 1;
			}else if(temp_temp.contains("<group")){
				String xmlness = "";
				// A <home> or <menu> wrapper in front of the group is emitted before the group's
				// filler, so it still encloses the group.
				if(temp_temp.startsWith("<home>")){
					xmlString  = xmlString + "<home>";
					temp_temp = temp_temp.replace("<home>","");
				}else if(temp_temp.startsWith("<menu>")){
					xmlString  = xmlString + "<menu>";
					temp_temp = temp_temp.replace("<menu>","");
				}
				// groupString is the group's first child, starting at the first "<" after
				// "<group"; it is cut from the group tag and emitted again after the filler
				// elements with its own index. Example: piece 3 as <group text="a"><stringRes
				// text="b" yields <group text="temp_filler"></group><group parserIndex="3"
				// text="a">, then the fillers, then <stringRes text="b" parserIndex="4"/>.
				int from_close = temp_temp.indexOf("<group");
				String afterGroup = temp_temp.substring(from_close).substring(6);
				int from_close1 = afterGroup.indexOf("<");
				String  groupString = afterGroup.substring(from_close1);
				xmlness = temp_temp.replace("<group","<group text=\"temp_filler\"></group><group parserIndex=\""+(from - parseIndex)+"\"").replace(groupString,"");
				xmlString = xmlString + xmlness;
				parseIndex -= 1;
				groupString +=" parserIndex=\""+(from - parseIndex)+"\"/>";
				xmlString = xmlString+"<stringRes text=\"temp_filler\"/><stringRes text=\"temp_filler\"/><xla name=\"temp_filler\"/><xla name=\"temp_filler\"/><nativeWidget name=\"temp_filler\"/><nativeWidget name=\"temp_filler\"/><widget name=\"temp_filler\"/><widget name=\"temp_filler\"/>";
				xmlString = xmlString+groupString;
			}else{
				String temp2 = temp_temp+" parserIndex=\""+(from - parseIndex)+"\"/>";
				xmlString += temp2;
			}
		}
	
        // Each empty filler group placed in front of a real group is given two string and two
        // widget children. The tail after the last "/>", allScreensString[i], is appended
        // unchanged.
        testString = xmlString.replaceAll("<group text=\"temp_filler\"></group><group ","<group text=\"temp_filler\"><string text=\"temp_filler\"/><string text=\"temp_filler\"/><widget name=\"temp_filler\"/><widget name=\"temp_filler\"/></group><group ")+ allScreensString[from];
        return testString;
    }
}
