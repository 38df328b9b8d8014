/*
 * Shows an editable list of manually entered bets for one lottery, either 4D or TOTO, and sends
 * them on to a result screen. launch packs a ScanLottery into the intent, and init picks the type
 * from whichever of its two parts is set, fills MultiModeNumberAdapter and wires the buttons.
 * Adding and editing go through the entry screens with request codes 11 to 14, and
 * onActivityResult merges what they return; editIndex carries the edited row from the click to the
 * result. toggleMode switches the list between normal mode and a selection mode with clear
 * controls, and submit validates every row before handing the lottery on.
 */
package com.solnevel.android.lottery.scan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.lottery.scan.model.SingleChoice;
import com.solnevel.android.lottery.scan.view.SingleChoiceBlueView;
import com.solnevel.android.restfulapi.lottery.model.ScanFourDNumber;
import com.solnevel.android.restfulapi.lottery.model.ScanLottery;
import com.solnevel.android.restfulapi.lottery.model.ScanLotteryFourD;
import com.solnevel.android.restfulapi.lottery.model.ScanLotteryToto;
import com.solnevel.android.restfulapi.lottery.model.ScanTotoNumberGroups;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.toolbar.Toolbar;
import com.solnevel.lottery.R;

import app.helper.DialogHelper;

import app.lottery.ui2.MultiModeNumberAdapter;

import events.LotteryResultCloseEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also the adapter's listener for row clicks, which edit, and action clicks, which remove, and the
 * EventBus subscriber that closes the screen.
 */
public class ActivityManualNumberList extends BaseActivity implements View.OnClickListener, MultiModeNumberAdapter.OnNumberActionListener {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private NestedScrollView scrollView;

    private TextView titleView;
    private TextView addButton;
    private TextView submitButton;
    private TextView addHintButton;
    private TextView clearButton;
    private TextView toggleButton;
    private TextView toggleLabel;
    private TextView toggleHint;

    /**
     * Copies of the clear and toggle controls inside floatingBar, which appears once the header
     * has scrolled away; toggleMode keeps each in step with its header twin.
     */
    private TextView floatingClearButton;
    private TextView floatingToggleButton;
    private TextView floatingToggleLabel;
    private TextView floatingToggleHint;

    private ConstraintLayout floatingBar;
    private LinearLayout emptyContainer;
    private SingleChoiceBlueView choiceView;
    private View buttonBar;
    private EmptyView emptyView;

    private MultiModeNumberAdapter adapter;

    /**
     * True while the list is in selection mode: clear and toggle buttons shown, add and submit bar
     * hidden. It starts false and only toggleMode flips it.
     */
    private boolean expanded;
    /**
     * Time in ms of the last accepted toggle, used for the 300 ms debounce.
     */
    private long lastToggleTime = 0;

    // 0 = 4D, 1 = TOTO
    private int lotteryType;
    /**
     * Bet type picked in choiceView: 1, 4 or 2 for 4D and 1, 4 or 5 for TOTO. It steers validation
     * and is written into the lottery on submit.
     */
    private int selectedChoice;
    /**
     * Adapter position of the row being edited; set on an item click and read when request 13 or
     * 14 returns.
     */
    private int editIndex;

    /**
     * Lottery from the intent; init accepts it only when exactly one of its 4D and TOTO parts is
     * set, keeps that part in fourDLottery or totoLottery, and that object is what submit sends.
     */
    private ScanLottery lottery;
    private ScanLotteryToto totoLottery;
    private ScanLotteryFourD fourDLottery;

    /**
     * Stores the chosen type and the adapter's prepared rows on the 4D lottery, then opens the 4D
     * result screen. With no prepared rows it shows the no-bet error instead and nothing is sent.
     */
    private void submitFourD() {
        fourDLottery.setType(selectedChoice);
        if (adapter.prepareFourDItems().size() > 0) {
            fourDLottery.setNumbers(adapter.prepareFourDItems());
            ActivityScanFourDResult.start(this, fourDLottery);
        } else {
            showError(R.string.error_no_bet);
        }
    }

