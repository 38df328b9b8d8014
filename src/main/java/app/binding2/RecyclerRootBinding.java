/*
 * Wraps the recycler_root layout, whose root view is a RecyclerView. bind only checks and casts
 * the given view, and the binding exposes it through getRoot.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solnevel.lottery.R;

import java.util.Objects;

public final class RecyclerRootBinding implements ViewBinding {

  @NonNull
  private final RecyclerView root;

  private RecyclerRootBinding(@NonNull final RecyclerView root) {
    this.root = root;
  }

  @NonNull
  public static RecyclerRootBinding bind(@NonNull final View view) {
    // Null input throws a NullPointerException with the message rootView. A view that is not a
    // RecyclerView fails at the cast with ClassCastException.
    Objects.requireNonNull(view, "rootView");
    return new RecyclerRootBinding((RecyclerView) view);
  }

  @NonNull
  public static RecyclerRootBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final var view = inflater.inflate(R.layout.recycler_root, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return RecyclerRootBinding.bind(view);
  }

  @NonNull
  @Override
  public RecyclerView getRoot() {
    return this.root;
  }
}
