package com.mirolor.petstracebackto.base

/**
 * Fragment base of the app's screens, hosted by a MyActivity.
 */
abstract class MyFragment<A : MyActivity> : UIFragment<A>()
