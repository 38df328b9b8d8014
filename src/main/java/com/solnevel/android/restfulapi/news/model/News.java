/*
 * Describes one news item and its related data: text blocks, cover and inline images, tags, video
 * details, reader counts, share data and nested lists of other news items. Lombok generates the
 * getters, setters, equals, hashCode, toString and both constructors for the outer class and its
 * nested classes. NewsContent, VideoInfo and VideoStream each override DataModel's isValid.
 * VideoInfo picks a stream URL by its quality number, and VideoStream counts as valid only when it
 * has a URL.
 */
package com.solnevel.android.restfulapi.news.model;

import android.text.TextUtils;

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
 * callSuper = false keeps DataModel's fields out of equals and hashCode. The all-args constructor
 * takes the fields in declaration order, so adding, removing or reordering a field changes its
 * signature.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class News extends DataModel {
    private static final long serialVersionUID = -5537014910739166888L;

    int id;
    String title;
    String author;
    long publishedAt;
    List<NewsContent> contentList;
    NewsImage cover;
    int type;
    List<String> tags;
    List<NewsImage> images;
    int readCount;
    /**
     * Lombok drops the "is" prefix on boolean fields like this one, so the accessors are
     * isPraise() and setPraise(). The same holds for isDislike and isFavorite.
     */
    boolean isPraise;
    int praiseCount;
    int commentCount;
    Writer writer;
    List<PoiCard> cards;
    ShareContent shareNews;
    String scheme;
    String summary;
    String videoSource;
    String videoEmbedLink;
    String videoSourceId;
    int mediaType;
    VideoInfo videoInfo;
    /**
     * The generated equals, hashCode and toString also descend into the News objects in this list
     * and in collectionNews.
     */
    List<News> popularNews;
    int coverType;
    List<Image> multiCover;
    String sourceLink;
    List<News> collectionNews;
    Image collectionCover;
    int source;
    int relatedId;
    String traceId;
    String trackFlag;
    long popularNewsSeed;
    boolean isDislike;
    boolean isFavorite;
    String nativeScheme;
    int readingGoalTime;

    @Override
    public boolean isValid() {
        // Always returns true, whatever the fields hold.
        return true;
    }

    @Data
    @EqualsAndHashCode(callSuper = false)
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static  class NewsContent extends DataModel {
        private static final long serialVersionUID = -8314523894325992460L;
        private String content;

        @Override
        public boolean isValid() {
            return true;
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = false)
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static  class VideoInfo extends DataModel {
        private static final long serialVersionUID = -6073074810561623989L;
        Boolean authorized;
        Integer duration;
        List<VideoStream> videoStreams;

        /**
         * Walks the streams in list order and skips null entries. It returns the URL of the first
         * stream whose quality is 3. For qualities [2, 3, 3] it returns the second stream's URL.
         * It returns null when the list is null or empty or has no match.
         */
        public String getQuality3Url(){
            if(videoStreams!=null && videoStreams.size()>0){
                for(VideoStream videoStream : videoStreams){
                    if(videoStream != null && videoStream.getQuality() == 3){
                        return videoStream.getUrl();
                    }
                }
            }
            return null;
        }

        /**
         * Same scan as getQuality3Url, but it matches quality 2.
         */
        public String getQuality2Url(){
            if(videoStreams!=null && videoStreams.size()>0){
                for(VideoStream videoStream : videoStreams){
                    if(videoStream != null && videoStream.getQuality() == 2){
                        return videoStream.getUrl();
                    }
                }
            }
            return null;
        }

        /**
         * Same scan as getQuality3Url, but it matches quality 1.
         */
        public String getQuality1Url(){
            if(videoStreams!=null && videoStreams.size()>0){
                for(VideoStream videoStream : videoStreams){
                    if(videoStream != null && videoStream.getQuality() == 1){
                        return videoStream.getUrl();
                    }
                }
            }
            return null;
        }

        @Override
        public boolean isValid() {
            // authorized is only checked for null, so a value of false still passes.
            return authorized!=null && videoStreams!=null && !videoStreams.isEmpty();
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = false)
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static  class VideoStream extends DataModel {
        private static final long serialVersionUID = -1589965767204087653L;
        String type;
        Integer size;
        String dimensions;
        String url;
        /**
         * quality is a primitive and is 0 when unset, so such a stream matches none of the
         * getQualityNUrl lookups.
         */
        int quality;

        @Override
        public boolean isValid() {
            // TextUtils.isEmpty treats both null and "" as empty.
            return !TextUtils.isEmpty(url);
        }
    }
}
