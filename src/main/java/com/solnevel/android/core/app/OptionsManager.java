/*
 * An in-memory lookup over an Options dictionary. loadOptions subscribes to a caller-supplied
 * observable, stores the result on the main thread and notifies the most recent listener. Every
 * lookup returns null, or 0 for getCountryIdByCode, before a load succeeds or when nothing
 * matches. Lookups scan the lists in order and return the first match.
 */
package com.solnevel.android.core.app;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.common.model.NameValue;
import com.solnevel.android.restfulapi.common.model.Options;
import com.solnevel.android.restfulapi.common.model.SupportCountry;
import com.solnevel.android.restfulapi.usercenter.model.login.Country;
import com.solnevel.android.restfulapi.usercenter.model.login.CountryDict;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class OptionsManager {

    private static OptionsManager instance;

    /**
     * Null until the first successful load, and replaced by each later load.
     */
    private Options options;

    /**
     * Only the last listener passed to loadOptions is kept and notified.
     */
    private OptionsListener listener;

    public static OptionsManager getInstance() {
        if (instance == null) {
            instance = new OptionsManager();
        }
        return instance;
    }

    /**
     * 供应国家
     */
    public String getSupportCountryName(int productCountryId) {

        // Searches the supportBanks of every supported country, in order, for the given value, and
        // returns the first matching name.
        if (options == null || options.getSupportCountries() == null) {
            return null;
        }

        for (SupportCountry supportCountry : options.getSupportCountries()) {

            for (NameValue nameValue : supportCountry.getSupportBanks()) {

                if (nameValue.getValue() == productCountryId) {
                    return nameValue.getName();
                }

            }
        }
        return null;
    }

    /**
     * 查询国家
     */
    public Country findCountryByName(@Nullable String countryName) {
        // A null or empty name returns null without scanning. Null dictionary entries and entries
        // with no country list are skipped.
        if (!TextUtils.isEmpty(countryName)) {
            if (options != null && options.getCountries() != null) {
                for (CountryDict dict : options.getCountries()) {
                    if (dict == null || dict.getCountries() == null) {
                        continue;
                    }
                    for (Country country : dict.getCountries()) {
                        if ((TextUtils.equals(country.getName(), countryName))) {
                            return country;
                        }
                    }
                }
            }
        }
        return null;
    }

    public String getCountryNameById(int countryId) {

        // Scans every dictionary's countries by id and returns the name of the first match.
        if (options != null && options.getCountries() != null) {
            for (CountryDict dict : options.getCountries()) {
                if (dict == null || dict.getCountries() == null) {
                    continue;
                }
                for (Country country : dict.getCountries()) {
                    if (country.getId() == countryId) {
                        return country.getName();
                    }

                }
            }
        }

        return null;
    }

    public Options.DocumentStyle getDocumentStyle() {
        return options == null ? null : options.getDocumentStyle();
    }

    public List<NameValue> getDefaultNameValues() {
        return options == null ? null : options.getFundsSources();
    }

    public String getNameValueNameById(int nameValueId) {
        // Looks the value up in the id-type list.
        if (options == null || options.getIdTypes() == null) {
            return null;
        }

        for (NameValue serviceType : options.getIdTypes()) {

            if (nameValueId == serviceType.getValue()) {
                return serviceType.getName();
            }
        }

        return null;
    }

    public List<NameValue> getNameValueList() {
        return options == null ? null : options.getIdTypes();
    }

    public String getOtherNameById(int otherId) {

        // Looks the value up in the relationships list.
        if (options == null || options.getRelationships() == null) {
            return null;
        }

        for (NameValue otherName : options.getRelationships()) {

            if (otherId == otherName.getValue()) {
                return otherName.getName();
            }

        }
        return null;
    }

    public List<NameValue> getOtherNameValues() {
        return options == null ? null : options.getRelationships();
    }

    /**
     * 供应国列表
     */
    public List<SupportCountry> getSupportCountries() {
        return options == null ? null : options.getSupportCountries();
    }

    /**
     * @param countryType 国家类型,2：中国
     */
    public List<SupportCountry> getSupportCountriesByType(int countryType) {

        if (options != null) {
            // Type 2 selects the WeChat support-country list. Every other value selects the
            // general list.
            if (countryType == 2) {
                return options.getWechatSupportCountries();
            } else {
                return options.getSupportCountries();
            }
        }

        return null;
    }

    /**
     * 根据国家编码,获取对应供应国家的 NameValue 列表
     *
     * @param countryCode 国家对应code
     */
    public List<NameValue> getNameValuesByCountryCode(String countryCode) {

        // Compares countryCode with each supported country's currency type, not with a country id
        // or telephone code.
        if (options == null || options.getSupportCountries() == null || options.getSupportCountries().isEmpty()) {
            return null;
        }

        for (SupportCountry supportCountry : options.getSupportCountries()) {
            if (TextUtils.equals(countryCode, supportCountry.getCurrencyType())) {
                return supportCountry.getSupportBanks();
            }
        }

        return null;
    }

    public String getCountryCodeById(int countryId) {

        // Returns the matching country's telephone code.
        if (options != null && options.getCountries() != null) {
            for (CountryDict dict : options.getCountries()) {
                if (dict == null || dict.getCountries() == null) {
                    continue;
                }
                for (Country country : dict.getCountries()) {
                    if (country.getId() == countryId) {
                        return country.getTelCode();
                    }

                }
            }
        }

        return null;

    }

    /**
     * 根据电话前缀,返回国家ID
     */
    public int getCountryIdByCode(String key) {

        // The reverse of getCountryCodeById: matches on telephone code and returns the id. A null
        // key or no match returns 0, so 0 is the not-found value.
        if (options != null && options.getCountries() != null) {
            for (CountryDict dict : options.getCountries()) {
                if (dict == null || dict.getCountries() == null) {
                    continue;
                }

                for (Country country : dict.getCountries()) {
                    if (key != null && TextUtils.equals(country.getTelCode(), key)) {
                        return country.getId();
                    }

                }
            }
        }

        return 0;
    }

    public List<NameValue> getExtraNameValues() {
        if (options == null)
            return null;
        return options.getTransferReasons();
    }


    public List<NameValue> getOtherExtraNameValues() {
        if (options == null)
            return null;
        return options.getWechatTransferReasons();
    }

    /**
     * The listener is stored before subscribing. Results arrive on the main thread, and the
     * returned Disposable lets the caller cancel.
     */
    public Disposable loadOptions(Observable<Options> single, OptionsManager.OptionsListener listener) {
        this.listener = listener;
        return single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOptionsLoaded, this::onOptionsError);
    }

    private void onOptionsError(Throwable e) throws Exception {
        if (listener != null) {
            listener.onError(e);
        }
    }

    private void onOptionsLoaded(Options options) throws Exception {
        this.options = options;
        if (listener != null) {
            // Passes the static singleton, which is this object whenever it was obtained through
            // getInstance.
            listener.onLoaded(instance);
        }
    }


    /**
     * onLoaded runs after the new options are stored, so lookups made inside it see them.
     */
    public interface OptionsListener {
        void onLoaded(OptionsManager manager);

        void onError(Throwable ex);
    }

}
