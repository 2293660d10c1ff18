/*
 * Inherits all of its behaviour from Umeng's WXCallbackActivity, adding nothing.
 */
package com.mirolor.petstracebackto.ui.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity() {

}
