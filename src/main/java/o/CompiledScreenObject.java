/*
 * Pairs an object name with its screen object; toString puts quotes only around the object part.
 */
package o;

public class CompiledScreenObject {
    public String objectName;
    public Object screenObject;

    @Override
    public String toString() {
        return "CompiledScreenObject{objectName=" + this.objectName + ", screenObject='" + this.screenObject + '\'' + '}';
    }
}
