/*
 * Holds one home-service order as read-only data: order number and title, several money amounts,
 * currency, timestamps, payment objects, the chosen service options, the visit date and time slot,
 * photos, address and status values. Values are set only through the constructors, and the getters
 * return them unchanged. equals and hashCode read every field through its getter, in the same
 * order, so two orders that compare equal always produce the same hash. isValid accepts every
 * instance.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.android.restfulapi.payment.model.PaymentOrder;
import com.solnevel.android.restfulapi.usercenter.point.model.Address;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * No setter is declared, so apart from reflection the fields change only through the all-arguments
 * constructor. That constructor takes its parameters in field declaration order, from orderNo
 * through discountByGateway, so reordering the field block changes its signature.
 */
@Getter
@AllArgsConstructor
@NoArgsConstructor
@ToString
@EqualsAndHashCode(callSuper = false)
public class HomeServiceOrder extends DataModel {


    /**
     * If instances go through Java serialization, this value must match the one in the stream, and
     * changing it makes earlier serialized orders unreadable.
     */
    private static final long serialVersionUID = -2232820289644347102L;

    public int getHomeserviceId() {
        return homeserviceId;
    }

    public List<Photo> getImages() {
        return images;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public PayNow getPayNow() {
        return payNow;
    }

    public long getPayTime() {
        return payTime;
    }

    public PaymentOrder getPaymentOrder() {
        return paymentOrder;
    }

    public AirconOption getProblem() {
        return problem;
    }

    public String getQcodeUrl() {
        return qcodeUrl;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public AirconOption getService() {
        return service;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public AirconOption getServiceTime() {
        return serviceTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getTradingAmount() {
        return tradingAmount;
    }

    public String getTradingCurrencyName() {
        return tradingCurrencyName;
    }

    public int getTradingCurrencyType() {
        return tradingCurrencyType;
    }

    /**
     * Returning true only for HomeServiceOrder instances and subclasses lets equals check in both
     * directions, so a subclass that narrows canEqual will not compare equal to a plain order.
     */
    @Override
    protected boolean canEqual(Object other) {
        return other instanceof HomeServiceOrder;
    }

    public double getVoucherAmount() {
        return voucherAmount;
    }

    public boolean isReceivable() {
        return receivable;
    }

    /**
     * Compares all 32 instance fields and stops at the first difference. Primitives are checked
     * first, then reference fields with null-safe equals. DataModel state is not compared because
     * super.equals is never called.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HomeServiceOrder)) return false;
        HomeServiceOrder data = (HomeServiceOrder) o;
        // The check runs on the other object rather than on this one, so a subclass that overrides
        // canEqual can refuse equality even when this object would accept it.
        if (!data.canEqual(this)) return false;
        // Double.compare is used instead of == so that two NaN amounts count as equal. It also
        // makes 0.0 and -0.0 different, which matches the bit-based hashing below.
        if (Double.compare(getAmount(), data.getAmount()) != 0) return false;
        if (Double.compare(getTotalAmount(), data.getTotalAmount()) != 0) return false;
        if (Double.compare(getTradingAmount(), data.getTradingAmount()) != 0) return false;
        if (Double.compare(getVoucherAmount(), data.getVoucherAmount()) != 0) return false;
        if (getTradingCurrencyType() != data.getTradingCurrencyType()) return false;
        // Timestamps and remainingTime are long values compared exactly; an order created one
        // millisecond later is a different order.
        if (getCreateTime() != data.getCreateTime()) return false;
        if (getPayTime() != data.getPayTime()) return false;
        if (getRemainingTime() != data.getRemainingTime()) return false;
        if (getStatus() != data.getStatus()) return false;
        if (getQuantity() != data.getQuantity()) return false;
        if (getBusinessLine() != data.getBusinessLine()) return false;
        if (getHomeserviceId() != data.getHomeserviceId()) return false;
        if (isReceivable() != data.isReceivable()) return false;
        if (Double.compare(getDiscountByGateway(), data.getDiscountByGateway()) != 0) return false;
        // Each reference pair is equal when both are null, or when this side's equals accepts the
        // other side. A null on only one side makes the orders unequal.
        Object this$orderNo = getOrderNo();
        Object other$orderNo = data.getOrderNo();
        if (this$orderNo == null ? other$orderNo != null : !this$orderNo.equals(other$orderNo)) return false;
        Object this$title = getTitle();
        Object other$title = data.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        Object this$tradingCurrencyName = getTradingCurrencyName();
        Object other$tradingCurrencyName = data.getTradingCurrencyName();
        if (this$tradingCurrencyName == null ? other$tradingCurrencyName != null : !this$tradingCurrencyName.equals(other$tradingCurrencyName))
            return false;
        Object this$payOrder = getPaymentOrder();
        Object other$payOrder = data.getPaymentOrder();
        if (this$payOrder == null ? other$payOrder != null : !this$payOrder.equals(other$payOrder)) return false;
        Object this$payNow = getPayNow();
        Object other$payNow = data.getPayNow();
        if (this$payNow == null ? other$payNow != null : !this$payNow.equals(other$payNow)) return false;
        // The AirconOption fields (airType, service, problem, serviceTime) decide equality through
        // AirconOption.equals, so this result depends on how that class defines it.
        Object this$airType = getAirType();
        Object other$airType = data.getAirType();
        if (this$airType == null ? other$airType != null : !this$airType.equals(other$airType)) return false;
        Object this$service = getService();
        Object other$service = data.getService();
        if (this$service == null ? other$service != null : !this$service.equals(other$service)) return false;
        Object this$problem = getProblem();
        Object other$problem = data.getProblem();
        if (this$problem == null ? other$problem != null : !this$problem.equals(other$problem)) return false;
        Object this$serviceDate = getServiceDate();
        Object other$serviceDate = data.getServiceDate();
        if (this$serviceDate == null ? other$serviceDate != null : !this$serviceDate.equals(other$serviceDate))
            return false;
        Object this$serviceTime = getServiceTime();
        Object other$serviceTime = data.getServiceTime();
        if (this$serviceTime == null ? other$serviceTime != null : !this$serviceTime.equals(other$serviceTime))
            return false;
        Object this$details = getDetails();
        Object other$details = data.getDetails();
        if (this$details == null ? other$details != null : !this$details.equals(other$details)) return false;
        // List equality checks the same size and pairwise equal Photo elements in the same order,
        // so the same photos in a different order make the orders unequal.
        Object this$images = getImages();
        Object other$images = data.getImages();
        if (this$images == null ? other$images != null : !this$images.equals(other$images)) return false;
        Object this$tips = getTips();
        Object other$tips = data.getTips();
        if (this$tips == null ? other$tips != null : !this$tips.equals(other$tips)) return false;
        // The address is compared through Address.equals, whose definition is not part of this
        // class.
        Object this$addressInfo = getAddressInfo();
        Object other$addressInfo = data.getAddressInfo();
        if (this$addressInfo == null ? other$addressInfo != null : !this$addressInfo.equals(other$addressInfo))
            return false;
        Object this$cover = getCover();
        Object other$cover = data.getCover();
        if (this$cover == null ? other$cover != null : !this$cover.equals(other$cover)) return false;
        Object this$code = getCode();
        Object other$code = data.getCode();
        if (this$code == null ? other$code != null : !this$code.equals(other$code)) return false;
        Object this$qcodeUrl = getQcodeUrl();
        Object other$qcodeUrl = data.getQcodeUrl();
        if (this$qcodeUrl == null ? other$qcodeUrl != null : !this$qcodeUrl.equals(other$qcodeUrl)) return false;
        Object this$customerService = getCustomerService();
        Object other$customerService = data.getCustomerService();
        // The last comparison returns its result directly: true only if customerService is null on
        // both sides or equal.
        return this$customerService == null ? other$customerService == null : this$customerService.equals(other$customerService);
    }

    /**
     * Starts from 1 and, for each field in equals order, multiplies by 59 and adds that field's
     * hash. It uses exactly the fields equals uses, so equal orders hash alike.
     */
    @Override
    public int hashCode() {
        int result = 1;
        // A double is hashed from its raw bits, matching Double.compare's notion of equality, and
        // then folded the same way as a long.
        long $amount = Double.doubleToLongBits(getAmount());
        // The fold XORs the high 32 bits into the low 32 and keeps the low half. For example, a
        // value of 0x1_00000002 becomes 1 ^ 0x1_00000002 = 0x1_00000003, which truncates to 3.
        result = result * 59 + (int) ($amount >>> 32 ^ $amount);
        long $totalAmount = Double.doubleToLongBits(getTotalAmount());
        result = result * 59 + (int) ($totalAmount >>> 32 ^ $totalAmount);
        long $tradingAmount = Double.doubleToLongBits(getTradingAmount());
        result = result * 59 + (int) ($tradingAmount >>> 32 ^ $tradingAmount);
        long $voucherAmount = Double.doubleToLongBits(getVoucherAmount());
        result = result * 59 + (int) ($voucherAmount >>> 32 ^ $voucherAmount);
        // Int fields such as the currency type, status, quantity, business line and service id are
        // added as they are.
        result = result * 59 + getTradingCurrencyType();
        long $createTime = getCreateTime();
        result = result * 59 + (int) ($createTime >>> 32 ^ $createTime);
        long $payTime = getPayTime();
        result = result * 59 + (int) ($payTime >>> 32 ^ $payTime);
        long $remainingTime = getRemainingTime();
        result = result * 59 + (int) ($remainingTime >>> 32 ^ $remainingTime);
        result = result * 59 + getStatus();
        result = result *  59 + getQuantity();
        result = result * 59 + getBusinessLine();
        result = result * 59 + getHomeserviceId();
        // A boolean adds 79 when true and 97 when false, so the flag always changes the hash.
        result = result * 59 + (isReceivable() ? 79 : 97);
        long $discountByGateway = Double.doubleToLongBits(getDiscountByGateway());
        result = result * 59 + (int) ($discountByGateway >>> 32 ^ $discountByGateway);
        Object $orderNo = getOrderNo();
        // A null reference adds the constant 43. For example, an order whose only non-default
        // field were orderNo would still mix 43 in for every null reference after it.
        result = result * 59 + ($orderNo == null ? 43 : $orderNo.hashCode());
        Object $title = getTitle();
        result = result * 59 + ($title == null ? 43 : $title.hashCode());
        Object $tradingCurrencyName = getTradingCurrencyName();
        result = result * 59 + ($tradingCurrencyName == null ? 43 : $tradingCurrencyName.hashCode());
        Object $payOrder = getPaymentOrder();
        result = result * 59 + ($payOrder == null ? 43 : $payOrder.hashCode());
        Object $payNow = getPayNow();
        result = result * 59 + ($payNow == null ? 43 : $payNow.hashCode());
        Object $airType = getAirType();
        result = result * 59 + ($airType == null ? 43 : $airType.hashCode());
        Object $service = getService();
        result = result * 59 + ($service == null ? 43 : $service.hashCode());
        Object $problem = getProblem();
        result = result * 59 + ($problem == null ? 43 : $problem.hashCode());
        Object $serviceDate = getServiceDate();
        result = result * 59 + ($serviceDate == null ? 43 : $serviceDate.hashCode());
        Object $serviceTime = getServiceTime();
        result = result * 59 + ($serviceTime == null ? 43 : $serviceTime.hashCode());
        Object $details = getDetails();
        result = result * 59 + ($details == null ? 43 : $details.hashCode());
        Object $images = getImages();
        result = result * 59 + ($images == null ? 43 : $images.hashCode());
        Object $tips = getTips();
        result = result * 59 + ($tips == null ? 43 : $tips.hashCode());
        Object $addressInfo = getAddressInfo();
        result = result * 59 + ($addressInfo == null ? 43 : $addressInfo.hashCode());
        Object $cover = getCover();
        result = result * 59 + ($cover == null ? 43 : $cover.hashCode());
        Object $code = getCode();
        result = result * 59 + ($code == null ? 43 : $code.hashCode());
        Object $qcodeUrl = getQcodeUrl();
        result = result * 59 + ($qcodeUrl == null ? 43 : $qcodeUrl.hashCode());
        Object $customerService = getCustomerService();
        result = result * 59 + ($customerService == null ? 43 : $customerService.hashCode());
        return result;
    }

    /**
     * Always reports valid, whatever the field values, including a null orderNo or zero amounts.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    private String orderNo;
    private String title;
    /**
     * Money values are plain doubles and are compared and hashed exactly, so amounts that differ
     * only by floating-point rounding make two orders unequal.
     */
    private double amount;
    private double totalAmount;
    private double tradingAmount;
    private double voucherAmount;
    private int tradingCurrencyType;
    private String tradingCurrencyName;
    private long createTime;
    private long payTime;
    private long remainingTime;
    private PaymentOrder paymentOrder;
    private PayNow payNow;
    private int status;
    private int quantity;
    /**
     * Four fields share the AirconOption type while serviceDate is a String. The time slot and the
     * date therefore come back as different kinds of value.
     */
    private AirconOption airType;
    private AirconOption service;
    private AirconOption problem;
    private String serviceDate;
    private AirconOption serviceTime;
    private String details;
    private List<Photo> images;
    private int businessLine;
    private String tips;
    private Address addressInfo;
    private int homeserviceId;
    private String cover;
    private String code;
    private String qcodeUrl;
    private String customerService;
    private boolean receivable;
    private double discountByGateway;

    public Address getAddressInfo() {
        return addressInfo;
    }

    public AirconOption getAirType() {
        return airType;
    }

    public double getAmount() {
        return amount;
    }

    public int getBusinessLine() {
        return businessLine;
    }

    public String getCode() {
        return code;
    }

    public String getCover() {
        return cover;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCustomerService() {
        return customerService;
    }

    public String getDetails() {
        return details;
    }

    public double getDiscountByGateway() {
        return discountByGateway;
    }
}
