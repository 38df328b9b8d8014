/*
 * Binds the lottery_result layout, whose root is a CoordinatorLayout, to thirty-nine typed child
 * references: an ad view, three buttons, a draw card view, three cards, a state view, three lists,
 * a toolbar, twenty text views, two groups, a barrier and three plain views. Both inflate
 * overloads inflate the layout without attaching, optionally add it to a parent, and pass the root
 * to bind. bind looks up each required ID one after another and builds the binding only when all
 * of them are found. The first absent ID stops the chain and is reported in a
 * NullPointerException, so a layout that drops or renames any of these IDs fails here rather than
 * later.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.lottery.view.LotteryDrawCardView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import app.common.R;

/**
 * The fields hold strong references into the whole view tree, so a binding kept after its views
 * are discarded keeps them in memory too.
 */
public final class LotteryResultBinding implements ViewBinding {
    /**
     * The root is not looked up by ID: bind casts the view it is given to CoordinatorLayout, so a
     * layout whose top view is another class fails with ClassCastException even when every child
     * ID is present.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * This is the first ID checked in bind. If it is missing, the error names adView even when
     * later views are missing too, because the chain stops at the first null.
     */
    @NonNull
    public final AdView adView;

    /**
     * The three buttons are checked second through fourth, in field order. The binding only finds
     * them and attaches no listeners, so click handling is left to the caller.
     */
    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    /**
     * The view under this ID must be a LotteryDrawCardView or a subclass. findChildViewById
     * returns it through a generic type, so a view of another class fails with ClassCastException
     * at its assignment in bind.
     */
    @NonNull
    public final LotteryDrawCardView drawCardView;

    /**
     * Typed as plain View, so a view of any class with this ID satisfies the lookup; only its
     * presence is checked.
     */
    @NonNull
    public final View divider;

    /**
     * A ConstraintLayout Group applies its own visibility to every view it references, so one
     * setVisibility call here can show or hide several views at once. Which views it references is
     * set in the layout, not in this class.
     */
    @NonNull
    public final Group headerGroup;

    /**
     * The three cards are looked up under R.id.first_card, second_card and third_card. That
     * snake_case spelling differs from the field names, so searching the layout for a field name
     * will miss them.
     */
    @NonNull
    public final MaterialCardView firstCard;

    @NonNull
    public final MaterialCardView secondCard;

    @NonNull
    public final MaterialCardView thirdCard;

    /**
     * bind only requires a view of this class under R.id.stateView; the binding never sets its
     * state.
     */
    @NonNull
    public final MultiStateView stateView;

    /**
     * A ConstraintLayout Barrier takes its position from the views it references, so views
     * constrained to it move as those views change size.
     */
    @NonNull
    public final Barrier barrier;

    /**
     * This is the thirteenth lookup, between barrier and contentGroup. It is typed as plain View,
     * so its class is not checked.
     */
    @NonNull
    public final View separator;

    /**
     * Like headerGroup, one setVisibility call on this group applies to every view it references
     * in the layout.
     */
    @NonNull
    public final Group contentGroup;

    /**
     * The three RecyclerViews are only found here. Each needs a layout manager and an adapter set
     * by the caller before it shows any items.
     */
    @NonNull
    public final RecyclerView firstList;

    @NonNull
    public final RecyclerView secondList;

    @NonNull
    public final RecyclerView thirdList;

    /**
     * This plain View, like divider and separator, only needs to exist. The three are checked at
     * different points of the chain: sixth, thirteenth and eighteenth.
     */
    @NonNull
    public final View footerDivider;

    /**
     * This is the nineteenth lookup and the last before the text views. The binding does not
     * install the toolbar as an action bar, so that is up to the caller.
     */
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * text1 to text20 are found in numeric order as lookups twenty to thirty-nine, so a missing
     * text view is reported only when every view before it was found. For example, with text3 and
     * text8 both absent, the message names text3.
     */
    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text4;

    @NonNull
    public final TextView text5;

    @NonNull
    public final TextView text6;

    @NonNull
    public final TextView text7;

    @NonNull
    public final TextView text8;

    @NonNull
    public final TextView text9;

    @NonNull
    public final TextView text10;

    @NonNull
    public final TextView text11;

    @NonNull
    public final TextView text12;

    @NonNull
    public final TextView text13;

    @NonNull
    public final TextView text14;

    @NonNull
    public final TextView text15;

    @NonNull
    public final TextView text16;

    @NonNull
    public final TextView text17;

    @NonNull
    public final TextView text18;

    @NonNull
    public final TextView text19;

