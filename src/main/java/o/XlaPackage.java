package o;

import com.solsafen.xippos.modules.module_zenvorio.model.screen.Xla;

/**
 * The home drawer element of a screen: the packaged apps it lists, each with the XLAs its manifest
 * declares. XLAs without a category (cid) are the ones shown as home items.
 */
public class XlaPackage {
    public App[] apps;

    public static class App {
        public Manifest manifest;
    }

    public static class Manifest {
        public Xla[] xlas;
    }
}
