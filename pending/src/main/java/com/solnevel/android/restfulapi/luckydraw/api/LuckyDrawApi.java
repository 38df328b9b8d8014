package com.solnevel.android.restfulapi.luckydraw.api;

import com.solnevel.android.restfulapi.luckydraw.model.ActivityData;
import com.solnevel.android.restfulapi.luckydraw.model.CumulativeVoucher;
import com.solnevel.android.restfulapi.luckydraw.model.DeliveryProperties;
import com.solnevel.android.restfulapi.luckydraw.model.LuckyDrawResult;
import com.solnevel.android.restfulapi.luckydraw.model.PlayerChance;
import com.solnevel.android.restfulapi.luckydraw.model.PrizeResult;
import com.solnevel.android.restfulapi.luckydraw.model.RedeemCumulativeVoucherRequest;

import java.util.List;

import qk.l_2;

import qp.a_2;
import qp.f_2;
import qp.o_2;
import qp.s_2;
import qp.t_2;

/**
 * Endpoints for one lucky draw activity. Every URL is absolute, and each {activity_id} placeholder
 * is filled from the activityId argument.
 */
public interface LuckyDrawApi {
    @f_2("https://api.service.example/api/v1.0/activities/{activity_id}/chances")
    l_2<PlayerChance> getChances(@s_2("activity_id") int activityId);

    @f_2("https://api.service.example/api/v1.0/activities/{activity_id}")
    l_2<ActivityData> getActivities(@s_2("activity_id") int activityId);

    @f_2("https://api.service.example/api/v1.0/activities/{activity_id}/cumulative_vouchers")
    l_2<List<CumulativeVoucher>> getCumulativeVouchers(@s_2("activity_id") int activityId);

    @f_2("https://api.service.example/api/v1.0/activities/{activity_id}/results/winners")
    l_2<List<PrizeResult>> getWinners(@s_2("activity_id") int activityId);

    /**
     * Same URL as getChances; only the annotation tells the two calls apart. Replies with the
     * player's updated PlayerChance.
     */
    @o_2("https://api.service.example/api/v1.0/activities/{activity_id}/chances")
    l_2<PlayerChance> postChances(@s_2("activity_id") int activityId, @t_2("chance_source") int chanceSource);

    /**
     * Two path placeholders here; id fills {id} under results, separate from activityId.
     */
    @o_2("https://api.service.example/api/v1.0/activities/{activity_id}/results/{id}/supplement")
    l_2<PrizeResult> postSupplement(@s_2("activity_id") int activityId, @s_2("id") int id, @a_2 DeliveryProperties body);

    /**
     * Written fully qualified because the simple name a_2 already refers to the imported qp.a_2
     * used on the body parameter.
     */
    @o_2("https://api.service.example/api/v1.0/activities/{activity_id}/redeem_cumulative_voucher")
    qk.a_2 redeemCumulativeVouchers(@s_2("activity_id") int activityId,@a_2 RedeemCumulativeVoucherRequest body);

    @o_2("https://api.service.example/api/v1.0/activities/{activity_id}/draw")
    l_2<LuckyDrawResult> draw(@s_2("activity_id") int activityId);
}
