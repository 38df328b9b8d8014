/*
 * Collects card number, holder name, expiry and CVV, keeping the submit button enabled only while
 * isFormValid passes. On submit it RSA-encrypts the card data and posts it to the payment API.
 * Every field's text watcher recomputes validity after each edit. The card-number watcher also
 * looks up card info for the first four digits; when a usable icon URL comes back, Glide loads it
 * and the logo replaces the info layout. binPrefix and lastCheckedBin are shared by that watcher,
 * the lookup callbacks and the Glide listener so the same prefix is not queried repeatedly, and a
 * saved card is announced on EventBus before the screen closes.
 */
package com.solnevel.android.pay.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.pay.event.StoredCardEvent;
import com.solnevel.android.restfulapi.job.model.ErrorCode;
import com.solnevel.android.restfulapi.payment.api.PaymentApiRx;
import com.solnevel.android.restfulapi.payment.model.CardData;
import com.solnevel.android.restfulapi.payment.model.CardInfo;
import com.solnevel.android.restfulapi.payment.model.EncryptedCardData;
import com.solnevel.android.restfulapi.payment.model.StoredCard;
import com.solnevel.android.uikit.datepicker.DatePicker;
import com.solnevel.android.uikit.datepicker.DatePickerDialog;
import com.solnevel.lottery.R;

import java.util.Calendar;

import app.payment2.CardUtils;

import app.helper.RsaEncryptor;

import font.FontLoader;

import app.helper.DialogHelper;
import app.icons.DimensionUtils;

import app.network.ApiClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import io.reactivex.disposables.Disposable;

import app.user.UserCache;

import app.util.CustomTypefaceSpan;
import app.util.JsonUtils;

