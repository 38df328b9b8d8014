/*
 * Holds the translated body of a post, keyed by the post id. The copy constructor duplicates both
 * fields of another instance.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class TranslationResult extends DataModel{

    private static final long serialVersionUID = -475080092270162659L;

    Integer postId;   // 翻译的社团帖子id
    String translatedContent; // 翻译后的内容

    @Override
    public boolean isValid() {
        // Only a present postId is required, so translatedContent may be null.
        return postId != null;
    }

    public TranslationResult(TranslationResult obj) {
        // Passing null as obj throws a NullPointerException at this read.
        this.postId = obj.postId;
        this.translatedContent = obj.translatedContent;
    }
}
