/* Stand-in for the androidx data-binding runtime (not served here): maps a layout to its generated binding. */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
