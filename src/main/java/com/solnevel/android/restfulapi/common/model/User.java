/*
 * Defines the user record that the app keeps in a Room table named users and reads from or writes
 * to JSON through Jackson and Gson annotations. Fields marked with Room's ignore annotation live
 * only in memory and JSON, so a user read back from the database has them at their defaults.
 * Lombok supplies the accessors and an equality check over this class's own fields, leaving out
 * the parent's. Two constructors fill the fields by hand, and isValid and hasAllContactsVerified
 * derive simple checks from the stored values.
 */
package com.solnevel.android.restfulapi.common.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * User model for entity.
 *
 */
@Entity(tableName = "users", indices = {@Index(value = "_id", name = "id_index", unique = true)})
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class User extends DataModel {
    private static final long serialVersionUID = 5038059008573853536L;
    // The id is both the primary key and the column of a unique index, and isValid counts only
    // positive values as a real user.
    @PrimaryKey
    @ColumnInfo(name = "_id")
    int id;
    @ColumnInfo(name = "name")
    String name;
    @ColumnInfo(name = "gender")
    int gender;
    @ColumnInfo(name = "age")
    int age;
    // Ignored fields like this one get no column in the users table, so after a database read they
    // come back as 0, null or false unless set again.
    @Ignore
    int occupation;
    @ColumnInfo(name = "country_code")
    int countryCode;
    @ColumnInfo(name = "phone")
    String phone;
    @ColumnInfo(name = "email")
    String email;
    @Ignore
    String password;
    @Ignore
    int nationality;
    @Ignore
    int icType;
    @Ignore
    String moveInDate;
    @Ignore
    int leaseTermMin;
    @Ignore
    int leaseTermMax;
    @Ignore
    int tenantsNumber;
    @Ignore
    String remarks;
    @ColumnInfo(name = "avatar")
    String avatar;
    @Ignore
    int unreadMsg;
    // Under both Jackson and Gson the JSON key agent_id fills this field, while Room stores it in
    // a column named cea, so the wire name, field name and column name all differ.
    @JsonProperty("agent_id")
    @SerializedName("agent_id")
    @ColumnInfo(name = "cea")
    String cea;
    // Same split as the field above: JSON key agency_id, field licenceNo, column licence_number.
    @JsonProperty("agency_id")
    @SerializedName("agency_id")
    @ColumnInfo(name = "licence_number")
    String licenceNo;
    @ColumnInfo(name = "agency")
    String agency;
    // Stored as an int column, not a boolean, and the shown code never compares it to any value.
    @ColumnInfo(name = "is_me")
    int isMe;
    @Ignore
    String occupationName;
    @Ignore
    String birthday;
    @Ignore
    String telCode;
    @Ignore
    List<VerifyContact> verifyContacts;
    @Ignore
    boolean hasPayPin;
    @Ignore
    boolean isGroupAdmin;
    @Ignore
    boolean isUmbrellaAdmin;
    @Ignore
    MembershipInfo membershipInfo;
    // Set for staff who may take news down (the news share sheet's manage action).
    @Ignore
    Boolean canManage;
    @Ignore
    boolean isMember;

    /**
     * Checks that the user has at least two contacts and that none of them has status 2.
     *
     * @return boolean
     */
    public boolean hasAllContactsVerified() {
        // A null list, an empty list and a list with one contact all take the false branch,
        // because two contacts are the fewest that can pass.
        if (verifyContacts != null && !verifyContacts.isEmpty() && verifyContacts.size() >= 2) {
            for (VerifyContact verifyContact : verifyContacts) {
                // Comparing from the constant side means a contact with a null status is not taken
                // as status 2 and does not fail the check. For statuses 1 and null the method
                // returns true, and for 1 and 2 it returns false.
                if (Integer.valueOf(2).equals(verifyContact.getStatus())) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    // One entry in the user's contact list. Its status is the value hasAllContactsVerified
    // inspects, and every field is a nullable wrapper or string.
    @Data
    @EqualsAndHashCode(callSuper = false)
    public static class VerifyContact extends DataModel {
        private static final long serialVersionUID = 5951358628944003763L;
        Integer contactType;
        Integer countryCodeId;
        String countryName;
        String phone;
        String email;
        String telCode;
        Integer status;

        public VerifyContact() {
        }

        public VerifyContact(Integer contactType, Integer countryCodeId, String countryName, String phone, String email, String telCode, Integer status) {
            this.contactType = contactType;
            this.countryCodeId = countryCodeId;
            this.countryName = countryName;
            this.phone = phone;
            this.email = email;
            this.telCode = telCode;
            this.status = status;
        }

        @Override
        public boolean isValid() {
            // Every contact counts as valid whatever its fields hold, even when all of them are
            // null.
            return true;
        }
    }

    /**
     * Copies the fields of the given user into a new instance.
     * The contact list and membership info are shared, not cloned.
     */
    public User(User user) {
        // Unlike the long constructor, this one also carries over canManage and isMember.
        this.id = user.id;
        this.name = user.name;
        this.gender = user.gender;
        this.age = user.age;
        this.occupation = user.occupation;
        this.occupationName = user.occupationName;
        this.countryCode = user.countryCode;
        this.phone = user.phone;
        this.email = user.email;
        this.password = user.password;
        this.nationality = user.nationality;
        this.icType = user.icType;
        this.moveInDate = user.moveInDate;
        this.leaseTermMin = user.leaseTermMin;
        this.leaseTermMax = user.leaseTermMax;
        this.tenantsNumber = user.tenantsNumber;
        this.remarks = user.remarks;
        this.avatar = user.avatar;
        this.birthday = user.birthday;
        this.unreadMsg = user.unreadMsg;
        this.cea = user.cea;
        this.licenceNo = user.licenceNo;
        this.agency = user.agency;
        this.isMe = user.isMe;
        this.telCode = user.telCode;
        this.verifyContacts = user.verifyContacts;
        this.hasPayPin = user.hasPayPin;
        this.isGroupAdmin = user.isGroupAdmin;
        this.isUmbrellaAdmin = user.isUmbrellaAdmin;
        this.membershipInfo = user.membershipInfo;
        this.canManage = user.canManage;
        this.isMember = user.isMember;
    }

    // Sets every field except canManage and isMember, which keep their defaults of null and false.
    public User(int id, String name, int gender, int age, int occupation, int countryCode,
                String phone, String email, String password, int nationality, int icType,
                String moveInDate, int leaseTermMin, int leaseTermMax, int tenantsNumber,
                String remarks, String avatar, int unreadMsg, String cea, String licenceNo,
                String agency, int isMe, String occupationName, String birthday, String telCode,
                List<VerifyContact> verifyContacts, boolean hasPayPin, boolean isGroupAdmin, boolean isUmbrellaAdmin,
                MembershipInfo membershipInfo) {
        this.id = id;
        this.name = name;
        this.gender = gender;
        this.age = age;
        this.occupation = occupation;
        this.countryCode = countryCode;
        this.phone = phone;
        this.email = email;
        this.password = password;
        this.nationality = nationality;
        this.icType = icType;
        this.moveInDate = moveInDate;
        this.leaseTermMin = leaseTermMin;
        this.leaseTermMax = leaseTermMax;
        this.tenantsNumber = tenantsNumber;
        this.remarks = remarks;
        this.avatar = avatar;
        this.unreadMsg = unreadMsg;
        this.cea = cea;
        this.licenceNo = licenceNo;
        this.agency = agency;
        this.isMe = isMe;
        this.occupationName = occupationName;
        this.birthday = birthday;
        this.telCode = telCode;
        this.verifyContacts = verifyContacts;
        this.hasPayPin = hasPayPin;
        this.isGroupAdmin = isGroupAdmin;
        this.isUmbrellaAdmin = isUmbrellaAdmin;
        this.membershipInfo = membershipInfo;
    }

    /** Whether the user has set a payment PIN. */
    public boolean hasPayPin() {
        return hasPayPin;
    }

    @Override
    public boolean isValid() {
        // A user made with the no-argument constructor has id 0 and fails, while an id of 1
        // passes.
        return this.id > 0;
    }

    @Override
    public String toString() {
        // Only id, email and phone appear, and because this method is declared here, Lombok does
        // not build its own text from every field.
        return "User{id=" + id + ", email='" + email + "', phone='" + phone + "'}";
    }
}
