package com.solsafen.xippos.modules.module_zenvorio.model.screen;

import java.io.Serializable;

/**
 * One {@code <xla>} entry of a screen: an application (XLA) listed in a menu, home grid or group,
 * with the category it belongs to (cid), its layout and grid size, its style ("drawer" or "home")
 * and whether it shows active content. The parser numbers every entry through parserIndex.
 */
public class Xla implements Serializable {
    public String activeContent;
    public String cid;
    public String layout;
    public String maxCol;
    public String maxRow;
    public String name;
    public String parserIndex;
    public String style;
    public String subcategory;

    public String getActiveContent() {
        return activeContent;
    }

    public void setActiveContent(String activeContent) {
        this.activeContent = activeContent;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getMaxCol() {
        return maxCol;
    }

    public void setMaxCol(String maxCol) {
        this.maxCol = maxCol;
    }

    public String getMaxRow() {
        return maxRow;
    }

    public void setMaxRow(String maxRow) {
        this.maxRow = maxRow;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParserIndex() {
        return parserIndex;
    }

    public void setParserIndex(String parserIndex) {
        this.parserIndex = parserIndex;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    @Override
    public String toString() {
        return "Xla{name='" + name + "', cid='" + cid + "', layout='" + layout + "', style='" + style
                + "', maxRow='" + maxRow + "', maxCol='" + maxCol + "', activeContent='" + activeContent
                + "', subcategory='" + subcategory + "', parserIndex='" + parserIndex + "'}";
    }
}
