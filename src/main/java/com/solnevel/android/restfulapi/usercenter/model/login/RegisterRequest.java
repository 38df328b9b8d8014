/*
 * Carries the registration form as a Lombok data object, filled by the no-argument constructor
 * plus generated setters or by the fifteen-argument constructor. Lombok generates accessors,
 * equals, hashCode and toString for every field, including the package-private ones. Because
 * callSuper is false, equals and hashCode compare only the fields declared here.
 */
package com.solnevel.android.restfulapi.usercenter.model.login;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class RegisterRequest extends DataModel {

    private static final long serialVersionUID = -3962343855186910684L;

    public RegisterRequest() {
    }

    /**
     * Assigns fifteen fields in parameter order. firstName, lastName, nickname, inviteCode and
     * redirectUrl are not parameters and stay null until their setters run.
     */
    public RegisterRequest(String name, String username, String password, String email, String agentId, String agency, String agencyId, String phone, Integer contactType, Integer countryCodeId, String verifyCode, String avatarPath, Integer registerSource, String registerExtendKey, String scheme) {
        this.name = name;
        this.username = username;
        this.password = password;
        this.email = email;
        this.agentId = agentId;
        this.agency = agency;
        this.agencyId = agencyId;
        this.phone = phone;
        this.contactType = contactType;
        this.countryCodeId = countryCodeId;
        this.verifyCode = verifyCode;
        this.avatarPath = avatarPath;
        this.registerSource = registerSource;
        this.registerExtendKey = registerExtendKey;
        this.scheme = scheme;
    }

    @Override
    public boolean isValid() {
        // Performs no check, so isValid returns true even when every field is null.
        return true;
    }

    /**
     * 昵称
     */
    String name;

    /**
     * 用户名
     */
    String username;

    /**
     * 登录密码
     */
    String password;

    /**
     * 邮箱
     */
    String email;

    /**
     * 经纪人ID
     */
    String agentId;

    /**
     * 经纪公司名称
     */
    String agency;

    /**
     * 经纪公司ID
     */
    String agencyId;

    /**
     * 手机号
     */
    String phone;

    /**
     * 注册方式
     */
    Integer contactType;

    /**
     * 国家码id
     */
    Integer countryCodeId;

    /**
     * 验证码
     */
    String verifyCode;

    String avatarPath;

    /**
     * 注册来源
     */
    Integer registerSource;

    /**
     * 注册渠道
     */
    String registerExtendKey;

    /**
     * 回调页面
     */
    String scheme;

    String firstName;
    String lastName;
    String nickname;
    String inviteCode;
    String redirectUrl;

    /** The verification code (sent as verify_code). */
    public void setCode(String code) {
        // Alias for the generated setVerifyCode. Both setters write the same field, so whichever
        // runs last wins.
        this.verifyCode = code;
    }
}
