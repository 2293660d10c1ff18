/*
 * Carries the token from a response's data object, typed Any.
 */
package com.mirolor.petstracebackto.bean

data class MobileLoginBean(
        val token: Any = ""
) : BaseDataBean() {
    override fun toString(): String {
        // Quotes wrap token whatever its runtime type.
        return "MobileLoginBean(token='$token')"
    }


}

/**
{"msg":"请求成功","code":200,"params":

{},"data":{"token":"<token>"}}

 */
