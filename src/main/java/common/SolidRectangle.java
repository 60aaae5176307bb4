package common;

/** The {@code <solidrectangle>} element of a screen, as the screen model names it (see o.Solidrectangle). */
public class SolidRectangle extends o.Solidrectangle implements java.io.Serializable {
    public String parserIndex;
}
