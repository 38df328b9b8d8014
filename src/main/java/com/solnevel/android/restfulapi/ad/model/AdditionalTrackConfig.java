/*
 * One extra tracking target: a URL plus its parameters, the list returned through
 * DataModel.unmodifiableList; isValid accepts every instance.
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
public class AdditionalTrackConfig extends DataModel
{
    private static final long serialVersionUID = 217230505134450827L;

    private String url;
    private List<AdditionalTrackParam> params;

    @Override
    public boolean isValid()
    {
        return true;
    }

    public List<AdditionalTrackParam> getParams()
    {
        return DataModel.unmodifiableList(params);
    }
}
