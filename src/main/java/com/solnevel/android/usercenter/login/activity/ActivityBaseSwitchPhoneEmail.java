/*
 * An abstract login screen that keeps a phone-entry page and an email-entry page in one
 * ViewSwitcher and lets the user flip between them. onCreate sets the layout and calls init, which
 * builds both pages, routes their clicks to this activity's onClick, and then runs the subclass
 * hooks setupHints and setupTitle before focusing the active input. Whichever page is currently
 * shown, as reported by isPhoneSelected, decides where the keyboard is hidden, which input gets
 * focus and which getters a subclass reads in submit. A global layout listener records keyboard
 * visibility in keyboardVisible and resets both inputs when the keyboard goes away.
 */
package com.solnevel.android.usercenter.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.solnevel.android.restfulapi.usercenter.model.login.Country;
import com.solnevel.android.uikit.toolbar.Toolbar;
import com.solnevel.android.usercenter.login.view.CountryCodeItemView;
import com.solnevel.android.usercenter.login.view.InputEditText;
import com.solnevel.lottery.R;

import app.login.LoginHelper;
import app.util.AppUtils;

public abstract class ActivityBaseSwitchPhoneEmail extends ActivityBaseLogin implements View.OnClickListener {

    protected ConstraintLayout rootLayout;
    protected Toolbar toolbar;
    protected TextView titleText;

    protected ViewSwitcher modeSwitcher;

    protected CountryCodeItemView countryCodeItem;
    protected InputEditText phoneInput;
    protected TextView phoneSwitchButton;
    protected TextView phoneSwitchLink;

    protected InputEditText emailInput;
    protected TextView emailSubmitButton;
    protected TextView emailSwitchLink;

    protected View phonePage;
    protected View emailPage;
    /**
     * Written only by the layout listener; the reset of the inputs runs on the change from true to
     * false, not on every layout pass without a keyboard.
     */
    private boolean keyboardVisible = false;

    /**
     * Run when the view with id login_next is clicked; subclasses read the inputs through the
     * getters below.
     */
    public abstract void submit();

    protected void hideKeyboard() {
        AppUtils.hideKeyboardForView(this, isPhoneSelected() ? phoneInput.getEditText() : emailInput.getEditText());
    }

    /**
     * Both focusable flags are set first because requestFocus does nothing on a view that cannot
     * take focus, and the keyboard is then shown for that same field.
     */
    protected void focusActiveInput() {
        EditText input = isPhoneSelected() ? phoneInput.getEditText() : emailInput.getEditText();
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        AppUtils.showKeyboard(input);
    }

