/*
 * Holds one promotion's data as a DataModel, with Lombok generating a no-arg constructor, an
 * all-args constructor over every instance field in declaration order, toString, and
 * equals/hashCode over this class's own fields. The getters are written by hand, and no setters
 * exist, so the shown code sets fields only through the all-args constructor. Six of the eight
 * list getters pass their field through the inherited unmodifiableList call, while getTags and
 * getOtherLimitations return the stored list itself. The nested UserInfo holds four boolean flags
 * under the same Lombok setup.
 */
package com.solnevel.android.restfulapi.promotion.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.social.model.ShareContent;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The all-args constructor takes its parameters in field declaration order, so adding, removing or
 * reordering a field shifts every positional call site. With callSuper = false, any DataModel
 * state is left out of equals and hashCode.
 */
@NoArgsConstructor
@AllArgsConstructor
@ToString
@EqualsAndHashCode(callSuper = false)
public class Promotion extends DataModel {
    private static final long serialVersionUID = -3088146002580872220L;

    /**
     * Boxed fields such as id, likeCount and score stay null when unset, so their getters may
     * return null, and unboxing that result throws NullPointerException.
     */
    private Integer id;
    private Photo coverPhoto;
    private String title;
    private Integer likeCount;
    private PromotionType type;
    private List<Object> relatePoi;
    /**
     * Primitive flags such as isLike, isUsed and isExpired default to false, so an absent value
     * cannot be told apart from an explicit false.
     */
    private boolean isLike;
    private List<Object> descriptions;
    private List<Photo> photos;
    private Integer quantity;
    private DatePeriod validDate;
    private List<Object> validTime;
    private List<DatePeriod> blackoutDate;
    private String orderNo;
    private List<Object> tags;
    private Filter category;
    private Integer score;
    private Long updateTime;
    private Long createTime;
    private Long publishTime;
    private String ops;
    private Integer status;
    private String createdBy;
    private Double minimumSpend;
    private String otherLimitation;
    private List<Filter> paymentMethods;
    private String note;
    private Integer promotionLimited;
    private Integer usedCount;
    private boolean isUsed;
    private boolean isExpired;
    private boolean source;
    private String brand;
    private Integer distance;
    private List<String> otherLimitations;
    private Integer limitPerTable;
    private Boolean reservationRequired;
    private ShareContent shareInfo;
    private UserInfo userInformation;
    private String whatsappId;
    private String whatsappDesc;
    private String receiveScheme;
    /**
     * receiveType and bookingFee are primitives and hold 0 and 0.0 when never set.
     */
    private int receiveType;
    private String receiveText;
    private double bookingFee;

    @Override
    public boolean isValid() {
        return true;
    }

    @Getter
    @NoArgsConstructor
    @AllArgsConstructor
    @ToString
    @EqualsAndHashCode(callSuper = false)
    public static class UserInfo extends DataModel{
        private static final long serialVersionUID = 7823276074481306334L;

        private boolean name;
        private boolean phone;
        private boolean email;
        private boolean address;

        @Override
        public boolean isValid() {
            return true;
        }
    }

    public Integer getId() {
        return id;
    }

    public Photo getCoverPhoto() {
        return coverPhoto;
    }

    public String getTitle() {
        return title;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public PromotionType getType() {
        return type;
    }

    public List<Object> getRelatePoi() {
        // Passes the list through the unqualified unmodifiableList, which must be inherited since
        // it is neither declared here nor imported, instead of returning the field as getTags
        // does.
        return unmodifiableList(relatePoi);
    }

    public boolean isLike() {
        return isLike;
    }

    public List<Object> getDescriptions() {
        return unmodifiableList(descriptions);
    }

    public List<Photo> getPhotos() {
        return unmodifiableList(photos);
    }

    public Integer getQuantity() {
        return quantity;
    }

    public DatePeriod getValidDate() {
        return validDate;
    }

    public List<Object> getValidTime() {
        return unmodifiableList(validTime);
    }

    public List<DatePeriod> getBlackoutDate() {
        return unmodifiableList(blackoutDate);
    }

    public String getOrderNo() {
        return orderNo;
    }

    public List<Object> getTags() {
        // Returns the stored reference directly, so callers hold the same list object as this
        // instance.
        return tags;
    }

    public Filter getCategory() {
        return category;
    }

    public Integer getScore() {
        return score;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getPublishTime() {
        return publishTime;
    }

    public String getOps() {
        return ops;
    }

    public Integer getStatus() {
        return status;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public Double getMinimumSpend() {
        return minimumSpend;
    }

    public String getOtherLimitation() {
        return otherLimitation;
    }

    public List<Filter> getPaymentMethods() {
        return unmodifiableList(paymentMethods);
    }

    public String getNote() {
        return note;
    }

    public Integer getPromotionLimited() {
        return promotionLimited;
    }

    public Integer getUsedCount() {
        return usedCount;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public boolean isExpired() {
        return isExpired;
    }

    /**
     * Named getSource rather than isSource, so it does not follow the is-prefix used by isUsed and
     * isExpired.
     */
    public boolean getSource() {
        return source;
    }

    public String getBrand() {
        return brand;
    }

    public Integer getDistance() {
        return distance;
    }

    public List<String> getOtherLimitations() {
        // Returned directly, like getTags, and kept apart from the single-string otherLimitation
        // field.
        return otherLimitations;
    }

    public Integer getLimitPerTable() {
        return limitPerTable;
    }

    public Boolean getReservationRequired() {
        // Boxed Boolean, so this can return null when unset, unlike the primitive flags.
        return reservationRequired;
    }

    public ShareContent getShareInfo() {
        return shareInfo;
    }

    public UserInfo getUserInformation() {
        return userInformation;
    }

    public String getWhatsappId() {
        return whatsappId;
    }

    public String getWhatsappDesc() {
        return whatsappDesc;
    }

    public String getReceiveScheme() {
        return receiveScheme;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public String getReceiveText() {
        return receiveText;
    }

    public double getBookingFee() {
        return bookingFee;
    }
}
