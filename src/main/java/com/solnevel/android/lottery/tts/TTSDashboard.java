/*
 * Control bar for reading numbers aloud through the shared TTSManager. The play button toggles the
 * local status between PLAY and PAUSE and pauses or resumes the manager, but opens the language
 * picker instead while no language is set; the settings button always opens that picker. A picked
 * language is stored in the manager, reported to the settings listener when it differs, and starts
 * or stops playback. showGuide highlights the settings button once.
 */
package com.solnevel.android.lottery.tts;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solnevel.android.lottery.view.guide.GuideBuilder;
import com.solnevel.android.lottery.view.guide.GuideStep;
import com.solnevel.lottery.R;

import java.util.Arrays;
import java.util.List;

import prefs.PreferenceStore;

import dialog.ItemSelectCallback;
import dialog.PickerLabel;
import dialog.PickerDialog;

public class TTSDashboard extends LinearLayout {
  private OnSettingsChangedListener settingsListener;
  private ImageView playButton, settingsButton;
  private TextView languageText;
  /**
   * Only this view's record: it changes through the play button, setStatus and the picker, never
   * through the manager.
   */
  private Status status = Status.PAUSE;

  public TTSDashboard(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TTSDashboard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LinearLayout.inflate(context, R.layout.view_tts_dashboard, this);
    setOrientation(HORIZONTAL);
    setBackgroundResource(R.drawable.bg_tts_dashboard);
    playButton = findViewById(R.id.iv_tts_play);
    settingsButton = findViewById(R.id.iv_tts_settings);
    languageText = findViewById(R.id.tv_tts_language);
    playButton.setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View v) {
            // Leaving PLAY only pauses the manager, which lets the clip already playing finish.
            if (status == Status.PLAY) {
              status = Status.PAUSE;
              playButton.setImageResource(R.drawable.ic_tts_play);
              TTSManager.getInstance().pause();
            } else {
              // Playback cannot start without a language, so the user picks one first and the
              // status stays PAUSE until then.
              if (TTSManager.getInstance().getLanguage() == TTSManager.Language.NONE) {
                showLanguageDialog();
              } else {
                status = Status.PLAY;
                playButton.setImageResource(R.drawable.ic_tts_pause);
                TTSManager.getInstance().resume();
              }
            }
          }
        });
    settingsButton.setOnClickListener(
        (view) -> {
          onSettingsClicked(view);
        });
  }

  /**
   * Picker positions map in the same order as indexOfLanguage: 0 English, 1 Mandarin, 2 Cantonese,
   * 3 none; any other index also gives NONE.
   */
  private TTSManager.Language languageFromIndex(int index) {
    switch (index) {
      case 0:
        return TTSManager.Language.ENGLISH;
      case 1:
        return TTSManager.Language.MANDARIN;
      case 2:
        return TTSManager.Language.CANTONESE;
      case 3:
        return TTSManager.Language.NONE;
    }
    return TTSManager.Language.NONE;
  }

  /**
   * Inverse of languageFromIndex, used to preselect the current language in the picker.
   */
  private int indexOfLanguage(TTSManager.Language language) {
    switch (language) {
      case ENGLISH:
        return 0;
      case MANDARIN:
        return 1;
      case CANTONESE:
        return 2;
      case NONE:
        return 3;
    }
    return -1;
  }

  public Status getStatus() {
    return status;
  }

  /**
   * Acts only while paused, so a call during playback leaves the pause icon and click handling
   * untouched.
   */
  public void setControlEnabled(boolean enable) {
    if (status == Status.PAUSE) {
      languageText.setEnabled(enable);
      playButton.setImageResource(
          enable ? R.drawable.ic_tts_play : R.drawable.ic_tts_play_disabled);
      playButton.setClickable(enable);
    }
  }

  /**
   * The icon is swapped only on a real change; setting the current status again does nothing.
   */
  public void setStatus(Status status) {
    if (this.status != status) {
      this.status = status;
      playButton.setImageResource(
          status == Status.PLAY ? R.drawable.ic_tts_pause : R.drawable.ic_tts_play);
    }
  }

  private void onSettingsClicked(View view) {
    showLanguageDialog();
  }

  /**
   * The list is raw, so each entry is cast to String; the index must lie within the list.
   */
  private static PickerLabel createLanguageItem(List languages, Integer integer) {
    return new PickerLabel((String) languages.get(integer));
  }

  private void showLanguageDialog() {
    // The picker is shown only when the view's context is an AppCompatActivity; otherwise the call
    // does nothing.
    if (getContext() instanceof AppCompatActivity) {
      List<String> languageNames =
          Arrays.asList(getContext().getResources().getStringArray(R.array.tts_languages));
      // These values are both the picker items and the itemsId passed back, so tts_languages needs
      // at least four entries in the order languageFromIndex expects.
      List<Integer> indices = Arrays.asList(0, 1, 2, 3);
      PickerDialog.PickerDialogBuilder.with(getContext())
          .setTitle(R.string.tts_select_language)
          .setItems(
              indices,
              integer -> createLanguageItem(languageNames, integer),
              new ItemSelectCallback<Integer>() {
                @Override
                public void onItemSelected(Integer itemsId, int position) {
                  // The current language is read before setLanguage so the listener fires only on
                  // a real change; picking the same language still sets the status again.
                  TTSManager.Language language = languageFromIndex(itemsId);
                  TTSManager.Language currentLanguage = TTSManager.getInstance().getLanguage();
                  TTSManager.getInstance().setLanguage(language);
                  if (language != currentLanguage && settingsListener != null) {
                    settingsListener.onLanguageChanged(language);
                  }
                  // Choosing none leaves the bar at PAUSE; any language sets PLAY and resumes the
                  // manager so queued numbers start speaking.
                  if (language == TTSManager.Language.NONE) {
                    setStatus(Status.PAUSE);
                  } else {
                    setStatus(Status.PLAY);
                    TTSManager.getInstance().resume();
                  }
                }

                @Override
                public void onCancel() {}
              })
          .setSelection(indexOfLanguage(TTSManager.getInstance().getLanguage()))
          .show();
    }
  }

  public void showGuide(Activity activity) {
    // A null value means the flag was never stored, so the guide appears on first call; storing
    // false afterwards skips it on later calls.
    Boolean shown =
        PreferenceStore.getInstance(getContext())
            .get("SHARED_PREFERENCE_KEY_TTS_GUIDE", Boolean.class);
    if (shown == null || shown) {
      GuideBuilder builder = new GuideBuilder();
      builder
          .setTargetView(settingsButton)
          .setAlpha(153)
          .setTargetPadding(10)
          .setTargetShape(1)
          .setDismissOnTouch(true)
          .setTargetOverlay(false);
      builder.addComponent(new GuideStep());
      builder.build().show(activity);
      // mark as shown
      PreferenceStore.getInstance(getContext())
          .put("SHARED_PREFERENCE_KEY_TTS_GUIDE", Boolean.FALSE, true);
    }
  }

  public OnSettingsChangedListener getOnSettingsChangedListener() {
    return settingsListener;
  }

  public void setOnSettingsChangedListener(OnSettingsChangedListener onSettingsChangedListener) {
    settingsListener = onSettingsChangedListener;
  }

  public enum Status {
    PLAY,
    PAUSE
  }

  public interface OnSettingsChangedListener {
    void onLanguageChanged(TTSManager.Language language);
  }
}
