/*
 * Shows a list of terms as checkable rows whose HTML text may contain tappable links, and reports
 * whether every term is ticked. The adapter wraps each string in a CheckableText model, and each
 * row writes its check state back into that model so the state survives view recycling. After each
 * change the listener is told whether all models are now checked. Touches that land on a link are
 * cancelled before the row can toggle.
 */
package com.solnevel.android.poi.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.ArrayList;
import java.util.List;

import app.binding5.TermItemBinding;
import lombok.Data;

public class WeChatTopupConfirmTermAdapter extends RecyclerView.Adapter<WeChatTopupConfirmTermAdapter.TermViewHolder> {
    
    private OnTermsCheckedListener listener;
    /**
     * Null when the constructor got a null or empty list; getItemCount then reports zero rows, so
     * no row is ever bound.
     */
    private List<CheckableText> items;// 保存数据源
    
    /**
     * Copies each string into a new unchecked CheckableText, so every term starts unticked.
     */
    public WeChatTopupConfirmTermAdapter(List<String> list) {//适配器构造方法对数据源进行初始化
        if (list != null && !list.isEmpty()) {
            this.items = new ArrayList<>(list.size());
            for (String text : list) {
                this.items.add(new CheckableText(text, false));
            }
        }
    }
    
    /**
     * Stops at the first unchecked item; with three terms where only the second is unchecked, it
     * returns false after two checks.
     */
    private boolean allChecked() {
        for (CheckableText item : items) {
            if (!item.checked) {
                return false;
            }
        }
        return true;
    }
    
    @NonNull
    @Override
    public TermViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //在onCreateViewHolder()创建ViewHolder类后，通过binding的方式与View直接绑定
        TermItemBinding binding = TermItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TermViewHolder(binding);
    }
    
    @Override
    public void onBindViewHolder(@NonNull TermViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    public void setListener(OnTermsCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * 自定义的ViewHolder类，继承RecyclerView.ViewHolder类，
     * 缓存item的组件，勾选变化时将判断结果带出去
     */
    class TermViewHolder extends RecyclerView.ViewHolder {
        
        private final TermItemBinding binding;
        
        TermViewHolder(@NonNull TermItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        
        /**
         * When a finger lifts over a link and the movement method handles it, the event is turned
         * into ACTION_CANCEL, so the row does not also toggle its check. Returning false lets the
         * view go on handling the event.
         */
        private static boolean onLinkTouch(View v, MotionEvent event) {
            if (v instanceof TextView) {
                TextView widget = (TextView) v;
                MovementMethod movementMethod = widget.getMovementMethod();
                if (movementMethod != null) {
                    if (widget.getText() instanceof Spannable) {
                        if (event.getAction() == MotionEvent.ACTION_UP && movementMethod.onTouchEvent(widget, (Spannable)
                                widget.getText(), event)) {
                            event.setAction(MotionEvent.ACTION_CANCEL);
                        }
                    }
                }
            }
            return false;
        }
        
        /**
         * Stores the new state in the model first so allChecked sees it; the listener is optional
         * and is skipped when unset.
         */
        private void onCheckChanged(CheckableText text, CompoundButton button, boolean checked) {
            text.checked = checked;
            if (listener != null) {
                listener.onAllCheckedChanged(allChecked());
            }
        }
        
        @SuppressLint("ClickableViewAccessibility")
        void bind(CheckableText text) {
            // The root view serves as both the text and the checkbox; Html.fromHtml turns markup
            // in the term into spans, and LinkMovementMethod makes their links clickable.
            binding.getRoot().setText(Html.fromHtml(text.text));
            binding.getRoot().setMovementMethod(LinkMovementMethod.getInstance());
            binding.getRoot().setOnTouchListener((v, event) -> onLinkTouch(v, event));
            // The old listener is removed before setChecked because a recycled row still holds the
            // listener for its previous item, which would otherwise be written to and reported on.
            binding.getRoot().setOnCheckedChangeListener(null);
            binding.getRoot().setChecked(text.checked);
            binding.getRoot().setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(text, buttonView, isChecked));
        }
    }
    
    public interface OnTermsCheckedListener {
        void onAllCheckedChanged(boolean isChecked);
    }

    @Data
    public static class CheckableText extends DataModel {

        private static final long serialVersionUID = 1024426268551755418L;
        
        private String text;

        private boolean checked;

        public CheckableText(String text, boolean checked) {
            this.text = text;
            this.checked = checked;
        }
        
        @Override
        public boolean isValid() {
            return true;
        }
    }
}
