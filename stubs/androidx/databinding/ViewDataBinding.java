// Stand-in for the AndroidX data binding runtime (androidx.databinding:databinding-runtime, not served here): the type of the bindings the generated mappers return.
package androidx.databinding;

public abstract class ViewDataBinding {
}
