// Stand-in for the AndroidX data binding runtime (androidx.databinding:databinding-runtime, not served here): the component type the generated mappers pass along.
package androidx.databinding;

public interface DataBindingComponent {
}
