/*
 * Lets the user enter a 4D number and two further values, stored as big and sml, with an on-screen
 * number pad instead of the keyboard. Each of the three fields is rebuilt from its own list of
 * one-character entries. currentField chooses which list onNumberClicked and onDeleteClicked
 * change. updateNumberDisplay then redraws that field and enables or disables the pad keys and the
 * confirm button. When the screen is started for edit, loadExtras fills the lists from the passed
 * ScanFourDNumber and confirm returns the result to the caller. When it is started for add,
 * confirm opens the number list with a new one-number ticket. Touching a field shows the pad, and
 * scrolling hides it and clears focus.
 */
package com.solnevel.android.lottery.scan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.lottery.view.ChooseFourDNumberView;
import com.solnevel.android.lottery.view.NoKeyboardEditText;
import com.solnevel.android.restfulapi.lottery.model.ScanFourDNumber;
import com.solnevel.android.restfulapi.lottery.model.ScanLottery;
import com.solnevel.android.restfulapi.lottery.model.ScanLotteryFourD;
import com.solnevel.lottery.R;

import app.lottery.ui3.UiHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.LotteryResultCloseEvent;

import org.greenrobot.eventbus.ThreadMode;

public class ActivityManualFourDNumber extends BaseActivity implements ChooseFourDNumberView.FourDNumberClickListener, View.OnTouchListener {

    private NoKeyboardEditText firstField, secondField, thirdField;
    private TextView hintText;
    private ChooseFourDNumberView numberPad;
    private TextView confirmButton;
    private NestedScrollView scrollView;

    /**
     * Which field the pad edits: 1 for the number, 2 for big, 3 for sml. The focus listeners set
     * it, and the pad callbacks and updateNumberDisplay read it.
     */
    private int currentField = 1;
    /**
     * The number passed for edit. buildFourDNumber writes into this same object, or into a new one
     * when none was passed.
     */
    private ScanFourDNumber fourDNumber;
    /**
     * True when the screen was started through startForEdit or a method that calls it.
     * onConfirmClick uses it to choose between returning a result and opening the number list.
     */
    private boolean addOrEdit;


    /**
     * Each list holds one entry per character of its field, so a cursor position in the field is
     * also an index into the list. updateNumberDisplay writes the joined list back into the field.
     */
    private final ArrayList<String> firstDigits = new ArrayList<>();
    private final ArrayList<String> secondDigits = new ArrayList<>();
    private final ArrayList<String> thirdDigits = new ArrayList<>();

    /**
     * Position of the first '?' in a passed number, or -1 when there is none. It is used once, to
     * place the cursor.
     */
    private int questionIndex = -1;

