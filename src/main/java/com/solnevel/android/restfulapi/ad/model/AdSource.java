/*
 * One ad source, with its settings in properties and further AdSource entries in backupSources, so
 * sources can nest as a tree.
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
public class AdSource extends DataModel
{
    private static final long serialVersionUID = 7316252822753705663L;

    private int source;

    private String sourceApiId;

    private String displayType;

    private AdSourceProperties properties;

    private List<AdSource> backupSources;

    /**
     * Shallow copy: properties and the backupSources list are shared with the original, so changes
     * made through one object show in the other.
     */
    public AdSource(AdSource adSource)
    {
        this.source = adSource.source;
        this.sourceApiId = adSource.sourceApiId;
        this.displayType = adSource.displayType;
        this.properties = adSource.properties;
        this.backupSources = adSource.backupSources;
    }

    /**
     * Hand-written, so Lombok skips this getter; the list is returned through
     * DataModel.unmodifiableList.
     */
    public List<AdSource> getBackupSources()
    {
        return DataModel.unmodifiableList(backupSources);
    }

    @Override
    public boolean isValid()
    {
        return true;
    }
}
