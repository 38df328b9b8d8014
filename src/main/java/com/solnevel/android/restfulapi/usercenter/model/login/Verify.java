/*
 * Bundles the contact details, verification code, password, registration source and user-role list
 * that a verification or registration call needs. It is a Lombok data object whose isValid accepts
 * any content. SocialRegisterRequest extends it and inherits these fields and setCode.
 */
package com.solnevel.android.restfulapi.usercenter.model.login;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class Verify extends DataModel {

    private static final long serialVersionUID = 7842362160336273579L;

    public Verify() {
    }

    /**
     * Sets eight fields from the arguments, and inviteCode stays null. The userAuth list is stored
     * as the same reference the caller passed, so the caller's later changes to that list show
     * through here.
     */
    public Verify(Integer contactType, Integer countryCodeId, String phone, String email, String verifyCode, String password, Integer registerSource, List<Integer> userAuth) {
        this.contactType = contactType;
        this.countryCodeId = countryCodeId;
        this.phone = phone;
        this.email = email;
        this.verifyCode = verifyCode;
        this.password = password;
        this.registerSource = registerSource;
        this.userAuth = userAuth;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * @Description 验证码类型
     */
    Integer contactType;

    /**
     * @Description 国家码ID
     */
    Integer countryCodeId;

    /**
     * @Description 手机号
     */
    String phone;

    /**
     * @Description 邮箱地址
     */
    String email;

    /**
     * @Description 验证码
     */
    String verifyCode;

    /**
     * @Description 密码
     */
    String password;

    /**
     * @Description 注册来源
     */
    Integer registerSource;

    /**
     * @Description 用户身份
     */
    List<Integer> userAuth;

    String inviteCode;

    /** The verification code (sent as verify_code). */
    public void setCode(String code) {
        // Alias for the generated setVerifyCode and also inherited by SocialRegisterRequest. Both
        // setters write the one verifyCode field.
        this.verifyCode = code;
    }
}
