/*
 * Holds one group post as exchanged with the API: text, images, videos, author, counters,
 * location, cards, vote, draw and topics, plus display state kept on the device. Lombok generates
 * accessors, both constructors, toString, and equals/hashCode that compare only the fields
 * declared here, not those of DataModel.
 */
package com.solnevel.android.restfulapi.group.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.social.model.ShareContent;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 社团的帖子
 */
@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class Post extends DataModel {

    private static final long serialVersionUID = -8740264953257831897L;

    private int id;
    private int groupId;          // 所在社团Id
    private String content;
    private List<Image> images;   // 图片列表
    private int praiseCount;      // 点赞数
    private long createTime;      // 发帖时间
    private Member author;        // 作者
    /**
     * For this primitive boolean, Lombok drops the prefix and generates isPraise() and
     * setPraise().
     */
    private boolean isPraise;     // 是否点赞
    private int commentCount;     // 评论数
    private int readCount;        // 阅览量
    private Location location;
    private List<BusinessCard> cards;   // 分享名片
    private Vote vote;  // 投票信息
    private int level;
    private List<Video> video;

    private boolean translatable;
    private ShareContent shareInfo;  // 分享信息
    private Group group;

    private int mediaType;
    private List<GroupTopic> topics;
    private int verificationType;  // 是否验证才显示

    private PostDraw draw;  // 抽奖

    private Integer source;

    @JsonIgnore
    private String translatedContent;  // 翻译内容

    // 展现翻译内容
    @JsonIgnore
    private boolean showTranslatedContent;
    @JsonIgnore
    private boolean showFullContent;

    @Override
    public boolean isValid() {
        // Both ids must be positive, so an id of 12 with a groupId of 0 fails.
        return id > 0 && groupId > 0;
    }
}
