/*
 * Groups the extra tracking config for clicks and for impressions; nothing here checks them, so
 * either may be null, and isValid always returns true.
 */
package com.solnevel.android.restfulapi.ad.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AdditionalTrackConfigs extends DataModel
{
    private static final long serialVersionUID = -4751629080841929737L;

    private AdditionalTrackConfig click;
    private AdditionalTrackConfig impression;

    @Override
    public boolean isValid()
    {
        return true;
    }
}
