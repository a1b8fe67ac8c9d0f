package androidx.databinding;

/**
 * For the tests while the app's merged mapper (src/main/java/androidx/databinding) is left out of the
 * build: the billing module's mapper, and the app's mapper by name once it is in. Delete it then.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.evnovex.billing.DataBinderMapperImpl());
        addMapper("com.vallaria.freetubi.flimbox.DataBinderMapperImpl");
    }
}
