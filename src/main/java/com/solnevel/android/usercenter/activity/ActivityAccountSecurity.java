/*
 * Account security screen: it shows the phone and email verification state, the payment password
 * rows and a biometric switch, and starts the flows that change them. The user comes from the
 * launch extra, or from UserCache if the extra is absent. loadVerifyContacts fills the rows and
 * the verifyStates map, and onClick reads that map to pick the linking flow and request code.
 * onActivityResult shows a toast matching that request code, then rebuilds the rows from the
 * cached user. PaymentPwdEvent posts over EventBus update the password rows and the switch while
 * the screen is registered between onCreate and onDestroy.
 */
package com.solnevel.android.usercenter.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.payment.model.PaymentPwdEvent;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.usercenter.login.activity.ActivityLink;
import com.solnevel.android.usercenter.login.activity.ActivityOtpVerification;
import com.solnevel.android.usercenter.payment.activity.ActivityForgotPaymentPwd;
import com.solnevel.android.usercenter.payment.activity.ActivitySetPaymentPwd;
import com.solnevel.android.usercenter.view.FoundationItemView;
import com.solnevel.android.usercenter.view.setting.NotificationSwitchView;
import com.solnevel.lottery.R;

import callback.ErrorRetryListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import crypto.CryptoManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.helper.DialogHelper;

import app.util.CollectionUtils;

import app.login.LoginHelper;

import app.user.UserCache;

public class ActivityAccountSecurity extends BaseActivity implements View.OnClickListener {
    private FoundationItemView verifyItem;
    private FoundationItemView phoneItem;
    private FoundationItemView emailItem;
    private FoundationItemView paymentPwdItem, forgotPwdItem;
    private ConstraintLayout notificationContainer;
    private NotificationSwitchView notificationSwitch;
    private ImageView notificationToggle;
    private TextView switchHint;
    private ErrorView errorView;
    /**
     * Keyed "phone" or "email", holding (linked, verified). Entries are overwritten on each load
     * and never removed; both keys stay absent only when no user was available.
     */
    private Map<String, Pair<Boolean, Boolean>> verifyStates = new HashMap<>();

    private User user;
    /**
     * Cleared each time loadVerifyContacts runs, so a type missing from the refreshed contact list
     * reads as unbound.
     */
    private String phoneNumber, emailAddress;

