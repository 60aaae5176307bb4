/*
 * Exposes a Dimensions.Entry through getSize, with a nested Size type giving an integer width and
 * height.
 */
package o;

public interface DimensionProvider
{
    Dimensions.Entry getSize();
    
    public interface Size
    {
        int height();
        
        int width();
    }
}