    /**
     * TOTO counterpart of submitFourD: stores type and prepared groups, then opens the TOTO result
     * screen, or shows the no-bet error when there are no groups.
     */
    private void submitToto() {
        totoLottery.setType(selectedChoice);
        if (adapter.prepareTotoItems().size() > 0) {
            totoLottery.setNumberGroups(adapter.prepareTotoItems());
            ActivityScanTotoResult.start(this, totoLottery);
        } else {
            showError(R.string.error_no_bet);
        }
    }

    // index -1 clears the whole list
    private void removeNumber(int index) {
        if (lotteryType == 0) {
            if (index == -1) {
                adapter.setFourDItems(null);
            } else {
                adapter.removeItem(index);
            }
        } else if (lotteryType == 1) {
            if (index == -1) {
                adapter.setTotoItems(null);
            } else {
                adapter.removeItem(index);
            }
        }

        if (adapter.getItemCount() == 0 || index == -1) {
            toggleMode();
        }
    }

    private void hideActionButtons() {
        buttonBar.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
    }

    /**
     * A row counts as blank when either bet amount is missing or both are zero; e.g. sml 0 and big
     * 5 is a real bet, while sml null and big 5 is blank.
     */
    private boolean isBlankFourDNumber(ScanFourDNumber number) {
        if (number.getSml() == null || number.getBig() == null) {
            return true;
        }
        return number.getSml() == 0 && number.getBig() == 0;
    }

    // Valid: exactly four characters, each a digit or R, with at most one R
    private boolean isInvalidFourDNumber(String source) {
        // Examples: "12R4" passes; "123" fails on length; "12r4" fails because only uppercase R
        // matches; "1RR4" fails because the first R is at index 1 and the last at index 2.
        if (source.length() != 4) return true;
        for (int i = 0; i < source.length(); i++) {
            String character = String.valueOf(source.charAt(i));
            if (!character.matches("[0-9]|R")) {
                return true;
            }
        }
        return (source.indexOf("R") != source.lastIndexOf("R"));
    }

    /**
     * Checks the rows in order and stops at the first problem with a single error. A malformed
     * number is reported before a missing bet. Only a list that passes every check reaches
     * submitFourD; an empty list passes the loop, and submitFourD decides what happens to it.
     */
    private void validateFourD() {
        List<ScanFourDNumber> items = adapter.getFourDItems();
        for (ScanFourDNumber item : items) {
            if (isInvalidFourDNumber(item.getNumber())) {
                showError(R.string.error_invalid_number);
                return;
            }

            if (isBlankFourDNumber(item)) {
                showError(R.string.error_no_bet);
                return;
            }

            // Bet types 4 and 2 do not allow a roll, so any R in the number is rejected for them;
            // type 1 accepts it.
            if ((selectedChoice == 4) || (selectedChoice == 2)) {
                if (item.getNumber().contains("R")) {
                    showError(R.string.error_roll_not_allowed);
                    return;
                }
            }
        }

        submitFourD();
    }

    // Valid: 6 to 12 entries, each 01-49 or R, with at most one R
    private boolean isInvalidTotoNumbers(List<String> numbers) {
        // Examples: "01" to "09" and "10" to "49" match, while "7", "00" and "50" do not. Six
        // numbers with one R pass; a second "R" fails because the first and last index of R then
        // differ.
        if (numbers.size() < 6 || numbers.size() > 12) {
            return true;
        }

        for (String number : numbers) {
            if (!number.matches("[0][1-9]|[1-4][0-9]|R")) {
                return true;
            }
        }

        return (numbers.indexOf("R") != numbers.lastIndexOf("R"));
    }

    /**
     * Same first-failure scheme as validateFourD, applied to TOTO groups, and it also closes the
     * loading dialog before returning on an error.
     */
    private void validateToto() {
        List<ScanTotoNumberGroups> groupList = adapter.getTotoItems();
        for (ScanTotoNumberGroups group : groupList) {
            if (isInvalidTotoNumbers(group.getNumbers())) {
                showError(R.string.error_invalid_number);
                hideLoadingDialog();
                return;
            }

            // Type 4 needs exactly 12 numbers with no R; any other count, or a roll, gives the
            // system-numbers error.
            if (selectedChoice == 4) {
                if (group.getNumbers().size() != 12) {
                    showError(R.string.error_system_numbers);
                    hideLoadingDialog();
                    return;
                }

                for (String next : group.getNumbers()) {
                    if (next.contains("R")) {
                        showError(R.string.error_system_numbers);
                        hideLoadingDialog();
                        return;
                    }
                }
            }
        }

        submitToto();
    }

