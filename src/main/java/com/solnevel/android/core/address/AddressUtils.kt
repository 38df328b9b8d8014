package com.solnevel.android.core.address

import android.text.TextUtils
import com.solnevel.android.restfulapi.usercenter.point.model.Address

/**
 * Rules on shipping addresses shared by the pick list, the address view and the order screens.
 */
object AddressUtils {

    /**
     * An address is usable for delivery when every field the edit form asks for is filled: name,
     * phone, email, a 6-character postcode, street and unit/floor.
     */
    fun isAddressValid(address: Address?): Boolean {
        if (address == null) return false
        val detail = address.detail ?: return false
        return !TextUtils.isEmpty(address.fullName?.trim())
                && !TextUtils.isEmpty(address.phone?.trim())
                && !TextUtils.isEmpty(address.email?.trim())
                && address.postCode?.trim()?.length == 6
                && !TextUtils.isEmpty(detail.street?.trim())
                && !TextUtils.isEmpty(detail.unitFloor?.trim())
    }

    /** The address marked as default, or null when the list is empty or none is marked. */
    fun findDefaultAddress(addresses: List<Address>?): Address? =
        addresses?.firstOrNull { it.isDefault }
}
