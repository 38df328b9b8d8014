/*
 * Lets the signed-in user view and edit their profile. onCreate loads the option label arrays and
 * wires each row, then shows the cached user and fetches the nationality dictionary to name the
 * country. Each edit from a choice dialog, the date picker or another screen's result ends as a
 * partial UserRequest sent by patchProfile. A successful reply replaces the user, saves it in
 * UserCache, rebinds the rows and posts an EditProfileEvent. Avatar changes use a separate upload
 * with the same success handling, and gender, income and industry are 1-based codes indexing the
 * option arrays at code minus one.
 */
package com.solnevel.android.usercenter.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.countryselection.ActivityUserCountrySelection;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.common.model.UserRequest;
import com.solnevel.android.restfulapi.payment.model.ErrorCode;
import com.solnevel.android.restfulapi.usercenter.api.LoginApiRx;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.restfulapi.usercenter.model.login.Country;
import com.solnevel.android.restfulapi.usercenter.model.login.CountryDict;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.event.EditProfileEvent;
import com.solnevel.android.usercenter.model.ChooseSinglePhoto;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.review.databinding.ActivityEditProfileBinding;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import app.helper.DialogHelper;

import retrofit2.Response;

import app.util.JsonUtils;

import app.user.UserCache;
import app.network.ApiClient;
import app.image.ImageLoader;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ActivityEditProfile extends BaseActivity {

    /**
     * Request codes passed to the screens started for results and matched again in
     * onActivityResult.
     */
    private static final int REQ_PICK_AVATAR = 5;
    private static final int REQ_EDIT_NAME = 1;
    private static final int REQ_PICK_COUNTRY = 2;

    private ActivityEditProfileBinding binding;

    private User user;
    /**
     * Starts empty so refreshCountry can run before the dictionary arrives; a missing id then
     * yields null and an empty country text.
     */
    private Map<Integer, String> countryNames = new HashMap<>();

    private String[] genderOptions;
    private String[] incomeOptions;
    private String[] industryOptions;

    /**
     * Hold the code chosen in an open dialog between tapping an item and pressing OK; each show
     * method first resets it to the user's current value.
     */
    private int selectedGender;
    private int selectedIncome;
    private int selectedIndustry;

    private void onGenderConfirmed(DialogInterface dialog, int which) {
        // A patch is sent only when the choice differs from the stored gender, so confirming the
        // unchanged value makes no request.
        if (selectedGender != user.getGender()) {
            UserRequest userRequest = new UserRequest();
            userRequest.setGender(selectedGender);
            patchProfile(userRequest);
        }
    }

    private void showGenderDialog(View v) {
        selectedGender = user.getGender();

        // The stored 1-based code becomes the checked index, so gender 2 checks item 1, while an
        // unset 0 gives -1 and checks nothing.
        new AlertDialog.Builder(this)
                .setTitle(R.string.gender)
                .setSingleChoiceItems(genderOptions, selectedGender - 1, this::onGenderSelected)
                .setPositiveButton(R.string.ok, this::onGenderConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void onBirthdaySet(DatePicker view, int year, int month, int dayOfMonth) {
        UserRequest userRequest = new UserRequest();
        // DatePicker months are 0-based, hence the +1; picking 5 March 2000 sends "2000-3-5" with
        // no zero padding.
        userRequest.setBirthday(year + "-" + (month + 1) + "-" + dayOfMonth);
        patchProfile(userRequest);
    }

    private void showBirthdayPicker(View v) {
        int initYear, initMonth, initDay;
        try {
            // An empty birthday is turned into a NumberFormatException so it shares the fallback
            // below with strings that fail to parse or split into fewer chunks.
            if (TextUtils.isEmpty(user.getBirthday()))
                throw new NumberFormatException();

            String[] dateChunks = user.getBirthday().split("-");
            initYear = Integer.parseInt(dateChunks[0]);
            // Stored months are 1-based, so "2000-3-5" opens the picker at month index 2.
            initMonth = Integer.parseInt(dateChunks[1]) - 1;
            initDay = Integer.parseInt(dateChunks[2]);
        } catch (Exception e) {
            // Any failure while reading the stored birthday opens the picker on today's date.
            Calendar calendar = Calendar.getInstance();
            initYear = calendar.get(Calendar.YEAR);
            initMonth = calendar.get(Calendar.MONTH);
            initDay = calendar.get(Calendar.DAY_OF_MONTH);
        }

        new DatePickerDialog(this, 0, this::onBirthdaySet, initYear, initMonth, initDay)
                .show();
    }

    private void onIncomeSelected(DialogInterface dialog, int selected) {
        // Dialog positions are 0-based and income codes 1-based, so position 3 stores code 4.
        selectedIncome = selected + 1;
    }

    private void onIncomeConfirmed(DialogInterface dialog, int which) {
        // Same rule as gender: confirming the current income code sends nothing.
        if (selectedIncome != user.getIcType()) {
            UserRequest userRequest = new UserRequest();
            userRequest.setIcType(selectedIncome);
            patchProfile(userRequest);
        }

    }

    private void showIncomeDialog(View v) {
        selectedIncome = user.getIcType();

        new AlertDialog.Builder(this)
                .setTitle(R.string.annual_income)
                .setSingleChoiceItems(incomeOptions, selectedIncome - 1, this::onIncomeSelected)
                .setPositiveButton(R.string.ok, this::onIncomeConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void onIndustrySelected(DialogInterface dialog, int which) {
        // Position 0 stores industry code 1, matching the lookup in industryLabel.
        selectedIndustry = which + 1;
    }

    private void onIndustryConfirmed(DialogInterface dialog, int which) {
        if (selectedIndustry != user.getOccupation()) {
            UserRequest userRequest = new UserRequest();
            userRequest.setOccupation(selectedIndustry);
            patchProfile(userRequest);
        }
    }

    private void showIndustryDialog(View v) {
        selectedIndustry = user.getOccupation();

        new AlertDialog.Builder(this)
                .setTitle(R.string.annual_career)
                .setSingleChoiceItems(industryOptions, selectedIndustry - 1, this::onIndustrySelected)
                .setPositiveButton(R.string.ok, this::onIndustryConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * The success branch replaces the user, caches it, rebinds and broadcasts it. Among errors,
     * code 1 shows a dialog; others show the generic error.
     */
    private void onProfileSaved(Response<User> apiResponse) throws Exception{
        hideLoadingDialog();

        if (apiResponse.isSuccessful()) {
            user = apiResponse.body();

            UserCache.getInstance().saveUser(user);
            bindProfile();
            refreshCountry();

            EventBus.getDefault().post(new EditProfileEvent(user));
        } else {
            // The error body is parsed from JSON into ErrorCode to choose which message to show.
            ErrorCode errorCode = JsonUtils.fromJson(apiResponse.errorBody().string(), ErrorCode.class);
            if (errorCode.getErrorCode() == 1) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.failed_update_profile)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            } else {
                DialogHelper.showError(this);
            }
        }
    }

    private void onSaveError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showError(this);
    }

    private void patchProfile(UserRequest userRequest) {
        // A null request, such as a result intent without the expected extra, sends nothing and
        // shows no dialog.
        if (userRequest != null) {
            showLoadingDialog();
            // The call runs on the IO scheduler and both callbacks run on the main thread, where
            // they hide the loading dialog and update views.
            disposeOnDestroy(
                    ApiClient.getService(UserCenterApiRx.class)
                            .patchMyProfile(userRequest)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onProfileSaved, this::onSaveError)
            );
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityEditProfile.class);
        context.startActivity(intent);
    }

    private void onGenderSelected(DialogInterface dialog, int which) {
        // Stores the 1-based gender code for the clicked 0-based position, read later by
        // onGenderConfirmed.
        selectedGender = which + 1;
    }

    private void refreshCountry() {
        // A nationality id not in the map gives null, which leaves the country text empty.
        String countryName = countryNames.get(user.getNationality());
        binding.countryText.setText(countryName);
    }

    private String genderLabel(int genderType) {
        // Codes 1 to 3 map to indices 0 to 2; anything else, including an unset 0, returns null
        // and clears the text.
        if (genderType > 0 && genderType < 4)
            return genderOptions[genderType - 1];
        else
            return null;
    }

    private String incomeLabel(int incomeType) {
        // Income codes run 1 to 10, so code 4 shows incomeOptions[3].
        if (incomeType > 0 && incomeType < 11)
            return incomeOptions[incomeType - 1];
        else
            return null;
    }

    private String industryLabel(int industryType) {
        // Industry codes run 1 to 16; out-of-range values return null.
        if (industryType > 0 && industryType < 17)
            return industryOptions[industryType - 1];
        else
            return null;
    }

    private void bindProfile() {
        // Without a user or avatar URL nothing is bound, including the text rows.
        if (user == null || user.getAvatar() == null)
            return;

        // The default avatar is shown both while loading and when loading fails.
        ImageLoader.with(this)
                .fromUrl(user.getAvatar())
                .useOriginalImage()
                .error(R.drawable.default_avatar)
                .placeholder(R.drawable.default_avatar)
                .into(binding.avatarImage);

        binding.nameText.setText(user.getName() == null ? "" : user.getName());
        binding.genderText.setText(genderLabel(user.getGender()));
        binding.birthdayText.setText(formatBirthday(user.getBirthday()));
        binding.incomeText.setText(incomeLabel(user.getIcType()));
        binding.industryText.setText(industryLabel(user.getOccupation()));
    }

    /**
     * Mirrors a successful patch: replace the user, cache it, rebind, refresh the country and
     * broadcast.
     */
    private void onAvatarUploaded(User user) throws Exception {
        hideLoadingDialog();
        this.user = user;

        UserCache.getInstance().saveUser(this.user);
        bindProfile();
        refreshCountry();

        EventBus.getDefault().post(new EditProfileEvent(this.user));
    }

    private void onAvatarUploadError(Throwable e) throws Exception {
        hideLoadingDialog();
        Toast.makeText(ActivityEditProfile.this, R.string.failed_upload_image, Toast.LENGTH_SHORT).show();
    }

    private void uploadAvatar(String path) {
        // An empty path from the photo chooser ends here with a toast, before any loading dialog
        // appears.
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, R.string.failed_get_image, Toast.LENGTH_SHORT).show();
            return;
        }

        showLoadingDialog();

        File profile = new File(path);
        // The whole file becomes the request body under a generic image media type.
        RequestBody requestFile = RequestBody.create(profile, MediaType.get("image/*"));

        disposeOnDestroy(
                ApiClient.getService(UserCenterApiRx.class)
                        .updateMyAvatar(requestFile, ImageLoader.pickSizeParam(240, 240))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onAvatarUploaded, this::onAvatarUploadError)
        );
    }

    private String formatBirthday(String dateString) {
        if ( ! TextUtils.isEmpty(dateString)) {
            String [] tokens = dateString.split("-");
            // Reorders "2000-3-5" into "5/3/2000"; empty or null input returns null, leaving the
            // text blank.
            return tokens[2] + "/" + tokens[1] + "/" + tokens[0];
        }

        return null;
    }

    private void loadProfile() {
        // The cached user is shown at once; the country row fills in only after loadCountries
        // returns.
        user = UserCache.getInstance().getCachedUser();
        bindProfile();
        loadCountries();
    }

    private static Map toCountryMap(List<CountryDict> countryDicts) throws Exception {
        // A null or empty dictionary maps to null, which an RxJava 2 map operator rejects, so that
        // case ends in onCountriesError and the previous map stays.
        if (countryDicts == null || countryDicts.size() <= 0)
            return null;

        Map countryMap = new HashMap<>();
        // Flattens the grouped dictionary into id to name; a repeated id keeps the last name seen.
        for (CountryDict countryDict : countryDicts)
            for (Country country : countryDict.getCountries())
                countryMap.put(country.getId(), country.getName());

        return countryMap;
    }

    private void onCountriesLoaded(Map countryNames) throws Exception {
        hideLoadingDialog();
        // The loaded map replaces the field before refreshCountry reads it.
        this.countryNames = countryNames;
        refreshCountry();
    }

    private void onCountriesError(Throwable throwable) throws Exception {
        // Failures only print the trace and close the dialog; the country text stays as it was.
        throwable.printStackTrace();
        hideLoadingDialog();
    }

    private void loadCountries() {
        showLoadingDialog();
        disposeOnDestroy(
                ApiClient.getService(LoginApiRx.class)
                        .getNationalityDict()
                        .map(ActivityEditProfile::toCountryMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onCountriesLoaded, this::onCountriesError)
        );
    }

    private void setupClicks() {
        initToolbar();

        binding.avatarLayout.setOnClickListener(this::pickAvatar);

        binding.nameLayout.setOnClickListener(this::editName);
        binding.countryLayout.setOnClickListener(this::pickCountry);
        binding.genderLayout.setOnClickListener(this::showGenderDialog);
        binding.birthdayLayout.setOnClickListener(this::showBirthdayPicker);
        binding.incomeLayout.setOnClickListener(this::showIncomeDialog);
        binding.industryLayout.setOnClickListener(this::showIndustryDialog);
    }

    private void pickAvatar(View v) {
        // With no user the chooser receives an empty URL rather than null.
        ChooseSinglePhotoActivity.start(ActivityEditProfile.this,
                new ChooseSinglePhoto.Builder()
                        .setAvatar(true)
                        .setTitle(getString(R.string.user_avatar))
                        .setUrl(user == null ? "" : user.getAvatar())
                        .build(),
                REQ_PICK_AVATAR);
    }

    private void editName(View v) {
        ActivityProfileUsername.start(ActivityEditProfile.this, user == null ? "" : user.getName(), REQ_EDIT_NAME);
    }

    private void pickCountry(View v) {
        ActivityUserCountrySelection.start(ActivityEditProfile.this, true, REQ_PICK_COUNTRY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode != RESULT_OK || intent == null)
            return;

        switch (requestCode) {
            case REQ_EDIT_NAME:
            // Codes 4 and 3 follow the same path as the name edit, each expecting a UserRequest
            // under "intent_key_user".
            case 4:
                patchProfile((UserRequest) intent.getSerializableExtra("intent_key_user"));
                break;
            case 3:
                patchProfile((UserRequest) intent.getSerializableExtra("intent_key_user"));
                break;
            case REQ_PICK_COUNTRY:
                // The country screen returns a Country, and only its id is sent as the new
                // nationality.
                Country country = (Country) intent.getSerializableExtra("INTENT_EXTRA_COUNTRY");
                if (country != null) {
                    UserRequest request = new UserRequest();
                    request.setNationality(country.getId());

                    patchProfile(request);
                }
                break;
            case REQ_PICK_AVATAR:
                uploadAvatar(intent.getStringExtra("intent_key_choose_photo_path"));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityEditProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The arrays must be loaded before loadProfile, because bindProfile's label lookups index
        // into them.
        genderOptions = getResources().getStringArray(R.array.gender_types);
        incomeOptions = getResources().getStringArray(R.array.income_types);
        industryOptions = getResources().getStringArray(R.array.industry_types);

        setupClicks();
        loadProfile();
    }

}
