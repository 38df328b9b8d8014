/*
 * Turns a flat list of PaymentMethod objects into a RecyclerView list of payment choices, adding
 * section title rows and a final add-card row. setPaymentMethods sorts the methods into a fixed
 * order and works out the selected index. getItemViewType maps each item to one of four view
 * types, which onCreateViewHolder inflates and onBindViewHolder fills. The selected index is
 * shared state: FullPaymentMethodViewHolder reads it while binding and rewrites it on a click,
 * refreshing the old and new rows and telling the SelectionListener. setWalletInfo has to run
 * before setPaymentMethods, because the current method it stores decides the row order there.
 */
package com.solnevel.android.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.pay.ui.ActivityAddNewCard;
import com.solnevel.android.restfulapi.payment.model.SolnevelAccount;
import com.solnevel.android.restfulapi.payment.model.PaymentMethod;
import com.solnevel.android.restfulapi.wallet.model.WalletPayBenefit;
import com.solnevel.android.wallet.ui.WalletHomepageActivity;
import com.solnevel.lottery.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.payment2.CardUtils;

import app.util.AppUtils;

public class PaymentMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Mixed item list holding PaymentMethod, ChannelTitlePlaceHolder and AddCardPlaceHolder
     * objects; each element's class picks its view type in getItemViewType.
     */
    private final List<Object> items;
    /**
     * Index into items of the selected row, or -1 for none; setPaymentMethods and select are the
     * only places that write it.
     */
    private int selectedPosition;
    private SelectionListener selectionListener;
    /**
     * Only Boolean.TRUE stops the add-card row from launching ActivityAddNewCard; null and FALSE
     * both let it launch.
     */
    @Nullable
    private Boolean walletEnabled;
    /**
     * Read when binding a type 20 row, whose discount text comes from here instead of from the
     * method's own discount.
     */
    private WalletPayBenefit walletBenefit;
    /**
     * Matched by id in setPaymentMethods so that method is placed right after the type 20 row.
     */
    private PaymentMethod currentMethod;

    public PaymentMethodAdapter(Context context) {
        items = new ArrayList<>();
        selectedPosition = -1;
        this.context = context;
    }

    /**
     * Only stores the values and triggers no refresh, so the new current method affects order on
     * the next setPaymentMethods call, and the benefit and enabled flag take effect on the next
     * bind or click.
     */
    public void setWalletInfo(@Nullable Boolean walletEnabled,
                              @Nullable WalletPayBenefit walletBenefit,
                              @Nullable PaymentMethod currentMethod) {
        this.walletEnabled = walletEnabled;
        this.walletBenefit = walletBenefit;
        this.currentMethod = currentMethod;
    }

    /**
     * Item that renders as a section title row; equality and hash depend only on text, so two
     * titles with the same text compare equal.
     */
    private static class ChannelTitlePlaceHolder implements Serializable {
        private static final long serialVersionUID = -695218508909037458L;

        private String text;

        public ChannelTitlePlaceHolder(String text) {
            this.text = text;
        }

        public ChannelTitlePlaceHolder() {
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof ChannelTitlePlaceHolder)) {
                return false;
            }
            ChannelTitlePlaceHolder other = (ChannelTitlePlaceHolder) o;
            // The reverse canEqual check keeps equals symmetric if a subclass narrows what it can
            // equal.
            if (!other.canEqual(this)) {
                return false;
            }
            Object this$text = this.getText();
            Object other$text = other.getText();
            if (this$text == null ? other$text != null : !this$text.equals(other$text)) {
                return false;
            }
            return true;
        }

        protected boolean canEqual(Object other) {
            return other instanceof ChannelTitlePlaceHolder;
        }

        @Override
        public int hashCode() {
            int PRIME = 59;
            int result = 1;
            Object $text = this.getText();
            // With null text the hash is 1 * 59 + 43 = 102; otherwise it is 59 plus the text's
            // hash.
            result = result * PRIME + ($text == null ? 43 : $text.hashCode());
            return result;
        }

        public String getText() {
            return this.text;
        }

        @Override
        public String toString() {
            return "PaymentMethodAdapter.ChannelTitlePlaceHolder(text=" + this.getText() + ")";
        }
    }

    /**
     * Marker for the trailing add-card row; it carries no data and is never bound.
     */
    private static class AddCardPlaceHolder implements Serializable {
        private static final long serialVersionUID = -695218508909037458L;

        AddCardPlaceHolder() {
        }
    }


    /**
     * Rebuilds the list in a fixed order. For input types 11, 20, card A (the current method) and
     * card B, items become [wallet title, type 11, methods title, type 20, A, B, add card], so a
     * selectedId equal to B's id gives selectedPosition 5.
     */
    public void setPaymentMethods(List<PaymentMethod> list, @Nullable String selectedId) {
        this.items.clear();
        PaymentMethod fullPaymentMethod = null;
        PaymentMethod solnevelBalance = null;
        PaymentMethod currentMethodItem = null;
        List<PaymentMethod> otherMethods = new ArrayList<>();
        // A null list still produces the methods title, a type 20 row and the add-card row.
        if (list != null) {
            for (PaymentMethod paymentMethod : list) {
                // Each later type 20 or type 11 entry overwrites the earlier one, so duplicates of
                // these types are dropped and only the last is shown; they are checked before the
                // current-method match, so they never land in currentMethodItem.
                if (paymentMethod.getType() == 20) {
                    solnevelBalance = paymentMethod;
                    continue;
                }
                if (paymentMethod.getType() == 11) {
                    fullPaymentMethod = paymentMethod;
                    continue;
                }
                // Id match against the stored current method; if several entries share that id,
                // only the last is kept and the others are dropped.
                if (currentMethod != null && TextUtils.equals(paymentMethod.getId(), currentMethod.getId())) {
                    currentMethodItem = paymentMethod;
                    continue;
                }
                otherMethods.add(paymentMethod);
            }
        }
        // The wallet-titled section, and the title itself, appear only when a type 11 entry
        // exists.
        if (fullPaymentMethod != null) {
            this.items.add(new ChannelTitlePlaceHolder(context.getString(R.string.walletLabel)));
            this.items.add(fullPaymentMethod);
        }
        this.items.add(new ChannelTitlePlaceHolder(context.getString(R.string.paymentMethodsTitle)));
        // A type 20 row is always present; when the input has none, a new PaymentMethod with only
        // its type set fills the slot.
        if (solnevelBalance == null) {
            PaymentMethod walletMethod = new PaymentMethod();
            walletMethod.setType(20);
            this.items.add(walletMethod);
        } else {
            this.items.add(solnevelBalance);
        }
        if (currentMethodItem != null) {
            this.items.add(currentMethodItem);
        }
        this.items.addAll(otherMethods);
        this.items.add(new AddCardPlaceHolder());
        // Every match overwrites, so the last item with selectedId wins. An empty selectedId or no
        // match leaves no row selected.
        this.selectedPosition = -1;
        for (int i = 0; i < this.items.size(); ++i) {
            Object object = this.items.get(i);
            if (object instanceof PaymentMethod) {
                PaymentMethod paymentMethod = (PaymentMethod) object;
                if (TextUtils.isEmpty(selectedId) || !TextUtils.equals(paymentMethod.getId(), selectedId)) continue;
                this.selectedPosition = i;
            }
        }
        // Full refresh because the whole list and the selected index were replaced.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = this.items.get(position);
        // Title placeholders map to 3 and anything else that is not a PaymentMethod maps to 4; a
        // PaymentMethod of type 11 maps to 2 and any other type maps to 1.
        if (!(item instanceof PaymentMethod)) return item instanceof ChannelTitlePlaceHolder ? 3 : 4;
        PaymentMethod method = (PaymentMethod) item;
        if (method.getType() != 11) return 1;
        return 2;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 2 (type 11 methods) uses DiscountMethodViewHolder with the
        // item_payment_method_full layout, and type 1 uses FullPaymentMethodViewHolder; any other
        // value falls through to the add-card holder.
        if (viewType == 2) {
            return new DiscountMethodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_method_full, parent, false));
        }
        if (viewType == 1) {
            return new FullPaymentMethodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_method, parent, false));
        }
        if (viewType == 3) {
            return new ChannelTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_channel_title, parent, false));
        }
        return new AddCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The add-card holder needs no binding here, because its click listener is set in its
        // constructor and its content is fixed.
        if (holder instanceof DiscountMethodViewHolder) {
            ((DiscountMethodViewHolder)holder).bind((PaymentMethod)this.items.get(position));
            return;
        }
        if (holder instanceof FullPaymentMethodViewHolder) {
            ((FullPaymentMethodViewHolder)holder).bind((PaymentMethod)this.items.get(position));
            return;
        }
        if (holder instanceof ChannelTitleViewHolder) {
            ((ChannelTitleViewHolder)holder).bindTitle((ChannelTitlePlaceHolder)this.items.get(position));
            return;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Called only from a row click that moves the selection to a different position; rebuilding
     * the list through setPaymentMethods does not call it.
     */
    public interface SelectionListener {
        void onSelected(PaymentMethod method);
    }

    private static class ChannelTitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;

        public ChannelTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            // The root of item_payment_channel_title must itself be a TextView, or this cast
            // throws.
            titleView = (TextView) itemView;
        }

        public void bindTitle(ChannelTitlePlaceHolder placeHolder) {
            this.titleView.setText(placeHolder.getText());
        }
    }

    /**
     * Holder for every PaymentMethod whose type is not 11; it handles selection, availability and
     * balance display.
     */
    private class FullPaymentMethodViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView balanceView;
        private final TextView nameView;
        private final TextView rateView;
        private final TextView checkedAmountView;
        private final RadioButton radioButton;
        private final TextView unavailableView;
        private final ViewGroup balanceRow;
        private final TextView balanceAmountView;
        private final ViewGroup warningRow;
        private final TextView warningView;
        private final Button topUpButton;
        private final Button actionButton;

        public FullPaymentMethodViewHolder(@NonNull final View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivMethodIcon);
            balanceView = itemView.findViewById(R.id.tvMethodTitle);
            nameView = itemView.findViewById(R.id.tvMethodName);
            rateView = itemView.findViewById(R.id.tvDiscount);
            checkedAmountView = itemView.findViewById(R.id.tvPayAmount);
            balanceRow = itemView.findViewById(R.id.layoutBalance);
            balanceAmountView = itemView.findViewById(R.id.tvBalance);
            warningRow = itemView.findViewById(R.id.layoutInsufficientBalance);
            warningView = itemView.findViewById(R.id.tvInsufficientBalance);
            topUpButton = itemView.findViewById(R.id.btnTopUp);
            actionButton = itemView.findViewById(R.id.btnActivateWallet);
            radioButton = itemView.findViewById(R.id.rbSelect);
            unavailableView = itemView.findViewById(R.id.tvUnavailable);
        }

        /**
         * Clicking the already selected row does nothing. Otherwise both the old and new positions
         * are refreshed so each rebinds with the new selectedPosition, and the listener hears
         * about it after the index is updated.
         */
        private void select(PaymentMethod method) {
            if (selectedPosition != getLayoutPosition()) {
                int lastSelectedPosition = selectedPosition;
                selectedPosition = getLayoutPosition();
                notifyItemChanged(lastSelectedPosition);
                notifyItemChanged(selectedPosition);
                if (selectionListener != null) {
                    selectionListener.onSelected(method);
                }
            }
        }

        public void bind(PaymentMethod paymentMethod) {
            // Listeners are set again on every bind because holders are recycled, and the lambdas
            // must capture this row's method.
            itemView.setOnClickListener(v -> onItemClick(paymentMethod, v));
            radioButton.setOnClickListener(v -> onRadioClick(paymentMethod, v));

            // A row counts as checked only if its price is positive and it sits at the selected
            // position.
            boolean isCurrentItemChecked = ((paymentMethod.getTradingPrice() > 0) && (getLayoutPosition() == selectedPosition));

            CardUtils.setPaymentMethodIcon(itemView.getContext(), paymentMethod, iconView);
            String methodName = CardUtils.paymentMethodName(itemView.getContext(), paymentMethod, false);
            balanceView.setText(methodName);

            // Resets every state that the branches below may change, since a recycled holder keeps
            // the views of its previous row.
            balanceView.setEnabled(true);
            rateView.setEnabled(true);
            radioButton.setEnabled(true);
            balanceRow.setVisibility(View.GONE);
            warningRow.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            unavailableView.setVisibility(View.GONE);
            radioButton.setVisibility(View.VISIBLE);

            // Starts from a positive price; each branch that makes the row unusable clears it.
            boolean canBeChecked = paymentMethod.getTradingPrice() > 0;

            // Types 1 and 4 read getStoredCard without a null check, so such methods need a stored
            // card; a card status of 2 hides the radio and shows the unavailable label.
            if (paymentMethod.getType() == 1 || paymentMethod.getType() == 4) {
                if (paymentMethod.getStoredCard().getStatus() == 2) {
                    balanceView.setEnabled(false);
                    rateView.setEnabled(false);
                    unavailableView.setVisibility(View.VISIBLE);
                    radioButton.setVisibility(View.GONE);
                    canBeChecked = false;
                }
                String name = CardUtils.cardDisplayName(paymentMethod.getStoredCard(), true);
                // Falls back to the card's brand name when the display name is empty.
                if (TextUtils.isEmpty(name)) {
                    name = paymentMethod.getStoredCard().getBrandName();
                }
                nameView.setText(name);
            } else if (paymentMethod.getType() == 2 || paymentMethod.getType() == 15) {
                nameView.setText(R.string.onlinePaymentLabel);
            } else if (paymentMethod.getType() == 3 ||
                    paymentMethod.getType() == 8 ||
                    paymentMethod.getType() == 17 ||
                    paymentMethod.getType() == 21 ||
                    paymentMethod.getType() == 6 ||
                    paymentMethod.getType() == 19) {
                nameView.setText(R.string.thirdPartyPaymentLabel);
            } else if (paymentMethod.getType() == 7 || paymentMethod.getType() == 16 || paymentMethod.getType() == 12) {
                nameView.setText(R.string.walletLabel);
            } else if (paymentMethod.getType() == 20) {
                nameView.setText(R.string.walletLabel);
                // Three cases for type 20. With no account there is no radio, only an action
                // button to the wallet. When the balance covers the price, the balance row shows.
                // Otherwise the balance shows as a warning with top-up, e.g. balance 30 and price
                // 45.5 give "30.00" in the warning and no radio.
                SolnevelAccount solnevelAccount = paymentMethod.getSolnevelAccount();
                if (solnevelAccount == null) {
                    radioButton.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setOnClickListener(FullPaymentMethodViewHolder::openWalletFromBalance);
                    canBeChecked = false;
                } else if (solnevelAccount.getBalance() >= paymentMethod.getTradingPrice()) {
                    // When this row is checked, the pay-amount line is shown below in place of the
                    // balance row.
                    if (!isCurrentItemChecked) {
                        balanceRow.setVisibility(View.VISIBLE);
                        balanceAmountView.setText(itemView.getContext().getString(R.string.balanceFormat, new DecimalFormat("0.00").format(solnevelAccount.getBalance())));
                    }
                } else {
                    radioButton.setVisibility(View.GONE);
                    warningRow.setVisibility(View.VISIBLE);
                    warningView.setText(itemView.getContext().getString(R.string.balanceFormat, new DecimalFormat("0.00").format(solnevelAccount.getBalance())));
                    topUpButton.setOnClickListener(FullPaymentMethodViewHolder::openWalletFromTopUp);
                    canBeChecked = false;
                }
            } else if (paymentMethod.getType() == 24) {
                nameView.setText(R.string.onlinePaymentLabel);
            } else if (paymentMethod.getType() == 25) {
                nameView.setText(R.string.alternativePaymentLabel);
            }

            // in Chinese locale the discount is shown in tenths of the price paid, otherwise as a percentage off
            final String discount = paymentMethod.getType() == 20
                    ? (walletBenefit == null || TextUtils.isEmpty(walletBenefit.getBenefitText())
                    ? null : walletBenefit.getBenefitText())
                    : (paymentMethod.getDiscount() > 0
                    ? itemView.getContext().getString(R.string.discountFormat,
                    AppUtils.isChineseLocale()
                            ? ((1 - paymentMethod.getDiscount()) * 10)
                            : (paymentMethod.getDiscount()) * 100)
                    : null);

            // With getDiscount 0.15, discountFormat gets 8.5 in a Chinese locale and 15.0
            // otherwise. A discount of zero or less, or a type 20 row without benefit text, leaves
            // discount null, so the name line shows instead of the rate.
            if (!TextUtils.isEmpty(discount)) {
                rateView.setText(discount);
                rateView.setVisibility(View.VISIBLE);
                nameView.setVisibility(View.GONE);
            } else {
                rateView.setVisibility(View.GONE);
                nameView.setVisibility(View.VISIBLE);
            }

            // Both flags are required, because a row can sit at selectedPosition with a positive
            // price yet still be an unavailable card or lack enough balance.
            if (isCurrentItemChecked && canBeChecked) {
                radioButton.setChecked(true);
                checkedAmountView.setVisibility(View.VISIBLE);
                DecimalFormat format = new DecimalFormat("0.00");
                checkedAmountView.setText(itemView.getContext().getString(R.string.payAmountFormat, format.format(paymentMethod.getTradingPrice())));
            } else {
                checkedAmountView.setVisibility(View.GONE);
                radioButton.setChecked(false);
            }

            // The item's selected state follows isCurrentItemChecked alone, not canBeChecked.
            itemView.setSelected(isCurrentItemChecked);
            // Unusable rows lose the row click and get a disabled radio; the action and top-up
            // buttons stay clickable.
            if (!canBeChecked) {
                radioButton.setEnabled(false);
                itemView.setOnClickListener(null);
            }
        }

        /**
         * Row and radio clicks both go through select, so either one changes the selection in the
         * same way.
         */
        private void onItemClick(PaymentMethod paymentMethod, View view) {
            select(paymentMethod);
        }

        private void onRadioClick(PaymentMethod paymentMethod, View view) {
            select(paymentMethod);
        }

        /**
         * Both wallet buttons open the wallet home screen through startWithoutCard with the
         * clicked view's context.
         */
        private static void openWalletFromBalance(View v) {
            WalletHomepageActivity.startWithoutCard(v.getContext());
        }

        private static void openWalletFromTopUp(View v) {
            WalletHomepageActivity.startWithoutCard(v.getContext());
        }
    }

    /**
     * Holder for type 11 rows; it sets no click listeners, so its checked state depends on the
     * price alone and never on selectedPosition.
     */
    private class DiscountMethodViewHolder extends RecyclerView.ViewHolder {
        private final TextView fallbackView;
        private final TextView discountView;
        private final TextView amountView;
        private final CheckBox checkBox;

        public DiscountMethodViewHolder(@NonNull View itemView) {
            super(itemView);

            fallbackView = itemView.findViewById(R.id.tvMethodName);
            discountView = itemView.findViewById(R.id.tvDiscount);
            amountView = itemView.findViewById(R.id.tvPayAmount);
            checkBox = itemView.findViewById(R.id.cbSelect);
        }

        public void bind(PaymentMethod paymentMethod) {
            // Same discount formula as FullPaymentMethodViewHolder: 0.2 becomes 8.0 in a Chinese
            // locale and 20.0 otherwise.
            final String discount = paymentMethod.getDiscount() > 0 ? itemView.getContext().getString(R.string.discountFormat,
                    AppUtils.isChineseLocale()
                            ? ((1 - paymentMethod.getDiscount()) * 10)
                            : (paymentMethod.getDiscount()) * 100) : null;

            if (!TextUtils.isEmpty(discount)) {
                discountView.setText(discount);
                discountView.setVisibility(View.VISIBLE);
                fallbackView.setVisibility(View.GONE);
            } else {
                discountView.setVisibility(View.GONE);
                fallbackView.setVisibility(View.VISIBLE);
            }

            // Any positive trading price shows the checkbox as ticked along with the pay amount,
            // e.g. 12.5 shown as "12.50".
            boolean checked = paymentMethod.getTradingPrice() > 0;

            if (checked) {
                checkBox.setChecked(true);
                amountView.setVisibility(View.VISIBLE);
                DecimalFormat format = new DecimalFormat("0.00");
                amountView.setText(itemView.getContext().getString(R.string.payAmountFormat, format.format(paymentMethod.getTradingPrice())));
            } else {
                amountView.setVisibility(View.GONE);
                checkBox.setChecked(false);
            }

            itemView.setSelected(checked);
        }
    }

    /**
     * Last row of the list; the click listener is set once in the constructor because the row
     * never changes.
     */
    private class AddCardViewHolder extends RecyclerView.ViewHolder {
        public AddCardViewHolder(@NonNull View itemView) {
            super(itemView);

            itemView.setOnClickListener(v -> onAddCardClick(v));
        }

        private void onAddCardClick(final View view) {
            // Launches card entry only when walletEnabled is not TRUE; with TRUE a click does
            // nothing.
            if (!Boolean.TRUE.equals(walletEnabled)) {
                ActivityAddNewCard.launch(view.getContext());
            }
        }
    }
}
