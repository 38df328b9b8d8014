package com.solnevel.android.restfulapi.cashback.api;

import com.solnevel.android.restfulapi.cashback.model.BankAccount;
import com.solnevel.android.restfulapi.cashback.model.WithdrawRequestBody;
import com.solnevel.android.restfulapi.common.model.Options;

import java.util.List;
import java.util.Map;

import qk.l_2;

import qp.a_2;
import qp.f_2;
import qp.n_2;
import qp.o_2;
import qp.s_2;
import qp.t_2;
import qp.u_2;

import retrofit2.Response;

/**
 * Every endpoint names its full URL on the cashback host. Most replies are typed only as Object or
 * List<Object>, so callers must check their shape.
 */
public interface CashBackApiRx {

    @f_2("https://cashback.service.example/api/v1.0/cashback/homepage")
    l_2<Object> getCashBackHomepage();

    @f_2("https://cashback.service.example/api/v1.0/homepage")
    l_2<Object> getHomepage();

    @f_2("https://cashback.service.example/api/v1.0/categories")
    l_2<List<Object>> getCategories();

    /**
     * The id argument fills the {id} segment of the path.
     */
    @f_2("https://cashback.service.example/api/v1.0/categories/{id}")
    l_2<Object> getCategory(@s_2("id") int id);

    @f_2("https://cashback.service.example/api/v1.0/sellers")
    l_2<List<Object>> getSellers(@t_2("offset") int offset, @t_2("limit") int limit, @t_2("type") int type);

    /**
     * Three overloads share the products URL. Each sends only its own query fields, so callers
     * pick the filter by choosing the overload.
     */
    @f_2("https://cashback.service.example/api/v1.0/products")
    l_2<List<Object>> getProducts(@t_2("keywords") String queryKeywords, @t_2("offset") int offset, @t_2("limit") int limit);

    @f_2("https://cashback.service.example/api/v1.0/products")
    l_2<List<Object>> getProducts(@t_2("offset") int offset, @t_2("limit") int limit, @t_2("category_id") int mainCategoryId, @t_2("sub_category_id") int subCategoryId);

    /**
     * Each map entry becomes one more query field, sent beside offset and limit.
     */
    @f_2("https://cashback.service.example/api/v1.0/products")
    l_2<List<Object>> getProducts(@t_2("offset") int offset, @t_2("limit") int limit, @u_2 Map<String, Integer> params);

    @f_2("https://cashback.service.example/api/v1.0/cashback/transactions")
    l_2<List<Object>> getCashBackTransactions(@t_2("offset") int offset, @t_2("limit") int limit);

    /**
     * Here type comes first. getSellers puts type last, and since all three are ints, a swapped
     * order still compiles.
     */
    @f_2("https://cashback.service.example/api/v1.0/withdraw_records")
    l_2<List<Object>> getWithdrawRecords(@t_2("type") int type, @t_2("offset") int offset, @t_2("limit") int limit);

    @f_2("https://cashback.service.example/api/v1.0/bank_account_info")
    l_2<Object> getBankAccountInfo();

    @f_2("https://cashback.service.example/api/v1.0/cashback_detail")
    l_2<Object> getCashBackDetail(@t_2("id") int id, @t_2("type") int type);

    @f_2("https://cashback.service.example/api/v1.0/product_recommend")
    l_2<List<Object>> getCashBackProductRecommend();

    @o_2("https://cashback.service.example/api/v1.0/bank_account")
    l_2<BankAccount> postBankAccount(@a_2 BankAccount bankAccount);

    /**
     * The id in the URL is separate from the id field in the body, so the two can disagree.
     */
    @n_2("https://cashback.service.example/api/v1.0/bank_account/{id}")
    l_2<BankAccount> patchBankAccount(@s_2("id") int id, @a_2 BankAccount bankAccount);

    @f_2("https://cashback.service.example/api/v1.0/withdraw/options")
    l_2<Options> getWithdrawOptions();

    /**
     * With Response<Void> only the status and headers are kept. Callers must check the status,
     * since there is no body to read.
     */
    @o_2("https://cashback.service.example/api/v1.0/withdraw")
    l_2<Response<Void>> postWithdraw(@a_2 WithdrawRequestBody withdrawRequestBody);
}
