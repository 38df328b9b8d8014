/*
 * Holds the fifteen fields of a job post for Android data binding and Java serialization. Each
 * getter is marked @Bindable, so the data binding processor generates a BR id for every property,
 * and the class extends BaseObservable for change notification. equals and hashCode both cover all
 * fifteen fields, so equal posts always hash alike. toString prints every field.
 */
package com.solnevel.android.restfulapi.job.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The list fields are initialized up front so that they are never null.
 */
public class JobPost extends BaseObservable implements Serializable {
    /**
     * Kept fixed so that streams written with this value still deserialize after the class changes
     * shape. Changing it makes those older streams fail to read.
     */
    private static final long serialVersionUID = -7189020718567740388L;

    private String title;
    private JobSubCategory subCategory;
    private boolean salaryNegotiable;
    /**
     * Boxed, so null means no amount is set. Double.equals treats 0.0 and -0.0 as different and
     * NaN as equal to itself, and equals and hashCode follow that.
     */
    private Double minSalary, maxSalary;
    private Integer salaryPeriod;
    private Integer requireEducation;
    /**
     * Starts as an empty ArrayList, so equals and hashCode see an empty list rather than null. The
     * getter hands out this same list, so a caller that adds to it changes the post.
     */
    private List<Integer> requireLanguages = new ArrayList<>();
    private Integer requireExperience;
    private List<Integer> requireIcTypes = new ArrayList<>();
    private JobLocation location;
    private Long expireDate;
    private String description;
    private Integer employmentType;
    private List<Integer> advantages = new ArrayList<>();

    @Bindable
    public Integer getRequireExperience() {
        return requireExperience;
    }

    @Bindable
    public List<Integer> getRequireIcTypes() {
        return requireIcTypes;
    }

    @Bindable
    public List<Integer> getRequireLanguages() {
        return requireLanguages;
    }

    @Bindable
    public boolean isSalaryNegotiable() {
        return salaryNegotiable;
    }

    @Bindable
    public Integer getSalaryPeriod() {
        return salaryPeriod;
    }

