/*
 * Carries the values for placing a home-service order: quantity, the selected air type, service
 * and problem ids, shipping address id, date and time slot, amounts, payment method and card data,
 * voucher id or code, details and images. Callers fill it with setters after the no-arguments
 * constructor, or all at once through the all-arguments constructor. Every field is a boxed type
 * or another reference, so a field that is never set stays null rather than zero. equals and
 * hashCode cover all fifteen fields in the same order, and isValid accepts any state.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The all-arguments constructor follows field declaration order, starting with quantity and ending
 * with amountByBalance, so moving a field changes the constructor's parameter order.
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
@EqualsAndHashCode(callSuper = false)
public class HomeServicePostOrderRequestBody extends DataModel {


    /**
     * Only matters when Java serialization is used: a changed value makes previously serialized
     * bodies unreadable.
     */
    private static final long serialVersionUID = 4443834229650567936L;

    public String getServiceDate() {
        return serviceDate;
    }

    public Integer getServiceTime() {
        return serviceTime;
    }

    public Integer getShippingAddressId() {
        return shippingAddressId;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public Integer getVoucherId() {
        return voucherId;
    }

    /**
     * Setters accept null, which returns a field to its unset state; nothing is checked or
     * converted.
     */
    public void setAirType(Integer airType) {
        this.airType = airType;
    }

    /**
     * The value is stored as a boxed Double, so an unset amount is null, not 0.0.
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setAmountByBalance(Double amountByBalance) {
        this.amountByBalance = amountByBalance;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setEncryptedCardData(String encryptedCardData) {
        this.encryptedCardData = encryptedCardData;
    }

    /**
     * The caller's list is stored without copying. Later changes the caller makes to that list
     * show up in this body and change its equals and hashCode results.
     */
    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setProblem(Integer problem) {
        this.problem = problem;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setService(Integer service) {
        this.service = service;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public void setServiceTime(Integer serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setShippingAddressId(Integer shippingAddressId) {
        this.shippingAddressId = shippingAddressId;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public void setVoucherId(Integer voucherId) {
        this.voucherId = voucherId;
    }

    /**
     * Limits equality to this type and its subclasses. equals calls it on the other object so that
     * a subclass can refuse the comparison.
     */
    @Override
    protected boolean canEqual(Object other) {
        return other instanceof HomeServicePostOrderRequestBody;
    }

    /**
     * Compares every field null-safely and stops at the first mismatch. DataModel state is not
     * consulted.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HomeServicePostOrderRequestBody)) return false;
        HomeServicePostOrderRequestBody file = (HomeServicePostOrderRequestBody) o;
        if (!file.canEqual(this)) return false;
        // Boxed getters are read into Object locals, so the comparison uses Integer.equals and
        // never unboxes. A null quantity therefore cannot throw and only matches another null.
        Object this$quantity = getQuantity();
        Object other$quantity = file.getQuantity();
        if (this$quantity == null ? other$quantity != null : !this$quantity.equals(other$quantity)) return false;
        Object this$airType = getAirType();
        Object other$airType = file.getAirType();
        if (this$airType == null ? other$airType != null : !this$airType.equals(other$airType)) return false;
        Object this$service = getService();
        Object other$service = file.getService();
        if (this$service == null ? other$service != null : !this$service.equals(other$service)) return false;
        Object this$problem = getProblem();
        Object other$problem = file.getProblem();
        if (this$problem == null ? other$problem != null : !this$problem.equals(other$problem)) return false;
        Object this$shippingAddressId = getShippingAddressId();
        Object other$shippingAddressId = file.getShippingAddressId();
        if (this$shippingAddressId == null ? other$shippingAddressId != null : !this$shippingAddressId.equals(other$shippingAddressId))
            return false;
        Object this$serviceTime = getServiceTime();
        Object other$serviceTime = file.getServiceTime();
        if (this$serviceTime == null ? other$serviceTime != null : !this$serviceTime.equals(other$serviceTime))
            return false;
        // Double.equals compares bit patterns. Two NaN amounts are equal, but 0.0 and -0.0 are
        // not, which stays consistent with Double.hashCode.
        Object this$amount = getAmount();
        Object other$amount = file.getAmount();
        if (this$amount == null ? other$amount != null : !this$amount.equals(other$amount)) return false;
        Object this$voucherId = getVoucherId();
        Object other$voucherId = file.getVoucherId();
        if (this$voucherId == null ? other$voucherId != null : !this$voucherId.equals(other$voucherId)) return false;
        Object this$amountByBalance = getAmountByBalance();
        Object other$amountByBalance = file.getAmountByBalance();
        if (this$amountByBalance == null ? other$amountByBalance != null : !this$amountByBalance.equals(other$amountByBalance))
            return false;
        Object this$serviceDate = getServiceDate();
        Object other$serviceDate = file.getServiceDate();
        if (this$serviceDate == null ? other$serviceDate != null : !this$serviceDate.equals(other$serviceDate))
            return false;
        Object this$encryptedCardData = getEncryptedCardData();
        Object other$encryptedCardData = file.getEncryptedCardData();
        if (this$encryptedCardData == null ? other$encryptedCardData != null : !this$encryptedCardData.equals(other$encryptedCardData))
            return false;
        Object this$paymentMethod = getPaymentMethod();
        Object other$paymentMethod = file.getPaymentMethod();
        if (this$paymentMethod == null ? other$paymentMethod != null : !this$paymentMethod.equals(other$paymentMethod))
            return false;
        Object this$voucherCode = getVoucherCode();
        Object other$voucherCode = file.getVoucherCode();
        if (this$voucherCode == null ? other$voucherCode != null : !this$voucherCode.equals(other$voucherCode))
            return false;
        Object this$details = getDetails();
        Object other$details = file.getDetails();
        if (this$details == null ? other$details != null : !this$details.equals(other$details)) return false;
        // The image lists must hold equal Image elements in the same order; their equality depends
        // on Image.equals.
        Object this$images = getImages();
        Object other$images = file.getImages();
        return this$images == null ? other$images == null : this$images.equals(other$images);
    }

    /**
     * Uses multiplier 59 and adds 43 for each null field. For a body with every field null, the
     * first two steps give 1*59+43 = 102 and then 102*59+43 = 6061, and this repeats through all
     * fifteen fields.
     */
    @Override
    public int hashCode() {
        int result = 1;
        Object $quantity = getQuantity();
        result = result * 59 + ($quantity == null ? 43 : $quantity.hashCode());
        Object $airType = getAirType();
        result = result * 59 + ($airType == null ? 43 : $airType.hashCode());
        Object $service = getService();
        result = result * 59 + ($service == null ? 43 : $service.hashCode());
        Object $problem = getProblem();
        result = result * 59 + ($problem == null ? 43 : $problem.hashCode());
        Object $shippingAddressId = getShippingAddressId();
        result = result * 59 + ($shippingAddressId == null ? 43 : $shippingAddressId.hashCode());
        Object $serviceTime = getServiceTime();
        result = result * 59 + ($serviceTime == null ? 43 : $serviceTime.hashCode());
        Object $amount = getAmount();
        // Double.hashCode folds the value's bits, so amounts that are equal under Double.equals
        // hash alike.
        result = result * 59 + ($amount == null ? 43 : $amount.hashCode());
        Object $voucherId = getVoucherId();
        result = result * 59 + ($voucherId == null ? 43 : $voucherId.hashCode());
        Object $amountByBalance = getAmountByBalance();
        result = result * 59 + ($amountByBalance == null ? 43 : $amountByBalance.hashCode());
        Object $serviceDate = getServiceDate();
        result = result * 59 + ($serviceDate == null ? 43 : $serviceDate.hashCode());
        Object $encryptedCardData = getEncryptedCardData();
        result = result * 59 + ($encryptedCardData == null ? 43 : $encryptedCardData.hashCode());
        Object $paymentMethod = getPaymentMethod();
        result = result * 59 + ($paymentMethod == null ? 43 : $paymentMethod.hashCode());
        Object $voucherCode = getVoucherCode();
        result = result * 59 + ($voucherCode == null ? 43 : $voucherCode.hashCode());
        Object $details = getDetails();
        result = result * 59 + ($details == null ? 43 : $details.hashCode());
        Object $images = getImages();
        result = result * 59 + ($images == null ? 43 : $images.hashCode());
        return result;
    }

    /**
     * Always returns true; none of the fields, such as the date or the address id, is checked.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Boxed types let each field tell "not set" (null) apart from an explicit zero, and a getter
     * returns that null unchanged.
     */
    private Integer quantity;
    private Integer airType;
    private Integer service;
    private Integer problem;
    private Integer shippingAddressId;
    private String serviceDate;
    private Integer serviceTime;
    private Double amount;
    private String encryptedCardData;
    private String paymentMethod;
    private Integer voucherId;
    private String voucherCode;
    private String details;
    private List<Image> images;
    private Double amountByBalance;

    public Integer getAirType() {
        return airType;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getAmountByBalance() {
        return amountByBalance;
    }

    public String getDetails() {
        return details;
    }

    public String getEncryptedCardData() {
        return encryptedCardData;
    }

    public List<Image> getImages() {
        return images;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public Integer getProblem() {
        return problem;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Integer getService() {
        return service;
    }
}
