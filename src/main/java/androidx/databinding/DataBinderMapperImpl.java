package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil creates by this name: it hands layout lookups to the
 * app's own mapper, which brings in the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.ralledor.phone.DataBinderMapperImpl());
  }
}
