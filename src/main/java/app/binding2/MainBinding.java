/*
 * Binds the main screen layout, rooted in a CoordinatorLayout, to typed fields: the app bar and
 * toolbar, two buttons, the four-digit number selection, three Layer helpers and a Flow, five text
 * views, a divider, and four included items, each wrapped in its own SingleTextBinding. inflate
 * builds the layout and delegates to bind. bind looks up each required view in a fixed order and
 * either returns the holder or throws, naming the first missing id. Screen code reads the views
 * through the public final fields once binding succeeds.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.lottery.view.FourDNumberSelectionView;
import com.solnevel.lottery.R;

public final class MainBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Flow flow;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final Layer layer1;

    @NonNull
    public final Layer layer2;

    @NonNull
    public final Layer layer3;

    /**
     * These four fields hold the bindings built by SingleTextBinding.bind for the included views,
     * not the included views themselves.
     */
    @NonNull
    public final SingleTextBinding item1;

    @NonNull
    public final SingleTextBinding item2;

    @NonNull
    public final SingleTextBinding item3;

    @NonNull
    public final SingleTextBinding item4;

    @NonNull
    public final FourDNumberSelectionView numberSelection;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView valueText;

    /**
     * The constructor is private, so bind is the only source of instances, and each of the
     * nineteen public fields is set once from a successful lookup.
     */
    private MainBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
            @NonNull Button firstButton, @NonNull Button secondButton, @NonNull Flow flow,
            @NonNull FourDNumberSelectionView numberSelection, @NonNull Layer layer1,
            @NonNull Layer layer2, @NonNull Layer layer3, @NonNull MaterialToolbar toolbar,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull TextView labelText, @NonNull TextView valueText, @NonNull SingleTextBinding item1,
            @NonNull SingleTextBinding item2, @NonNull SingleTextBinding item3,
            @NonNull SingleTextBinding item4, @NonNull TextView footerText, @NonNull View divider) {
        this.root = root;
        this.appBar = appBar;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.flow = flow;
        this.numberSelection = numberSelection;
        this.layer1 = layer1;
        this.layer2 = layer2;
        this.layer3 = layer3;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
        this.footerText = footerText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent gives the root no parent-derived layout params; use the
        // three-argument overload when the target container is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater only uses the parent for layout params; attaching,
        // if wanted, happens on the next lines.
        View root = inflater.inflate(R.layout.main, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        // A missing view breaks out to the exception below.
        int id;
        // Every lookup writes its id into id before searching, so a break leaves the missing id in
        // place for the message. Order matters: if both toolbar and footer_text are absent,
        // toolbar is checked first and is the one reported.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.first_button;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            // secondButton is filled from the submit_button id, and numberSelection below from
            // four_d_selection, so field names and ids do not match one to one. Layout edits must
            // keep these ids.
            id = R.id.submit_button;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.flow;
            Flow flow = ViewBindings.findChildViewById(rootView, id);
            if (flow == null) {
                break missingId;
            }

            id = R.id.four_d_selection;
            FourDNumberSelectionView numberSelection = ViewBindings.findChildViewById(rootView, id);
            if (numberSelection == null) {
                break missingId;
            }

            id = R.id.layer_1;
            Layer layer1 = ViewBindings.findChildViewById(rootView, id);
            if (layer1 == null) {
                break missingId;
            }

            id = R.id.layer_2;
            Layer layer2 = ViewBindings.findChildViewById(rootView, id);
            if (layer2 == null) {
                break missingId;
            }

            id = R.id.layer_3;
            Layer layer3 = ViewBindings.findChildViewById(rootView, id);
            if (layer3 == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.item_1;
            // The lookup returns a plain View, because the included layout is typed only through
            // SingleTextBinding.
            View item1 = ViewBindings.findChildViewById(rootView, id);
            if (item1 == null) {
                break missingId;
            }
            // bind runs on the included view right after its lookup. Any exception it throws
            // leaves this method at once, bypassing the missing-id message, and the later lookups
            // never run.
            SingleTextBinding binding_item1 = SingleTextBinding.bind(item1);

            id = R.id.item_2;
            View item2 = ViewBindings.findChildViewById(rootView, id);
            if (item2 == null) {
                break missingId;
            }
            SingleTextBinding binding_item2 = SingleTextBinding.bind(item2);

            id = R.id.item_3;
            View item3 = ViewBindings.findChildViewById(rootView, id);
            if (item3 == null) {
                break missingId;
            }
            SingleTextBinding binding_item3 = SingleTextBinding.bind(item3);

            id = R.id.item_4;
            View item4 = ViewBindings.findChildViewById(rootView, id);
            if (item4 == null) {
                break missingId;
            }
            SingleTextBinding binding_item4 = SingleTextBinding.bind(item4);

            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // A root that is not a CoordinatorLayout makes this cast throw ClassCastException.
            return new MainBinding((CoordinatorLayout) rootView, appBar, firstButton, secondButton,
                    flow, numberSelection, layer1, layer2, layer3, toolbar, titleText, subtitleText,
                    labelText, valueText, binding_item1, binding_item2, binding_item3,
                    binding_item4, footerText, divider);
        }
        // The resource name is the full package:type/entry form of whichever id was last assigned
        // before the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
