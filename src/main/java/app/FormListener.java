package app;

/** Told when a form's rows are built. */
public interface FormListener {
    void onFormBuilt(int lastViewId);
}
