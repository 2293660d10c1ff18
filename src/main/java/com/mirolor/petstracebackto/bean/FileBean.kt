/*
 * Response giving one file's name and url, plus the inherited code and msg.
 */
package com.mirolor.petstracebackto.bean

class FileBean(val fileName:String,val url:String) : BaseDataBean()
