/*
 * Holds a URL and a list of untyped parameters. Both fields are package-private, so same-package
 * code can write them directly.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class CardPayment extends DataModel {

    private static final long serialVersionUID = -5042281653303989819L;

    String url;
    List<Object> parameters;

    public CardPayment() {

    }

    public CardPayment(String url, List<Object> parameters) {
        this.url = url;
        this.parameters = parameters;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Defined explicitly, so Lombok generates no getter for parameters. The stored list is passed
     * through unmodifiableList before being returned.
     */
    public List<Object> getParameters() {
        return unmodifiableList(parameters);
    }
}
