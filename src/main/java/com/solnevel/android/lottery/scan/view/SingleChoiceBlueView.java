/*
 * Horizontal segmented control that shows one option at a time as selected. setSingleChoiceContent
 * turns the stored choices into equal-width TextViews; a tap or selectChoice then marks a child
 * selected through updateSelection, records its id in selectedId and notifies the listener.
 * Selection is kept both in the children's selected flags and in selectedId.
 */
package com.solnevel.android.lottery.scan.view;

import font.FontLoader;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solnevel.android.lottery.scan.model.SingleChoice;
import com.solnevel.lottery.R;

import app.icons.DimensionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SingleChoiceBlueView extends LinearLayout {
  private List<SingleChoice> choices = new ArrayList<>();
  /**
   * Null until a choice is tapped or selected by id.
   */
  private Integer selectedId = null;
  private OnChoiceItemListener choiceListener;

  public SingleChoiceBlueView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Every child is cast to TextView, so only views added by setSingleChoiceContent may live in
   * this layout; an index of -1 or past the end clears every selection.
   */
  private void updateSelection(int index) {
    int childCount = getChildCount();
    if (childCount > 0) {
      for (int i = 0; i < childCount; i++) {
        TextView childAt = (TextView) getChildAt(i);
        if (index == i) {
          childAt.setSelected(true);
        } else {
          childAt.setSelected(false);
        }
      }
    }
  }

  public void selectChoice(Integer choiceId) {
    if (choiceId == null) {
      return;
    }
    selectedId = choiceId;
    // indexOf relies on SingleChoice equality by id, so this bare instance finds the named entry;
    // an unknown id yields -1, which deselects every child while selectedId and the listener still
    // receive the id.
    updateSelection(choices.indexOf(new SingleChoice(choiceId)));
    if (choiceListener != null) {
      choiceListener.onChoiceSelected(choiceId);
    }
  }

  public void setSingleChoiceContent(@NonNull SingleChoice... singleChoices) {
    // Arguments are appended to choices, and the loop then builds a view for every entry the list
    // holds.
    Collections.addAll(choices, singleChoices);
    for (int i = 0; i < choices.size(); i++) {
      // Width 0 with weight 1 gives every option an equal share of the row.
      LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
      layoutParams.weight = 1;
      TextView textView = new TextView(getContext());
      textView.setGravity(Gravity.CENTER);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
      Typeface typeface = FontLoader.getTypeface(getContext());
      if (typeface != null) {
        textView.setTypeface(typeface);
      }
      textView.setTextColor(
          ContextCompat.getColorStateList(getContext(), R.color.single_choice_blue_text));
      // With three choices the backgrounds are first, middle, last; a single choice gets the
      // first-segment background.
      if (i == 0) {
        textView.setBackground(
            ContextCompat.getDrawable(getContext(), R.drawable.bg_single_choice_blue_first));
      } else if (i == (choices.size() - 1)) {
        textView.setBackground(
            ContextCompat.getDrawable(getContext(), R.drawable.bg_single_choice_blue_last));
      } else {
        textView.setBackground(
            ContextCompat.getDrawable(getContext(), R.drawable.bg_single_choice_blue_middle));
      }
      textView.setLayoutParams(layoutParams);
      SingleChoice choice = choices.get(i);
      textView.setText(choice.getName());
      // finalI and choice are captured per iteration so each listener selects its own position and
      // id.
      int finalI = i;
      textView.setOnClickListener(
          new OnClickListener() {
            @Override
            public void onClick(View v) {
              updateSelection(finalI);
              selectedId = choice.getId();
              if (choiceListener != null) {
                choiceListener.onChoiceSelected(choice.getId());
              }
            }
          });
      textView.setPadding(
          DimensionUtils.dpToPx(getContext(), 2), 0, DimensionUtils.dpToPx(getContext(), 2), 0);
      addView(textView);
    }
  }

  public SingleChoiceBlueView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    setOrientation(HORIZONTAL);
  }

  public interface OnChoiceItemListener {
    void onChoiceSelected(int choiceId);
  }

  public Integer getSelectedId() {
    return selectedId;
  }

  public void setOnChoiceItemListener(OnChoiceItemListener listener) {
    choiceListener = listener;
  }
}
