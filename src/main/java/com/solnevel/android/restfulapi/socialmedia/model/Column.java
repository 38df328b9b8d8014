/*
 * Model for one feed column: a related id and source number, plus a content object that may hold a
 * group, a writer and a social writer. Lombok generates accessors and value equality for both
 * classes.
 */
package com.solnevel.android.restfulapi.socialmedia.model;

import com.solnevel.android.restfulapi.group.model.Group;
import com.solnevel.android.restfulapi.news.model.Writer;
import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

import lombok.Data;

@Data
public class Column extends SimpleDataModel {

    private static final long serialVersionUID = 2735332119112112809L;
    Integer relatedId;
    Integer source;
    ColumnContent content;

    public Column() {
    }

    public Column(Integer relatedId, Integer source, ColumnContent content) {
        this.relatedId = relatedId;
        this.source = source;
        this.content = content;
    }

    @Override
    public boolean isValid() {
        // Only content is passed to the inherited checkRequired; relatedId and source are never
        // checked here.
        return checkRequired(content);
    }

    @Data
    public static class ColumnContent extends SimpleDataModel {
        private static final long serialVersionUID = -3985798373445401396L;
        Group group;
        Writer writer;
        Writer socialWriter;

        public ColumnContent() {
        }

        public ColumnContent(Group group, Writer writer, Writer socialWriter) {
            this.group = group;
            this.writer = writer;
            this.socialWriter = socialWriter;
        }

        @Override
        public boolean isValid() {
            // Always valid, whichever of group, writer and socialWriter are null.
            return true;
        }
    }
}
