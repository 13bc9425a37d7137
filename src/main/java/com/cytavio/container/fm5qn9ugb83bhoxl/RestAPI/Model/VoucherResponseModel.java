package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

import io.realm.RealmObject;

public class VoucherResponseModel extends RealmObject {
    public VoucherResponseModel() {
    }
}
