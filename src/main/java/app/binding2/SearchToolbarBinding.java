/*
 * Creates a binding for the search toolbar screen. inflate builds the view tree, with a parentless
 * overload that neither attaches it nor gives it parent-based layout params, and bind looks up
 * seven children by id in order, stopping at the first null. Only when all are found is the root
 * cast to CoordinatorLayout and the private constructor called; otherwise a NullPointerException
 * names the missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.lottery.R;

/**
 * Binding for R.layout.search_toolbar. Field names do not follow the ids one to one: button
 * comes from R.id.search_button and titleText from R.id.search_title_text. The toolbar id is
 * the same constant that LotteryDrawBinding uses.
 */
public final class SearchToolbarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final Button button;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView infoText;

  private SearchToolbarBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
      @NonNull View divider, @NonNull EditText searchInput, @NonNull MaterialToolbar toolbar,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView infoText) {
    this.root = rootView;
    this.button = button;
    this.divider = divider;
    this.searchInput = searchInput;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false; the caller is responsible for attaching getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the new root rather than parent; attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.search_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.search_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is typed only as View, so any view class with R.id.divider passes.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.search_input;
      // EditText extends TextView, so a plain TextView under R.id.search_input fails the cast at
      // this assignment with ClassCastException rather than returning null.
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.search_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The root cast runs only after all seven lookups, so a wrong root type surfaces only when
      // no child is missing. Arguments follow the constructor's parameter order; titleText,
      // subtitleText and infoText are all TextView, so swapping them would still compile.
      return new SearchToolbarBinding((CoordinatorLayout) rootView, button, divider, searchInput,
          toolbar, titleText, subtitleText, infoText);
    }
    // If R.id.search_input is absent, button and divider are found, id becomes R.id.search_input,
    // the break skips the last four lookups, and the message ends with id/search_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
