package androidx.databinding;

/**
 * The app's binding component, which the data-binding runtime names (the data-binding compiler writes it for each
 * app, with a getter for each class of instance binding adapters): the kernel's layouts use none.
 */
public interface DataBindingComponent {
}
