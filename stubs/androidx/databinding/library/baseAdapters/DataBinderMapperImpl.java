// Stand-in for the mapper of data binding's base adapters library
// (androidx.databinding.library.baseAdapters.DataBinderMapperImpl), which is not served. It has no
// bindings and no dependencies of its own.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
