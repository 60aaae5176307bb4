/*
 * Serializable bean for one menu entry: display and item names, an icon name, a menuBase64 string,
 * a native class name, a style, several boolean flags and a list of Xla subcategories. Each field
 * has a plain getter and setter with no checks or side effects. Fields that are never set stay
 * null or false.
 */
package com.solsafen.xippos.uirenderer.uiset;

import com.solsafen.xippos.modules.module_zenvorio.model.screen.Xla;

import java.io.Serializable;
import java.util.List;

/**
 * Pojo for holding the data of a menu entry.
 */
public class MenuDetails implements Serializable {
    private String menuName;
    private String menuBase64;
    private String nativeClassName;
    /**
     * Boolean flags use the isX field names, but the setters drop the prefix, as in setCategory
     * and setNative.
     */
    private boolean isCategory;
    private String menuItemName;
    private String menuIconName;
    private boolean isNative;
    /**
     * Determines if the top level menu item is a Submenu head or not.
     */
    private boolean isSubmenuHead;
    /**
     * Set independently of isSubmenuHead; nothing here keeps the two flags consistent with each
     * other.
     */
    private boolean isSubMenu;
    private String menuStyle;

    /**
     * Defaults to false until setNeedToShow is called.
     */
    private boolean needToShow;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuBase64() {
        return menuBase64;
    }

    public void setMenuBase64(String menuBase64) {
        this.menuBase64 = menuBase64;
    }


    public String getNativeClassName() {
        return nativeClassName;
    }

    public void setNativeClassName(String nativeClassName) {
        this.nativeClassName = nativeClassName;
    }

    public boolean isCategory() {
        return isCategory;
    }

    public void setCategory(boolean category) {
        isCategory = category;
    }

    public String getMenuItemName() {
        return menuItemName;
    }

    public void setMenuItemName(String menuItemName) {
        this.menuItemName = menuItemName;
    }

    public String getMenuIconName() {
        return menuIconName;
    }

    public void setMenuIconName(String menuIconName) {
        this.menuIconName = menuIconName;
    }

    public boolean isNative() {
        return isNative;
    }

    public void setNative(boolean aNative) {
        isNative = aNative;
    }

    public boolean isSubmenuHead() {
        return isSubmenuHead;
    }

    public void setSubmenuHead(boolean isSubmenuHead) {
        this.isSubmenuHead = isSubmenuHead;
    }

    public boolean isSubMenu() {
        return isSubMenu;
    }

    public void setSubMenu(boolean subMenu) {
        isSubMenu = subMenu;
    }

    public void setMenuStyle(String menuStyle) {
        this.menuStyle = menuStyle;
    }

    public String getMenuStyle() {
        return menuStyle;
    }

    public void setNeedToShow(boolean needToShow) {
        this.needToShow = needToShow;
    }

    public boolean getNeedToShow() {
        return needToShow;
    }

    /**
     * Java serialization of this object succeeds only if the list implementation and its Xla
     * elements are serializable.
     */
    private List<Xla> subCategoryList;

    /**
     * Stores the caller's list by reference, so later changes to that list show through
     * getSubCategoryList.
     */
    public void setSubCategoryList(List<Xla> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

    public List<Xla> getSubCategoryList() {
        return subCategoryList;
    }
}