    /**
     * Shows the message as a hint with an error icon, anchored to the submit button; every
     * validation error goes through here.
     */
    private void showError(@StringRes int resId) {
        DialogHelper.showHint(ActivityManualNumberList.this, submitButton, R.drawable.ic_error, getResources().getString(resId), 3);
    }

    private void showActionButtons() {
        buttonBar.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
    }

    /**
     * Asks before wiping the list, with the message filled with "4D" or "TOTO" according to
     * lotteryType. The first listener clears everything through removeNumber(-1), and the second
     * leaves the list alone.
     */
    private void showClearConfirm() {
        String title = getString(R.string.clear_confirm_title);
        String subtitle = String.format(getString(R.string.clear_confirm_message),
                (lotteryType == 0) ? "4D" : "TOTO");

        DialogHelper.showConfirmDialog(
                ActivityManualNumberList.this, title, subtitle,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeNumber(-1);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        );
    }

    /**
     * The extra key must match the one init reads, or init finishes the screen with a load error.
     */
    public static void launch(Context context, ScanLottery lottery) {
        Intent i = new Intent(context, ActivityManualNumberList.class);
        i.putExtra("com.solnevel.android.lottery.scan.activity.ActivityManualNumberList.EXTRA_SCAN_LOTTERY", lottery);
        context.startActivity(i);
    }

    /**
     * Switches between normal and selection mode and keeps the header and floating copies of each
     * control in the same state. It then tells the adapter the new mode and refreshes the empty
     * state.
     */
    private void toggleMode() {
        // Ignore toggles within 300 ms of the previous one
        if (System.currentTimeMillis() - lastToggleTime < 300) return;

        // Example: toggles at 1000 ms and 1200 ms drop the second one; a third at 1300 ms is
        // accepted because it is measured from 1000.
        lastToggleTime = System.currentTimeMillis();
        // Leaving selection mode: show the toggle label and hint, hide the clear and toggle
        // buttons, and bring back add and submit.
        if (expanded) {
            toggleLabel.setVisibility(View.VISIBLE);
            toggleHint.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.GONE);
            toggleButton.setVisibility(View.GONE);
            floatingToggleLabel.setVisibility(View.VISIBLE);
            floatingToggleHint.setVisibility(View.VISIBLE);
            floatingClearButton.setVisibility(View.GONE);
            floatingToggleButton.setVisibility(View.GONE);
            showActionButtons();
        } else {
            toggleLabel.setVisibility(View.GONE);
            toggleHint.setVisibility(View.GONE);
            clearButton.setVisibility(View.VISIBLE);
            toggleButton.setVisibility(View.VISIBLE);
            floatingToggleLabel.setVisibility(View.GONE);
            floatingToggleHint.setVisibility(View.GONE);
            floatingClearButton.setVisibility(View.VISIBLE);
            floatingToggleButton.setVisibility(View.VISIBLE);
            hideActionButtons();
        }
        // The flag flips only after the views are set, so the adapter receives the new mode.
        expanded = !expanded;
        adapter.setSelectionMode(expanded);

