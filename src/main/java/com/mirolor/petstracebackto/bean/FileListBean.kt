/*
 * Response whose data is a list of strings, plus the inherited code and msg.
 */
package com.mirolor.petstracebackto.bean

class FileListBean(val data: ArrayList<String>) : BaseDataBean()
