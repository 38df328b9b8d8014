// Stand-in for the InMobi Ads SDK: facts about a loaded ad (never delivered by the stand-in).
package com.inmobi.ads;

public class AdMetaInfo {
}
