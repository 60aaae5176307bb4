/*
 * Lets callbacks be added and removed to learn which property id changed on a sender.
 */
package app;

public interface PropertyObservable {

    public static abstract class PropertyChangedCallback {
        public abstract void onPropertyChanged(PropertyObservable sender, int propertyId);
    }

    void addOnPropertyChangedCallback(PropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(PropertyChangedCallback callback);
}
