package com.solnevel.android.restfulapi.post.api;

import java.util.List;

import qk.l_2;

import qp.f_2;
import qp.t_2;

public interface PostApiRx {

    /**
     * The index is sent as an item offset, not a page number, and size is sent as the limit.
     */
    @f_2("https://activity.vendor.example/api/v1.0/mypost")
    l_2<List<Object>> getPropertyItems(@t_2("offset") int index, @t_2("limit") int size);
}
