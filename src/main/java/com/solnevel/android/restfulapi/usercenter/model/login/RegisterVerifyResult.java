/*
 * Holds the result of a registration verification step: a default avatar image plus agent and
 * agency identifiers. Lombok generates accessors, and equality covers only the seven fields
 * declared here.
 */
package com.solnevel.android.restfulapi.usercenter.model.login;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class RegisterVerifyResult extends DataModel {

    private static final long serialVersionUID = -8410987434803557978L;

    public RegisterVerifyResult() {
    }

    /**
     * Sets the four core fields. firstName, lastName and nickname stay null until set through
     * their generated setters.
     */
    public RegisterVerifyResult(Image defaultAvatar, String agentId, String agency, String agencyId) {
        this.defaultAvatar = defaultAvatar;
        this.agentId = agentId;
        this.agency = agency;
        this.agencyId = agencyId;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * @Description 默认头像
     */
    Image defaultAvatar;

    /**
     * @Description 经纪人ID
     */
    String agentId;

    /**
     * @Description 经纪公司名称
     */
    String agency;

    /**
     * @Description 经纪公司ID
     */
    String agencyId;

    String firstName;
    String lastName;
    String nickname;
}
