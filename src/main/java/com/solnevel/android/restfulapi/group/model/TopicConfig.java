/*
 * Topic configuration with a topic area and an optional index, built and compared through Lombok.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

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
public class TopicConfig extends SimpleDataModel {

    private static final long serialVersionUID = 792900424441083894L;

    private String topicArea;

    private Integer index;

    /**
     * Valid only when isNotEmpty accepts topicArea; index is not checked and may be null.
     */
    @Override
    public boolean isValid () {
        return isNotEmpty(topicArea);
    }
}
