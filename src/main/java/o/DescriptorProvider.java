package o;

public interface DescriptorProvider extends TaskExecutors {
    ClassDescriptor descriptor();
}
