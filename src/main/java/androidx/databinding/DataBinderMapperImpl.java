package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name, as the data-binding generator writes it:
 * it hands every layout to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.obratro.android.skychord.DataBinderMapperImpl());
    }
}
