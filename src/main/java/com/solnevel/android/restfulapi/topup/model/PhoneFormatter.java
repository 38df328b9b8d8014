/*
 * Holds the rules for formatting and checking a phone number: split positions, separator strings,
 * regex patterns and a length. The three lists are kept side by side, and this class never checks
 * that their sizes match.
 */
package com.solnevel.android.restfulapi.topup.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * 电话号码格式化文件
 * 
 */
@Getter
@EqualsAndHashCode
@ToString
public class PhoneFormatter extends DataModel{

	private static final long serialVersionUID = 1466180883430163628L;

	private List<Integer> splitter;
	private List<String> separator;
	private List<String> phoneRegex;
	/**
	 * Is 0 after the no-argument constructor, and isValid accepts that value like any other.
	 */
	private int length;
	
	public PhoneFormatter(){
		super();
	}
	
	public PhoneFormatter(List<Integer> splitter, List<String> separator, List<String> phoneRegex, int length) {
		super();
		this.splitter = splitter;
		this.separator = separator;
		this.phoneRegex = phoneRegex;
		this.length = length;
	}





	@Override
	public boolean isValid() {
		return true;
	}

}
