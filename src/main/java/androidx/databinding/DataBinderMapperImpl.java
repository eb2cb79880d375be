package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates by name, written as the data binding compiler would
 * generate it: it hands every layout to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.valletro.questions.DataBinderMapperImpl());
    }
}
