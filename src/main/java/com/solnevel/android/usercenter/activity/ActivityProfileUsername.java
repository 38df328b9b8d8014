/*
 * Lets the user enter a username and hands it back to the screen that started it. start() launches
 * this screen for a result, passing the current name when there is one. onCreate reads that name
 * and prefills the input field. The toolbar's done action trims the text and returns it inside a
 * UserRequest with RESULT_OK, or shows a warning toast when the text is blank.
 */
package com.solnevel.android.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.review.databinding.SearchBarBinding;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.common.model.UserRequest;
import com.solnevel.android.uikit.SolnevelToast;

import res.R;

public class ActivityProfileUsername extends BaseActivity {

    private SearchBarBinding binding;

    private static final String INTENT_KEY_USERNAME = "intent_key_username";
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SearchBarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must run before setupViews, because setupViews decides from username whether to prefill
        // the field and attach the focus listener.
        readIntent(getIntent());
        setupToolbar();
        setupViews();
    }

    @Override
    public boolean isAttachToast() {
        return true;
    }

    public static void start(Activity context, String username, int requestCode) {
        Intent intent = new Intent(context, ActivityProfileUsername.class);
        // Null or empty names are left out of the intent, so readIntent gets null and the field
        // opens empty.
        if (!TextUtils.isEmpty(username)) {
            intent.putExtra(INTENT_KEY_USERNAME, username);
        }
        context.startActivityForResult(intent, requestCode);
    }

    private void readIntent(Intent intent) {
        if (intent != null) {
            username = intent.getStringExtra(INTENT_KEY_USERNAME);
        }
    }

    private void setupViews() {
        // The cursor-to-end listener is attached only when a name was prefilled, since an empty
        // field has no text to move past.
        if (username != null) {
            binding.searchInput.setText(username);
            binding.searchInput.setOnFocusChangeListener(this::onUsernameFocusChanged);
        }
    }

    private void moveCursorToEnd() {
        binding.searchInput.setSelection(binding.searchInput.getText().length());
    }

    private void setupToolbar() {
        initToolbar(item -> {
            if (item.getItemId() == R.id.action_done) {
                // Trimming makes whitespace-only input count as empty, and " bob " is returned as
                // "bob".
                String text = binding.searchInput.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    UserRequest user = new UserRequest();
                    user.setName(text);
                    Intent intent = new Intent();
                    intent.putExtra("intent_key_user", user);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast(SolnevelToast.Type.WARNING, R.string.username_empty);
                }
                // True marks the done item as consumed; every other item returns false, meaning it
                // was not handled here.
                return true;
            }
            return false;
        });
    }

    private void onUsernameFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            // Posting defers the selection change until the current focus event has finished,
            // instead of applying it in the middle of it.
            binding.searchInput.post(this::moveCursorToEnd);
        }
    }
}
