/*
 * Per-source settings: insertion index, inline ads, timing values and extra tracking configs. Only
 * the load timeout is converted when read.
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
public class AdSourceProperties extends DataModel
{
    private static final long serialVersionUID = -5095087033871884306L;

    /**
     * Integer rather than int, so it can be null when no index is set, while the int and long
     * fields default to 0.
     */
    private Integer insertIndex;            // 在广告请求列表中第几个插入
    private List<Advertising> adList;       // 广告列表

    private int showTime;                   // 广告显示时间
    private boolean showSkip;               // 是否显示跳过控制界面
    private long loadTimeout;               // 广告加载超时时间
    private long delayShow;                 // 延迟显示时间
    private AdditionalTrackConfigs additionalTrackConfigs;

    /**
     * Copies fields directly rather than through getters, so loadTimeout stays in seconds; copying
     * getLoadTimeout() would apply the factor of 1000 twice.
     */
    public AdSourceProperties(AdSourceProperties properties)
    {
        this.insertIndex = properties.insertIndex;
        this.adList = properties.adList;
        this.showTime = properties.showTime;
        this.showSkip = properties.showSkip;
        this.loadTimeout = properties.loadTimeout;
        this.delayShow = properties.delayShow;
        this.additionalTrackConfigs = properties.additionalTrackConfigs;
    }

    @Override
    public boolean isValid()
    {
        return true;
    }

    public long getLoadTimeout()
    {
        // 接口单位是秒，客户端使用毫秒
        return loadTimeout * 1000;
    }
}
