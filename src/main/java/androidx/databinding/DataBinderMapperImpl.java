package androidx.databinding;

/**
 * The app's data-binding mapper, which androidx.databinding.DataBindingUtil creates by this name (the data-binding
 * compiler writes it for each app): the kernel's mapper, which collects its libraries' and the point of sale's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.sylatix.compass.kernel.DataBinderMapperImpl());
    }
}
