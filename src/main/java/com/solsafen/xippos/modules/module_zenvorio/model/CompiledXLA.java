/*
 * Bundles the parts of one compiled XLA as a serializable bean: name, input type, screen details,
 * keyed texts, printer templates, local and global string maps, a Lua script, a MetaWithParams, a
 * checksum and images. Most members just store and return the caller's objects. Both getAllTexts
 * overloads copy prefixed text keys onto their bare key inside the stored map itself, so that map
 * grows across calls. getScreenObject asks ScreenParser to find a named screen in this object and
 * returns an ordered list: a header entry, then numbered entries in ascending order, then Home,
 * then Menu.
 */
package com.solsafen.xippos.modules.module_zenvorio.model;

import com.solsafen.xippos.modules.module_zenvorio.model.screen.Screen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import app.ScreenParser;

import common.ScreenEntry;

import o.MetaWithParams;
import o.XlaSession;
import o.ZenvoRio;

public class CompiledXLA implements Serializable {

    private String xlaName;
    private String inputType;
    private String screenDetails;
    private HashMap<String, String> allTexts;
    /**
     * Printer templates and both string maps start empty, while allTexts and allImages stay null
     * until their setters run.
     */
    private HashMap<String, String> printerTemplates = new HashMap<>();
    private HashMap<String, String> localStringMap = new HashMap<>();
    private HashMap<String, String> globalStringMap = new HashMap<>();
    private String luaScript;
    private MetaWithParams metaFile;
    private String checkSum;
    private HashMap<String, String> allImages;

    public HashMap<String, String> getLocalStringMap() {
        return localStringMap;
    }

    public void setLocalStringMap(HashMap<String, String> localStringMap) {
        this.localStringMap = localStringMap;
    }

    public HashMap<String, String> getGlobalStringMap() {
        return globalStringMap;
    }

    public void setGlobalStringMap(HashMap<String, String> globalStringMap) {
        this.globalStringMap = globalStringMap;
    }

    // Texts keyed "prefix:key" whose prefix matches are also added under the bare key.
    public HashMap<String, String> getAllTexts() {
        HashMap<String, String> tempTexts = new HashMap<>();

        // allTexts must be set before this runs. Only the text between the first and second colon
        // becomes the bare key, so "pay:a:b" is stored under "a", and a null value is stored as
        // the string "null".
        for (String key : allTexts.keySet()) {
            if (key.contains(":")) {
                if (key.split(":")[0].equals(XlaSession.currentXlaName)) {
                    tempTexts.put(key.split(":")[1], String.valueOf(allTexts.get(key)));
                }
            }

        }

        // Merging into the field means the returned map is the stored one, and a prefixed entry
        // overwrites any existing bare key: with current name "pay" and {"pay:title"="Pay",
        // "title"="Old"}, title becomes "Pay".
        allTexts.putAll(tempTexts);

        return allTexts;
    }

    /**
     * Same merge as the no-argument version, but the prefix to match is passed in instead of read
     * from XlaSession.currentXlaName.
     */
    public HashMap<String, String> getAllTexts(String activeValue) {
        HashMap<String, String> tempTexts = new HashMap<>();


        for (String key : allTexts.keySet()) {
            if (key.contains(":")) {
                if (key.split(":")[0].equals(activeValue)) {
                    tempTexts.put(key.split(":")[1], String.valueOf(allTexts.get(key)));
                }
            }

        }

        allTexts.putAll(tempTexts);

        return allTexts;
    }

    /**
     * Adds to the existing templates; a key already present takes the new value.
     */
    public void addPrinterTemplates(HashMap<String, String> prinTempls) {
        printerTemplates.putAll(prinTempls);
    }

    public HashMap<String, String> getPrinterTemplates() {
        return printerTemplates;
    }

    public String getXlaName() {
        return xlaName;
    }

    public void setXlaName(String xlaName) {
        this.xlaName = xlaName;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getScreenDetails() {
        return screenDetails;
    }

    public void setScreenDetails(String screenDetails) {
        this.screenDetails = screenDetails;
    }

    public void setAllTexts(HashMap<String, String> allTexts) {
        this.allTexts = allTexts;
    }

    public String getLuaScript() {
        return luaScript;
    }

    public void setLuaScript(String luaScript) {
        this.luaScript = luaScript;
    }

    public MetaWithParams getMetaFile() {
        return metaFile;
    }

    public void setMetaFile(MetaWithParams metaFile) {
        this.metaFile = metaFile;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    public HashMap<String, String> getAllImages() {
        return allImages;
    }

    public void setAllImages(HashMap<String, String> allImages) {
        this.allImages = allImages;
    }

    @Override
    public String toString() {
        return "CompiledXLA{" +
                "xlaName='" + xlaName + '\'' +
                ", inputType='" + inputType + '\'' +
                ", screenDetails='" + screenDetails + '\'' +
                ", allTexts=" + allTexts +
                ", luaScript='" + luaScript + '\'' +
                ", metaFile=" + metaFile +
                ", checkSum='" + checkSum + '\'' +
                ", allImages=" + allImages +
                '}';
    }

    public ArrayList<ScreenEntry> getScreenObject(String screenName) {

        ScreenParser parseScreens = new ScreenParser();
        ZenvoRio ctemp = new ZenvoRio();
        // The parsed screen is used directly, so findScreen must return a screen for this name.
        Screen tS = parseScreens.findScreen(this, screenName);
        // Only text, style, view, statusbar and addon are copied, so the leading "Screen" entry
        // carries these settings but none of the screen's child elements.
        Screen temps = new Screen();
        temps.setText(tS.getText());
        temps.setStyle(tS.getStyle());
        temps.setView(tS.getView());
        temps.setStatusbar(tS.getStatusbar());
        temps.setAddon(tS.getAddon());

        ScreenEntry cs = new ScreenEntry();
        cs.type = "Screen";
        cs.value = temps;

        int maxSprint = 0;
        ctemp.entries = new HashMap<>();
        ctemp.entries.putAll(ctemp.collectEntries(tS, 0));
        Set<String> keys = ctemp.entries.keySet();
        Iterator<String> it = keys.iterator();

        while (it.hasNext()) {
            String next = it.next();
            // Every key other than Home and Menu must be a decimal integer string, since each is
            // parsed to find the highest index.
            if (next!=null && !next.equals("Home") && !next.equals("Menu")) {
                int nextInt = Integer.parseInt(next);
                if (nextInt > maxSprint) {
                    maxSprint = nextInt;
                }
            }

        }

        ArrayList<ScreenEntry> returner = new ArrayList<>();

        returner.add(cs);


        // Walking 0 through the highest index and keeping only present keys yields numbered
        // entries in ascending order whatever the map's order; keys {"2","0","Home"} give Screen,
        // 0, 2, Home.
        for (int iter = 0; iter <= maxSprint; iter++) {

            if (keys.contains(String.valueOf(iter))) {
                returner.add(ctemp.entries.get(String.valueOf(iter)));
            }

        }

        // Home and Menu, when present, come after the numbered entries, Home first.
        if(ctemp.entries.containsKey("Home")){
            returner.add(ctemp.entries.get("Home"));
        }
        if(ctemp.entries.containsKey("Menu")){
            returner.add(ctemp.entries.get("Menu"));
        }
        return returner;
    }
}
