/*
 * Holds one tab's display data (name, image, active colour and a list of key/value conditions) as
 * a DataModel that always reports itself valid. Lombok supplies the getters, toString and
 * field-based equals/hashCode, while conditions gets a hand-written getter.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
public class Tab extends DataModel {

    private static final long serialVersionUID = 5768220048158354243L;

    private String name;
    private String image;
    private String activeColor;
    private List<KeyValue> conditions;

    public Tab() {
    }

    public Tab(String name, String image, String activeColor, List<KeyValue> conditions) {
        this.name = name;
        this.image = image;
        this.activeColor = activeColor;
        this.conditions = conditions;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Lombok skips generating a getter that already exists, so callers get the list as returned by
     * DataModel.unmodifiableList rather than the field itself.
     */
    public List<KeyValue> getConditions() {
        return DataModel.unmodifiableList(conditions);
    }

    @Getter
    @ToString
    @EqualsAndHashCode
    public static class KeyValue extends DataModel {

        private static final long serialVersionUID = -3929124813646354286L;

        private String key;
        private String value;

        public KeyValue() {
        }

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean isValid() {
            return true;
        }

    }

}