import app.widget.NumberSpaceTextWatcher;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ActivityAddNewCard extends BaseActivity {

    /**
     * All view fields are filled by bindViews during onCreate; every setup method and isFormValid
     * needs them non-null.
     */
    private EditText cardNumberInput;
    private EditText cardHolderInput;
    private TextView expiryDateView;
    private EditText cvvInput;
    private TextView submitButton;
    private ImageView cardLogoView;
    private LinearLayout cardInfoLayout;
    private ImageView cvvHelpIcon;

    /**
     * Digits-only CVV captured in submitCard, kept so onAddCardResponse can put it into the posted
     * StoredCardEvent.
     */
    private String cvv;
    /**
     * Pending card-info lookup, kept so it can be cancelled when the number drops below four
     * digits.
     */
    private Disposable cardInfoDisposable;
    /**
     * Four-digit prefix being looked up; while non-empty, no further lookup starts.
     */
    private String binPrefix;
    /**
     * Prefix whose lookup gave no usable icon; input that still starts with it skips the lookup,
     * so after 4111 returns type 2, typing 41112 sends nothing, but changing to 5111 queries
     * again.
     */
    private String lastCheckedBin;

    private StoredCard savedCard;

    /**
     * Shown when a 400 response carries error code 2.
     */
    private void showCardAddFailedDialog() {
        DialogHelper.showMessageDialog(this, true,
                getString(R.string.add_card_failed_title),
                getString(R.string.add_card_failed_message),
                getString(R.string.add_card_failed_button), null);
    }

    /**
     * Sends nothing and shows a dialog when the cached user has no pay PIN. Number, expiry and CVV
     * are stripped to digits, so "4111 1111 1111 1111" is sent as "4111111111111111" and "09 / 31"
     * as "0931". The network retry dialog calls this again, re-reading the current field values.
     */
    private void submitCard() {
        if (!UserCache.getInstance().getCachedUser().isHasPayPin()) {
            CardUtils.showNoVerifyDialog(this);
            return;
        }

        String cardNumber = digitsOnly(cardNumberInput.getText());
        String cardExpiryText = digitsOnly(expiryDateView.getText());
        String cardHolder = cardHolderInput.getText().toString().trim();
        cvv = digitsOnly(cvvInput.getText());

        CardData cardData = new CardData(cardNumber, cardExpiryText, cardHolder, cvv);
        String encryptedData = RsaEncryptor.encryptCardData(cardData);
        // Returns before the loading dialog appears, so an encryption failure leaves the screen
        // unchanged with no message.
        if (TextUtils.isEmpty(encryptedData)) {
            return;
        }

        showLoadingDialog();

        // Results are observed on the main thread because both handlers touch dialogs and views;
        // disposeOnDestroy ties the request to the activity's lifetime.
        disposeOnDestroy(
                ApiClient.getService(PaymentApiRx.class)
                        .postStoredCards(new EncryptedCardData(encryptedData))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onAddCardResponse, this::onAddCardFailure)
        );
    }

    /**
     * Removes every non-digit character; null or empty input yields an empty string, never null,
     * so callers can use length() directly.
     */
    private String digitsOnly(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            return text.toString().replaceAll("[^\\d]", "");
        }
        return "";
    }

    /**
     * Applies the app typeface and a fixed 16dp size, converted to pixels because AbsoluteSizeSpan
     * takes pixels here, across the whole hint text.
     */
    private SpannableString createHintSpan(int resId) {
        SpannableString hint = new SpannableString(getString(resId));
        hint.setSpan(new CustomTypefaceSpan(FontLoader.getTypeface(this)), 0, hint.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint.setSpan(new AbsoluteSizeSpan(DimensionUtils.dpToPx(this, 16f)), 0, hint.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return hint;
    }

    /**
     * Revalidates the form after each CVV edit; the help icon opens the CVV dialog.
     */
    private void setupCvvField() {
        cvvInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                submitButton.setEnabled(isFormValid());
            }
        });

        cvvHelpIcon.setOnClickListener(v -> showCvvHelp(v));
    }

    /**
     * The expiry view is filled only by the date picker, so this watcher fires when
     * onExpiryDateSet writes a value.
     */
    private void setupExpiryField() {
        expiryDateView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                submitButton.setEnabled(isFormValid());
            }
        });

        expiryDateView.setOnClickListener(v -> showExpiryPicker(v));
    }

    /**
     * NumberSpaceTextWatcher groups the digits in fours with spaces, which is why every reader of
     * this field strips it to digits first.
     */
    private void setupCardNumberField() {
        cardNumberInput.addTextChangedListener(new NumberSpaceTextWatcher(cardNumberInput,4));
        cardNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String rawText = digitsOnly(s);
                // At four or more digits a lookup may start; below that, all lookup state and the
                // logo are reset.
                if (rawText.length() >= 4) {
                    // Look up the card brand once, unless a logo is shown or this prefix was already checked
                    if (cardLogoView.getDrawable() == null
                            && TextUtils.isEmpty(binPrefix)
                            && (TextUtils.isEmpty(lastCheckedBin) || !rawText.startsWith(lastCheckedBin))) {
                        // Only the first four digits are queried, so further typing does not
                        // change the prefix in flight.
                        binPrefix = rawText.substring(0, 4);
                        cardInfoDisposable = ApiClient.getService(PaymentApiRx.class)
                                .getCardInfo(binPrefix)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::onCardInfoLoaded, this::onCardInfoFailed);
                        // Kept in a field as well as registered for destruction, so the
                        // short-input branch can cancel it early.
                        disposeOnDestroy(cardInfoDisposable);
                    }
                } else {
                    // Cancelling matters when the user deletes back to three digits: a late result
                    // must not show a logo for the shortened number.
                    if (cardInfoDisposable != null) {
                        cardInfoDisposable.dispose();
                        cardInfoDisposable = null;
                    }
                    binPrefix = "";
                    lastCheckedBin = "";
                    cardInfoLayout.setVisibility(View.VISIBLE);
                    cardLogoView.setVisibility(View.GONE);
                    cardLogoView.setImageDrawable(null);
                }

                submitButton.setEnabled(isFormValid());
            }

            // Types 2 and 3, or an empty icon, mean no logo: the prefix moves to lastCheckedBin
            // and binPrefix is cleared. Otherwise binPrefix stays set while Glide loads, blocking
            // new lookups until loadCardLogo's listener clears it.
            private void onCardInfoLoaded(CardInfo cardInfo) throws Exception {
                if (cardInfo.getType() == 2
                        || cardInfo.getType() == 3
                        || TextUtils.isEmpty(cardInfo.getIcon())) {
                    lastCheckedBin = binPrefix;
                    binPrefix = "";
                } else {
                    loadCardLogo(cardInfo.getIcon());
                }
            }

            // Clears both prefixes so the next edit with four or more digits retries the lookup.
            private void onCardInfoFailed(Throwable ignored) throws Exception {
                binPrefix = "";
                lastCheckedBin = "";
            }
        });

        cardNumberInput.setHint(createHintSpan(R.string.card_number_hint));
    }

    private void setupHolderNameField() {
        // The AllCaps filter upper-cases the holder name as it is typed.
        cardHolderInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        cardHolderInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                submitButton.setEnabled(isFormValid());
            }
        });
        cardHolderInput.setHint(createHintSpan(R.string.card_holder_hint));
    }

    /**
     * Must run after setContentView because the setup calls need every view bound. The final
     * setEnabled sets the initial state, disabled for an empty form.
     */
    private void bindViews() {
        cardNumberInput = (EditText) findViewById(R.id.card_number_input);
        cardInfoLayout = (LinearLayout) findViewById(R.id.card_info_layout);
        cardLogoView = (ImageView) findViewById(R.id.card_logo);
        cardHolderInput = (EditText) findViewById(R.id.card_holder_input);
        expiryDateView = (TextView) findViewById(R.id.expiry_date_text);
        cvvInput = (EditText) findViewById(R.id.cvv_input);
        cvvHelpIcon = (ImageView) findViewById(R.id.cvv_help_icon);
        submitButton = (TextView) findViewById(R.id.bottom_button);

        setupCardNumberField();
        setupHolderNameField();
        setupExpiryField();
        setupCvvField();
        setupSubmitButton();
        submitButton.setEnabled(isFormValid());
    }

    /**
     * Requires a digits-only number of 14 to 19 digits, a non-empty holder and expiry, and a CVV
     * of 3 or 4 digits. For example, "4111 1111 1111" has 12 digits and fails; four more digits
     * make 16 and pass the number check.
     */
    private boolean isFormValid() {
        String number = digitsOnly(cardNumberInput.getText());
        if (TextUtils.isEmpty(number) || number.length() < 14 || number.length() > 19) {
            return false;
        }

        if (TextUtils.isEmpty(cardHolderInput.getText())) {
            return false;
        }

        if (TextUtils.isEmpty(expiryDateView.getText())) {
            return false;
        }

        String cvv = digitsOnly(cvvInput.getText());
        return !TextUtils.isEmpty(cvv) && (cvv.length() == 3 || cvv.length() == 4);
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_card);
        bindViews();
    }

    /**
     * On success, posts the saved card with action 1 and the CVV that was sent, then finishes. A
     * 400 body is parsed as ErrorCode: 1 shows the already-exists dialog and 2 the add-failed
     * dialog. Any other status, code or unreadable body throws a RuntimeException.
     */
    private void onAddCardResponse(Response<StoredCard> response) throws Exception {
        hideLoadingDialog();
        if (response.isSuccessful()) {
            savedCard = response.body();
            EventBus.getDefault().post(new StoredCardEvent(savedCard, 1, cvv));
            Toast.makeText(this, R.string.card_added, Toast.LENGTH_SHORT).show();
            finish();
        } else if (response.code() == 400) {
            try {
                ErrorCode errorCode =
                        JsonUtils.fromJson(response.errorBody().string(), ErrorCode.class);
                if (errorCode == null) {
                    throw new RuntimeException("Invalid response.");
                }
                if (errorCode.getErrorCode() == 1) {
                    showCardAlreadyExistsDialog();
                } else if (errorCode.getErrorCode() == 2) {
                    showCardAddFailedDialog();
                } else {
                    throw new RuntimeException("Unknown error code.");
                }
            } catch (Exception e) {
                // This catch also catches the exceptions thrown inside the try, so every failure
                // in the 400 branch surfaces as "Invalid response.".
                throw new RuntimeException("Invalid response.");
            }
        } else {
            throw new RuntimeException("Unknown http error code.");
        }
    }

    /**
     * Transport failures close the loading dialog and offer a retry through submitCard.
     */
    private void onAddCardFailure(Throwable throwable) throws Exception {
        hideLoadingDialog();
        showNetworkRetryDialog();
    }

    /**
     * Checks validity again at click time instead of relying only on the button's enabled state.
     */
    private void onSubmitClicked(View view) {
        if (isFormValid()) {
            submitCard();
        }
    }

    /**
     * Uses only the clicked view's context; cancelable, so back or an outside tap dismisses it.
     */
    private static void showCvvHelp(View view) {
        View content = View.inflate(view.getContext(), R.layout.dialog_cvv_help, null);
        new AlertDialog.Builder(view.getContext())
                .setCancelable(true)
                .setView(content)
                .show();
    }

    /**
     * Opens on today's date, with today as the earliest choice, so past dates cannot be picked.
     * The latest choice is 1 December twenty years ahead; month 11 is December because Calendar
     * months start at 0.
     */
    private void showExpiryPicker(View view) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(view.getContext(),
                getString(R.string.expiry_date_title),
                this::onExpiryDateSet,
                false,
                year,
                month,
                day);
        dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        // clear() zeroes every field, including the time of day, so the maximum is midnight rather
        // than the current time.
        calendar.clear();
        calendar.set(year + 20, 12 - 1, 1);
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        dialog.show();
    }

    /**
     * On success the info layout is hidden and the logo shown, and the logo view's drawable is
     * then non-null, which blocks further lookups until the number drops below four digits. On
     * success or failure both prefixes are cleared; after a failed load the drawable stays null,
     * so the next edit may query again. Returning false lets Glide still deliver the result to the
     * target.
     */
    private void loadCardLogo(String url) {
        Glide.with(this)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                            DataSource dataSource, boolean isFirstResource) {
                        binPrefix = "";
                        lastCheckedBin = "";
                        cardInfoLayout.setVisibility(View.GONE);
                        cardLogoView.setVisibility(View.VISIBLE);
                        return false;
                    }


                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        binPrefix = "";
                        lastCheckedBin = "";
                        return false;
                    }
                })
                .into(cardLogoView);
    }

    /**
     * Shown when a 400 response carries error code 1.
     */
    private void showCardAlreadyExistsDialog() {
        DialogHelper.showMessageDialog(this, true,
                getString(R.string.card_exists_title),
                getString(R.string.card_exists_message),
                getString(R.string.card_exists_button), null);
    }

    /**
     * The confirm button runs retrySubmit; the cancel button has no listener.
     */
    private void showNetworkRetryDialog() {
        DialogHelper.showConfirmDialog(this, true,
                getString(R.string.network_error_title),
                getString(R.string.network_error_message),
                getString(R.string.retry),
                getString(R.string.cancel),
                (dialog, which) -> retrySubmit(dialog, which),
                null);
    }

    private void setupSubmitButton() {
        submitButton.setOnClickListener(v -> onSubmitClicked(v));
    }

    /**
     * Only month and year are used. The month index is made 1-based and zero-padded, and the year
     * keeps its last two digits: index 8 in a year ending 31 gives "09 / 31".
     */
    private void onExpiryDateSet(DatePicker datePicker, boolean present, int year, int month, int dayOfMonth) {
        int m = month + 1;
        expiryDateView.setText((m < 10 ? "0" + m : m) + " / " + String.valueOf(year).substring(2));
    }

    /**
     * Both dialog arguments are ignored; this simply resubmits with the current fields.
     */
    private void retrySubmit(DialogInterface dialog, int which) {
        submitCard();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ActivityAddNewCard.class));
    }
}
