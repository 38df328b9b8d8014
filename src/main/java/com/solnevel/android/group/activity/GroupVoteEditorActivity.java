/*
 * Edits a list of vote option strings, seeded from the intent extra, and returns the trimmed list
 * when the user taps done. Fewer than two options shows a dialog and leaves the editor open. With
 * two or more, the keyboard is hidden and the activity finishes with RESULT_OK, carrying the list
 * under the same extra key it was started with.
 */
package com.solnevel.android.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import com.solnevel.android.base.view.BaseActivity;


import java.util.ArrayList;

import app.ui2.TextItemAdapter;

import app.util.AppUtils;

import databinding.ActivityVoteEditorBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.solnevel.lottery.R;

public class GroupVoteEditorActivity extends BaseActivity {
  private TextItemAdapter optionAdapter;

  /**
   * Launched for a result, so the caller receives the options under INTENT_KEY_GROUP_VOTE_LIST in
   * onActivityResult.
   */
  public static void start(@NonNull Activity context, int requestCode, ArrayList<String> options) {
    Intent intent = new Intent(context, GroupVoteEditorActivity.class);
    intent.putExtra("INTENT_KEY_GROUP_VOTE_LIST", options);
    context.startActivityForResult(intent, requestCode);
  }

  private void clearOptions() {
    optionAdapter.reset();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    AppUtils.hideKeyboard(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityVoteEditorBinding binding = ActivityVoteEditorBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    initToolbar(this::onMenuItemClick);

    Resources resources = getResources();
    int dividerHeight = resources.getDimensionPixelSize(R.dimen.divider_height);
    DividerBuilder divider = new DividerBuilder(this);
    // Draws a divider_height line in the divider color between option rows.
    divider.size(dividerHeight).color(ContextCompat.getColor(this, R.color.divider)).build().addTo(binding.recyclerView);

    ArrayList<String> options = getIntent().getStringArrayListExtra("INTENT_KEY_GROUP_VOTE_LIST");
    optionAdapter = new TextItemAdapter(options);
    binding.recyclerView.setAdapter(optionAdapter);

    binding.addOption.setOnClickListener(this::onAddOptionClick);
  }

  private void onAddOptionClick(View v) {
    clearOptions();
  }

  private boolean onMenuItemClick(MenuItem item) {
    // Returns true only for the done action, marking it handled. Other items fall through to
    // false.
    if (item.getItemId() == R.id.action_done){
      submitVotes();
      return true;
    }
    return false;
  }

  private void submitVotes() {
    ArrayList<String> votes = optionAdapter.getTrimmedItems();
    // Counts the items as returned by getTrimmedItems. For example, one option shows the too-few
    // dialog, while two options proceed.
    if(votes.size() < 2) {
      new MaterialAlertDialogBuilder(this)
              .setMessage(R.string.vote_options_too_few)
              .setPositiveButton(R.string.ok, null)
              .show();
    } else {
      AppUtils.hideKeyboard(this);
      Intent data = new Intent();
      data.putExtra("INTENT_KEY_GROUP_VOTE_LIST", votes);
      setResult(Activity.RESULT_OK, data);
      finish();
    }
  }
}
