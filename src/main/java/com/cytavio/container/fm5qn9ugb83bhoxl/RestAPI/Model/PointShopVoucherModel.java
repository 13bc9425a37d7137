/*
 * RealmObject holding no fields, with only a public no-argument constructor.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import io.realm.RealmObject;

public class PointShopVoucherModel extends RealmObject {
    public PointShopVoucherModel() {
    }
}
