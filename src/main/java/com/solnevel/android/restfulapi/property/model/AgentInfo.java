/*
 * Holds one agent's contact and agency details as a model extending SimpleDataModel. Lombok
 * generates getters, toString and equals/hashCode over these twelve fields, with callSuper=false
 * so superclass state is ignored. An instance can be built empty, from all twelve values, or as a
 * copy of another, and it judges its own validity from id and fullName only.
 */
package com.solnevel.android.restfulapi.property.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
public class AgentInfo extends SimpleDataModel {

    private static final long serialVersionUID = 7759205827207095376L;
    Integer id;
    String fullName;
    String phoneNo;
    String profilePic;
    String agentId;
    String agencyId;
    String agency;
    String agentPage;
    Integer nationalityD;
    Integer icTypeId;
    Boolean isRecommend;
    Integer membership;


    /**
     * Arguments are positional and eight are Strings, so swapping two, such as agentId and
     * agencyId, still compiles; keep call sites in this exact order.
     */
    public AgentInfo(Integer id, String fullName, String phoneNo, String profilePic, String agentId, String agencyId, String agency, String agentPage, Integer nationalityD,  Integer icTypeId, Boolean isRecommend, Integer membership) {
        this.id = id;
        this.fullName = fullName;
        this.phoneNo = phoneNo;
        this.profilePic = profilePic;
        this.agentId = agentId;
        this.agencyId = agencyId;
        this.agency = agency;
        this.agentPage = agentPage;
        this.nationalityD = nationalityD;
        this.icTypeId  = icTypeId;
        this.isRecommend = isRecommend;
        this.membership  = membership;
    }

    /**
     * Copies each field reference; Strings, Integers and Booleans are immutable, so the copy
     * shares no mutable state with oth. A null oth throws NullPointerException.
     */
    public AgentInfo(AgentInfo oth) {
        this.id = oth.id;
        this.fullName = oth.fullName;
        this.phoneNo = oth.phoneNo;
        this.profilePic = oth.profilePic;
        this.agentId = oth.agentId;
        this.agencyId = oth.agencyId;
        this.agency = oth.agency;
        this.agentPage = oth.agentPage;
        this.nationalityD = oth.nationalityD;
        this.icTypeId  = oth.icTypeId;
        this.isRecommend = oth.isRecommend;
        this.membership = oth.membership;
    }

    /**
     * The other ten fields may be absent and the instance still counts as valid.
     */
    @Override
    public boolean isValid() {
        return allPresent(id, fullName);
    }
}
