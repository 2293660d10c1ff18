/*
 * Base for the response beans here, holding their shared code and msg fields.
 */
package com.mirolor.petstracebackto.bean

open class BaseDataBean(
    var code: Int = 0,
    var msg: String = ""
) {
    override fun toString(): String {
        return "BaseDataBean(code=$code, msg='$msg')"
    }
}
