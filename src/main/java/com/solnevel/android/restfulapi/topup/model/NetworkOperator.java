/*
 * Describes one network operator: its name and icon, the top-up types it offers, country and
 * dialling data, phone formatting rules and two display flags. getTopupOperatorProduct in TopUpApi
 * decodes its reply into this type. Fields are set only through the constructors and read through
 * Lombok getters.
 */
package com.solnevel.android.restfulapi.topup.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * 获取电信运营商对象
 * 
 */
@Getter
@EqualsAndHashCode
@ToString
public class NetworkOperator extends DataModel {

	private static final long serialVersionUID = -7211151419115564202L;
	private int networkOperator;
	private String networkOperatorName;
	private String networkOperatorIcon;
	private List<TopUpType> topupTypes;
	private String countryIcon;
	private String countryCode;
	/**
	 * A list, so one operator can carry several formatting rules; nothing in this class picks
	 * which one applies.
	 */
	private List<PhoneFormatter> phoneFormatter;
	private String telCode;
	/**
	 * Both hide flags are false after the no-argument constructor.
	 */
	private boolean hideOperator;
	private boolean hideCategoryTab;
	private String title;

	public NetworkOperator() {
		super();
	}

	public NetworkOperator(int networkOperator, String networkOperatorName, String networkOperatorIcon,
			List<TopUpType> topupTypes, String countryIcon, String countryCode,
			List<PhoneFormatter> phoneFormatter, String telCode, boolean hideOperator, boolean hideCategoryTab,
			String title) {
		super();
		this.networkOperator = networkOperator;
		this.networkOperatorName = networkOperatorName;
		this.networkOperatorIcon = networkOperatorIcon;
		this.topupTypes = topupTypes;
		this.countryIcon = countryIcon;
		this.countryCode = countryCode;
		this.phoneFormatter = phoneFormatter;
		this.telCode = telCode;
		this.hideOperator = hideOperator;
		this.hideCategoryTab = hideCategoryTab;
		this.title = title;
	}

	@Override
	public boolean isValid() {
		return true;
	}

	public boolean isHideOperator() {
		return hideOperator;
	}
}
