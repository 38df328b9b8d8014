/*
 * Holds one résumé record as a serializable DataModel, with Lombok's @Data supplying accessors,
 * equals, hashCode and toString over the instance fields. The constructors give empty, all-field
 * and copy forms, and isValid accepts every instance, so no field is required.
 */
package com.solnevel.android.restfulapi.job.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Resume extends DataModel {
    private static final long serialVersionUID = 1940850836004573337L;
    Integer id;
    boolean initialized;
    String name;
    Integer age;
    Boolean read;
    Boolean newApply;
    Long birthday;
    Integer gender;
    Integer icType;
    Integer countryCode;
    String email;
    String phone;
    String description;
    Photo photo;
    Nationality nationality;
    Integer highestEducationDegree;
    Integer yearsOfServiceType;
    List<Object> workExperiences;
    List<Object> educationExperiences;
    List<Object> skills;
    Integer completeScorePercent;
    List<Object> perfectibleSteps;
    LinkedInAuth linkedInAuth;

    /**
     * Copies each field of m by assignment, so the lists, photo, nationality and linkedInAuth
     * objects are shared with m rather than duplicated, and a change to m's workExperiences list
     * shows in this copy too. Passing null for m throws NullPointerException at the first read.
     */
    public Resume(Resume m) {
        id = m.id;
        initialized = m.initialized;
        name = m.name;
        age =m.age;
        read = m.read;
        newApply = m.newApply;
        birthday = m.birthday;
        gender = m.gender;
        icType = m.icType;
        countryCode = m.countryCode;
        email = m.email;
        phone = m.phone;
        description = m.description;
        photo = m.photo;
        nationality = m.nationality;
        highestEducationDegree = m.highestEducationDegree;
        yearsOfServiceType = m.yearsOfServiceType;
        workExperiences = m.workExperiences;
        educationExperiences = m.educationExperiences;
        skills = m.skills;
        completeScorePercent = m.completeScorePercent;
        perfectibleSteps = m.perfectibleSteps;
        linkedInAuth = m.linkedInAuth;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
