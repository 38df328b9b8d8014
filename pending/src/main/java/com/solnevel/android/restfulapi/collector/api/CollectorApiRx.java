package com.solnevel.android.restfulapi.collector.api;

import java.util.HashMap;

import okhttp3.RequestBody;

import qk.a_2;

import qp.f_2;
import qp.o_2;
import qp.s_2;
import qp.t_2;

public interface CollectorApiRx {

    /**
     * Both overloads post to the same log URL. One takes a map, the other an okhttp RequestBody
     * built by the caller.
     */
    @o_2("https://collector.service.example/api/v1.0/log/branchmetrics")
    a_2 uploadBranchLog(@qp.a_2 HashMap<String, Object> map);

    @o_2("https://collector.service.example/api/v1.0/log/branchmetrics")
    a_2 uploadBranchLog(@qp.a_2 RequestBody body);

    @f_2("https://collector.service.example/api/v1.0/log/notification_received")
    a_2 logNotificationReceived(@t_2("record_id") String record_id);

    /**
     * The parameter is named type, but it fills the {event} path segment.
     */
    @f_2("https://collector.service.example/api/v1.0/log/click/{event}")
    a_2 logEvent(@s_2("event") String type);
}
