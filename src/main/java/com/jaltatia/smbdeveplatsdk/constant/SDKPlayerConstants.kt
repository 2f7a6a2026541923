package com.jaltatia.smbdeveplatsdk.constant

/**
 * mo请求失败，给个独特的错误码
 * */
const val ERROR_CODE_MO_EVENT = -71101 + (-3)
