/*
 * Abstract source of a type code and a TextValue; its package-private constructor keeps subclasses
 * inside package o.
 */
package o;

public abstract class TextSource
{
    TextSource() {}
    
    public abstract int getType();
    
    public abstract TextValue getText();
}
