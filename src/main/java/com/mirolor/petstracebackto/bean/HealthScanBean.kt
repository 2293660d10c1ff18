package com.mirolor.petstracebackto.bean

import java.util.ArrayList

/**
 * Temperature readings by chip number, in the same row shape as TemperatureInfoBean.
 */
class HealthScanBean(val rows: ArrayList<TemperatureInfoBean.TempsBean>) : BaseDataBean()
