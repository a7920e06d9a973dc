// Stand-in for data binding's mapper base class (androidx.databinding.DataBinderMapper); the data
// binding runtime is not served. A mapper lists the mappers of the libraries it depends on.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
