/*
 * Carries the payment details for an umbrella rental (rent plan, first-rental flag, sell price and
 * vouchers) as a Lombok data bean on DataModel.
 */
package com.solnevel.android.restfulapi.poi.model.umbrella;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.voucher.model.Voucher;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UmbrellaPaymentDetail extends DataModel {

	private static final long serialVersionUID = 4172285842995405413L;

	/**
	 * rentPlan : 租凭计划
	 */
	private RentPlan rentPlan;
	/**
	 * isFirstOrder : 是否是第一次租凭
	 */
	private boolean isFirstOrder;
	/**
	 * sellPrice : 租凭价格
	 */
	private Double sellPrice;
	/**
	 * vouchers : 代金卷列表
	 */
	private List<Voucher> vouchers;
	/**
	 * voucherCodeDetail : 代金卷的详情
	 */
	private Voucher voucherCodeDetail;

	/**
	 * Always returns true, so any instance counts as valid, even with a null sellPrice, vouchers
	 * or rentPlan.
	 */
	@Override public boolean isValid() {
		return true;
	}
}
