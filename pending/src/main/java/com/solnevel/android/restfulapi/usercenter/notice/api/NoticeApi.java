package com.solnevel.android.restfulapi.usercenter.notice.api;

import com.solnevel.android.restfulapi.usercenter.notice.model.NoticeReceivedRequest;

import java.util.List;

import pk.f_2;
import pk.o_2;

import vg.a;
import vg.k_2;

/**
 * Both endpoints carry full URLs, so changing the host means editing each annotation.
 */
public interface NoticeApi {

    @f_2("https://activity.service.example/api/v1.0/notices")
    k_2<List<Object>> getNotices();

    @o_2("https://activity.service.example/api/v1.0/notice_received")
    a noticeReceived(@pk.a NoticeReceivedRequest parameters);
}