    protected void init() {
        rootLayout = findViewById(R.id.root_container);
        // Tapping empty space closes the keyboard; returning false leaves the touch unconsumed so
        // normal handling goes on.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                return false;
            }
        });

        toolbar = findViewById(R.id.login_acitivity_toolbar);
        toolbar.setNavIcon(ContextCompat.getDrawable(this, R.drawable.ic_btn_close));
        titleText = findViewById(R.id.login_title_text);

        // Both pages are inflated from the same layout with no parent, so every lookup below
        // searches one page's own tree and the same ids can exist on both pages.
        phonePage = getLayoutInflater().inflate(R.layout.layout_full_width_phone_input, null, false);
        countryCodeItem = LoginHelper.findAndShowCountryCodeItem(phonePage);
        // For agents the country code cannot be changed.
        if (isAgent) countryCodeItem.disable();
        phoneInput = LoginHelper.findAndShowInputField(phonePage, 1);
        phoneSwitchButton = LoginHelper.findTextView(phonePage);
        phoneSwitchButton.setText(getResources().getString(R.string.login_switch_email));
        phoneSwitchButton.setOnClickListener(this);

        emailPage = getLayoutInflater().inflate(R.layout.layout_full_width_phone_input, null, false);
        emailInput = LoginHelper.findAndShowInputField(emailPage, 4);
        emailSubmitButton = emailPage.findViewById(R.id.login_next);
        emailSubmitButton.setText(getResources().getString(R.string.login_switch_email));
        emailSubmitButton.setOnClickListener(this);

        // The switcher is built from the two pages; isPhoneSelected compares its current view with
        // phonePage by reference, so these exact page instances must be kept.
        modeSwitcher = LoginHelper.setupViewSwitcher(this, phonePage, emailPage, R.id.view_switcher);

        phoneSwitchLink = LoginHelper.findAndShowTitleText(phonePage);
        phoneSwitchLink.setOnClickListener(this);
        emailSwitchLink = LoginHelper.findAndShowTitleText(emailPage);
        emailSwitchLink.setOnClickListener(this);

        // The hooks run only after every field above is assigned, so subclasses may use the
        // inputs, links and titleText; the focus call comes after, once the page set-up is
        // complete.
        setupHints();
        setupTitle();
        focusActiveInput();

        // Puts a 32dp gap between the title and the switcher by rewriting the root's constraints;
        // a subclass can apply its own ConstraintSet afterwards.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        constraintSet.connect(modeSwitcher.getId(), ConstraintSet.TOP, titleText.getId(), ConstraintSet.BOTTOM, AppUtils.dpToPx(this, 32.0F));
        constraintSet.applyTo(rootLayout);

        listenKeyboard();

    }

    /**
     * The keyboard is treated as shown when the content view is more than 100dp shorter than the
     * window's root view.
     */
    public void listenKeyboard() {
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Difference between the full window height and the content height, in raw pixels.
                // For example, 2000 - 1300 = 700, which is over 100dp in pixels, so the keyboard
                // counts as shown.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                if (heightDiff > AppUtils.dpToPx(ActivityBaseSwitchPhoneEmail.this, 100.0F)) { // if more than 100dp, its probably a keyboard...
                    keyboardVisible = true;
                }else if (keyboardVisible) {
                    // keyboard was visible but now isn't
                    if (phoneInput != null) {
                        // When the keyboard closes, both inputs are set to state 0 and lose focus;
                        // the null checks cover a layout pass that happens before init has
                        // assigned the inputs.
                        phoneInput.setState(0);
                        phoneInput.clearFocus();
                    }
                    if(emailInput != null) {
                        emailInput.setState(0);
                        emailInput.clearFocus();
                    }
                    keyboardVisible = false;
                }
            }
        };
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public abstract void setupTitle();
    public abstract void setupHints();


    /**
     * Request code 111 is the country-code result. The keyboard is toggled and focus is posted to
     * the phone input so it runs after the current layout pass. On RESULT_OK the chosen Country is
     * stored even when it is null, but the display text changes only for a non-null country.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // update country code
        if (requestCode == 111) {
            AppUtils.toggleKeyboard(this);
            if (phoneInput != null) {
                phoneInput.post(new Runnable() {
                    @Override
                    public void run() {
                        phoneInput.focusEditText();
                    }
                });
            }
            if (resultCode == RESULT_OK) {
                Country country = (Country) data.getSerializableExtra("INTENT_EXTRA_COUNTRY");
                countryCodeItem.setCountry(country);
                if (country != null)
                    countryCodeItem.setDisplayText(country.getName(), country.getTelCode());
            }
        }
    }

    /**
     * Clicks on views with id titleText or labelText flip to the other page, then focus it and
     * refresh the title; login_next starts submit. Clicks on any other id do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.titleText || id == R.id.labelText) {
            modeSwitcher.showNext();
            focusActiveInput();
            setupTitle();
        } else if (id == R.id.login_next) {
            submit();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_phone_email);
        init();
    }

    /**
     * The keyboard is closed whenever the screen leaves the foreground.
     */
    @Override
    public void onStop() {
        super.onStop();
        AppUtils.hideKeyboard(this);
    }

    public Integer getCountryCodeId() {
        return countryCodeItem.getCountryCodeId();
    }

    public String getEmailText() {
        return emailInput.getText();
    }

    /**
     * Joins the country data and the typed number with "|", the same separator ActivityLogin
     * splits on when it is given an address.
     */
    public String getFullPhoneText() {
        return countryCodeItem.getCountryData() + "|" + phoneInput.getText();
    }

    public String getPhoneText() {
        return phoneInput.getText();
    }

    public boolean isPhoneSelected() {
        return modeSwitcher.getCurrentView() == phonePage;
    }
}
