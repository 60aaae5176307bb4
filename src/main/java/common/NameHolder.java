/*
 * Holds one public name string, which toString shows.
 */
package common;

public class NameHolder {
    public String name;

    @Override
    public String toString(){
        return "ClassPojo [name = "+name+"]";
    }
}
