/*
 * Ad configuration for one module and area, holding its ad sources; isValid accepts every
 * instance.
 */
package com.solnevel.android.restfulapi.ad.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AdConfig extends DataModel
{
    private static final long serialVersionUID = 6164444410054577042L;

    private String module;

    private String areaId;

    private List<AdSource> adList;

    @Override
    public boolean isValid()
    {
        return true;
    }

    /**
     * Written by hand, so Lombok does not generate this getter; callers get the list through
     * DataModel.unmodifiableList instead of the field itself.
     */
    public List<AdSource> getAdList()
    {
        return DataModel.unmodifiableList(adList);
    }
}
