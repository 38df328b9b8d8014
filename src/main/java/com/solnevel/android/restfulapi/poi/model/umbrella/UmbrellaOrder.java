package com.solnevel.android.restfulapi.poi.model.umbrella;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.payment.model.PaymentOrder;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes fields in declaration order, so reordering or inserting fields
 * changes every call to it. Generated equals and hashCode ignore DataModel fields.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UmbrellaOrder extends DataModel {

	/**
	 * Keep this fixed so previously serialized orders still deserialize.
	 */
	private static final long serialVersionUID = -8781063109687861200L;
	/**
	 * orderNo : 订单编号
	 */
	private String orderNo;
	/**
	 * displayStatus : 显示状态
	 */
	private int displayStatus;

	/**
	 * rentStatus : 租凭状态
	 */
	private int rentStatus;

	/**
	 * rentPlan : 租凭计划
	 */
	private RentPlan rentPlan;
	/**
	 * rentRemainingSeconds : 租赁剩余时长
	 */
	private long rentRemainingSeconds;

	/**
	 * rentCabinet : 租凭售点
	 */
	private UmbrellaCabinet rentCabinet;
	/**
	 * returnCabinet : 归还售点
	 */
	private UmbrellaCabinet returnCabinet;

	/**
	 * rentTime : 租凭时间
	 */
	private long rentTime;

	/**
	 * returnTime : 归还时间
	 */
	private long returnTime;
	private long depositRunOutTime;
	/**
	 * depositAmount : 押金（平台币）
	 */
	private double depositAmount;

	/**
	 * tradingDepositAmount : 押金（交易币）
	 */
	private double tradingDepositAmount;

	private String tradingCurrencyName;
	/**
	 * rentAmount : 租金
	 */
	private double rentAmount;
	/**
	 * refundAmount : 退款
	 */
	private double refundAmount;
	/**
	 * createTime : 订单创建时间
	 */
	private long createTime;

	/**
	 * umbrella : 伞
	 */
	private UmbrellaNo umbrella;
	/**
	 * paymentOrder : 支付订单
	 */
	private PaymentOrder paymentOrder;
	private int moduleId;
	private int businessLine;
	private int type;
	private String tips;
	private String customerService;
	private double discountByGateway;

	/**
	 * Always valid: no field is checked, so null cabinets, plan or umbrella pass.
	 */
	@Override
	public boolean isValid() {
		return true;
	}
}
