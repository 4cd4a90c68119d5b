/* Stand-in for the androidx data-binding runtime (not served here): an observable value for layouts. */
package androidx.databinding;

public class ObservableField<T> {
    private T mValue;

    public ObservableField(T value) {
        mValue = value;
    }
}
