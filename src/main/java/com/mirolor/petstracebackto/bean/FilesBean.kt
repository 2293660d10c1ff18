/*
 * Response with a mutable url and file name, extending BaseDataBean's code and msg.
 */
package com.mirolor.petstracebackto.bean

class FilesBean(var url: String, var fileName: String) : BaseDataBean()
