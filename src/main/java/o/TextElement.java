/*
 * Source element provider that also exposes its text as a string.
 */
package o;

public interface TextElement extends SourceElementProvider {

    String getText();
}
