/*
 * Abstract base with one package-visible static slot for a shared instance.
 */
package o;

public abstract class SingletonHolder {

   static SingletonHolder instance;
}
