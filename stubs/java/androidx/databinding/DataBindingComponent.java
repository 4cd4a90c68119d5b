/* Stand-in for the androidx data-binding runtime (not served here): the component type bindings are handed. */
package androidx.databinding;

public interface DataBindingComponent {
}
