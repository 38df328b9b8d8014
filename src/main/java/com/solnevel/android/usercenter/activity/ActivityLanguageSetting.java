/*
 * Lets the user pick automatic, English or Chinese app language with radio buttons, saving the
 * pick only when the toolbar's done action is tapped. The radio state starts from the current
 * LocaleUtils setting. Each check change records a language code, and onMenuItemSelected passes it
 * to LocaleUtils.setLanguage before closing.
 */
package com.solnevel.android.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.RadioGroup;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.usercenter.R;

import app.review.databinding.ActivityLanguageSettingBinding;

import app.util.LocaleUtils;

public class ActivityLanguageSetting extends BaseActivity {

    /**
     * Null until the user changes the selection, so tapping done without a change saves nothing.
     */
    private String selectedLanguage;

    private boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            if (!TextUtils.isEmpty(selectedLanguage))
                LocaleUtils.setLanguage(this, selectedLanguage);
            finish();
            return true;
        } else {
            // Returning false leaves other menu items to the default handling.
            return false;
        }
    }

    private void onLanguageChecked(RadioGroup radioGroup, int id) {
        // Radio ids map to the codes "auto", "en" and "zh"; any other id keeps the previous value.
        if (id == R.id.auto)
            selectedLanguage = "auto";
        else if (id == R.id.english)
            selectedLanguage = "en";
        else if (id == R.id.ad_chs)
            selectedLanguage = "zh";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityLanguageSettingBinding binding = ActivityLanguageSettingBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        initToolbar(this::onMenuItemSelected);

        if (LocaleUtils.isAutoLanguage(this)) {
            binding.radioAuto.setChecked(true);
        } else {
            binding.radioEnglish.setChecked(!LocaleUtils.isChinese(this));
            binding.radioChinese.setChecked(LocaleUtils.isChinese(this));
        }

        // The listener is attached after the initial checks, so restoring the current setting is
        // not recorded as a user choice.
        binding.radioGroup.setOnCheckedChangeListener(this::onLanguageChecked);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityLanguageSetting.class);
        context.startActivity(intent);
    }

}
