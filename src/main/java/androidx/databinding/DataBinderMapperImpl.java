/*
 * Picks the binding class for an inflated layout. A binding is built only when both the layout id
 * and the root view's tag match one of the two known layouts; any other pair throws
 * IllegalArgumentException naming the id and the tag received.
 */
package androidx.databinding;

import android.view.View;

import com.brivofen.tuleyou.R;
import com.brivofen.tuleyou.databinding.ActivityMineLandBindingImpl;
import com.brivofen.tuleyou.databinding.ActivityTopupCenterBindingImpl;

/** The app's layouts that have bindings, as the data-binding compiler generates the mapper. */
public class DataBinderMapperImpl {
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag is compared by equals against a string constant, so a null tag fails both checks
        // and ends in the exception.
        Object tag = view.getTag();
        if (layoutId == R.layout.activity_mine_land && "layout/activity_mine_land_0".equals(tag)) {
            return new ActivityMineLandBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_topup_center && "layout/activity_topup_center_0".equals(tag)) {
            return new ActivityTopupCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }
}
