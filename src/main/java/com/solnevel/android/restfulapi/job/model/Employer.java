/*
 * Employer record with identity, contact, location, industry, membership and job details, exposed
 * through Lombok getters and constructors. Besides the Lombok constructors it has a copy
 * constructor that builds a new Employer from an existing one field by field.
 */
package com.solnevel.android.restfulapi.job.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class Employer extends DataModel {

    private static final long serialVersionUID = -3989175643952677642L;

    int id;

    String name;

    String uen;
    Photo logo;
    Industry industry;
    int displayStatus;
    Location location;
    Coordinate coordinate;
    Integer staffSizeType;
    int countryCode;
    String phone;
    String email;
    String description;
    String auditMessage;
    boolean initialized;
    List<Object> jobs;
    int jobCount;
    Membership membership;
    int verifyStatus;

    /**
     * Shallow copy: reference fields such as logo, location, coordinate, membership and the jobs
     * list end up shared with the source object, not duplicated. A field added to the class must
     * also be assigned here, or copies keep its default value. A null employer argument throws
     * NullPointerException on the first field read.
     */
    public Employer(Employer employer) {
        this.id = employer.id;
        this.name = employer.name;
        this.uen = employer.uen;
        this.logo = employer.logo;
        this.industry = employer.industry;
        this.displayStatus = employer.displayStatus;
        this.location = employer.location;
        this.coordinate = employer.coordinate;
        this.staffSizeType = employer.staffSizeType;
        this.countryCode = employer.countryCode;
        this.phone = employer.phone;
        this.email = employer.email;
        this.description = employer.description;
        this.auditMessage = employer.auditMessage;
        this.initialized = employer.initialized;
        this.jobs = employer.jobs;
        this.jobCount = employer.jobCount;
        this.membership = employer.membership;
        this.verifyStatus = employer.verifyStatus;
    }

    /**
     * Always true, so neither id nor name is checked.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
