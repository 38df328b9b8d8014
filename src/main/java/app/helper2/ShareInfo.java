/*
 * Holds share data: several resource ids, a text, a ShareContent and a list of extras. It is
 * created only through its Builder. The Builder's setters return the builder itself so calls can
 * be chained, and build copies the builder's current values into a new ShareInfo. Int ids that
 * were never set stay 0.
 */
package app.helper2;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.solnevel.android.restfulapi.social.model.ShareContent;

import java.util.List;

public class ShareInfo {
    private int labelRes;
    private int iconRes;
    private int descriptionRes;
    private String text;
    private List<Object> extras;
    private int titleRes;
    private int summaryRes;
    private ShareContent content;
    private ShareInfo(Builder builder) {
        this.content = builder.content;
        this.titleRes = builder.titleRes;
        this.text = builder.text;
        this.summaryRes = builder.summaryRes;
        this.iconRes = builder.iconRes;
        this.labelRes = builder.labelRes;
        this.descriptionRes = builder.descriptionRes;
        this.extras = builder.extras;
    }
    public int getLabelRes() {
        return labelRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * The description is resolved against the given context each time this is called. If
     * setDescriptionRes was never called, the id is 0, which Resources.getString rejects with
     * Resources.NotFoundException.
     */
    public String resolveDescription(Context context) {
        return context.getResources().getString(descriptionRes);
    }
    public String getText() {
        return text;
    }
    public int getTitleRes() {
        return titleRes;
    }

    public ShareContent getContent() {
        return content;
    }

    public int getSummaryRes() {
        return summaryRes;
    }
    /**
     * Fields start at 0 or null. build may be called more than once, and each call creates a
     * separate ShareInfo from the values at that moment.
     */
    public static class Builder {
        private int labelRes;
        private int iconRes;
        private int descriptionRes;
        private ShareContent content;
        private int summaryRes;
        private String text;
        private int titleRes;
        private List<Object> extras;

        public Builder setLabelRes(@StringRes int labelRes) {
            this.labelRes = labelRes;
            return this;
        }

        public Builder setIconRes(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setDescriptionRes(@StringRes int descriptionRes) {
            this.descriptionRes = descriptionRes;
            return this;
        }

        public ShareInfo build() {
            return new ShareInfo(this);
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTitleRes(@StringRes int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder setContent(ShareContent content) {
            this.content = content;
            return this;
        }

        public Builder setSummaryRes(@StringRes int summaryRes) {
            this.summaryRes = summaryRes;
            return this;
        }

    }
}
