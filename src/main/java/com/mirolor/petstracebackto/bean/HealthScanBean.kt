package com.mirolor.petstracebackto.bean

/**
 * The reply to the scan post; only parsed.
 */
class HealthScanBean : BaseDataBean()
