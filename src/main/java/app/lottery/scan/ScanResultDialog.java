/*
 * Shows a scanned lottery ticket, either 4D or Toto, for review before checking results.
 * setLottery must be called before the view is created, because initView binds immediately.
 * Tapping a row starts an edit activity for a result, with request code 1 for 4D or 2 for Toto.
 * onActivityResult swaps the edited entry into the lottery by serial number and rebinds the whole
 * view. The check button is enabled only when no number still contains "?" and, for 4D, at least
 * one entry has a positive big or sml amount.
 */
package app.lottery.scan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.lottery.scan.activity.ActivityManualFourDNumber;
import com.solnevel.android.lottery.scan.activity.ActivityManualNumberList;
import com.solnevel.android.lottery.scan.activity.ActivityManualTotoNumber;
import com.solnevel.android.lottery.scan.activity.ActivityScanFourDResult;
import com.solnevel.android.lottery.scan.activity.ActivityScanTotoResult;
import com.solnevel.android.restfulapi.lottery.model.ScanFourDNumber;
import com.solnevel.android.restfulapi.lottery.model.ScanLottery;
import com.solnevel.android.restfulapi.lottery.model.ScanTotoNumberGroups;
import com.solnevel.lottery.R;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.lottery.model.LotteryNumberModel;

import app.lottery.ui2.ScanFourDAdapter;
import app.lottery.ui2.ScanTotoAdapter;

import app.lottery.listener.ScanSelectionListener;

public class ScanResultDialog extends DialogFragment implements View.OnClickListener {

    private Button mBtnCheck;
    private TextView mTvTitle;
    private RecyclerView mRvContent;

    /**
     * Rebuilt from the Toto groups on every bind; not used for 4D.
     */
    private List<LotteryNumberModel> mItems = new ArrayList<>();
    private ScanLottery lottery;
    private ImageView mIvResult;

    /**
     * Set by bindLottery and used by openResult to choose the result screen.
     */
    private boolean isToto;

