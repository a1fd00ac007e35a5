package androidx.databinding;

/**
 * The app-level mapper DataBindingUtil looks up, written as the data-binding compiler would
 * generate it: it hands layouts to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.mibero.wticabs.DataBinderMapperImpl());
    }
}
