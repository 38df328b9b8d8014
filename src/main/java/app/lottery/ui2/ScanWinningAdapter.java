/*
 * Shows one card per winning ticket from three parallel inputs given to setData: the winnings, a
 * header list of numbers and a list of merged groups for each winning. Each card shows the serial
 * number, a number view that marks which header numbers the ticket matched, a total amount and one
 * inflated row per merged group. The hideAmounts flag swaps every amount for a hidden label and
 * hides the percentage and unit columns. It is read at bind time, so it affects rows only when
 * they are next bound.
 */
package app.lottery.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.lottery.ui3.UiHelper;
import app.util.AppUtils;

import com.solnevel.android.lottery.scan.model.ScanGroupMerged;
import com.solnevel.android.lottery.view.LotteryNumberView;
import com.solnevel.android.restfulapi.lottery.model.ScanWinningToto;
import com.solnevel.lottery.R;

import app.lottery.model.LotteryNumberModel;

import java.util.ArrayList;
import java.util.List;

public class ScanWinningAdapter extends RecyclerView.Adapter {

    public List<ScanWinningToto> winnings;

    private boolean hideAmounts;

    private List<String> headers;

    private List<List<ScanGroupMerged>> groups;


    /**
     * All three lists are replaced and every row is redrawn. groups needs an entry for each index
     * in winnings, because onBindViewHolder reads both with the same position.
     */
    public void setData(List<ScanWinningToto> winnings, List<String> headers, List<List<ScanGroupMerged>> groups) {
        this.winnings = winnings;
        this.headers = headers;
        this.groups = groups;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_winning, parent, false);
        return new ScanWinningViewHolder(view);
    }


    /**
     * No notify call is made here, so rows already on screen keep their old amounts until setData
     * or recycling binds them again.
     */
    public void setHideAmounts(boolean hideAmounts) {
        this.hideAmounts = hideAmounts;
    }

    @Override
    public int getItemCount() {
        // Before the first setData call winnings is null, which yields an empty list instead of an
        // exception.
        return winnings != null ? winnings.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ScanWinningViewHolder) holder).bind(winnings.get(position), groups.get(position));
    }

    class ScanWinningViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private LotteryNumberView numberView;
        private LinearLayout bonusLayout;
        private TextView amountView;


        public ScanWinningViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.winning_title);
            numberView = (LotteryNumberView) itemView.findViewById(R.id.winning_numbers);
            bonusLayout = (LinearLayout) itemView.findViewById(R.id.winning_groups);
            amountView = (TextView) itemView.findViewById(R.id.winning_amount);
        }


        /**
         * Each merged group becomes one 57dp row appended to bonusLayout. The guard checks the
         * adapter's whole groups list, not the value passed in, so no rows are added at all when
         * the outer list is empty.
         */
        private void addGroupRows(List<ScanGroupMerged> value) {

            if (ScanWinningAdapter.this.groups != null && ScanWinningAdapter.this.groups.size() > 0) {
                for (ScanGroupMerged d : value) {
                    View odd = View.inflate(this.itemView.getContext(), R.layout.item_scan_winning_group, null);
                    odd.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.
                            LayoutParams.MATCH_PARENT, AppUtils.dpToPx(this.itemView.getContext(), (float) 57.0)));

                    TextView groupNumber = (TextView) odd.findViewById(R.id.group_number);
                    TextView groupAmount = (TextView) odd.findViewById(R.id.group_amount);
                    LinearLayout percentage = (LinearLayout) odd.findViewById(R.id.group_percentage_layout);
                    TextView percentValue = (TextView) odd.findViewById(R.id.group_percentage);
                    LinearLayout units = (LinearLayout) odd.findViewById(R.id.group_units_layout);
                    TextView unitsValue = (TextView) odd.findViewById(R.id.group_units);

                    groupNumber.setTextColor(this.itemView.getResources().getColor(R.color.group_number_text));
                    // A null group number leaves the label empty instead of formatting null into
                    // the string.
                    if (d.getGroup() != null)
                        groupNumber.setText(this.itemView.getResources().getString(R.string.group_number_format, d.getGroup()));
                    else
                        groupNumber.setText("");

                    if (!hideAmounts) {
                        groupAmount.setText(this.itemView.getResources().getString(R.string.amount_format, UiHelper.formatFloat(d.getAmount())));

                        // The percentage column shows the group size as plain text when one is
                        // present, and is hidden otherwise.
                        if (d.getGroupSize() != null) {
                            percentage.setVisibility(View.VISIBLE);
                            percentValue.setText(String.valueOf(d.getGroupSize()));
                        } else {
                            percentage.setVisibility(View.GONE);
                        }

                        // Type 4 shows the unit over a fixed 28, so unit 3 gives "3/28". Type 5
                        // shows one over the group unit, so 5 gives "1/5". Any other type, or a
                        // null type, hides the units column.
                        if (d.getType() != null) {

                            if (d.getType() == 4) {
                                units.setVisibility(View.VISIBLE);
                                unitsValue.setText(d.getItotoUnit() + "/" + "28");
                            } else if (d.getType() == 5) {
                                units.setVisibility(View.VISIBLE);
                                unitsValue.setText("1/" + d.getGroupTotoUnit());
                            } else {
                                units.setVisibility(View.GONE);
                            }
                        } else {
                            units.setVisibility(View.GONE);
                        }

                    } else {
                        // In hidden mode both extra columns are hidden, whatever the group holds.
                        groupAmount.setText(this.itemView.getContext().getResources().getString(R.string.amount_hidden));
                        units.setVisibility(View.GONE);
                        percentage.setVisibility(View.GONE);
                    }
                    bonusLayout.addView(odd);
                }
            }
        }


        /**
         * Builds the number view's model. The last header entry becomes the additional number, so
         * headers must not be empty. Matched numbers are the header entries equal to some winning
         * number, kept in header order. For example, headers [3, 12, 25, 40] and numbers [12, 40,
         * 7] give matches [12, 40] and additional number 40.
         */
        private LotteryNumberModel buildNumberData(ScanWinningToto winning) {
            LotteryNumberModel model = new LotteryNumberModel();
            model.setTitle(winning.getSerialNumber());
            model.setNumbers(winning.getNumbers());
            model.setShowMatches(true);
            model.setAdditionalNumber(headers.get(headers.size() - 1));

            List<String> headerList = new ArrayList<>();
            headerList.addAll(headers);
            headerList.retainAll(winning.getNumbers());
            model.setMatchedNumbers(headerList);
            return model;
        }


        public void bind(ScanWinningToto winning, List<ScanGroupMerged> winGroups) {
            // A null winning returns at once and leaves the recycled holder's views as they were.
            if (winning == null) return;

            titleView.setText(winning.getSerialNumber());
            numberView.setData(buildNumberData(winning));

            if (hideAmounts) {
                amountView.setText(this.itemView.getContext().getResources().getString(R.string.amount_hidden));
            } else
                amountView.setText(this.itemView.getResources().getString(R.string.amount_format, UiHelper.formatFloat(winning.getTotal())));

            // Holders are recycled, so the group rows from a previously bound winning must be
            // cleared before new rows are appended.
            bonusLayout.removeAllViews();

            addGroupRows(winGroups);

        }


    }

}