    /**
     * Chooses the payment password label from hasPayPin and shows the forgot row only when a pin
     * exists.
     */
    private void refreshItems()
    {
        paymentPwdItem.setVisibility(View.VISIBLE);
        if(user.hasPayPin()) {
            paymentPwdItem.setKey(getString(R.string.win_payment_security_action_change_payment_password));
            forgotPwdItem.setVisibility(View.VISIBLE);
        } else {
            paymentPwdItem.setKey(getString(R.string.win_payment_security_action_set_payment_password));
            forgotPwdItem.setVisibility(View.GONE);
        }

        // The biometric rows exist only where CryptoManager reports support. The switch
        // shows the stored setting.
        if (CryptoManager.isSupported(this)) {
            switchHint.setVisibility(View.VISIBLE);
            notificationContainer.setVisibility(View.VISIBLE);
            notificationSwitch.setChecked(CryptoManager.isEnabled(this));
        } else {
            switchHint.setVisibility(View.GONE);
            notificationContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The User goes in as a Serializable extra under the same key onCreate reads it back from.
     */
    public static void start(Context context, User user) {
        Intent intent = new Intent(context, ActivityAccountSecurity.class);
        intent.putExtra("com.solnevel.android.usercenter.activity.ActivityAccountSecurity.EXTRA_ACCOUNT_SECURITY_USER", user);
        context.startActivity(intent);
    }

    private void loadVerifyContacts() {
        // With no user the error view is shown and the rows and map keep whatever they held.
        if (user == null) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        phoneNumber = null;
        emailAddress = null;
        if (!CollectionUtils.isEmpty(user.getVerifyContacts())) {
            for (User.VerifyContact verifyContact : user.getVerifyContacts()) {
                // Contact type 1 is read as the phone and type 2 as the email. If several contacts
                // share a type, the last one decides the row.
                if (verifyContact.getContactType() == 1) {
                    // A null phone becomes "", which lets the empty check below mark the phone as
                    // unbound. For example, a status-1 contact with no number first shows a blank
                    // verified value and then is overwritten to unbound (false, false).
                    phoneNumber = verifyContact.getPhone() != null ? verifyContact.getPhone() : "";
                    // Integer.valueOf(1).equals keeps a null status from failing. Any status other
                    // than 1 or 2 records the number but leaves the row and map entry as they
                    // were.
                    if (Integer.valueOf(1).equals(verifyContact.getStatus())) {
                        phoneItem.setValue(phoneNumber);
                        phoneItem.setValueColor(ContextCompat.getColor(this, R.color.text_medium));
                        verifyStates.put("phone", new Pair<>(true, true));
                    } else if (Integer.valueOf(2).equals(verifyContact.getStatus())) {
                        // The unverified suffix is appended to the number and shown in the lighter
                        // colour.
                        phoneItem.setValue(phoneNumber + getResources().getString(R.string.um_account_item_unverified));
                        phoneItem.setValueColor(ContextCompat.getColor(this, R.color.text_light));

                        verifyStates.put("phone", new Pair<>(true, false));
                    }


                } else if (verifyContact.getContactType() == 2) {
                    emailAddress = verifyContact.getEmail() != null ? verifyContact.getEmail() : "";
                    if (Integer.valueOf(1).equals(verifyContact.getStatus())) {
                        emailItem.setValue(emailAddress);
                        emailItem.setValueColor(ContextCompat.getColor(this, R.color.text_medium));
                        verifyStates.put("email", new Pair<>(true, true));
                    } else if (Integer.valueOf(2).equals(verifyContact.getStatus())) {
                        emailItem.setValue(emailAddress + getResources().getString(R.string.um_account_item_unverified));
                        emailItem.setValueColor(ContextCompat.getColor(this, R.color.text_light));

                        verifyStates.put("email", new Pair<>(true, false));
                    }
                }
            }
        }

        // Runs after the loop, so a phone missing from the list or with an empty number always
        // ends up unbound.
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneItem.setValue(getResources().getString(R.string.um_account_item_unbind));
            phoneItem.setValueColor(ContextCompat.getColor(this, R.color.text_medium));

            verifyStates.put("phone", new Pair<>(false, false));
        }
        if (TextUtils.isEmpty(emailAddress)) {
            emailItem.setValue(getResources().getString(R.string.um_account_item_unbind));
            emailItem.setValueColor(ContextCompat.getColor(this, R.color.text_medium));

            verifyStates.put("email", new Pair<>(false, false));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed flows change nothing. Each request code is the one onClick passed
        // when starting that flow, so the toast names the action that just completed.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                LoginHelper.showInputTip(this, verifyItem, getResources().getString(R.string.um_account_verify_info_toast_verify_phone));
            } else if (requestCode == 101) {
                LoginHelper.showInputTip(this, verifyItem, getResources().getString(R.string.um_account_modify_info_toast_link_phone));
            } else if (requestCode == 102) {
                LoginHelper.showInputTip(this, verifyItem, getResources().getString(R.string.um_account_modify_info_toast_modify_phone));
            } else if (requestCode == 103) {
                LoginHelper.showInputTip(this, verifyItem, getResources().getString(R.string.um_account_modify_info_toast_modify_invite_phone));
            } else if (requestCode == 104) {
                LoginHelper.showInputTip(this, verifyItem, getResources().getString(R.string.um_account_modify_info_toast_verify_email));
            } else if (requestCode == 105) {
                LoginHelper.showInputTip(this, verifyItem, getResources().getString(R.string.um_account_modify_info_toast_link_email));
            } else if (requestCode == 106) {
                LoginHelper.showInputTip(this, verifyItem, getResources().getString(R.string.um_account_modify_info_toast_modify_invite_email));
            }

            // The cached user is re-read because the finished flow may have changed the contacts.
            // Only the contact rows are rebuilt; refreshItems is not called here.
            user = UserCache.getInstance().getCachedUser();
            loadVerifyContacts();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.amai_verify) {
            // Looks for the first verified contact to send an OTP to; request code 100 is used in
            // both cases.
            List<User.VerifyContact> contacts = user.getVerifyContacts();
            if (contacts != null && contacts.size() > 0) {
                int initialSize = contacts.size();

                for (User.VerifyContact contact : contacts) {
                    if (Integer.valueOf(1).equals(contact.getStatus())) {
                        if (contact.getContactType() == 1) {
                            // The phone target is passed as one string joining country code id,
                            // tel code, country name and phone with "|".
                            ActivityOtpVerification.startForResult(this,
                                    10,
                                    1,
                                    contact.getCountryCodeId() + "|" + contact.getTelCode() + "|" + contact.getCountryName() + "|" + contact.getPhone(),
                                    100);
                            return;
                        } else if (initialSize == 1 && contact.getContactType() == 2) {
                            ActivityOtpVerification.startForResult(this,
                                    10,
                                    2,
                                    user.getVerifyContacts().get(0).getEmail(),
                                    100);
                            return;
                        }
                    }
                }
            }

            // Reached when no contact qualified for verification; the alert asks the user to bind
            // a contact first.
            DialogHelper.showAlert(
                    this,
                    getResources().getString(R.string.com_comment_blank),
                    getResources().getString(R.string.um_account_verify_info_toast_bind_first));

        } else if (id == R.id.amai_phone) {
            // No entry means no user was loaded, so the flow starts as a new phone link.
            if (verifyStates.get("phone") == null) {
                User.VerifyContact newPhone = new User.VerifyContact();
                newPhone.setContactType(1);
                ActivityLink.start(this, newPhone, true, 101);
            } else {
                boolean hasLinked = verifyStates.get("phone").first;
                boolean isVerified = verifyStates.get("phone").second;

                if (hasLinked) {
                    // The last type-1 contact is passed as the current phone for the change flow.
                    User.VerifyContact oldPhone = new User.VerifyContact();
                    List<User.VerifyContact> contacts = user.getVerifyContacts();
                    for (User.VerifyContact contact : contacts) {
                        if (contact.getContactType() == 1) {
                            oldPhone = contact;
                        }
                    }

                    // Verified phones open the link screen with false and code 103; unverified
                    // ones open it with true and code 102; new phones use code 101.
                    if (isVerified) {
                        ActivityLink.start(this, oldPhone, false, 103);
                    } else {
                        ActivityLink.start(this, oldPhone, true, 102);
                    }
                } else {
                    User.VerifyContact newPhone = new User.VerifyContact();
                    newPhone.setContactType(1);
                    ActivityLink.start(this, newPhone, true, 101);
                }
            }
        } else if (id == R.id.amai_email) {
            // Email mirrors the phone branch: code 104 for a new link, 105 for an unverified email
            // and 106 for a verified one.
            if (verifyStates.get("email") == null) {
                User.VerifyContact newEmail = new User.VerifyContact();
                newEmail.setContactType(2);
                ActivityLink.start(this, newEmail, true, 104);
            } else {
                boolean hasLinked = verifyStates.get("email").first;
                boolean isVerified = verifyStates.get("email").second;

                if (hasLinked) {
                    User.VerifyContact verifyContact = null;
                    List<User.VerifyContact> contacts = user.getVerifyContacts();
                    for (User.VerifyContact contact : contacts) {
                        if (contact.getContactType() == 2) {
                            verifyContact = contact;
                        }
                    }
                    if (isVerified) {
                        ActivityLink.start(this, verifyContact, false, 106);
                    } else {
                        ActivityLink.start(this, verifyContact, true, 105);
                    }
                } else {
                    User.VerifyContact newEmail = new User.VerifyContact();
                    newEmail.setContactType(2);
                    ActivityLink.start(this, newEmail, true, 104);
                }
            }
        } else if (id == R.id.amai_payment_password) {
            // The visible forgot row also counts as having a pin, because event type 1 shows it
            // without refreshing user, so hasPayPin can still be false then.
            if (user.hasPayPin() || forgotPwdItem.getVisibility() == View.VISIBLE) {
                ActivitySetPaymentPwd.start(this, 2);
            } else {
                ActivitySetPaymentPwd.start(this, 1);
            }
        } else if (id == R.id.amai_forgot_payment_password) {
            ActivityForgotPaymentPwd.start(this);
        } else if (id == R.id.crash_toggle) {
            // Turning the feature off needs confirmation. Turning it on goes through
            // ActivitySetPaymentPwd in mode 3, and the switch is checked only when a type 5 event
            // arrives.
            if (notificationSwitch.isChecked()) {
                DialogHelper.showConfirmDialog(
                        this,
                        true,
                        getString(R.string.um_notify_window_toast_word1),
                        getString(R.string.um_notify_window_toast_word2),
                        getString(R.string.um_notify_window_toast_word3),
                        getString(R.string.com_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The positive button unchecks the switch, disables the stored
                                // setting and clears CryptoManager's data for this context.
                                notificationSwitch.setChecked(false);
                                CryptoManager.setEnabled(ActivityAccountSecurity.this, false);
                                CryptoManager.clear(ActivityAccountSecurity.this);
                            }
                        },
                        null
                );
            } else {
                ActivitySetPaymentPwd.start(this, 3);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ac_account_manage_info);

        // Registered before the views are bound, and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        verifyItem = findViewById(R.id.amai_verify);
        phoneItem = findViewById(R.id.amai_phone);
        emailItem = findViewById(R.id.amai_email);
        errorView = findViewById(R.id.amai_error_view);
        paymentPwdItem = findViewById(R.id.amai_payment_password);
        forgotPwdItem = findViewById(R.id.amai_forgot_payment_password);
        notificationContainer = findViewById(R.id.amai_notification_container);
        notificationSwitch = findViewById(R.id.amai_notification_switch);
        notificationToggle = findViewById(R.id.crash_toggle);
        switchHint = findViewById(R.id.amai_notification_switch_hint);

        verifyItem.setOnClickListener(this);
        phoneItem.setOnClickListener(this);
        emailItem.setOnClickListener(this);
        paymentPwdItem.setOnClickListener(this);
        forgotPwdItem.setOnClickListener(this);
        notificationToggle.setOnClickListener(this);

        errorView.setRetryListener(new ErrorRetryListener() {
            @Override
            public void onRetry() {

            }
        });

        // The extra key must match the one start writes. The cached user is the fallback for
        // launches without it.
        user = (User) getIntent().getSerializableExtra("com.solnevel.android.usercenter.activity.ActivityAccountSecurity.EXTRA_ACCOUNT_SECURITY_USER");
        if (user == null) {
            user = UserCache.getInstance().getCachedUser();
        }
        // Called even with a null user, so the error view appears. refreshItems needs a user and
        // is skipped otherwise.
        loadVerifyContacts();
        if (user != null) {
            refreshItems();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentPwdChagned(PaymentPwdEvent event) {
        int eventType = event.getEvent();
        // Types 2 and 4 only toast. Type 1 also switches the rows to the pin-exists state. Type 5
        // turns the biometric switch and setting on. Other types are ignored.
        switch (eventType) {
            case 2:
            case 4:
                Toast.makeText(this, getString(R.string.win_payment_security_toast_success), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this, getString(R.string.win_payment_security_toast_success), Toast.LENGTH_SHORT).show();
                paymentPwdItem.setKey(getString(R.string.win_payment_security_action_change_payment_password));
                forgotPwdItem.setVisibility(View.VISIBLE);
                break;
            case 5:
                notificationSwitch.setChecked(true);
                CryptoManager.setEnabled(ActivityAccountSecurity.this, true);
                break;
        }
    }
}
