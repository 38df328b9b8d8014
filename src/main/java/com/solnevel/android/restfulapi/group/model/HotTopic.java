/*
 * Places a list of group topics under an integer position. isValid returns true unconditionally,
 * and columns are handed out through DataModel.unmodifiableList rather than as the raw field.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class HotTopic extends DataModel {

    private static final long serialVersionUID = 3150665122576593394L;

    private int position;
    private List<GroupTopic> columns;

    public HotTopic() {
    }

    public HotTopic(int position, List<GroupTopic> columns) {
        this.position = position;
        this.columns = columns;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Because this getter is written by hand, Lombok does not generate one for columns. Callers
     * therefore get the wrapped list instead of the field.
     */
    public List<GroupTopic> getColumns() {
        return DataModel.unmodifiableList(columns);
    }
}
