package br.com.belvizo.balboa.activities;

import java.util.ArrayList;

/**
 * Shop of one product (started with its id): the video, its collection and its language bundle.
 */
public abstract class ZUShopActivity extends ZUPromoActivity {

    /** The product's id, its collection's and its language bundle's, in this order. */
    @Override
    protected abstract ArrayList<String> productsID();
}