    @Bindable
    public JobSubCategory getSubCategory() {
        return subCategory;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    /**
     * Compares field by field and returns false at the first difference. The instanceof check lets
     * a subclass instance equal a JobPost with the same values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof JobPost)) return false;

        JobPost jobPost = (JobPost) o;

        // The primitive flag is compared with != directly, as it can never be null.
        if (isSalaryNegotiable() != jobPost.isSalaryNegotiable()) return false;
        // The checks below share one pattern. A non-null value on this side delegates to its
        // equals; otherwise the other side must be null too. For example, a null title here
        // against "Cook" there returns false.
        if (getTitle() != null ? !getTitle().equals(jobPost.getTitle()) : jobPost.getTitle() != null)
            return false;
        if (getSubCategory() != null ? !getSubCategory().equals(jobPost.getSubCategory()) : jobPost.getSubCategory() != null)
            return false;
        if (getMinSalary() != null ? !getMinSalary().equals(jobPost.getMinSalary()) : jobPost.getMinSalary() != null)
            return false;
        if (getMaxSalary() != null ? !getMaxSalary().equals(jobPost.getMaxSalary()) : jobPost.getMaxSalary() != null)
            return false;
        if (getSalaryPeriod() != null ? !getSalaryPeriod().equals(jobPost.getSalaryPeriod()) : jobPost.getSalaryPeriod() != null)
            return false;
        if (getRequireEducation() != null ? !getRequireEducation().equals(jobPost.getRequireEducation()) : jobPost.getRequireEducation() != null)
            return false;
        // List equality is order-sensitive, so languages [1, 2] and [2, 1] make two posts unequal.
        if (getRequireLanguages() != null ? !getRequireLanguages().equals(jobPost.getRequireLanguages()) : jobPost.getRequireLanguages() != null)
            return false;
        if (getRequireExperience() != null ? !getRequireExperience().equals(jobPost.getRequireExperience()) : jobPost.getRequireExperience() != null)
            return false;
        if (getRequireIcTypes() != null ? !getRequireIcTypes().equals(jobPost.getRequireIcTypes()) : jobPost.getRequireIcTypes() != null)
            return false;
        // Delegates to JobLocation's Lombok equals, so the location's checked flag also decides
        // whether two posts are equal.
        if (getLocation() != null ? !getLocation().equals(jobPost.getLocation()) : jobPost.getLocation() != null)
            return false;
        if (getExpireDate() != null ? !getExpireDate().equals(jobPost.getExpireDate()) : jobPost.getExpireDate() != null)
            return false;
        if (getDescription() != null ? !getDescription().equals(jobPost.getDescription()) : jobPost.getDescription() != null)
            return false;
        if (getEmploymentType() != null ? !getEmploymentType().equals(jobPost.getEmploymentType()) : jobPost.getEmploymentType() != null)
            return false;
        return getAdvantages() != null ? getAdvantages().equals(jobPost.getAdvantages()) : jobPost.getAdvantages() == null;
    }

    /**
     * Folds the same fields as equals into the result with the usual multiplier 31. A null field
     * adds 0 and the flag adds 1 or 0. Because none of the fields is final, a post used as a hash
     * key may not be found after it changes.
     */
    @Override
    public int hashCode() {
        int result = getTitle() != null ? getTitle().hashCode() : 0;
        result = 31 * result + (getSubCategory() != null ? getSubCategory().hashCode() : 0);
        // For example, title "a" (hash 97) with a null subCategory gives 31 * 97 + 0 = 3007. A
        // negotiable salary then gives 31 * 3007 + 1 = 93218. Later steps may overflow, which
        // simply wraps in int arithmetic.
        result = 31 * result + (isSalaryNegotiable() ? 1 : 0);
        result = 31 * result + (getMinSalary() != null ? getMinSalary().hashCode() : 0);
        result = 31 * result + (getMaxSalary() != null ? getMaxSalary().hashCode() : 0);
        result = 31 * result + (getSalaryPeriod() != null ? getSalaryPeriod().hashCode() : 0);
        result = 31 * result + (getRequireEducation() != null ? getRequireEducation().hashCode() : 0);
        result = 31 * result + (getRequireLanguages() != null ? getRequireLanguages().hashCode() : 0);
        result = 31 * result + (getRequireExperience() != null ? getRequireExperience().hashCode() : 0);
        result = 31 * result + (getRequireIcTypes() != null ? getRequireIcTypes().hashCode() : 0);
        result = 31 * result + (getLocation() != null ? getLocation().hashCode() : 0);
        result = 31 * result + (getExpireDate() != null ? getExpireDate().hashCode() : 0);
        result = 31 * result + (getDescription() != null ? getDescription().hashCode() : 0);
        result = 31 * result + (getEmploymentType() != null ? getEmploymentType().hashCode() : 0);
        result = 31 * result + (getAdvantages() != null ? getAdvantages().hashCode() : 0);
        return result;
    }

    @Bindable
    public List<Integer> getAdvantages() {
        return advantages;
    }

    @Bindable
    public String getDescription() {
        return description;
    }

    @Bindable
    public Integer getEmploymentType() {
        return employmentType;
    }

    @Bindable
    public Long getExpireDate() {
        return expireDate;
    }

    @Bindable
    public JobLocation getLocation() {
        return location;
    }

    @Bindable
    public Double getMaxSalary() {
        return maxSalary;
    }

    /**
     * Reads the fields directly and wraps title and description in single quotes, so a null title
     * prints as title='null'.
     */
    @Override
    public String toString() {
        return "JobPost{" +
                "title='" + title + '\'' +
                ", subCategory=" + subCategory +
                ", salaryNegotiable=" + salaryNegotiable +
                ", minSalary=" + minSalary +
                ", maxSalary=" + maxSalary +
                ", salaryPeriod=" + salaryPeriod +
                ", requireEducation=" + requireEducation +
                ", requireLanguages=" + requireLanguages +
                ", requireExperience=" + requireExperience +
                ", requireIcTypes=" + requireIcTypes +
                ", location=" + location +
                ", expireDate=" + expireDate +
                ", description='" + description + '\'' +
                ", employmentType=" + employmentType +
                ", advantages=" + advantages +
                '}';
    }

    @Bindable
    public Double getMinSalary() {
        return minSalary;
    }

    @Bindable
    public Integer getRequireEducation() {
        return requireEducation;
    }
}
