package o;

/**
 * Only delegates to the superclass. postValue is final here, while setValue stays overridable.
 */
public class BindingAdapter<T> extends ObservableValue<T> {

   public BindingAdapter() {
   }

   public BindingAdapter(T value) {
      super(value);
   }

   @Override
   public final void postValue(T value) {
      super.postValue(value);
   }

   @Override
   public void setValue(T value) {
      super.setValue(value);
   }
}