    /**
     * This is the last lookup, and bind reaches the constructor only when it is found, so every
     * field of a built binding is non-null.
     */
    @NonNull
    public final TextView text20;

    /**
     * The constructor is private, so instances come only from bind, which supplies each argument
     * after checking it is non-null.
     */
    private LotteryResultBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull AdView adView,
            @NonNull Button firstButton,
            @NonNull Button secondButton,
            @NonNull Button thirdButton,
            @NonNull LotteryDrawCardView drawCardView,
            @NonNull View divider,
            @NonNull Group headerGroup,
            @NonNull MaterialCardView firstCard,
            @NonNull MaterialCardView secondCard,
            @NonNull MaterialCardView thirdCard,
            @NonNull MultiStateView stateView,
            @NonNull Barrier barrier,
            @NonNull View separator,
            @NonNull Group contentGroup,
            @NonNull RecyclerView firstList,
            @NonNull RecyclerView secondList,
            @NonNull RecyclerView thirdList,
            @NonNull View footerDivider,
            @NonNull MaterialToolbar toolbar,
            @NonNull TextView text1,
            @NonNull TextView text2,
            @NonNull TextView text3,
            @NonNull TextView text4,
            @NonNull TextView text5,
            @NonNull TextView text6,
            @NonNull TextView text7,
            @NonNull TextView text8,
            @NonNull TextView text9,
            @NonNull TextView text10,
            @NonNull TextView text11,
            @NonNull TextView text12,
            @NonNull TextView text13,
            @NonNull TextView text14,
            @NonNull TextView text15,
            @NonNull TextView text16,
            @NonNull TextView text17,
            @NonNull TextView text18,
            @NonNull TextView text19,
            @NonNull TextView text20
    ) {
        this.rootView = rootView;
        this.adView = adView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.drawCardView = drawCardView;
        this.divider = divider;
        this.headerGroup = headerGroup;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.stateView = stateView;
        this.barrier = barrier;
        this.separator = separator;
        this.contentGroup = contentGroup;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.footerDivider = footerDivider;
        this.toolbar = toolbar;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
        this.text9 = text9;
        this.text10 = text10;
        this.text11 = text11;
        this.text12 = text12;
        this.text13 = text13;
        this.text14 = text14;
        this.text15 = text15;
        this.text16 = text16;
        this.text17 = text17;
        this.text18 = text18;
        this.text19 = text19;
        this.text20 = text20;
    }

    /**
     * Returns the CoordinatorLayout type rather than View, which narrows the ViewBinding return
     * type, so callers need no cast to make coordinator-specific calls.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the inflater has no parent to build layout parameters from and the
     * root's layout_ attributes in the XML are not applied. The caller must add the root to a
     * container itself.
     */
    @NonNull
    public static LotteryResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when attaching, then adds the root by hand. The parent
     * still lets the inflater build layout parameters for the root, and addView then uses them.
     */
    @NonNull
    public static LotteryResultBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.lottery_result, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException. The root is added before bind runs, so a bind failure leaves it
        // already inside the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LotteryResultBinding bind(@NonNull View rootView) {
        // Records the ID of each lookup just before it runs, so after a failure it still holds the
        // one that returned null.
        int id;
        // The labeled block gives the chain one exit for every failure: a null at any depth falls
        // out through its enclosing if statements to the break below.
        missingId:
        {
            id = R.id.adView;
            // findChildViewById searches each direct child of rootView and their descendants in
            // child order, but not rootView itself. It returns null when rootView is not a
            // ViewGroup, and in that case this first lookup fails and adView is named.
            AdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView != null) {
                id = R.id.firstButton;
                Button firstButton = ViewBindings.findChildViewById(rootView, id);
                if (firstButton != null) {
                    id = R.id.secondButton;
                    Button secondButton = ViewBindings.findChildViewById(rootView, id);
                    if (secondButton != null) {
                        id = R.id.thirdButton;
                        Button thirdButton = ViewBindings.findChildViewById(rootView, id);
                        if (thirdButton != null) {
                            id = R.id.drawCardView;
                            LotteryDrawCardView drawCardView = ViewBindings.findChildViewById(rootView, id);
                            if (drawCardView != null) {
                                id = R.id.divider;
                                View divider = ViewBindings.findChildViewById(rootView, id);
                                if (divider != null) {
                                    id = R.id.headerGroup;
                                    Group headerGroup = ViewBindings.findChildViewById(rootView, id);
                                    if (headerGroup != null) {
                                        id = R.id.first_card;
                                        MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
                                        if (firstCard != null) {
                                            id = R.id.second_card;
                                            MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
                                            if (secondCard != null) {
                                                id = R.id.third_card;
                                                MaterialCardView thirdCard = ViewBindings.findChildViewById(rootView, id);
                                                if (thirdCard != null) {
                                                    id = R.id.stateView;
                                                    MultiStateView stateView = ViewBindings.findChildViewById(rootView, id);
                                                    if (stateView != null) {
                                                        id = R.id.barrier;
                                                        Barrier barrier = ViewBindings.findChildViewById(rootView, id);
                                                        if (barrier != null) {
                                                            id = R.id.separator;
                                                            View separator = ViewBindings.findChildViewById(rootView, id);
                                                            if (separator != null) {
                                                                id = R.id.contentGroup;
                                                                Group contentGroup = ViewBindings.findChildViewById(rootView, id);
                                                                if (contentGroup != null) {
                                                                    id = R.id.firstList;
                                                                    RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
                                                                    if (firstList != null) {
                                                                        id = R.id.secondList;
                                                                        RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
                                                                        if (secondList != null) {
                                                                            id = R.id.thirdList;
                                                                            RecyclerView thirdList = ViewBindings.findChildViewById(rootView, id);
                                                                            if (thirdList != null) {
                                                                                id = R.id.footerDivider;
                                                                                View footerDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                if (footerDivider != null) {
                                                                                    id = R.id.toolbar;
                                                                                    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (toolbar != null) {
                                                                                        id = R.id.text1;
                                                                                        TextView text1 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (text1 != null) {
                                                                                            id = R.id.text2;
                                                                                            TextView text2 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (text2 != null) {
                                                                                                id = R.id.text3;
                                                                                                TextView text3 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (text3 != null) {
                                                                                                    id = R.id.text4;
                                                                                                    TextView text4 = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (text4 != null) {
                                                                                                        id = R.id.text5;
                                                                                                        TextView text5 = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (text5 != null) {
                                                                                                            id = R.id.text6;
                                                                                                            TextView text6 = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (text6 != null) {
                                                                                                                id = R.id.text7;
                                                                                                                TextView text7 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (text7 != null) {
                                                                                                                    id = R.id.text8;
                                                                                                                    TextView text8 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (text8 != null) {
                                                                                                                        id = R.id.text9;
                                                                                                                        TextView text9 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (text9 != null) {
                                                                                                                            id = R.id.text10;
                                                                                                                            TextView text10 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (text10 != null) {
                                                                                                                                id = R.id.text11;
                                                                                                                                TextView text11 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (text11 != null) {
                                                                                                                                    id = R.id.text12;
                                                                                                                                    TextView text12 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (text12 != null) {
                                                                                                                                        id = R.id.text13;
                                                                                                                                        TextView text13 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (text13 != null) {
                                                                                                                                            id = R.id.text14;
                                                                                                                                            TextView text14 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (text14 != null) {
                                                                                                                                                id = R.id.text15;
                                                                                                                                                TextView text15 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (text15 != null) {
                                                                                                                                                    id = R.id.text16;
                                                                                                                                                    TextView text16 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (text16 != null) {
                                                                                                                                                        id = R.id.text17;
                                                                                                                                                        TextView text17 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (text17 != null) {
                                                                                                                                                            id = R.id.text18;
                                                                                                                                                            TextView text18 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (text18 != null) {
                                                                                                                                                                id = R.id.text19;
                                                                                                                                                                TextView text19 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (text19 != null) {
                                                                                                                                                                    id = R.id.text20;
                                                                                                                                                                    TextView text20 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (text20 != null) {
                                                                                                                                                                        // Reached only when all thirty-nine lookups
                                                                                                                                                                        // succeeded. The cast to CoordinatorLayout happens
                                                                                                                                                                        // here, after every ID was found, so a wrong root
                                                                                                                                                                        // type shows up only for layouts that are otherwise
                                                                                                                                                                        // complete.
                                                                                                                                                                        return new LotteryResultBinding((CoordinatorLayout) rootView, adView, firstButton, secondButton, thirdButton, drawCardView, divider, headerGroup, firstCard, secondCard, thirdCard, stateView, barrier, separator, contentGroup, firstList, secondList, thirdList, footerDivider, toolbar, text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11, text12, text13, text14, text15, text16, text17, text18, text19, text20);
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after some lookup returned null. The block is left with id still
            // holding that lookup's value.
            break missingId;
        }
        // getResourceName maps the numeric ID back to its full name, in the form
        // package:type/entry, for the message. It throws Resources.NotFoundException if rootView's
        // resources do not know the ID. Java allows this local to share the label's name.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the resource name, for example ending in
        // id/toolbar when toolbar was the first view missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
