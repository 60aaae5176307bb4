/*
 * Holds five string attributes of a native widget (class path, cid, name, active content, parser
 * index) in public fields that callers can read or write directly or through the matching getters
 * and setters; instances are serializable so they can travel inside a Screen.
 */
package com.solsafen.xippos.modules.module_zenvorio.model.screen;

import java.io.Serializable;

public class NativeWidget implements Serializable {

    public String classPath;
    public String cid;
    public String name;
    public String activeContent;
    public String parserIndex;

    public String getClassPath() {
        return classPath;
    }

    public void setClassPath(String classPath) {
        this.classPath = classPath;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActiveContent() {
        return activeContent;
    }

    public void setActiveContent(String activeContent) {
        this.activeContent = activeContent;
    }

    public String getParserIndex() {
        return parserIndex;
    }

    public void setParserIndex(String parserIndex) {
        this.parserIndex = parserIndex;
    }

    @Override
    public String toString() {
        return "NativeWidget{" +
                "cid='" + cid + '\'' +
                ", name='" + name + '\'' +
                ", classPath='" + classPath + '\'' +
                ", activeContent='" + activeContent + '\'' +
                ", parserIndex='" + parserIndex + '\'' +
                '}';
    }
}
