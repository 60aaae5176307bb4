/*
 * Describes one screen as a serializable set of public fields: five plain string settings, arrays
 * of element types such as images, widgets, groups, native widgets, XLAs and categories, single
 * objects such as menus, actions, home and menu, a template map and an optional list of add-on
 * entries. Each getter returns the stored field itself, so changes made through a returned array,
 * map or list reach this screen. CompiledXLA.getScreenObject copies the text, style, view,
 * statusbar and addon strings from a found screen into a fresh Screen.
 */
package com.solsafen.xippos.modules.module_zenvorio.model.screen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import common.Actions;
import common.Category;
import common.Group;
import common.Home;
import common.Image;
import common.Menu;
import common.Menus;
import common.ScreenEntry;
import common.SolidRectangle;

import app.ScreenName;
import app.ScreenType;
import app.Widget;
import o.StringRes;
import o.Strings;

public class Screen implements Serializable {

    /**
     * These five strings are the only fields copied into the header entry that
     * CompiledXLA.getScreenObject builds.
     */
    public String text;
    public String addon;
    public String style;
    public String view;
    public String statusbar;
    public Menus menus;
    /**
     * Array and object fields stay null until set, so readers must handle an element type that is
     * absent.
     */
    public SolidRectangle[] solidrectangle;
    public Image[] image;
    public ScreenName screenName;
    public Widget[] widget;
    public ScreenType screenType;
    public Actions actions;
    public StringRes[] stringRes;
    public Strings strings;
    public Group[] group;
    public NativeWidget[] nativeWidget;
    public Xla[] xla;
    public Home home;
    public Menu menu;
    public Category[] category;
    /**
     * The only field with an initial value; it has no setter, so entries reach it through
     * addTemplates or the returned map.
     */
    public HashMap<String,String> templates = new HashMap<>();
    /**
     * Null until setAddOnScreen is called.
     */
    public ArrayList<ScreenEntry> addOnScreen;

    public ArrayList<ScreenEntry> getAddOnScreen() {
        return addOnScreen;
    }

    public void setAddOnScreen(ArrayList<ScreenEntry> addOnScreen) {
        this.addOnScreen = addOnScreen;
    }

    public String getAddon() {
        return addon;
    }

    public void setAddon(String addon) {
        this.addon = addon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getView() {
        return view;
    }

    public String getStatusbar() {
        return statusbar;
    }

    public void setView(String view) {
        this.view = view;
    }

    public void setStatusbar(String statusbar) {
        this.statusbar = statusbar;
    }

    public Menus getMenus() {
        return menus;
    }

    public void setMenus(Menus menus) {
        this.menus = menus;
    }

    public SolidRectangle[] getSolidrectangle() {
        return solidrectangle;
    }

    public void setSolidrectangle(SolidRectangle[] solidrectangle) {
        this.solidrectangle = solidrectangle;
    }

    public Image[] getImage() {
        return image;
    }

    public void setImage(Image[] image) {
        this.image = image;
    }

    public ScreenName getScreenName() {
        return screenName;
    }

    public void setScreenName(ScreenName screenName) {
        this.screenName = screenName;
    }

    public Widget[] getWidget() {
        return widget;
    }

    public void setWidget(Widget[] widget) {
        this.widget = widget;
    }

    public ScreenType getScreenType() {
        return screenType;
    }

    public void setScreenType(ScreenType screenType) {
        this.screenType = screenType;
    }

    public Actions getActions() {
        return actions;
    }

    public void setActions(Actions actions) {
        this.actions = actions;
    }

    public StringRes[] getStringRes() {
        return stringRes;
    }

    public void setStringRes(StringRes[] stringRes) {
        this.stringRes = stringRes;
    }

    public Strings getStrings() {
        return strings;
    }

    public void setStrings(Strings strings) {
        this.strings = strings;
    }

    public Group[] getGroup() {
        return group;
    }

    public void setGroup(Group[] group) {
        this.group = group;
    }

    public NativeWidget[] getNativeWidget() {
        return nativeWidget;
    }

    public void setNativeWidget(NativeWidget[] nativeWidget) {
        this.nativeWidget = nativeWidget;
    }

    public Xla[] getXla() {
        return xla;
    }

    public void setXla(Xla[] xla) {
        this.xla = xla;
    }

    public Home getHome() {
        return home;
    }

    public void setHome(Home home) {
        this.home = home;
    }

    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public Category[] getCategory() {
        return category;
    }

    public void setCategory(Category[] category) {
        this.category = category;
    }

    /**
     * A key already present is overwritten with the new data.
     */
    public void addTemplates(String key, String data) {
        templates.put(key, data);
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, String> getTemplates() {
        return templates;
    }
}
