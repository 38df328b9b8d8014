/*
 * Keeps a local record of purchases, each reduced to its product id and order id, and stores the
 * whole list in a private app file using Java serialization. The single instance is created on the
 * first getInstance call, and its constructor reads back the list that recordPurchase saved
 * earlier. Each recordPurchase call adds one entry in memory and then rewrites the file with the
 * full list, so the file and the in-memory list must stay in step.
 */
package com.solnevel.android.usercenter.adfree;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.solnevel.android.core.app.AppApplication;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdFreeSubscriptionManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AdFreeSubscriptionManager instance;

    private List<InternalPurchase> purchases;

    private AdFreeSubscriptionManager() {
        try {
            // This file name must match the one written in recordPurchase, or saved purchases are
            // not found.
            final InputStream inputStream = AppApplication.getInstance().openFileInput("user_center_ad_free_subscriptions.dat");
            final ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
            purchases = (List<InternalPurchase>) objectInputStream.readObject();
            inputStream.close();
            objectInputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On first run no file exists yet, so recording starts from an empty list.
            purchases = new ArrayList<>();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static AdFreeSubscriptionManager getInstance() {
        if(instance == null) instance = new AdFreeSubscriptionManager();
        return instance;
    }

    public void recordPurchase(Purchase purchase) {
        // The entry is added in memory first, so it stays in the list even if the write below
        // fails.
        purchases.add(new InternalPurchase(purchase));

        try {
            // MODE_PRIVATE replaces the file contents, so each write stores the full list rather
            // than appending one entry.
            OutputStream outputStream = AppApplication.getInstance().openFileOutput("user_center_ad_free_subscriptions.dat", Context.MODE_PRIVATE);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(purchases);
            objectOutputStream.close();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static class InternalPurchase implements Serializable {

        /**
         * Must stay unchanged for lists already saved to the file to deserialize.
         */
        private static final long serialVersionUID = 2375250775889965380L;

        private String productId;
        private String orderId;

        public InternalPurchase(Purchase purchase) {
            // getSku gives the product id that the purchase was made for.
            this.productId = purchase.getSku();
            this.orderId = purchase.getOrderId();
        }
    }
}
