package com.solsafen.xippos.uirenderer.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class HomeGridPojo implements Serializable {

    String homeGridName;
    transient Bitmap homeGridImage;

    /**
     * @return the homeGridName
     */
    public String getHomeGridName() {
        return homeGridName;
    }

    /**
     * @param homeGridName the homeGridName to set
     */
    public void setHomeGridName(String homeGridName) {
        this.homeGridName = homeGridName;
    }

    /**
     * @return the homeGridImage
     */
    public Bitmap getHomeGridImage() {
        return homeGridImage;
    }

    /**
     * @param homeGridImage the homeGridImage to set
     */
    public void setHomeGridImage(Bitmap homeGridImage) {
        this.homeGridImage = homeGridImage;
    }

}
