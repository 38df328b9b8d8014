package com.solnevel.android.restfulapi.common.model;

import com.solnevel.android.restfulapi.social.model.ShareContent;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Reply of GET /lottery/config. shareContent.url is the base URL the result screens append
 * "4d/<draw>", "toto/<draw>" or "sweep/<draw>" to when sharing.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class LotteryConfig extends DataModel {

    private static final long serialVersionUID = 1L;

    private ShareContent shareContent;
}