        if (adapter.getItemCount() > 0) {
            hideEmptyState();
        } else {
            showEmptyState();
        }
    }

    /**
     * Remembers the row and opens the TOTO entry screen with request 14, whose result replaces
     * that row in onActivityResult.
     */
    @Override
    public void onTotoItemClick(int position, ScanTotoNumberGroups item) {
        editIndex = position;
        ActivityManualTotoNumber.launchEdit(this, 14, item);
    }

    /**
     * Must run after setContentView. The intent is checked first: a missing extra, a null lottery,
     * or a lottery with both or neither part set shows a load error and finishes before any view
     * is bound.
     */
    public void init() {
        if (getIntent().getExtras() != null) {
            lottery = (ScanLottery) getIntent().getSerializableExtra("com.solnevel.android.lottery.scan.activity.ActivityManualNumberList.EXTRA_SCAN_LOTTERY");

            if (lottery != null) {
                // Only the 4D part is set, so the type is 0 and a missing stored bet type defaults
                // to choice 1.
                if ((lottery.getFourd() != null) && (lottery.getToto() == null)) {
                    lotteryType = 0;
                    fourDLottery = lottery.getFourd();
                    if (lottery.getFourd().getType() != null) {
                        selectedChoice = lottery.getFourd().getType();
                    } else {
                        selectedChoice = 1;
                    }
                } else if ((lottery.getFourd() == null) && (lottery.getToto() != null)) {
                    lotteryType = 1;
                    totoLottery = lottery.getToto();

                    if (lottery.getToto().getType() != null) {
                        selectedChoice = lottery.getToto().getType();
                    } else {
                        selectedChoice = 1;
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
                    this.finish();
                    return;
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
                this.finish();
                return;
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);

        titleView = findViewById(R.id.title_view);
        addButton = findViewById(R.id.add_button);
        submitButton = findViewById(R.id.submit_button);
        clearButton = findViewById(R.id.clear_button);
        toggleButton = findViewById(R.id.toggle_button);
        toggleLabel = findViewById(R.id.toggle_label);
        toggleHint = findViewById(R.id.toggle_hint);

        choiceView = findViewById(R.id.choice_view);
        buttonBar = findViewById(R.id.button_bar);
        scrollView = findViewById(R.id.scroll_view);
        addHintButton = findViewById(R.id.add_hint_button);
        emptyContainer = findViewById(R.id.empty_container);
        emptyView = findViewById(R.id.empty_view);

        emptyView.setTitle(getString(R.string.manual_list_empty));

        // The floating bar reuses the header ids, so its copies are looked up inside floatingBar.
        floatingBar = findViewById(R.id.floating_bar);
        floatingClearButton = floatingBar.findViewById(R.id.clear_button);
        floatingToggleButton = floatingBar.findViewById(R.id.toggle_button);
        floatingToggleLabel = floatingBar.findViewById(R.id.toggle_label);
        floatingToggleHint = floatingBar.findViewById(R.id.toggle_hint);

        // The adapter is built for the chosen type and reports row clicks back to this activity.
        adapter = new MultiModeNumberAdapter(this, lotteryType);
        adapter.setListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        addButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
        toggleLabel.setOnClickListener(this);

        floatingClearButton.setOnClickListener(this);
        floatingToggleButton.setOnClickListener(this);
        floatingToggleLabel.setOnClickListener(this);

        addHintButton.setOnClickListener(this);

        // Show the floating bar once the header and choice view have scrolled out of sight
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: with a 120 px title and a 200 px choice view, the bar shows once
                // scrollY passes 320 and hides again at 320 or less.
                if (scrollY > (titleView.getHeight() + choiceView.getHeight())) {
                    floatingBar.setVisibility(View.VISIBLE);
                } else {
                    floatingBar.setVisibility(View.GONE);
                }
            }
        });

        choiceView.setOnChoiceItemListener(new SingleChoiceBlueView.OnChoiceItemListener() {
            @Override
            public void onChoiceSelected(int drawType) {
                // The user's pick replaces the stored type; it is written into the lottery only on
                // submit.
                selectedChoice = drawType;
            }
        });

        // The choice list depends on the type, and the stored type is selected before the rows are
        // loaded.
        if (lotteryType == 0) {
            toolbar.setTitle(getResources().getString(R.string.manual_fourd_title));
            choiceView.setSingleChoiceContent(
                    new SingleChoice(getResources().getString(R.string.choice_type_one), 1),
                    new SingleChoice(getResources().getString(R.string.fourd_choice_type_four), 4),
                    new SingleChoice(getResources().getString(R.string.fourd_choice_type_two), 2)
            );
            choiceView.selectChoice(selectedChoice);
            adapter.setFourDItems(lottery.getFourd().getNumbers());
        } else if (lotteryType == 1) {
            toolbar.setTitle(getResources().getString(R.string.manual_toto_title));
            choiceView.setSingleChoiceContent(
                    new SingleChoice(getResources().getString(R.string.choice_type_one), 1),
                    new SingleChoice(getResources().getString(R.string.toto_choice_type_four), 4),
                    new SingleChoice(getResources().getString(R.string.toto_choice_type_five), 5)
            );
            // TOTO offers no choice for types 2 or 3, so the view highlights choice 1 in their
            // place.
            if ((selectedChoice == 2)
                    || (selectedChoice == 3)) {
                choiceView.selectChoice(1);
            } else {
                choiceView.selectChoice(selectedChoice);
            }
            adapter.setTotoItems(lottery.getToto().getNumberGroups());
        }

        if (adapter.getItemCount() > 0) {
            hideEmptyState();
        } else {
            showEmptyState();
        }

        scrollView.scrollTo(0, 0);
    }

    /**
     * Acts only on RESULT_OK with data. Codes 11 and 12 append a new 4D number or TOTO group, 13
     * and 14 replace the row at editIndex, and any other code changes nothing. The empty state is
     * refreshed afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case 11:
                        ScanFourDNumber fourDNumber = (ScanFourDNumber) data.getSerializableExtra("extra_result");
                        if (fourDNumber != null) {
                            // An empty adapter gets a new one-item list through setFourDItems
                            // instead of addItem, since a full clear passes null to setFourDItems.
                            if (adapter.getItemCount() == 0) {
                                List<ScanFourDNumber> items = new ArrayList<>();
                                items.add(fourDNumber);
                                adapter.setFourDItems(items);
                            } else {
                                adapter.addItem(fourDNumber);
                            }
                        }
                        break;
                    case 12:
                        ScanTotoNumberGroups totoNumberGroups = (ScanTotoNumberGroups) data.getSerializableExtra("extra_result");
                        if (totoNumberGroups != null) {
                            if (adapter.getItemCount() == 0) {
                                List<ScanTotoNumberGroups> items = new ArrayList<>();
                                items.add(totoNumberGroups);
                                adapter.setTotoItems(items);
                            } else {
                                adapter.addItem(totoNumberGroups);
                            }
                        }
                        break;
                    case 13:
                        ScanFourDNumber editedFourDNumberGroups = (ScanFourDNumber) data.getSerializableExtra("extra_result");
                        if (editedFourDNumberGroups != null) {
                            // editIndex was set by the last onFourDItemClick.
                            adapter.updateItem(editIndex, editedFourDNumberGroups);
                        }
                        break;
                    case 14:
                        ScanTotoNumberGroups editedTotoNumberGroups = (ScanTotoNumberGroups) data.getSerializableExtra("extra_result");
                        if (editedTotoNumberGroups != null) {
                            adapter.updateItem(editIndex, editedTotoNumberGroups);
                        }
                        break;
                    default:
                        break;
                }

                if (adapter.getItemCount() > 0) {
                    hideEmptyState();
                } else {
                    showEmptyState();
                }
            }
        }
    }

    /**
     * Add and the empty-state hint both open the entry screen for the current type, and submit
     * validates before sending. Either clear control asks for confirmation, and the toggle buttons
     * and labels, header or floating, all switch mode.
     */
    @Override
    public void onClick(View v) {
        if (v == addButton || v == addHintButton) {
            if (lotteryType == 0) {
                ActivityManualFourDNumber.startForResult(this, 11);
            } else if (lotteryType == 1) {
                ActivityManualTotoNumber.launchAdd(this, 12);
            }
        } else if (v == submitButton) {
            if (lotteryType == 0) {
                validateFourD();
            } else if (lotteryType == 1) {
                validateToto();
            }
        } else if (v == clearButton || v == floatingClearButton) {
            showClearConfirm();
        } else if (v == toggleButton || v == toggleLabel
                || v == floatingToggleButton || v == floatingToggleLabel) {
            toggleMode();
        }
    }

    /**
     * Registers with EventBus after init so that onLotteryResultCloseEvent can close this screen;
     * onDestroy unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_number_list);
        init();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFourDItemClick(int position, ScanFourDNumber item) {
        editIndex = position;
        ActivityManualFourDNumber.startForEdit(this, 13, item);
    }

    /**
     * An action click removes the row at that position.
     */
    @Override
    public void onFourDActionClick(int position, ScanFourDNumber item) {
        removeNumber(position);
    }

    public void hideEmptyState() {
        emptyContainer.setVisibility(View.GONE);
    }

    public void showEmptyState() {
        emptyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Delivered on the main thread; any LotteryResultCloseEvent closes this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLotteryResultCloseEvent(LotteryResultCloseEvent event) {
        this.finish();
    }

    @Override
    public void onTotoActionClick(int position, ScanTotoNumberGroups item) {
        removeNumber(position);
    }
}
