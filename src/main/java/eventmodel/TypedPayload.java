/*
 * Gson-serialisable payload carrying only a type string, under key "type".
 */
package eventmodel;

import com.google.gson.annotations.SerializedName;

public class TypedPayload {
    public TypedPayload(String type) {
        this.type = type;
    }

    @SerializedName("type")
    private String type;
}