    @Override
    public void onClick(View v) {
        // Both the icon and the text for manual input open the same number-list activity with the
        // current lottery.
        if (v.getId() == R.id.iv_manual_input || v.getId() == R.id.tv_manual_input) {
            ActivityManualNumberList.launch(getContext(), lottery);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }

        // Back press closes the dialog, but an outside touch does not.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(false);
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        //determine the width
        int width = metrics.widthPixels - AppUtils.dpToPx(this.getContext(), 72f);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.dimAmount = 0.8f;
        winParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(winParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_scan_result, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        // Method references send the close icon and the check button to their handlers, while the
        // manual-input views go to onClick.
        v.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
        mBtnCheck = v.findViewById(R.id.btn_check);
        mBtnCheck.setOnClickListener(this::openResult);
        mIvResult = v.findViewById(R.id.iv_result);
        mTvTitle = v.findViewById(R.id.tv_title);
        v.findViewById(R.id.tv_manual_input).setOnClickListener(this);
        v.findViewById(R.id.iv_manual_input).setOnClickListener(this);
        this.mRvContent = v.findViewById(R.id.rv_numbers);
        // Binding runs before the divider is added, but the divider applies to whatever adapter is
        // set.
        bindLottery();

        new com.fondesa.recyclerviewdivider.DividerBuilder(this.getContext()).asSpace().size(this.getResources().getDimensionPixelSize(R.dimen.scan_number_spacing)).build().addTo(this.mRvContent);
    }

    private void bindLottery() {
        // With no lottery, nothing is bound and updateButtonState is not reached, so the button
        // keeps its layout state. A non-null 4D part takes priority; otherwise the Toto part is
        // used.
        if (lottery == null) {
            return;
        } else if (lottery.getFourd() != null) {
            isToto = false;
            mIvResult.setImageResource(R.drawable.ic_scan_fourd);
            int title = 0;
            // 4D titles by type: 1 uses the common title, 2 and 4 use their own strings.
            switch (lottery.getFourd().getType()) {
                case 1:
                    title = R.string.scan_title_common;
                    break;
                case 2:
                    title = R.string.scan_title_fourd_type2;
                    break;
                case 4:
                    title = R.string.scan_title_fourd_type4;
                    break;
            }
            mTvTitle.setText(title);
            mRvContent.setAdapter(new ScanFourDAdapter(lottery.getFourd(), new ScanSelectionListener<ScanFourDNumber>() {
                @Override
                public void onSelected(ScanFourDNumber data) {
                    // A row tap starts the 4D editor with request code 1, which onActivityResult
                    // matches.
                    ActivityManualFourDNumber.startForEditFromFragment(ScanResultDialog.this, 1, data);
                }
            }));
        } else {
            isToto = true;
            mIvResult.setImageResource(R.drawable.ic_scan_toto);
            int title = 0;
            // Toto titles by type: 1 to 3 share the common title, 4 and 5 use their own strings.
            switch (lottery.getToto().getType()) {
                case 1:
                case 2:
                case 3:
                    title = R.string.scan_title_common;
                    break;
                case 5:
                    title = R.string.scan_title_toto_type5;
                    break;
                case 4:
                    title = R.string.scan_title_toto_type4;
                    break;
            }
            mTvTitle.setText(title);
            // Items have to be rebuilt before the adapter is created, because the adapter receives
            // mItems.
            buildTotoItems();
            mRvContent.setAdapter(new ScanTotoAdapter(mItems, lottery.getToto().getNumberGroups(), (ScanSelectionListener<ScanTotoNumberGroups>)groups -> openTotoNumber(groups)));
        }
        // Runs after every bind, including rebinds after an edit, so the button reflects the
        // latest numbers.
        updateButtonState();
    }

    private void buildTotoItems() {
        // Clearing first stops a rebind from appending duplicate rows.
        mItems.clear();

        for (ScanTotoNumberGroups group : lottery.getToto().getNumberGroups()) {
            List<String> fixedNumbers = new ArrayList<>();
            for (String number : group.getNumbers()) {
                // Entries containing "?" are collected separately and passed as the last
                // constructor argument.
                if (number.contains("?")) {
                    fixedNumbers.add(number);
                }
            }
            LotteryNumberModel m = new LotteryNumberModel(group.getSerialNumber(),
                    false, group.getNumbers(), fixedNumbers);
            mItems.add(m);
        }
    }

    private void updateButtonState() {
        // Unlike bindLottery, this checks Toto first; when both parts are null, the button ends up
        // enabled.
        boolean isFillComplete = true;
        boolean isContentEmpty = false;
        if (lottery.getToto() != null) {
            for (ScanTotoNumberGroups group : lottery.getToto().getNumberGroups()) {
                for (String number : group.getNumbers()) {
                    if (number.contains("?")) {
                        isFillComplete = false;
                    }
                }
            }
        } else if (lottery.getFourd() != null) {
            // 4D starts out as empty, and any big or sml amount above zero clears that. Example:
            // "1234" with big 0 and "5678" with big 2 give not empty and complete, so the button
            // is enabled. The first "?" stops the loop and disables the button.
            isContentEmpty = true;
            for (ScanFourDNumber group : lottery.getFourd().getNumbers()) {
                if (group.getNumber().contains("?")) {
                    isFillComplete = false;
                    isContentEmpty = false;
                    break;
                }
                if ((group.getBig() != null && group.getBig() > 0)
                        || (group.getSml() != null && group.getSml() > 0)) {
                    isContentEmpty = false;
                }
            }
        }
        mBtnCheck.setEnabled(isFillComplete && !isContentEmpty);
    }

    private void openTotoNumber(ScanTotoNumberGroups data) {
        ActivityManualTotoNumber.launchEditFromFragment(this, 2, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, missing data or no lottery are ignored.
        if (data == null || resultCode != Activity.RESULT_OK || lottery == null) {
            return;
        }
        if (requestCode == 1) {
            // The edited number comes back under "extra_result"; the entry is matched on serial
            // number, which must be non-null in the list.
            ScanFourDNumber number = (ScanFourDNumber)data.getSerializableExtra("extra_result");
            for (int i = 0; i < lottery.getFourd().getNumbers().size(); i++) {
                if (lottery.getFourd().getNumbers().get(i).getSerialNumber()
                        .equals(number.getSerialNumber())) {
                    // Removing and then inserting at the same index keeps the row position; if no
                    // serial matches, the list is left unchanged but the view is still rebound.
                    lottery.getFourd().getNumbers().remove(i);
                    lottery.getFourd().getNumbers().add(i, number);
                    break;
                }
            }
            bindLottery();
        } else if (requestCode == 2) {
            // Same replace-by-serial for Toto groups, from request code 2.
            ScanTotoNumberGroups number = (ScanTotoNumberGroups)data.getSerializableExtra("extra_result");
            for (int i = 0; i < lottery.getToto().getNumberGroups().size(); i++) {
                if (lottery.getToto().getNumberGroups().get(i).getSerialNumber()
                        .equals(number.getSerialNumber())) {
                    lottery.getToto().getNumberGroups().remove(i);
                    lottery.getToto().getNumberGroups().add(i, number);
                    break;
                }
            }
            bindLottery();
        }
    }

    private void openResult(View v) {
        if (lottery == null) {
            return;
        }
        // Relies on isToto from the last bind, so no result screen opens before any lottery has
        // been bound.
        if (isToto) {
            ActivityScanTotoResult.start(getContext(), lottery.getToto());
        } else {
            ActivityScanFourDResult.start(getContext(), lottery.getFourd());
        }
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    public void setLottery(ScanLottery lottery) {
        // Stores the reference as given; later edits replace entries in the lists this object
        // returns.
        this.lottery = lottery;
    }
}
