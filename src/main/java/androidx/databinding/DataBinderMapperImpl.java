package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil creates. The app's mapper brings in the library mappers
 * through its collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.vallaria.freetubi.flimbox.DataBinderMapperImpl());
  }
}
