/*
 * Shows a header of lottery numbers, toto numbers split over one or two rows, a formatted prize
 * amount, an optional remark and a hint. Callers fill each part through its own setter. setPrize,
 * setNumbers and setTotoNumber only ever make views visible and never hide them, so parts that are
 * never set keep whatever visibility the inflated layout gives them.
 */
package com.solnevel.android.lottery.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import app.icons.DimensionUtils;

import com.solnevel.lottery.R;

public class NumberHistoryHeaderView extends FrameLayout {
    private TextView prizeTitleView;
    private TextView firstRowNumbers;
    private TextView secondRowNumbers;
    private TextView bonusView;
    private LinearLayout prizeLayout;
    private TextView largePrizeText;
    private TextView smallPrizeText;
    private TextView remarkText;
    private TextView hintText;

    public NumberHistoryHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberHistoryHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_number_history_header, this);
        prizeTitleView = findViewById(R.id.tv_numbers);
        firstRowNumbers = findViewById(R.id.tv_toto_numbers_first);
        secondRowNumbers = findViewById(R.id.tv_toto_numbers_second);
        bonusView = findViewById(R.id.tv_bonus);
        prizeLayout = findViewById(R.id.ll_prize);
        largePrizeText = findViewById(R.id.tv_prize_large);
        smallPrizeText = findViewById(R.id.tv_prize_small);
        remarkText = findViewById(R.id.tv_remark);
        hintText = findViewById(R.id.tv_hint);
    }

    /**
     * Formats the prize with thousands separators after a leading space and dollar sign. For
     * example, 1234567 becomes " $1,234,567" and always lands in the small view, since it is over
     * 999,999. The remark is passed through a format string only when it is non-empty.
     */
    public void setPrize(long prize, String remark) {
        DecimalFormat format = new DecimalFormat("#,###");
        // Wide screens show prizes up to 999,999 in the large text view
        if (DimensionUtils.getScreenSize(getContext()).x > 640 && prize <= 999999) {
            largePrizeText.setText(" $" + format.format(prize));
            prizeLayout.setVisibility(VISIBLE);
            largePrizeText.setVisibility(VISIBLE);
        } else {
            smallPrizeText.setText(" $" + format.format(prize));
            prizeLayout.setVisibility(VISIBLE);
            smallPrizeText.setVisibility(VISIBLE);
        }

        if (!TextUtils.isEmpty(remark)) {
            remarkText.setText(String.format(getResources().getString(R.string.lottery_remark_format), remark));
            remarkText.setVisibility(VISIBLE);
        }
    }

    /**
     * Splits the comma-separated numbers and joins them with four spaces, padded by one space on
     * each side, so "1,2,3" becomes " 1    2    3 ". A null string leaves the view untouched, and
     * showBonus can only reveal the bonus label, never hide it.
     */
    public void setNumbers(String numbers, boolean showBonus) {
        if (numbers == null) {
            return;
        }

        String[] tokens = numbers.split(",");
        StringBuilder sb = new StringBuilder();
        sb.append(" ");
        for (int i = 0; i < tokens.length; i++) {
            if (i != tokens.length - 1) {
                sb.append(tokens[i]);
                sb.append("    ");
            } else {
                sb.append(tokens[i]);
            }
        }
        sb.append(" ");

        prizeTitleView.setText(sb.toString());
        prizeTitleView.setVisibility(VISIBLE);

        if (showBonus) {
            bonusView.setVisibility(VISIBLE);
        }
    }

    public void setHintVisible(boolean visible) {
        hintText.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Joins the numbers with three spaces. With eight tokens "1,...,8", row one becomes "1   2   3
     * 4   5   6" and row two becomes "7   8". Seven or fewer tokens all go in row one, and the
     * second row keeps its earlier text and visibility.
     */
    public void setTotoNumber(String number) {
        if (number == null) {
            return;
        }

        String[] tokens = number.split(",");
        StringBuilder sb1 = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();

        // More than seven numbers are split into two rows: the first six, then the rest
        boolean twoLine = tokens.length > 7;
        for (int i = 0; i < tokens.length; i++) {
            if (twoLine) {
                if (i < 5) {
                    sb1.append(tokens[i]);
                    sb1.append("   ");
                } else if (i == 5) {
                    sb1.append(tokens[i]);
                } else {
                    if (i != tokens.length - 1) {
                        sb2.append(tokens[i]);
                        sb2.append("   ");
                    } else {
                        sb2.append(tokens[i]);
                    }
                }
            } else {
                if (i != tokens.length - 1) {
                    sb1.append(tokens[i]);
                    sb1.append("   ");
                } else {
                    sb1.append(tokens[i]);
                }
            }
        }

        if (twoLine) {
            firstRowNumbers.setText(sb1.toString());
            secondRowNumbers.setText(sb2.toString());
            firstRowNumbers.setVisibility(VISIBLE);
            secondRowNumbers.setVisibility(VISIBLE);
        } else {
            firstRowNumbers.setText(sb1.toString());
            firstRowNumbers.setVisibility(VISIBLE);
        }
    }
}
