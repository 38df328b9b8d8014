/*
 * Groups ten separate Photo references for a sender's identity documents, one front or back image
 * per field; RemittanceSender holds an instance of it. The setters that @Data generates let each
 * photo be filled in on its own after the no-arg constructor leaves them all null.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;

import lombok.Data;

@Data
public class RemittanceSenderAuthentication extends DataModel {
    private static final long serialVersionUID = -4366250161848205357L;

    public RemittanceSenderAuthentication() {
    }

    /**
     * Nothing rejects null, so any subset of the photos can be supplied. Arguments are assigned in
     * the same order as the fields below.
     */
    public RemittanceSenderAuthentication(Photo nricFront, Photo nricBack, Photo prFront, Photo prBack,
                                          Photo passportFront, Photo wpFront, Photo wpBack, Photo epFront,
                                          Photo epBack, Photo handheldIdPhoto) {
        this.nricFront = nricFront;
        this.nricBack = nricBack;
        this.prFront = prFront;
        this.prBack = prBack;
        this.passportFront = passportFront;
        this.wpFront = wpFront;
        this.wpBack = wpBack;
        this.epFront = epFront;
        this.epBack = epBack;
        this.handheldIdPhoto = handheldIdPhoto;
    }

    private Photo nricFront;
    private Photo nricBack;
    private Photo prFront;
    private Photo prBack;
    private Photo passportFront;
    private Photo wpFront;
    private Photo wpBack;
    private Photo epFront;
    private Photo epBack;
    private Photo handheldIdPhoto;

    /**
     * Always true, even when no photo is set.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
