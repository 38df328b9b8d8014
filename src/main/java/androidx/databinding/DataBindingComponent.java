// The app's generated data binding component interface (the data-binding compiler writes it into the app; the
// databinding-runtime AAR does not hold it). The app declares no instance binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
