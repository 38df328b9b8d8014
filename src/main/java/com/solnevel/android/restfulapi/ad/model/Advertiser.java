/*
 * Advertiser name and avatar; unlike the other ad models here, isValid checks the content.
 */
package com.solnevel.android.restfulapi.ad.model;

import android.text.TextUtils;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Advertiser extends DataModel
{
    private static final long serialVersionUID = -859467968405870269L;

    String avatar;

    String name;

    public Advertiser(Advertiser advertiser)
    {
        this.avatar = advertiser.avatar;
        this.name = advertiser.name;
    }

    @Override
    public boolean isValid()
    {
        // TextUtils.isEmpty treats null and "" the same, so a name with a null avatar is invalid.
        return !TextUtils.isEmpty(avatar) && !TextUtils.isEmpty(name);
    }
}
