/*
 * Groups an invite summary: a nested download summary holding a count and points, a share image
 * string, and a list of recommended products typed only as Object. The outer equals and hashCode
 * delegate to the nested bean's own equals and hashCode and to the list's. Two summaries therefore
 * match only when their counts, points, image strings and product lists all match.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class InviteSummary extends DataModel {
    private static final long serialVersionUID = -6937409399663419050L;
    private DownloadSummaryBean downloadSummary;
    private String shareImage;
    /**
     * The elements are plain Object, so their equality and hash come from whatever concrete types
     * the list holds.
     */
    private List<Object> recommendProducts;

    public InviteSummary() { }

    /**
     * The list reference is stored, not copied. Later changes made through the caller's list show
     * up here and alter equals and hashCode.
     */
    public InviteSummary(DownloadSummaryBean downloadSummary, String shareImage, List<Object> recommendProducts) {
        this.downloadSummary = downloadSummary;
        this.shareImage = shareImage;
        this.recommendProducts = recommendProducts;
    }

    @Override
    protected boolean canEqual(Object other) {
        return (other instanceof InviteSummary);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof InviteSummary)) return false;
        final InviteSummary obj = (InviteSummary) other;
        if (!obj.canEqual(this)) return false;
        final Object l1 = this.getDownloadSummary(), l2 = obj.getDownloadSummary();
        if (l1 == null ? l2 != null : !l1.equals(l2)) return false;
        final Object r1 = this.getShareImage(), r2 = obj.getShareImage();
        if (r1 == null ? r2 != null : !r1.equals(r2)) return false;
        final Object n1 = this.getRecommendProducts(), n2 = obj.getRecommendProducts();
        // List equality goes element by element in order, so the same products in a different
        // order make two summaries unequal.
        if (n1 == null ? n2 != null : !n1.equals(n2)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object l = this.getDownloadSummary();
        result = result * PRIME + (l == null ? 43 : l.hashCode());
        final Object r = this.getShareImage();
        result = result * PRIME + (r == null ? 43 : r.hashCode());
        final Object n = this.getRecommendProducts();
        result = result * PRIME + (n == null ? 43 : n.hashCode());
        return result;
    }

    @Override
    public boolean isValid() {
        return true;
    }


    @Getter
    @ToString
    public static class DownloadSummaryBean extends DataModel {
        private static final long serialVersionUID = 570925958935682820L;
        private int count;
        private int points;

        public DownloadSummaryBean() { }

        public DownloadSummaryBean(int count, int points) {
            this.count = count;
            this.points = points;
        }

        @Override
        protected boolean canEqual(Object other) {
            return (other instanceof DownloadSummaryBean);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof DownloadSummaryBean)) return false;
            final DownloadSummaryBean obj = (DownloadSummaryBean) other;
            if (!obj.canEqual(this)) return false;
            if (this.getCount() != obj.getCount()) return false;
            if (this.getPoints() != obj.getPoints()) return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getCount();
            // For count 2 and points 10 the hash is (1*59+2)*59+10 = 3609.
            result = result * PRIME + this.getPoints();
            return result;
        }

        @Override
        public boolean isValid() {
            return true;
        }

    }
}
