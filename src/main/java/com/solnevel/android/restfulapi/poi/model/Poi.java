/*
 * Holds one point of interest as a plain model that extends DataModel. It carries names, ratings,
 * categories, contact and address details, two pairs of opening-hour lists, promotions, images,
 * share content and several yes/no flags. Data comes in through the all-fields constructor, a few
 * setters, or direct writes to the package-private fields, and goes out through the getters.
 * equals, hashCode and toString read every field except subAddress through the getters, in the
 * same order. Lists and nested objects are held by reference, so changing one a caller passed in
 * or got back changes this Poi's equality and hash.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.promotion.model.Promotion;
import com.solnevel.android.restfulapi.social.model.ShareContent;

import java.util.List;

public class Poi extends DataModel {
    /**
     * Stream version used by Java serialization. Changing it makes data written under the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = 1090500469704575499L;
    /**
     * Primitive, so a Poi built with the no-argument constructor has id 0 rather than "no id".
     * equals compares it before any object field.
     */
    int id;
    String name;
    String branchName;
    String ChineseName;
    /**
     * Kept as the text it was given; nothing here parses it. So "4.0" and "4" are different values
     * for equals and hashCode.
     */
    String averageScore;
    /**
     * Plain int, separate from any review list. It defaults to 0 and is one of the few fields with
     * a setter.
     */
    int reviewCount;
    Category priCategory;
    Category secCategory;
    String neighbourhood;
    String averagePrice;
    /**
     * Boxed so that "no distance" (null) stays apart from 0. equals treats null and 0 as
     * different, and getDistance can return null.
     */
    Integer distance;
    List<Promotion> promotions;
    List<PoiImage> images;
    /**
     * Set on its own, not counted from images. Nothing here keeps it in step with images.size(),
     * so the two can disagree.
     */
    int imageCount;
    String priPhone;
    String secPhone;
    String latLng;
    String postalCode;
    String otherName;
    String address;
    String building;
    String floor;
    String unit;
    String email;
    String website;
    /**
     * openingHours and openingHoursV2 are two separate lists of the same element type. Neither is
     * built from the other, and both take part in equals and hashCode on their own.
     */
    List<OpeningHours> openingHours;
    List<OpeningHours> openingHoursV2;
    String note;
    String description;
    Brand brand;
    /**
     * currentOpeningHours and its V2 partner hold OpeningHour elements, not OpeningHours. Like the
     * pair above, each is stored and compared on its own.
     */
    List<OpeningHour> currentOpeningHours;
    List<OpeningHour> currentOpeningHoursV2;
    /**
     * Boxed, so null ("not given") differs from 0 in equals. Its hash slot gets 43 for null and
     * the number's own hash otherwise.
     */
    Integer subbranches;
    /**
     * isShoppingMall and isLike are Boolean wrappers with three states: null, TRUE and FALSE.
     * equals counts null and FALSE as different, and the getters can return null.
     */
    Boolean isShoppingMall;
    Boolean isLike;
    /**
     * 認證店家
     */
    Boolean certified;
    /**
     * 精選店家
     */
    Boolean bestChoice;
    List<PriceTable> priceTables;
    CarParking carParking;
    /**
     * group1 and group2 are plain ints defaulting to 0. They are compared and hashed like id, with
     * no range check anywhere in this class.
     */
    int group1;
    int group2;
    List<LotteryWinningHistory> totoWinningHistory;
    String whatsapp;
    List<ServiceDetail> services;
    List<CreditCardPromo> creditCardPromos;
    /**
     * Primitive, so unlike certified and bestChoice it has no unknown state. A Poi from the
     * no-argument constructor reads false here.
     */
    boolean flagshipStore;
    String richTextDesc;
    List<PoiImage> poiRichTextImages;
    Photo mainPhoto;
    ShareContent shareHomeservice;
    ShareContent sharePoi;
    /** The line under the address (building, floor, unit), as the server writes it. */
    String subAddress;

    /**
     * There is no setter and no constructor parameter for subAddress. It stays null unless
     * something writes the field directly, and equals, hashCode and toString all ignore it.
     */
    public String getSubAddress() {
        return subAddress;
    }

    /**
     * Leaves every reference field null, every int 0 and flagshipStore false. The setters or
     * direct field writes must fill in anything the caller needs, and isValid still reports such
     * an empty Poi as valid.
     */
    public Poi() {

    }

    /**
     * Stores each argument by plain assignment, in field order, with no null checks and no copies.
     * The caller's lists and nested objects become shared with this Poi, so later changes to them
     * show through the getters and change equals and hashCode. subAddress has no parameter here
     * and keeps its null default.
     */
    public Poi(int id, String name, String branchName, String ChineseName, String averageScore, int reviewCount, Category priCategory, Category secCategory, String neighbourhood, String averagePrice, Integer distance, List<Promotion> promotions, List<PoiImage> images, int imageCount, String priPhone, String secPhone, String latLng, String postalCode, String otherName, String address, String building, String floor, String unit, String email, String website, List<OpeningHours> openingHours, List<OpeningHours> openingHoursV2, String note, String description, Brand brand, List<OpeningHour> currentOpeningHours, List<OpeningHour> currentOpeningHoursV2, Integer subbranches, Boolean isShoppingMall, Boolean isLike, Boolean certified, Boolean bestChoice, List<PriceTable> priceTables, CarParking carParking, int group1, int group2, List<LotteryWinningHistory> totoWinningHistory, String whatsapp, List<ServiceDetail> services, List<CreditCardPromo> creditCardPromos, boolean flagshipStore, String richTextDesc, List<PoiImage> poiRichTextImages, Photo mainPhoto, ShareContent shareHomeservice, ShareContent sharePoi) {
        this.id = id;
        this.name = name;
        this.branchName = branchName;
        this.ChineseName = ChineseName;
        this.averageScore = averageScore;
        this.reviewCount = reviewCount;
        this.priCategory = priCategory;
        this.secCategory = secCategory;
        this.neighbourhood = neighbourhood;
        this.averagePrice = averagePrice;
        this.distance = distance;
        this.promotions = promotions;
        this.images = images;
        this.imageCount = imageCount;
        this.priPhone = priPhone;
        this.secPhone = secPhone;
        this.latLng = latLng;
        this.postalCode = postalCode;
        this.otherName = otherName;
        this.address = address;
        this.building = building;
        this.floor = floor;
        this.unit = unit;
        this.email = email;
        this.website = website;
        this.openingHours = openingHours;
        this.openingHoursV2 = openingHoursV2;
        this.note = note;
        this.description = description;
        this.brand = brand;
        this.currentOpeningHours = currentOpeningHours;
        this.currentOpeningHoursV2 = currentOpeningHoursV2;
        this.subbranches = subbranches;
        this.isShoppingMall = isShoppingMall;
        this.isLike = isLike;
        this.certified = certified;
        this.bestChoice = bestChoice;
        this.priceTables = priceTables;
        this.carParking = carParking;
        this.group1 = group1;
        this.group2 = group2;
        this.totoWinningHistory = totoWinningHistory;
        this.whatsapp = whatsapp;
        this.services = services;
        this.creditCardPromos = creditCardPromos;
        this.flagshipStore = flagshipStore;
        this.richTextDesc = richTextDesc;
        this.poiRichTextImages = poiRichTextImages;
        this.mainPhoto = mainPhoto;
        this.shareHomeservice = shareHomeservice;
        this.sharePoi = sharePoi;
    }

    /**
     * Returns the stored list itself. Adding or removing promos through it changes this Poi's
     * equality and hash.
     */
    public List<CreditCardPromo> getCreditCardPromos() {
        return creditCardPromos;
    }

    public void setChineseName(String ChineseName) {
        this.ChineseName = ChineseName;
    }

    public void setMainPhoto(Photo mainPhoto) {
        this.mainPhoto = mainPhoto;
    }

    /**
     * May be null. It is separate from getCurrentOpeningHoursV2, which can hold different entries.
     */
    public List<OpeningHour> getCurrentOpeningHours() {
        return currentOpeningHours;
    }

    public void setPriCategory(Category priCategory) {
        this.priCategory = priCategory;
    }

    public void setPriPhone(String priPhone) {
        this.priPhone = priPhone;
    }

    public List<OpeningHour> getCurrentOpeningHoursV2() {
        return currentOpeningHoursV2;
    }

    /**
     * reviewCount is read by equals and hashCode. Changing it while the Poi sits in a HashSet or
     * is a HashMap key leaves it in the wrong bucket, so remove it before the call and re-add it
     * after.
     */
    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setRichTextDesc(String richTextDesc) {
        this.richTextDesc = richTextDesc;
    }

    public void setSecPhone(String secPhone) {
        this.secPhone = secPhone;
    }

    public String getDescription() {
        return description;
    }

    /**
     * May return null. Assigning the result straight to an int unboxes it and throws
     * NullPointerException when no distance was set.
     */
    public Integer getDistance() {
        return distance;
    }

    public String getEmail() {
        return email;
    }

    public String getFloor() {
        return floor;
    }

    public int getGroup1() {
        return group1;
    }

    public int getGroup2() {
        return group2;
    }

    /**
     * Reports the stored count, which is not recalculated from getImages().
     */
    public int getImageCount() {
        return imageCount;
    }

    /**
     * Returns the live list, not a copy, so changes made through it change this Poi's equals and
     * hashCode result.
     */
    public List<PoiImage> getImages() {
        return images;
    }

    /**
     * Can return null as well as TRUE or FALSE. Unboxing the result in a boolean test throws
     * NullPointerException for null.
     */
    public Boolean getIsLike() {
        return isLike;
    }

    public Boolean getIsShoppingMall() {
        return isShoppingMall;
    }

    public String getLatLng() {
        return latLng;
    }

    public Photo getMainPhoto() {
        return mainPhoto;
    }

    public String getNeighbourhood() {
        return neighbourhood;
    }

    public String getNote() {
        return note;
    }

    public List<OpeningHours> getOpeningHours() {
        return openingHours;
    }

    public List<OpeningHours> getOpeningHoursV2() {
        return openingHoursV2;
    }

    public String getOtherName() {
        return otherName;
    }

    /**
     * Accepts any Poi, subclasses included. equals calls this on the other object, so a subclass
     * that narrows canEqual to its own type makes a plain Poi and that subclass refuse each other
     * in both directions. That keeps equals symmetric.
     */
    @Override
    protected boolean canEqual(Object other) {
        return other instanceof Poi;
    }

    public List<PoiImage> getPoiRichTextImages() {
        return poiRichTextImages;
    }

    public String getPostalCode() {
        return postalCode;
    }

    /**
     * Checks fields in a fixed order: primitives first, then boxed numbers and flags, then
     * strings, lists and nested objects. It returns false at the first mismatch, so cheaper checks
     * run before list and object comparisons.
     */
    @Override
    public boolean equals(Object o) {
        // A self-comparison returns true before any getter runs.
        if (o == this) {
            return true;
        } else if (!(o instanceof Poi)) {
            return false;
        } else {
            // The instanceof test above makes this cast succeed. null fails instanceof, so
            // equals(null) has already returned false.
            Poi other = (Poi) o;
            // Asks the other side whether it accepts this Poi. This is the half of the canEqual
            // handshake that lets a stricter subclass say no.
            if (!other.canEqual(this)) {
                return false;
            } else if (this.getId() != other.getId()) {
                return false;
            } else if (this.getReviewCount() != other.getReviewCount()) {
                return false;
            } else if (this.getImageCount() != other.getImageCount()) {
                return false;
            } else if (this.getGroup1() != other.getGroup1()) {
                return false;
            } else if (this.getGroup2() != other.getGroup2()) {
                return false;
            } else if (this.isFlagshipStore() != other.isFlagshipStore()) {
                return false;
            } else {
                // Boxed numbers are compared with equals, not ==. Two distances of 1000 therefore
                // match even as separate Integer objects outside the small cached range, and null
                // matches only null.
                Integer this$distance = this.getDistance();
                Integer other$distance = other.getDistance();
                if (this$distance == null) {
                    if (other$distance != null) {
                        return false;
                    }
                } else if (!this$distance.equals(other$distance)) {
                    return false;
                }

                Integer this$subbranches = this.getSubbranches();
                Integer other$subbranches = other.getSubbranches();
                if (this$subbranches == null) {
                    if (other$subbranches != null) {
                        return false;
                    }
                } else if (!this$subbranches.equals(other$subbranches)) {
                    return false;
                }

                // Null-safe test: two nulls match, and a null against a value does not. A Poi with
                // isShoppingMall null and one with FALSE are unequal.
                Boolean this$isShoppingMall = this.getIsShoppingMall();
                Boolean other$isShoppingMall = other.getIsShoppingMall();
                if (this$isShoppingMall == null) {
                    if (other$isShoppingMall != null) {
                        return false;
                    }
                } else if (!this$isShoppingMall.equals(other$isShoppingMall)) {
                    return false;
                }

                Boolean this$isLike = this.getIsLike();
                Boolean other$isLike = other.getIsLike();
                if (this$isLike == null) {
                    if (other$isLike != null) {
                        return false;
                    }
                } else if (!this$isLike.equals(other$isLike)) {
                    return false;
                }

                // certified and bestChoice follow the same three-state rule. An unknown flag never
                // equals an explicit false.
                Boolean this$certified = this.getCertified();
                Boolean other$certified = other.getCertified();
                if (this$certified == null) {
                    if (other$certified != null) {
                        return false;
                    }
                } else if (!this$certified.equals(other$certified)) {
                    return false;
                }

                // A labeled block doing the same null-safe test. break leaves the block when both
                // are null or both are equal; falling through reaches return false.
                label592:
                {
                    Boolean this$bestChoice = this.getBestChoice();
                    Boolean other$bestChoice = other.getBestChoice();
                    if (this$bestChoice == null) {
                        if (other$bestChoice == null) {
                            break label592;
                        }
                    } else if (this$bestChoice.equals(other$bestChoice)) {
                        break label592;
                    }

                    return false;
                }

                // String equals is exact and case-sensitive, so "Cafe" and "cafe" make two Pois
                // unequal.
                String this$name = this.getName();
                String other$name = other.getName();
                if (this$name == null) {
                    if (other$name != null) {
                        return false;
                    }
                } else if (!this$name.equals(other$name)) {
                    return false;
                }

                String this$branchName = this.getBranchName();
                String other$branchName = other.getBranchName();
                if (this$branchName == null) {
                    if (other$branchName != null) {
                        return false;
                    }
                } else if (!this$branchName.equals(other$branchName)) {
                    return false;
                }

                // ChineseName is compared by exact character content, like the other strings.
                label550:
                {
                    String this$ChineseName = this.getChineseName();
                    String other$ChineseName = other.getChineseName();
                    if (this$ChineseName == null) {
                        if (other$ChineseName == null) {
                            break label550;
                        }
                    } else if (this$ChineseName.equals(other$ChineseName)) {
                        break label550;
                    }

                    return false;
                }

                label543:
                {
                    String this$averageScore = this.getAverageScore();
                    String other$averageScore = other.getAverageScore();
                    if (this$averageScore == null) {
                        if (other$averageScore == null) {
                            break label543;
                        }
                    } else if (this$averageScore.equals(other$averageScore)) {
                        break label543;
                    }

                    return false;
                }

                // Category, Brand, CarParking, Photo and ShareContent use their own equals, whose
                // rules live in those classes. If one of them keeps identity equality, two Pois
                // built from separate but identical objects differ here.
                label536:
                {
                    Category this$priCategory = this.getPriCategory();
                    Category other$priCategory = other.getPriCategory();
                    if (this$priCategory == null) {
                        if (other$priCategory == null) {
                            break label536;
                        }
                    } else if (this$priCategory.equals(other$priCategory)) {
                        break label536;
                    }

                    return false;
                }

                label529:
                {
                    Category this$secCategory = this.getSecCategory();
                    Category other$secCategory = other.getSecCategory();
                    if (this$secCategory == null) {
                        if (other$secCategory == null) {
                            break label529;
                        }
                    } else if (this$secCategory.equals(other$secCategory)) {
                        break label529;
                    }

                    return false;
                }

                label522:
                {
                    String this$neighbourhood = this.getNeighbourhood();
                    String other$neighbourhood = other.getNeighbourhood();
                    if (this$neighbourhood == null) {
                        if (other$neighbourhood == null) {
                            break label522;
                        }
                    } else if (this$neighbourhood.equals(other$neighbourhood)) {
                        break label522;
                    }

                    return false;
                }

                label515:
                {
                    String this$averagePrice = this.getAveragePrice();
                    String other$averagePrice = other.getAveragePrice();
                    if (this$averagePrice == null) {
                        if (other$averagePrice == null) {
                            break label515;
                        }
                    } else if (this$averagePrice.equals(other$averagePrice)) {
                        break label515;
                    }

                    return false;
                }

                // List.equals compares elements pairwise in order. The same promotions in a
                // different order make the Pois unequal, and an empty list does not match null.
                label508:
                {
                    List<Promotion> this$promotions = this.getPromotions();
                    List<Promotion> other$promotions = other.getPromotions();
                    if (this$promotions == null) {
                        if (other$promotions == null) {
                            break label508;
                        }
                    } else if (this$promotions.equals(other$promotions)) {
                        break label508;
                    }

                    return false;
                }

                // images and poiRichTextImages are two separate PoiImage lists, each compared on
                // its own. A picture in one does not satisfy the other.
                List<PoiImage> this$images = this.getImages();
                List<PoiImage> other$images = other.getImages();
                if (this$images == null) {
                    if (other$images != null) {
                        return false;
                    }
                } else if (!this$images.equals(other$images)) {
                    return false;
                }

                String this$priPhone = this.getPriPhone();
                String other$priPhone = other.getPriPhone();
                if (this$priPhone == null) {
                    if (other$priPhone != null) {
                        return false;
                    }
                } else if (!this$priPhone.equals(other$priPhone)) {
                    return false;
                }

                String this$secPhone = this.getSecPhone();
                String other$secPhone = other.getSecPhone();
                if (this$secPhone == null) {
                    if (other$secPhone != null) {
                        return false;
                    }
                } else if (!this$secPhone.equals(other$secPhone)) {
                    return false;
                }

                // latLng is compared as one whole string, so any difference in formatting of the
                // same position counts as a mismatch.
                label460:
                {
                    String this$latLng = this.getLatLng();
                    String other$latLng = other.getLatLng();
                    if (this$latLng == null) {
                        if (other$latLng == null) {
                            break label460;
                        }
                    } else if (this$latLng.equals(other$latLng)) {
                        break label460;
                    }

                    return false;
                }

                label453:
                {
                    String this$postalCode = this.getPostalCode();
                    String other$postalCode = other.getPostalCode();
                    if (this$postalCode == null) {
                        if (other$postalCode == null) {
                            break label453;
                        }
                    } else if (this$postalCode.equals(other$postalCode)) {
                        break label453;
                    }

                    return false;
                }

                String this$otherName = this.getOtherName();
                String other$otherName = other.getOtherName();
                if (this$otherName == null) {
                    if (other$otherName != null) {
                        return false;
                    }
                } else if (!this$otherName.equals(other$otherName)) {
                    return false;
                }

                // Address fields address, building, floor and unit are compared one by one.
                // subAddress is not among them.
                String this$address = this.getAddress();
                String other$address = other.getAddress();
                if (this$address == null) {
                    if (other$address != null) {
                        return false;
                    }
                } else if (!this$address.equals(other$address)) {
                    return false;
                }

                String this$building = this.getBuilding();
                String other$building = other.getBuilding();
                if (this$building == null) {
                    if (other$building != null) {
                        return false;
                    }
                } else if (!this$building.equals(other$building)) {
                    return false;
                }

                String this$floor = this.getFloor();
                String other$floor = other.getFloor();
                if (this$floor == null) {
                    if (other$floor != null) {
                        return false;
                    }
                } else if (!this$floor.equals(other$floor)) {
                    return false;
                }

                String this$unit = this.getUnit();
                String other$unit = other.getUnit();
                if (this$unit == null) {
                    if (other$unit != null) {
                        return false;
                    }
                } else if (!this$unit.equals(other$unit)) {
                    return false;
                }

                label390:
                {
                    String this$email = this.getEmail();
                    String other$email = other.getEmail();
                    if (this$email == null) {
                        if (other$email == null) {
                            break label390;
                        }
                    } else if (this$email.equals(other$email)) {
                        break label390;
                    }

                    return false;
                }

                label383:
                {
                    String this$website = this.getWebsite();
                    String other$website = other.getWebsite();
                    if (this$website == null) {
                        if (other$website == null) {
                            break label383;
                        }
                    } else if (this$website.equals(other$website)) {
                        break label383;
                    }

                    return false;
                }

                // Both opening-hour lists must match: equal openingHours with different
                // openingHoursV2 still returns false.
                List<OpeningHours> this$openingHours = this.getOpeningHours();
                List<OpeningHours> other$openingHours = other.getOpeningHours();
                if (this$openingHours == null) {
                    if (other$openingHours != null) {
                        return false;
                    }
                } else if (!this$openingHours.equals(other$openingHours)) {
                    return false;
                }

                List<OpeningHours> this$openingHoursV2 = this.getOpeningHoursV2();
                List<OpeningHours> other$openingHoursV2 = other.getOpeningHoursV2();
                if (this$openingHoursV2 == null) {
                    if (other$openingHoursV2 != null) {
                        return false;
                    }
                } else if (!this$openingHoursV2.equals(other$openingHoursV2)) {
                    return false;
                }

                label362:
                {
                    String this$note = this.getNote();
                    String other$note = other.getNote();
                    if (this$note == null) {
                        if (other$note == null) {
                            break label362;
                        }
                    } else if (this$note.equals(other$note)) {
                        break label362;
                    }

                    return false;
                }

                label355:
                {
                    String this$description = this.getDescription();
                    String other$description = other.getDescription();
                    if (this$description == null) {
                        if (other$description == null) {
                            break label355;
                        }
                    } else if (this$description.equals(other$description)) {
                        break label355;
                    }

                    return false;
                }

                label348:
                {
                    Brand this$brand = this.getBrand();
                    Brand other$brand = other.getBrand();
                    if (this$brand == null) {
                        if (other$brand == null) {
                            break label348;
                        }
                    } else if (this$brand.equals(other$brand)) {
                        break label348;
                    }

                    return false;
                }

                // The current-hours pair is compared as order-sensitive lists, the same way as the
                // weekly pair above.
                List<OpeningHour> this$currentOpeningHours = this.getCurrentOpeningHours();
                List<OpeningHour> other$currentOpeningHours = other.getCurrentOpeningHours();
                if (this$currentOpeningHours == null) {
                    if (other$currentOpeningHours != null) {
                        return false;
                    }
                } else if (!this$currentOpeningHours.equals(other$currentOpeningHours)) {
                    return false;
                }

                List<OpeningHour> this$currentOpeningHoursV2 = this.getCurrentOpeningHoursV2();
                List<OpeningHour> other$currentOpeningHoursV2 = other.getCurrentOpeningHoursV2();
                if (this$currentOpeningHoursV2 == null) {
                    if (other$currentOpeningHoursV2 != null) {
                        return false;
                    }
                } else if (!this$currentOpeningHoursV2.equals(other$currentOpeningHoursV2)) {
                    return false;
                }

                List<PriceTable> this$priceTables = this.getPriceTables();
                List<PriceTable> other$priceTables = other.getPriceTables();
                if (this$priceTables == null) {
                    if (other$priceTables != null) {
                        return false;
                    }
                } else if (!this$priceTables.equals(other$priceTables)) {
                    return false;
                }

                label320:
                {
                    CarParking this$carParking = this.getCarParking();
                    CarParking other$carParking = other.getCarParking();
                    if (this$carParking == null) {
                        if (other$carParking == null) {
                            break label320;
                        }
                    } else if (this$carParking.equals(other$carParking)) {
                        break label320;
                    }

                    return false;
                }

                // Each list from here on follows the same rule: both null, or both non-null with
                // equal elements in the same order.
                List<LotteryWinningHistory> this$totoWinningHistory = this.getTotoWinningHistory();
                List<LotteryWinningHistory> other$totoWinningHistory = other.getTotoWinningHistory();
                if (this$totoWinningHistory == null) {
                    if (other$totoWinningHistory != null) {
                        return false;
                    }
                } else if (!this$totoWinningHistory.equals(other$totoWinningHistory)) {
                    return false;
                }

                label306:
                {
                    String this$whatsapp = this.getWhatsapp();
                    String other$whatsapp = other.getWhatsapp();
                    if (this$whatsapp == null) {
                        if (other$whatsapp == null) {
                            break label306;
                        }
                    } else if (this$whatsapp.equals(other$whatsapp)) {
                        break label306;
                    }

                    return false;
                }

                List<ServiceDetail> this$services = this.getServices();
                List<ServiceDetail> other$services = other.getServices();
                if (this$services == null) {
                    if (other$services != null) {
                        return false;
                    }
                } else if (!this$services.equals(other$services)) {
                    return false;
                }

                List<CreditCardPromo> this$creditCardPromos = this.getCreditCardPromos();
                List<CreditCardPromo> other$creditCardPromos = other.getCreditCardPromos();
                if (this$creditCardPromos == null) {
                    if (other$creditCardPromos != null) {
                        return false;
                    }
                } else if (!this$creditCardPromos.equals(other$creditCardPromos)) {
                    return false;
                }

                label282:
                {
                    String this$richTextDesc = this.getRichTextDesc();
                    String other$richTextDesc = other.getRichTextDesc();
                    if (this$richTextDesc == null) {
                        if (other$richTextDesc == null) {
                            break label282;
                        }
                    } else if (this$richTextDesc.equals(other$richTextDesc)) {
                        break label282;
                    }

                    return false;
                }

                List<PoiImage> this$poiRichTextImages = this.getPoiRichTextImages();
                List<PoiImage> other$poiRichTextImages = other.getPoiRichTextImages();
                if (this$poiRichTextImages == null) {
                    if (other$poiRichTextImages != null) {
                        return false;
                    }
                } else if (!this$poiRichTextImages.equals(other$poiRichTextImages)) {
                    return false;
                }

                // mainPhoto and the two ShareContent fields are compared last. They are all nested
                // objects that rely on their own equals.
                Photo this$mainPhoto = this.getMainPhoto();
                Photo other$mainPhoto = other.getMainPhoto();
                if (this$mainPhoto == null) {
                    if (other$mainPhoto != null) {
                        return false;
                    }
                } else if (!this$mainPhoto.equals(other$mainPhoto)) {
                    return false;
                }

                ShareContent this$shareHomeservice = this.getShareHomeservice();
                ShareContent other$shareHomeservice = other.getShareHomeservice();
                if (this$shareHomeservice == null) {
                    if (other$shareHomeservice != null) {
                        return false;
                    }
                } else if (!this$shareHomeservice.equals(other$shareHomeservice)) {
                    return false;
                }

                ShareContent this$sharePoi = this.getSharePoi();
                ShareContent other$sharePoi = other.getSharePoi();
                if (this$sharePoi == null) {
                    if (other$sharePoi != null) {
                        return false;
                    }
                } else if (!this$sharePoi.equals(other$sharePoi)) {
                    return false;
                }

                // Reached only when every compared field matched. subAddress was never read, so
                // Pois that differ only there are equal.
                return true;
            }
        }
    }

    public Category getPriCategory() {
        return priCategory;
    }

    public String getPriPhone() {
        return priPhone;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Folds each field with result = result * 59 + fieldHash, in the same field order as equals.
     * Every field equals compares feeds in here too, so equal Pois get equal hashes. int overflow
     * wraps silently, which only changes the number, never throws.
     */
    @Override
    public int hashCode() {
        // Starts at 1. For example, id 5 gives 1*59+5 = 64; reviewCount 2 then gives 64*59+2 =
        // 3778; imageCount 0 then gives 3778*59 = 222902.
        int result = 1;
        result = result * 59 + this.getId();
        result = result * 59 + this.getReviewCount();
        result = result * 59 + this.getImageCount();
        result = result * 59 + this.getGroup1();
        result = result * 59 + this.getGroup2();
        // The primitive flag adds 79 for true and 97 for false, so the two states shift the hash
        // differently.
        result = result * 59 + (this.isFlagshipStore() ? 79 : 97);
        Integer $distance = this.getDistance();
        // A null boxed or object field adds 43 in its slot. This keeps the step count fixed, so a
        // null still moves later fields by one multiplication.
        result = result * 59 + ($distance == null ? 43 : $distance.hashCode());
        Integer $subbranches = this.getSubbranches();
        result = result * 59 + ($subbranches == null ? 43 : $subbranches.hashCode());
        Boolean $isShoppingMall = this.getIsShoppingMall();
        result = result * 59 + ($isShoppingMall == null ? 43 : $isShoppingMall.hashCode());
        Boolean $isLike = this.getIsLike();
        // null adds 43, while Boolean.TRUE and Boolean.FALSE hash to 1231 and 1237. All three
        // states of isLike therefore fold in differently.
        result = result * 59 + ($isLike == null ? 43 : $isLike.hashCode());
        Boolean $certified = this.getCertified();
        result = result * 59 + ($certified == null ? 43 : $certified.hashCode());
        Boolean $bestChoice = this.getBestChoice();
        result = result * 59 + ($bestChoice == null ? 43 : $bestChoice.hashCode());
        String $name = this.getName();
        // String.hashCode depends only on the characters, so two separate but equal names give the
        // same contribution.
        result = result * 59 + ($name == null ? 43 : $name.hashCode());
        String $branchName = this.getBranchName();
        result = result * 59 + ($branchName == null ? 43 : $branchName.hashCode());
        String $ChineseName = this.getChineseName();
        result = result * 59 + ($ChineseName == null ? 43 : $ChineseName.hashCode());
        String $averageScore = this.getAverageScore();
        result = result * 59 + ($averageScore == null ? 43 : $averageScore.hashCode());
        Category $priCategory = this.getPriCategory();
        result = result * 59 + ($priCategory == null ? 43 : $priCategory.hashCode());
        Category $secCategory = this.getSecCategory();
        result = result * 59 + ($secCategory == null ? 43 : $secCategory.hashCode());
        String $neighbourhood = this.getNeighbourhood();
        result = result * 59 + ($neighbourhood == null ? 43 : $neighbourhood.hashCode());
        String $averagePrice = this.getAveragePrice();
        result = result * 59 + ($averagePrice == null ? 43 : $averagePrice.hashCode());
        List<Promotion> $promotions = this.getPromotions();
        // List.hashCode is built from the elements in order. An empty list contributes 1 and a
        // null list 43, matching equals, which also tells them apart.
        result = result * 59 + ($promotions == null ? 43 : $promotions.hashCode());
        List<PoiImage> $images = this.getImages();
        result = result * 59 + ($images == null ? 43 : $images.hashCode());
        String $priPhone = this.getPriPhone();
        result = result * 59 + ($priPhone == null ? 43 : $priPhone.hashCode());
        String $secPhone = this.getSecPhone();
        result = result * 59 + ($secPhone == null ? 43 : $secPhone.hashCode());
        String $latLng = this.getLatLng();
        result = result * 59 + ($latLng == null ? 43 : $latLng.hashCode());
        String $postalCode = this.getPostalCode();
        result = result * 59 + ($postalCode == null ? 43 : $postalCode.hashCode());
        String $otherName = this.getOtherName();
        result = result * 59 + ($otherName == null ? 43 : $otherName.hashCode());
        String $address = this.getAddress();
        result = result * 59 + ($address == null ? 43 : $address.hashCode());
        String $building = this.getBuilding();
        result = result * 59 + ($building == null ? 43 : $building.hashCode());
        String $floor = this.getFloor();
        result = result * 59 + ($floor == null ? 43 : $floor.hashCode());
        String $unit = this.getUnit();
        result = result * 59 + ($unit == null ? 43 : $unit.hashCode());
        String $email = this.getEmail();
        result = result * 59 + ($email == null ? 43 : $email.hashCode());
        String $website = this.getWebsite();
        result = result * 59 + ($website == null ? 43 : $website.hashCode());
        List<OpeningHours> $openingHours = this.getOpeningHours();
        result = result * 59 + ($openingHours == null ? 43 : $openingHours.hashCode());
        List<OpeningHours> $openingHoursV2 = this.getOpeningHoursV2();
        result = result * 59 + ($openingHoursV2 == null ? 43 : $openingHoursV2.hashCode());
        String $note = this.getNote();
        result = result * 59 + ($note == null ? 43 : $note.hashCode());
        String $description = this.getDescription();
        result = result * 59 + ($description == null ? 43 : $description.hashCode());
        Brand $brand = this.getBrand();
        // Lists of OpeningHour, PriceTable, ServiceDetail and the rest hash through their
        // elements' own hashCode. Changing an element after the Poi is stored in a hash set
        // changes this result.
        result = result * 59 + ($brand == null ? 43 : $brand.hashCode());
        List<OpeningHour> $currentOpeningHours = this.getCurrentOpeningHours();
        result = result * 59 + ($currentOpeningHours == null ? 43 : $currentOpeningHours.hashCode());
        List<OpeningHour> $currentOpeningHoursV2 = this.getCurrentOpeningHoursV2();
        result = result * 59 + ($currentOpeningHoursV2 == null ? 43 : $currentOpeningHoursV2.hashCode());
        List<PriceTable> $priceTables = this.getPriceTables();
        result = result * 59 + ($priceTables == null ? 43 : $priceTables.hashCode());
        CarParking $carParking = this.getCarParking();
        result = result * 59 + ($carParking == null ? 43 : $carParking.hashCode());
        List<LotteryWinningHistory> $totoWinningHistory = this.getTotoWinningHistory();
        result = result * 59 + ($totoWinningHistory == null ? 43 : $totoWinningHistory.hashCode());
        String $whatsapp = this.getWhatsapp();
        result = result * 59 + ($whatsapp == null ? 43 : $whatsapp.hashCode());
        List<ServiceDetail> $services = this.getServices();
        result = result * 59 + ($services == null ? 43 : $services.hashCode());
        List<CreditCardPromo> $creditCardPromos = this.getCreditCardPromos();
        result = result * 59 + ($creditCardPromos == null ? 43 : $creditCardPromos.hashCode());
        String $richTextDesc = this.getRichTextDesc();
        result = result * 59 + ($richTextDesc == null ? 43 : $richTextDesc.hashCode());
        List<PoiImage> $poiRichTextImages = this.getPoiRichTextImages();
        result = result * 59 + ($poiRichTextImages == null ? 43 : $poiRichTextImages.hashCode());
        Photo $mainPhoto = this.getMainPhoto();
        result = result * 59 + ($mainPhoto == null ? 43 : $mainPhoto.hashCode());
        ShareContent $shareHomeservice = this.getShareHomeservice();
        result = result * 59 + ($shareHomeservice == null ? 43 : $shareHomeservice.hashCode());
        ShareContent $sharePoi = this.getSharePoi();
        result = result * 59 + ($sharePoi == null ? 43 : $sharePoi.hashCode());
        // The wrapped int total. Any change to a compared field, including through a shared list,
        // makes later calls return a different value.
        return result;
    }

    public List<PriceTable> getPriceTables() {
        return priceTables;
    }

    /**
     * Returns true whatever the fields hold, including for a Poi from the no-argument constructor
     * with every reference null.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The live promotions list, or null when none was given. It is shared, not copied.
     */
    public List<Promotion> getPromotions() {
        return promotions;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public String getRichTextDesc() {
        return richTextDesc;
    }

    public Category getSecCategory() {
        return secCategory;
    }

    public String getSecPhone() {
        return secPhone;
    }

    public String getAverageScore() {
        return averageScore;
    }

    public List<ServiceDetail> getServices() {
        return services;
    }

    public Boolean getBestChoice() {
        return bestChoice;
    }

    public ShareContent getShareHomeservice() {
        return shareHomeservice;
    }

    public String getBranchName() {
        return branchName;
    }

    public ShareContent getSharePoi() {
        return sharePoi;
    }

    /**
     * May be null. Unboxing it to int without a check throws NullPointerException.
     */
    public Integer getSubbranches() {
        return subbranches;
    }

    public List<LotteryWinningHistory> getTotoWinningHistory() {
        return totoWinningHistory;
    }

    /**
     * id is the first field equals and hashCode read. Changing it on a Poi already stored in a
     * hash-based collection leaves it unfindable there until it is removed and re-added.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * name also feeds equals and hashCode, so the same hash-collection rule as setId applies.
     */
    public void setName(String name) {
        this.name = name;
    }

    public Brand getBrand() {
        return brand;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Lists every field except subAddress, in equals order, as name=value pairs inside "Poi(...)".
     * null prints as "null", and lists and nested objects print through their own toString. A Poi
     * from the no-argument constructor starts "Poi(id=0, name=null, branchName=null".
     */
    @Override
    public String toString() {
        return "Poi(id=" + this.getId() + ", name=" + this.getName() + ", branchName=" + this.getBranchName() + ", ChineseName=" + this.getChineseName() + ", averageScore=" + this.getAverageScore() + ", reviewCount=" + this.getReviewCount() + ", priCategory=" + this.getPriCategory() + ", secCategory=" + this.getSecCategory() + ", neighbourhood=" + this.getNeighbourhood() + ", averagePrice=" + this.getAveragePrice() + ", distance=" + this.getDistance() + ", promotions=" + this.getPromotions() + ", images=" + this.getImages() + ", imageCount=" + this.getImageCount() + ", priPhone=" + this.getPriPhone() + ", secPhone=" + this.getSecPhone() + ", latLng=" + this.getLatLng() + ", postalCode=" + this.getPostalCode() + ", otherName=" + this.getOtherName() + ", address=" + this.getAddress() + ", building=" + this.getBuilding() + ", floor=" + this.getFloor() + ", unit=" + this.getUnit() + ", email=" + this.getEmail() + ", website=" + this.getWebsite() + ", openingHours=" + this.getOpeningHours() + ", openingHoursV2=" + this.getOpeningHoursV2() + ", note=" + this.getNote() + ", description=" + this.getDescription() + ", brand=" + this.getBrand() + ", currentOpeningHours=" + this.getCurrentOpeningHours() + ", currentOpeningHoursV2=" + this.getCurrentOpeningHoursV2() + ", subbranches=" + this.getSubbranches() + ", isShoppingMall=" + this.getIsShoppingMall() + ", isLike=" + this.getIsLike() + ", certified=" + this.getCertified() + ", bestChoice=" + this.getBestChoice() + ", priceTables=" + this.getPriceTables() + ", carParking=" + this.getCarParking() + ", group1=" + this.getGroup1() + ", group2=" + this.getGroup2() + ", totoWinningHistory=" + this.getTotoWinningHistory() + ", whatsapp=" + this.getWhatsapp() + ", services=" + this.getServices() + ", creditCardPromos=" + this.getCreditCardPromos() + ", flagshipStore=" + this.isFlagshipStore() + ", richTextDesc=" + this.getRichTextDesc() + ", poiRichTextImages=" + this.getPoiRichTextImages() + ", mainPhoto=" + this.getMainPhoto() + ", shareHomeservice=" + this.getShareHomeservice() + ", sharePoi=" + this.getSharePoi() + ")";
    }

    public String getBuilding() {
        return building;
    }

    public String getWebsite() {
        return website;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public CarParking getCarParking() {
        return carParking;
    }

    /**
     * Primitive, so never null, unlike getCertified and getBestChoice.
     */
    public boolean isFlagshipStore() {
        return flagshipStore;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    /**
     * May return null as well as TRUE or FALSE. null is the value left by the no-argument
     * constructor.
     */
    public Boolean getCertified() {
        return certified;
    }

    public void setAverageScore(String averageScore) {
        this.averageScore = averageScore;
    }

    /**
     * Field and parameter spell ChineseName with a capital C; this getter and setChineseName are
     * the accessors for it.
     */
    public String getChineseName() {
        return ChineseName;
    }

    /**
     * certified is part of equals and hashCode. Setting it to null rather than FALSE makes the Poi
     * unequal to one holding FALSE.
     */
    public void setCertified(Boolean certified) {
        this.certified = certified;
    }
}
