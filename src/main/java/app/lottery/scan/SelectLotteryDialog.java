/*
 * Dialog fragment that offers the two lottery kinds as a list and starts manual entry for the one
 * picked. The click handler builds a ScanLottery holding only the chosen kind, with an empty
 * numbers list, and passes it to ActivityManualNumberList.launch.
 */
package app.lottery.scan;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.solnevel.android.lottery.scan.activity.ActivityManualNumberList;
import com.solnevel.android.restfulapi.lottery.model.ScanLottery;
import com.solnevel.android.restfulapi.lottery.model.ScanLotteryFourD;
import com.solnevel.android.restfulapi.lottery.model.ScanLotteryToto;

import java.util.ArrayList;

import com.solnevel.lottery.R;

/**
 * The scan screen's "enter numbers" choice: which lottery the ticket is (4D or Toto); the choice
 * opens the manual entry list for an empty ticket of that lottery.
 */
public class SelectLotteryDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CharSequence[] lotteries = {getString(R.string.select_lottery_fourd), getString(R.string.select_lottery_toto)};
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.select_lottery_title)
                .setItems(lotteries, (dialog, which) -> {
                    ScanLottery lottery = new ScanLottery();
                    // which is the tapped item's index in lotteries, so 0 is the 4D entry and any
                    // other index is the Toto entry; the array order and this test must change
                    // together.
                    if (which == 0) {
                        ScanLotteryFourD fourD = new ScanLotteryFourD();
                        // The list is set to an empty list rather than left unset, so the entry
                        // screen receives a ticket with nothing on it yet.
                        fourD.setNumbers(new ArrayList<>());
                        lottery.setFourd(fourD);
                    } else {
                        ScanLotteryToto toto = new ScanLotteryToto();
                        toto.setNumberGroups(new ArrayList<>());
                        lottery.setToto(toto);
                    }
                    ActivityManualNumberList.launch(requireContext(), lottery);
                })
                .create();
    }
}