    private int parseFieldValue(NoKeyboardEditText editText) {
        // An empty field counts as 0. Otherwise the text is parsed, so "25" gives 25.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            return 0;
        } else {
            return Integer.parseInt(editText.getText().toString());
        }
    }

    private ScanFourDNumber buildFourDNumber() {
        // The number is the first field's text as shown. Big and sml go through parseFieldValue,
        // so empty fields become 0.
        String number = firstField.getText().toString();
        ScanFourDNumber data = null;
        // Reusing the passed object keeps any other values it carries when the edited number is
        // returned.
        if (fourDNumber == null) {
            data = new ScanFourDNumber();
        } else {
            data = fourDNumber;
        }
        data.setNumber(number);
        data.setBig(parseFieldValue(secondField));
        data.setSml(parseFieldValue(thirdField));
        return data;
    }

    private void loadExtras() {
        Intent intent = getIntent();
        addOrEdit = intent.getBooleanExtra("EXTRA_ADD_OR_EDIT", false);
        ScanFourDNumber data = (ScanFourDNumber) getIntent().getSerializableExtra("EXTRA_FOUR_D_NUMBER");
        if (data != null) {
            fourDNumber = data;
            // A negative big is shown as "0". Otherwise each character becomes one list entry, so
            // big 15 gives the entries "1" and "5".
            if (data.getBig() != null) {
                String big;
                if (data.getBig() < 0) {
                    big = "0";
                } else {
                    big = String.valueOf(data.getBig());
                }
                secondField.setText(big);
                for (int i = 0; i < big.length(); ++i) {
                    secondDigits.add(i, String.valueOf(big.charAt(i)));
                }
            }
            // Same rule as big: a negative sml is shown as "0".
            if (data.getSml() != null) {
                String sml;
                if (data.getSml() < 0) {
                    sml = "0";
                } else {
                    sml = String.valueOf(data.getSml());
                }
                thirdField.setText(sml);
                for (int i = 0; i < sml.length(); ++i) {
                    thirdDigits.add(i, String.valueOf(sml.charAt(i)));
                }
            }
            if (!TextUtils.isEmpty(data.getNumber())) {
                firstField.setVisibility(View.VISIBLE);

                String numberStr = data.getNumber();
                for (int i = 0; i < numberStr.length(); ++i) {
                    String b = String.valueOf(numberStr.charAt(i));
                    // For "12?4", the loop records questionIndex 2 and keeps the entries 1, 2 and
                    // 4, and the field then shows "124".
                    if (b.equals("?") && questionIndex == -1) {
                        //Question index 记录，仅记录一次（故判断 -1）
                        questionIndex = i;
                    }
                    if (!b.equals("?")) {
                        firstDigits.add(b);
                    }
                }
                 numberStr = numberStr.replace("?", "");
                firstField.setText(numberStr);
            }

            // currentField is still 1 here, so this redraws the first field. The cursor goes where
            // the '?' was, or to the end of the text when there was none.
            updateNumberDisplay(questionIndex == -1 ? firstField.getText().length() : questionIndex);
        }
    }

    private void onClearClick(View view) {
        // Clears the field text and hides the hint. The entries in firstDigits are left as they
        // are.
        firstField.setVisibility(View.VISIBLE);
        firstField.requestFocus();
        firstField.setText(null);
        hintText.setVisibility(View.GONE);
    }

    private void onFirstFieldFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            // The cursor position of the newly focused field is passed on, so the redraw keeps the
            // cursor in place.
            currentField = 1;
            updateNumberDisplay(firstField.getSelectionEnd());
        }
    }

    private void onSecondFieldFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            currentField = 2;
            updateNumberDisplay(secondField.getSelectionEnd());
        }
    }

    private void onThirdFieldFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            currentField = 3;
            updateNumberDisplay(thirdField.getSelectionEnd());
        }
    }

    private void onConfirmClick(View view) {
        // Edit mode returns the built number under "extra_result" with RESULT_OK. Add mode wraps
        // the number as the only entry of a new 4D ticket and opens ActivityManualNumberList
        // without closing this screen.
        if (addOrEdit) {
            Intent data = new Intent();
            data.putExtra("extra_result", buildFourDNumber());
            setResult(RESULT_OK, data);
            finish();
        } else {
            ScanLottery lottery = new ScanLottery();
            ScanLotteryFourD fourD = new ScanLotteryFourD();
            List<ScanFourDNumber> numbers = new ArrayList<>();
            numbers.add(buildFourDNumber());
            fourD.setNumbers(numbers);
            lottery.setFourd(fourD);
            ActivityManualNumberList.launch(this, lottery);
        }
    }

    /**
     * Returning false lets the scroll view still handle the touch after the pad is hidden and all
     * three fields lose focus.
     */
    private boolean onScrollTouch(View view, MotionEvent event) {
        numberPad.setVisibility(View.INVISIBLE);
        secondField.clearFocus();
        thirdField.clearFocus();
        firstField.clearFocus();
        return false;
    }

    private void onScrollChange( NestedScrollView v,  int scrollX, int scrollY,  int oldScrollX,  int oldScrollY){
        numberPad.setVisibility(View.INVISIBLE);
        secondField.clearFocus();
        thirdField.clearFocus();
        firstField.clearFocus();
    }

    @Override
    public void finish() {
        // Every close, including the one triggered by LotteryResultCloseEvent, applies
        // UiHelper.applyEnterTransition after super.finish.
        super.finish();
        UiHelper.applyEnterTransition(this);
    }

    public static void startForAdd(Context context) {
        Intent starter = new Intent(context, ActivityManualFourDNumber.class);
        context.startActivity(starter);
        // The exit transition needs an Activity, so it is skipped for any other kind of context.
        if (context instanceof Activity) {
            UiHelper.applyExitTransition((Activity) context);
        }
    }

    /**
     * The caller receives the number back under requestCode. A null number opens an empty form.
     */
    public static void startForEdit(Activity context, int requestCode, ScanFourDNumber fourDNumber) {
        Intent starter = new Intent(context, ActivityManualFourDNumber.class);
        starter.putExtra("EXTRA_ADD_OR_EDIT", true);
        if (fourDNumber != null) {
            starter.putExtra("EXTRA_FOUR_D_NUMBER", fourDNumber);
        }
        context.startActivityForResult(starter, requestCode);
        UiHelper.applyExitTransition(context);
    }

    /**
     * Same as startForEdit, except that the result goes to the fragment rather than to an
     * activity.
     */
    public static void startForEditFromFragment(Fragment fragment, int requestCode, ScanFourDNumber fourDNumber) {
        Intent starter = new Intent(fragment.getActivity(), ActivityManualFourDNumber.class);
        starter.putExtra("EXTRA_ADD_OR_EDIT", true);
        if (fourDNumber != null) {
            starter.putExtra("EXTRA_FOUR_D_NUMBER", fourDNumber);
        }
        fragment.startActivityForResult(starter, requestCode);
        UiHelper.applyExitTransition(fragment.getActivity());
    }

    private void init() {
        numberPad = findViewById(R.id.chooseFourDNumberView);
        firstField = findViewById(R.id.etNumber);
        secondField = findViewById(R.id.etBig);
        thirdField = findViewById(R.id.etSml);
        hintText = findViewById(R.id.tvFourDHint);
        confirmButton = findViewById(R.id.tvConfirm);
        scrollView=findViewById(R.id.scrollView);

        numberPad.setOnClickNumberListener(this);
        hintText.setOnTouchListener(this);
        firstField.setOnTouchListener(this);
        secondField.setOnTouchListener(this);
        thirdField.setOnTouchListener(this);

        // The big and sml fields cannot take focus until onTouch makes them focusable, so at start
        // the pad edits the first field.
        secondField.setFocusable(false);
        thirdField.setFocusable(false);

        hintText.setOnClickListener(this::onClearClick);
        firstField.setOnFocusChangeListener(this::onFirstFieldFocus);
        secondField.setOnFocusChangeListener(this::onSecondFieldFocus);
        thirdField.setOnFocusChangeListener(this::onThirdFieldFocus);
        confirmButton.setOnClickListener(this::onConfirmClick);

        // Touching or scrolling the area hides the pad and removes focus from all three fields.
        scrollView.setOnTouchListener(this::onScrollTouch);
        scrollView.setOnScrollChangeListener(this::onScrollChange);

    }

    /**
     * Rebuilds the active field from its digits, moves the cursor and updates which keys
     * and the confirm button are enabled.
     */
    private void updateNumberDisplay(int cursorPosition) {
        // cursorPosition must lie within the rebuilt text, or setSelection throws. Callers pass at
        // most the size of the list.
        StringBuilder builder = new StringBuilder();
        switch (currentField) {
            case 1: {
                for (String b : firstDigits) {
                    builder.append(b);
                }
                firstField.setText(builder.toString());
                firstField.setSelection(cursorPosition);
                // In the first field, number keys and R stay enabled until the list holds four
                // entries. At four, both are disabled, so only delete can change the number.
                if(firstDigits.size()==0) {
                    hintText.setVisibility(View.VISIBLE);
                    if(!numberPad.isRClickable()) {
                        numberPad.setRClickable(true);
                    }
                    if(!numberPad.isNumberClickable()) {
                        numberPad.setNumberClickable(true);
                    }
                }else if(firstDigits.size()<4){
                    hintText.setVisibility(View.GONE);
                    if(!numberPad.isNumberClickable()) {
                        numberPad.setNumberClickable(true);
                    }
                    if(!numberPad.isRClickable()) {
                        numberPad.setRClickable(true);
                    }
                }else if (firstDigits.size()==4){
                    hintText.setVisibility(View.GONE);
                    if(numberPad.isNumberClickable()) {
                        numberPad.setNumberClickable(false);
                    }
                    if(numberPad.isRClickable()) {
                        numberPad.setRClickable(false);
                    }
                }
                // R may appear only once, so the R key stays disabled while R is in the list.
                if(firstDigits.contains("R") && numberPad.isRClickable()){
                    numberPad.setRClickable(false);
                }
                break;
            }
            case 2: {
                for (String b : secondDigits) {
                    builder.append(b);
                }
                secondField.setText(builder.toString());
                secondField.setSelection(cursorPosition);
                // R is never offered for big, and number keys stop once the list holds four
                // entries.
                if(numberPad.isRClickable()) {
                    numberPad.setRClickable(false);
                }
                if(firstDigits.size()==0) {
                    hintText.setVisibility(View.VISIBLE);
                }
                if(secondDigits.size()==4){
                    if(numberPad.isNumberClickable()) {
                        numberPad.setNumberClickable(false);
                    }
                }else if(!numberPad.isNumberClickable()){
                    numberPad.setNumberClickable(true);
                }
              break;
            }
            case 3: {
                for (String b : thirdDigits) {
                    builder.append(b);
                }
                thirdField.setText(builder.toString());
                thirdField.setSelection(cursorPosition);
                if(firstDigits.size()==0) {
                    hintText.setVisibility(View.VISIBLE);
                }
                // R is never offered for sml either, and number keys also stop at four entries.
                if(numberPad.isRClickable()) {
                    numberPad.setRClickable(false);
                }
                if(thirdDigits.size()==4){
                    if(numberPad.isNumberClickable()){
                        numberPad.setNumberClickable(false);
                    }
                }else if(!numberPad.isNumberClickable()){
                    numberPad.setNumberClickable(true);
                }
                break;
            }
        }
        // Confirm needs a full four-entry number and at least one of big or sml filled. For
        // example, "1234" with big empty and sml "2" enables it.
        confirmButton.setEnabled(firstDigits.size() == 4 && hasSecondOrThirdInput());
    }

    /**
     * Позволяет редактировать числовые строки
     */
    @Override
    public void onNumberClicked(String key) {
        // The key is inserted into the current field's list at the cursor, and the cursor then
        // moves one place right. For example, entries 1 and 3 with the cursor at 1 and key 2 give
        // 1, 2, 3 with the cursor at 2.
        int cursorPosition = 0;
        switch (currentField) {
            case 1: {
                if(firstField.getVisibility()!=View.VISIBLE){
                    firstField.setVisibility(View.VISIBLE);
                }
                // An empty list means any text still in the field does not match it, so the text
                // is cleared before the cursor is read and the key goes in at 0.
                if(firstDigits.size()==0){
                    firstField.setText(null);
                }
                    cursorPosition = firstField.getSelectionStart();
                    // There is no size check here. The list stays at four entries only because
                    // updateNumberDisplay disables the number keys at four.
                    firstDigits.add(cursorPosition, key);
                break;
            }
            case 2: {
                cursorPosition = secondField.getSelectionStart();
                secondDigits.add(cursorPosition, key);
                break;
            }
            case 3: {
                cursorPosition = thirdField.getSelectionStart();
                thirdDigits.add(cursorPosition, key);
                break;
            }
        }
        updateNumberDisplay(cursorPosition + 1);
    }

    /**
     * Удаление одной цыфры( по кнопке delete )
     * Обновление строки после каждого удаления.
     */
    @Override
    public void onDeleteClicked() {
        switch (currentField) {
            case 1: {
                // Removes the entry just before the cursor. "123" with the cursor at 3 loses "3"
                // and leaves the cursor at 2. A cursor at 0 removes nothing.
                int end = firstField.getSelectionStart() ;
                if(end==0){
                    return;
                }
                end -= 1;
                if (firstDigits.size() > end) {
                    firstDigits.remove(end);
                    updateNumberDisplay(end);
                }else {
                    hintText.setVisibility(View.VISIBLE);
                }

                break;
            }
            case 2: {
                int end = secondField.getSelectionStart() ;
                if(end ==0){
                    return;
                }
                end -= 1;
                if (secondDigits.size() > end ) {
                    secondDigits.remove(end);
                    updateNumberDisplay(end);
                }
                break;
            }
            case 3: {
                int end = thirdField.getSelectionStart() ;
                if(end == 0){
                    return;
                }
                end -=1;
                if (thirdDigits.size() > end ) {
                    thirdDigits.remove(end);
                    updateNumberDisplay(end);
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_four_d_number);
        init();
        // loadExtras needs the views that init finds, and it must fill the lists before the first
        // key press.
        loadExtras();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Shows the number pad and makes the amount fields focusable.
     *
     * @return always false, so the touch is still handled by the view
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
         // This listener is attached to the hint and all three fields. onScrollTouch and
         // onScrollChange hide the pad again.
         if(numberPad.getVisibility()!=View.VISIBLE) {
             numberPad.setVisibility(View.VISIBLE);
         }
        if(!secondField.isFocusable()){
            secondField.setFocusable(true);
            secondField.setFocusableInTouchMode(true);
        }
        if(!thirdField.isFocusable()){
            thirdField.setFocusable(true);
            thirdField.setFocusableInTouchMode(true);
        }
        return false;
    }

    /**
     *
     * @return second atau third medan mengandungi baris
     */

    private boolean hasSecondOrThirdInput(){
        // Reads the field texts rather than the lists, so values set by loadExtras count as well.
        if(TextUtils.isEmpty(secondField.getText().toString()) && TextUtils.isEmpty(thirdField.getText().toString())){
            return false;
        }else {
            return true;
        }
    }

    /**
     * Start activity addForResult
     */
    public static void startForResult(Activity context, int requestCode) {
        // Same as startForEdit with no number, so the form opens empty but still returns its
        // result.
        startForEdit(context, requestCode, null);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLotteryResultCloseEvent(LotteryResultCloseEvent event){
        // Closes this screen when a LotteryResultCloseEvent is posted. The event is only delivered
        // between registration in onCreate and unregistration in onDestroy.
        finish();
    }
}
