/*
 * Holds one movie's details, media lists and share content as a serializable DataModel. Lombok's
 * @Getter, equality and toString cover every field, but the hand-written getters take precedence,
 * since Lombok skips any getter that already exists. Most list getters pass their list through the
 * inherited unmodifiableList helper rather than returning the field itself.
 */
package com.solnevel.android.restfulapi.movie.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.social.model.ShareContent;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * callSuper = false limits equals and hashCode to this class's own fields, ignoring any state held
 * by DataModel.
 */
@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class Movie extends DataModel {

    /**
     * Fixed so serialized movies stay readable across builds; changing it makes earlier serialized
     * forms fail to deserialize.
     */
    private static final long serialVersionUID = -2535668644580491621L;

    private int id;
    private String mainTitle;
    private String subTitle;
    private int duration;
    private String summary;
    private String releaseDate;
    /**
     * Kept as a float and returned unchanged by its getter, with no rounding or range check.
     */
    private float rating;
    private String doubanUrl;
    private String imdbUrl;
    private int releaseCountryId;
    /**
     * Named with an is prefix, so the explicit accessors below are isAdvancedSale() and isWanted()
     * rather than getIsAdvancedSale().
     */
    private boolean isAdvancedSale;
    private List<Genre> genres;
    /**
     * Several lists hold plain Object elements, so their contents get no type checking here and
     * callers must cast.
     */
    private List<Object> languages;
    private List<Tag> tags;
    private List<Image> posters;
    private int showingCinemaCount;
    private List<Object> directors;
    private List<Object> casts;
    private List<Image> images;
    private List<Object> classifications;
    private List<Object> trailers;
    private List<Object> subtitleLanguages;
    private boolean isWanted;
    private int type;
    private List<Integer> relatedNewsIds;
    private ShareContent shareMovie;

    public Movie() {
    }

    /**
     * Takes every field positionally in declaration order and stores each reference as given,
     * without copying lists; with 26 parameters, swapping two arguments of the same type still
     * compiles.
     */
    public Movie(int id, String mainTitle, String subTitle, int duration, String summary,
                 String releaseDate, float rating, String doubanUrl, String imdbUrl,
                 int releaseCountryId, boolean isAdvancedSale, List<Genre> genres,
                 List<Object> languages, List<Tag> tags, List<Image> posters,
                 int showingCinemaCount, List<Object> directors, List<Object> casts,
                 List<Image> images, List<Object> classifications, List<Object> trailers,
                 List<Object> subtitleLanguages, boolean isWanted, int type,
                 List<Integer> relatedNewsIds, ShareContent shareMovie) {
        this.id = id;
        this.mainTitle = mainTitle;
        this.subTitle = subTitle;
        this.duration = duration;
        this.summary = summary;
        this.releaseDate = releaseDate;
        this.rating = rating;
        this.doubanUrl = doubanUrl;
        this.imdbUrl = imdbUrl;
        this.releaseCountryId = releaseCountryId;
        this.isAdvancedSale = isAdvancedSale;
        this.genres = genres;
        this.languages = languages;
        this.tags = tags;
        this.posters = posters;
        this.showingCinemaCount = showingCinemaCount;
        this.directors = directors;
        this.casts = casts;
        this.images = images;
        this.classifications = classifications;
        this.trailers = trailers;
        this.subtitleLanguages = subtitleLanguages;
        this.isWanted = isWanted;
        this.type = type;
        this.relatedNewsIds = relatedNewsIds;
        this.shareMovie = shareMovie;
    }

    /**
     * Routed through unmodifiableList like the other list getters, instead of returning the field
     * directly as Lombok would.
     */
    public List<Image> getPosters() {
        return unmodifiableList(posters);
    }

    public float getRating() {
        return rating;
    }

    public List<Integer> getRelatedNewsIds() {
        return unmodifiableList(relatedNewsIds);
    }

    public int getReleaseCountryId() {
        return releaseCountryId;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public ShareContent getShareMovie() {
        return shareMovie;
    }

    public int getShowingCinemaCount() {
        return showingCinemaCount;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<Object> getSubtitleLanguages() {
        return unmodifiableList(subtitleLanguages);
    }

    public String getSummary() {
        return summary;
    }

    public List<Tag> getTags() {
        return unmodifiableList(tags);
    }

    public List<Object> getTrailers() {
        return unmodifiableList(trailers);
    }

    public int getType() {
        return type;
    }

    public boolean isAdvancedSale() {
        return isAdvancedSale;
    }

    public boolean isWanted() {
        return isWanted;
    }

    public List<Object> getCasts() {
        return casts;
    }

    public List<Object> getClassifications() {
        return unmodifiableList(classifications);
    }

    public List<Object> getDirectors() {
        return unmodifiableList(directors);
    }

    public String getDoubanUrl() {
        return doubanUrl;
    }

    public int getDuration() {
        return duration;
    }

    public List<Genre> getGenres() {
        return unmodifiableList(genres);
    }

    public List<Image> getImages() {
        return unmodifiableList(images);
    }

    public String getImdbUrl() {
        return imdbUrl;
    }

    public List<Object> getLanguages() {
        return unmodifiableList(languages);
    }

    public String getMainTitle() {
        return mainTitle;
    }

    /**
     * Always valid, unlike Cinema, which requires a positive id; a default-constructed Movie with
     * id 0 still passes.
     */
    @Override
    public boolean isValid() {
        return true;
    }

}
