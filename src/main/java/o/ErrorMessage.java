package o;

public abstract class ErrorMessage {
    public abstract InstanceElement instance();

    public abstract RequiredField required();

    public abstract long timestamp();

    public ErrorMessage() {
    }
}
