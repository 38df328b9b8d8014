/*
 * Lite settings screen that maps its own layout onto the ActivityBaseSettings fields. It turns the
 * about entry into a membership-labelled link to ActivityAboutUsLite and shows a verify-contact
 * row only while logged in. Tapping that row reads the cached user and opens OTP verification for
 * a pending phone contact, or for an email when it is the only contact; otherwise it shows an
 * alert. Successful results from screens started from here show toasts or refresh the logout
 * state.
 */
package com.solnevel.android.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import account.AccountManager;
import app.helper2.MembershipUtils;
import app.helper.DialogHelper;
import app.review.databinding.ButtonToolbarBinding;
import app.user.UserCache;

import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.uikit.SolnevelToast;
import com.solnevel.android.usercenter.login.activity.ActivityOtpVerification;

import res.R;

import java.util.List;

public class ActivitySettingsLite extends ActivityBaseSettings {

    private ButtonToolbarBinding binding;

    public static void start(Context context) {
        Intent starter = new Intent(context, ActivitySettingsLite.class);
        context.startActivity(starter);
    }

    @Override
    public boolean isAttachToast() {
        return true;
    }

    @Override
    protected View inflateContent() {
        binding = ButtonToolbarBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initContent() {
        languageEntry = binding.tvBodyer;
        languageLabel = binding.tvFtoter;
        aboutEntry = binding.tvTitle;
        logoutButton = binding.ctaButton;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled results and request codes not listed here
        // are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6: {
                    showToast(SolnevelToast.Type.SUCCESS, R.string.password_changed);
                    break;
                }
                case 7: {
                    showToast(SolnevelToast.Type.SUCCESS, R.string.payment_password_changed);
                    break;
                }
                case 10: {
                    updateLogoutVisibility();
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // aboutEntry is assigned in initContent, so it must already be set by the time
        // super.onCreate returns.
        aboutEntry.setText(MembershipUtils.getShareInfo().getLabelRes());
        // A static method reference is enough here, because opening the about screen needs only
        // the view's context.
        aboutEntry.setOnClickListener(ActivitySettingsLite::onAboutUsClick);
        // The row's visibility is decided once, in onCreate, and is not updated again in this
        // class.
        binding.tvSubtitle.setVisibility(AccountManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
        binding.tvSubtitle.setOnClickListener(this::onVerifyContactClick);
        updateLogoutVisibility();
    }

    private static void onAboutUsClick(View v) {
        ActivityAboutUsLite.start(v.getContext());
    }

    private void onVerifyContactClick(View v) {
        User user = UserCache.getInstance().getCachedUser();
        // Without a cached user the tap does nothing and no alert is shown.
        if (user == null) {
            return;
        }
        List<User.VerifyContact> verifyContacts = user.getVerifyContacts();
        if (verifyContacts != null && verifyContacts.size() > 0) {
            int countContacts = verifyContacts.size();
            // Contacts are checked in list order, and only those with status 1 count. Example:
            // [email, phone] both with status 1 skips the email, because there are two contacts,
            // and opens the phone. [email] alone with status 1 opens the email.
            for (User.VerifyContact contact : verifyContacts) {
                if (Integer.valueOf(1).equals(contact.getStatus())) {
                    if (contact.getContactType() == 1) {
                        // The phone contact is passed as one string: country code id, tel code,
                        // country name and phone, joined with "|".
                        ActivityOtpVerification.startForResult(this, 10, 1,
                                contact.getCountryCodeId() + "|" + contact.getTelCode() + "|" + contact.getCountryName() + "|" + contact.getPhone(),
                                100);

                        return;
                    } else if (countContacts == 1 && contact.getContactType() == 2) {
                        ActivityOtpVerification.startForResult(this, 10, 2,
                                user.getVerifyContacts().get(0).getEmail(), 100);
                        return;
                    }
                }
            }
        }
        // Reached when the contact list is null or empty, or when no contact meets either rule.
        DialogHelper.showAlert(this, getResources().getString(R.string.verify_contact_unavailable_title),
                getResources().getString(R.string.verify_contact_unavailable_message));
    }
}
